/*
 * Shows the refund detail of one order, whose id arrives in the "order_id" intent extra. initView
 * binds the views and the two list adapters, and initEvent wires the listeners. initData creates
 * the presenter, registers this activity as its callback and schedules the first load through a
 * main-looper handler that calls onRefresh after 500 ms; pull-to-refresh calls onRefresh directly.
 * The presenter answers through getRefundDetailSuccess or one of four error callbacks, and each of
 * them stops the refresh spinner. Tapping the delivery phone asks for CALL_PHONE, then confirms in
 * a dialog and opens the dialer, but only when isCanCall is set.
 */
package com.lannenex.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.orderList.MvpExpressAdapter;
import com.lannenex.shop.adapter.orderList.MvpGoodsDetailAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.bean.mvpBean.MvpRefundDetailBean;
import com.lannenex.shop.contract.RefundDetailContract;
import com.lannenex.shop.presenter.RefundDetailPresenter;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 退款详情
 */
public class MvpRefundDetailActivity extends MvpBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RefundDetailContract.IRefundDetailCallBack {
    private static final String TAG = "MvpRefundDetailActivity1";
    private ImageView mBack;
    /**
     * Read once in initView and passed unchanged to every getRefundDetail call; it is null when
     * the extra is absent.
     */
    private String order_id;
    private android.support.v4.widget.SwipeRefreshLayout mSwipeRefreshLayout;
    private android.support.v4.widget.NestedScrollView mScrollview;
    private TextView mTransactionStatus;
    private RecyclerView mRecycleGoods;
    private MvpGoodsDetailAdapter mvpGoodsDetailAdapter;
    private TextView mAllMoney;
    private TextView mCommodityPrice;
    private TextView mOrderNumber;
    private TextView mTradeNumber;
    private TextView mData;
    private TextView mLiuyan;
    private RecyclerView mRecycleDelivery;
    private MvpExpressAdapter mvpExpressAdapter;
    private RefundDetailPresenter refundDetailPresenter;
    private RelativeLayout mDeliveryName;
    private RelativeLayout mDeliveryPhone;
    private TextView tv_delivery_name;
    private TextView tv_delivery_phone;
    private TextView tv_delivery_really_phone;
    private TextView tv_delivery_really_name;
    /**
     * Assigned only in getRefundDetailSuccess: true when the delivery-person row is shown, false
     * when the same text view holds a courier tracking number instead; it starts false, so tapping
     * before a successful load never opens the call dialog.
     */
    private boolean isCanCall;
    private RxPermissions rxPermissions;
    private AlertDialog.Builder builder;

    /**
     * Bound to the main looper so onRefresh runs on the UI thread; only what == 1, posted by
     * MemberRequest, triggers a load, and other values are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.act_refund_detail;
    }

    /**
     * The views and adapters assigned here are dereferenced without null checks in initEvent and
     * in the presenter callbacks, so they must exist before those run.
     */
    @Override
    public void initView() {
        // 获取订单项
        order_id = getIntent().getStringExtra("order_id");

        // 设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);

        // 找控件
        mBack = (ImageView) findViewById(R.id.iv_back);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mScrollview = (NestedScrollView) findViewById(R.id.ns_scrollview);
        mTransactionStatus = (TextView) findViewById(R.id.tv_transactionstatus);

        // 商品GoodsList
        mRecycleGoods = (RecyclerView) findViewById(R.id.rv_list_goods);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleGoods.setLayoutManager(manager);

        // 商品价格
        mAllMoney = (TextView) findViewById(R.id.tv_allmoney);
        mCommodityPrice = (TextView) findViewById(R.id.tv_commodityprice);

        // 退款编号和金额
        mOrderNumber = (TextView) findViewById(R.id.tv_ordernumber);
        mTradeNumber = (TextView) findViewById(R.id.tv_tradenumber);

        // 时间和留言
        mData = (TextView) findViewById(R.id.tv_data);
        mLiuyan = (TextView) findViewById(R.id.tv_liuyan);

        // 快递/配送信息
        mDeliveryName = (RelativeLayout) findViewById(R.id.rel_delivery_name);
        mDeliveryPhone = (RelativeLayout) findViewById(R.id.rel_delivery_phone);
        tv_delivery_name = (TextView) findViewById(R.id.tv_delivery_name);
        tv_delivery_really_name = (TextView) findViewById(R.id.tv_delivery_really_name);
        tv_delivery_phone = (TextView) findViewById(R.id.tv_delivery_phone);
        tv_delivery_really_phone = (TextView) findViewById(R.id.tv_delivery_really_phone);

        // 物流详情
        mRecycleDelivery = (RecyclerView) findViewById(R.id.rv_list_delivery);
        LinearLayoutManager deliveryManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleDelivery.setLayoutManager(deliveryManager);

        // 下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.greesn_8ac24a));

        // 商品适配器
        mvpGoodsDetailAdapter = new MvpGoodsDetailAdapter(this);
        mRecycleGoods.setAdapter(mvpGoodsDetailAdapter);

        // 物流详情
        mvpExpressAdapter = new MvpExpressAdapter(this);
        mRecycleDelivery.setAdapter(mvpExpressAdapter);

        // ScrollView 滑动状态
        mRecycleGoods.setNestedScrollingEnabled(false);
        mRecycleDelivery.setNestedScrollingEnabled(false);

    }

    /**
     * The presenter must exist before the delayed load fires, because onRefresh silently skips the
     * request while refundDetailPresenter is null.
     */
    @Override
    public void initData() {
        // presenter拿数据
        refundDetailPresenter = new RefundDetailPresenter(this);
        refundDetailPresenter.setRefundDetailCallBack(this);

        // 下拉刷新
        MemberRequest();
    }

    /**
     * requestEachCombined emits one combined Permission; if it is granted, the number currently
     * shown is read and the dialog opens only if that text is non-empty and isCanCall is true, so
     * a courier tracking number shown in the same view is never offered for dialling. The result
     * of isDisposed is not used and the subscription is not kept.
     */
    private void checkPermission() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined("android.permission.CALL_PHONE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {

                            String phone = tv_delivery_really_phone.getText().toString();
                            if (!TextUtils.isEmpty(phone)) {
                                if (isCanCall){
                                    showPhoneDialog(phone);
                                }
                            }

                        } else {
                            showDiglog();//引导前往设置
                        }
                    }
                }).isDisposed();

    }

    /**
     * Shown when CALL_PHONE is refused; both buttons dismiss first, and the positive one then
     * passes this activity to ApplicationUtils.getAppDetailSettingIntent so the user can grant it
     * by hand.
     */
    private void showDiglog() {
        builder = new AlertDialog.Builder(this).setTitle("需要权限开通")
                .setMessage("有些权限未开启，是否前往设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApplicationUtils.getAppDetailSettingIntent(MvpRefundDetailActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * The goods adapter reports a goods id string, which is forwarded as "goods_id" together with
     * the address held by MyApplication.
     */
    @Override
    public void initEvent() {
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 点击事件
        mBack.setOnClickListener(this);

        // 拨打电话
        tv_delivery_really_phone.setOnClickListener(this);


        // 跳转详情
        mvpGoodsDetailAdapter.setItemOnClickListener(new MvpGoodsDetailAdapter.ItemOnClickListener() {
            @Override
            public void onItemOnClickListener(String s) {
                // 跳转详情
                Intent intent = new Intent(MvpRefundDetailActivity.this, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", s);
                intent.putExtra("address", MyApplication.getAddress());
                startActivity(intent);
            }
        });
    }

    /**
     * Reached both from the swipe gesture and from the handler message; the spinner is not cleared
     * here but by closeDialog in whichever presenter callback answers.
     */
    @Override
    public void onRefresh() {
        if (refundDetailPresenter != null) {
            // 获取列表页数据
            refundDetailPresenter.getRefundDetail(order_id);
        }
    }

    /**
     * Each branch runs its action only when isFastDoubleClick returns false for that view id, so a
     * rapid second tap on the same view is dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_back)) {
                    onBackPressed();
                }
                break;
            case R.id.tv_delivery_really_phone:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.tv_delivery_really_phone)) {
                    checkPermission();
                }
                break;
        }
    }


    /**
     * The spinner is stopped before the null check, so a null data leaves the previous contents on
     * screen. Concatenating "" with a getter result turns a null field into the literal text
     * "null".
     */
    @Override
    public void getRefundDetailSuccess(String message, final MvpRefundDetailBean.DataBean data) {
        closeDialog();
        if (data != null) {

            // 状态
            mTransactionStatus.setText("" + data.getZhuangtai());

            // 应退金额
            mAllMoney.setText(" ￥ " + data.getShould_return_price());

            mCommodityPrice.setText(" ￥ " + data.getReturn_price());

            // 退款编号
            mOrderNumber.setText("退款编号 : " + data.getOrder_sn());

            // 退款金额
            mTradeNumber.setText("退款金额 : ￥" + data.getReturn_price());

            // 申请时间
            mData.setText("申请时间 : " + data.getRefund_time());

            // 留言
            mLiuyan.setText("订单备注 : " + data.getRemark());

            // 物流单号
            if ((!TextUtils.isEmpty(data.getDelivery_name()) && !"".equals(data.getDelivery_name()))
                    || (!TextUtils.isEmpty(data.getExpress_name()) && !"".equals(data.getExpress_name()))) {
                mDeliveryName.setVisibility(View.VISIBLE);
                mDeliveryPhone.setVisibility(View.VISIBLE);
                // When both names are present, the delivery-person branch wins and only it enables
                // dialling; the courier-company branch turns dialling off. With neither name,
                // isCanCall keeps the value from the previous load.
                if ((!TextUtils.isEmpty(data.getDelivery_name()) && !"".equals(data.getDelivery_name()))) {
                    isCanCall = true;
                    tv_delivery_name.setText("配送员姓名: ");
                    tv_delivery_really_name.setText("" + data.getDelivery_name());
                    tv_delivery_phone.setText("配送员电话: ");
                    tv_delivery_really_phone.setText(TextUtils.isEmpty(data.getDelivery_phone()) ? "" : data.getDelivery_phone());
                } else if ((!TextUtils.isEmpty(data.getExpress_name()) && !"".equals(data.getExpress_name()))) {
                    isCanCall = false;
                    tv_delivery_name.setText("快递公司: ");
                    tv_delivery_really_name.setText("" + data.getExpress_name());
                    tv_delivery_phone.setText("快递单号: ");
                    tv_delivery_really_phone.setText("" + data.getExpress_num());
                }

            } else {
                // Hiding both rows leaves the label texts and isCanCall from the previous load
                // untouched.
                mDeliveryName.setVisibility(View.GONE);
                mDeliveryPhone.setVisibility(View.GONE);
            }

            // 适配器
            List<MvpRefundDetailBean.DataBean.GoodsListBean> goods_list = data.getGoods_list();
            if (goods_list != null && goods_list.size() != 0) {
                mvpGoodsDetailAdapter.setData(goods_list);
            }

            // 物流适配器
            List<MvpRefundDetailBean.DataBean.OrderTimeListBean> order_time_list = data.getOrder_time_list();
            if (order_time_list != null && order_time_list.size() != 0) {
                mvpExpressAdapter.setData(order_time_list);
            }
        }
    }

    /**
     * Shows the message the presenter supplies for a parameter error as a short toast.
     */
    @Override
    public void RefundDetailParams(String message) {
        closeDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A token error stops the spinner and sends the user to log in again.
     */
    @Override
    public void RefundDetailTokenError(String message) {
        closeDialog();
        goToLogin();
    }

    /**
     * Server and network failures only stop the spinner; no message is shown and the screen keeps
     * its last data.
     */
    @Override
    public void ServerErrors() {
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Posting to the SwipeRefreshLayout defers setRefreshing until the view's message queue runs,
     * and the request itself follows 500 ms later as handler message 1.
     */
    private void MemberRequest() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    Message obtain = Message.obtain();
                    obtain.what = 1;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(obtain, 500);
                    }
                }
            });
        }
    }

    /**
     * Turns off the pull-to-refresh spinner only if it is showing; called from every presenter
     * callback and from onDestroy.
     */
    private void closeDialog() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * The dialog cannot be dismissed by touching outside it; confirm dials and then dismisses,
     * cancel only dismisses, and the message text embeds the number being called.
     */
    private void showPhoneDialog(final String phone) {
        final View view = View.inflate(this, R.layout.dialog_phone, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        final TextView confirmButton = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_logout_cancel);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("确认给 " + phone + " 拨打电话吗?");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打电话
                callPhone(phone);
                roundCornerDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in; the user still
     * places the call there.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Clears stored data through DataClear and starts the login screen; this activity itself is
     * not finished here.
     */
    public void goToLogin() {
        Toast.makeText(MvpRefundDetailActivity.this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(MvpRefundDetailActivity.this);
        startActivity(new Intent(MvpRefundDetailActivity.this, MvpLoginActivity.class));
    }

    /**
     * Removing the callback drops the presenter's reference to this activity, and
     * removeCallbacksAndMessages(null) discards a pending what == 1 message so onRefresh cannot
     * run after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
        if (refundDetailPresenter != null) {
            refundDetailPresenter.unRefundDetailCallBack();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
