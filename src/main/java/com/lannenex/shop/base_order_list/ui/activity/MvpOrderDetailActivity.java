/*
 * Loads and shows the details of one order, identified by the order_id intent extra. initView
 * binds the views and the two list adapters, and initData creates the presenter and registers this
 * activity as its callback. getRequest then shows the refresh spinner and, 500 ms later, sends a
 * handler message that runs onRefresh, the same method the swipe gesture calls. Results come back
 * through the OrderDetailContract callbacks: each first stops the spinner, and then either fills
 * the views, shows a toast or sends the user to login. Buttons copy the order and trade numbers,
 * and the courier phone can be dialed after the CALL_PHONE permission is granted.
 */
package com.lannenex.shop.base_order_list.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.adapter.orderList.MvpExpressOrderAdapter;
import com.lannenex.shop.adapter.orderList.MvpGoodsDetailOrderAdapter;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_good_detail.ui.activity.MvpGoodDetialActivity;
import com.lannenex.shop.base_order_list.contract.OrderDetailContract;
import com.lannenex.shop.base_order_list.presenter.OrderDetailPresenter;
import com.lannenex.shop.bean.mvpBean.MvpOrderBean;
import com.lannenex.shop.util.ApplicationUtils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

public class MvpOrderDetailActivity extends MvpBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OrderDetailContract.IOrderDetailCallBack {
    private ImageView mBack;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView mScrollview;
    private static final String TAG = "MvpRefundDetailActivity1";
    private TextView mTransactionStatus;
    private RecyclerView mRecycleGoods;
    private TextView mAllMoney;
    private TextView mCommodityPrice;
    private TextView mOrderNumber;
    private TextView mTradeNumber;
    private TextView mData;
    private TextView mLiuyan;
    /**
     * Main-thread handler used for the delayed first load. Message what 1 calls onRefresh, and any
     * other what value is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    onRefresh();
                    break;
                default:
                    break;
            }

        }
    };
    private MvpGoodsDetailOrderAdapter mvpGoodsDetailAdapter;
    private TextView tv_delivery_name;
    private TextView tv_delivery_phone;
    private RelativeLayout mDeliveryName;
    private RelativeLayout mDeliveryPhone;
    private RecyclerView mRecycleDelivery;
    private MvpExpressOrderAdapter mvpExpressAdapter;
    /**
     * Order key from the intent, passed unchanged to the presenter on every refresh, so it is null
     * if the extra was missing.
     */
    private String order_id;
    private OrderDetailPresenter orderDetailPresenter;
    private TextView tv_location;
    private TextView tv_phone;
    private TextView tv_name;
    private TextView tv_style;
    private Button bt_copy_number;
    private Button bt_copy_dan;
    private TextView tv_delivery_really_name;
    private TextView tv_delivery_really_phone;
    private TextView tv_delivery_price;
    private RxPermissions rxPermissions;
    private TextView tv_voucher_price;
    private AlertDialog.Builder builder;
    /**
     * False until a response carries a delivery person name. It gates the call dialog, so a
     * tracking number shown in the same text view is never offered for dialing.
     */
    private boolean isCanCall;

    @Override
    protected int setLayoutId() {

        return R.layout.act_mvp_order;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);
        order_id = getIntent().getStringExtra("order_id");
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_location = findViewById(R.id.tv_location);
        mBack = findViewById(R.id.iv_back);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mScrollview = findViewById(R.id.ns_scrollview);
        mTransactionStatus = findViewById(R.id.tv_transactionstatus);
        mRecycleGoods = findViewById(R.id.rv_list_goods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleGoods.setLayoutManager(layoutManager);
        mAllMoney = findViewById(R.id.tv_allmoney);
        mCommodityPrice = findViewById(R.id.tv_commodityprice);
        mOrderNumber = findViewById(R.id.tv_ordernumber);
        mTradeNumber = findViewById(R.id.tv_tradenumber);
        mData = findViewById(R.id.tv_data);
        mLiuyan = findViewById(R.id.tv_liuyan);
        mDeliveryName = findViewById(R.id.rel_delivery_name);
        mDeliveryPhone = findViewById(R.id.rel_delivery_phone);
        tv_delivery_name = findViewById(R.id.tv_delivery_name);
        tv_delivery_really_name = findViewById(R.id.tv_delivery_really_name);
        tv_delivery_phone = findViewById(R.id.tv_delivery_phone);
        tv_delivery_really_phone = findViewById(R.id.tv_delivery_really_phone);

        tv_delivery_price = findViewById(R.id.tv_delivery_price);

        mRecycleDelivery = findViewById(R.id.rv_list_delivery);
        tv_style = findViewById(R.id.tv_style);
        bt_copy_number = findViewById(R.id.bt_copy_number);
        bt_copy_dan = findViewById(R.id.bt_copy_dan);
        tv_delivery_price = findViewById(R.id.tv_delivery_price);
        tv_voucher_price = findViewById(R.id.tv_voucher_price);
        // A LayoutManager can be attached to only one RecyclerView, so the delivery list gets its
        // own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleDelivery.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.greesn_8ac24a));
        mvpGoodsDetailAdapter = new MvpGoodsDetailOrderAdapter(this);
        mRecycleGoods.setAdapter(mvpGoodsDetailAdapter);
        mvpExpressAdapter = new MvpExpressOrderAdapter(this);
        mRecycleDelivery.setAdapter(mvpExpressAdapter);

    }

    @Override
    public void initData() {
        // The presenter and its callback must exist before getRequest, because the delayed refresh
        // calls the presenter and its answers arrive through this activity's callback methods.
        orderDetailPresenter = new OrderDetailPresenter(this);
        orderDetailPresenter.setOrderDetailCallBack(this);
        getRequest();

    }

    @Override
    public void initEvent() {
        // Turns off nested scrolling so both lists move with the outer NestedScrollView instead of
        // scrolling on their own.
        mRecycleGoods.setNestedScrollingEnabled(false);
        mRecycleDelivery.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBack.setOnClickListener(this);
        bt_copy_number.setOnClickListener(this);
        bt_copy_dan.setOnClickListener(this);
        tv_delivery_really_phone.setOnClickListener(this);
        // Tapping a goods row opens that item's detail screen, passing the clicked id and the
        // address stored in MyApplication.
        mvpGoodsDetailAdapter.setItemOnClickListener(new MvpGoodsDetailOrderAdapter.ItemOnClickListener() {
            @Override
            public void onItemOnClickListener(String good_id) {
                Intent intent = new Intent(MvpOrderDetailActivity.this, MvpGoodDetialActivity.class);
                intent.putExtra("goods_id", good_id);
                intent.putExtra("address", MyApplication.getAddress());
                startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.iv_back)) {
                    onBackPressed();
                }
                break;
            case R.id.bt_copy_number:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_copy_number)) {
                    // Copies the order number exactly as the view currently shows it; copy()
                    // handles empty text.
                    if (mOrderNumber != null) {
                        String number = mOrderNumber.getText().toString();
                        copy(number);
                    }

                }

                break;
            case R.id.bt_copy_dan:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_copy_dan)) {
                    if (mTradeNumber != null) {
                        String dan = mTradeNumber.getText().toString();
                        copy(dan);
                    }
                }

                break;
            // This view holds either a courier phone or a tracking number; the permission callback
            // decides whether dialing is offered.
            case R.id.tv_delivery_really_phone:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.tv_delivery_really_phone)) {
                    //拨打电话
                    checkPermission();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Puts str on the system clipboard as plain text with the label "Label" and shows a success
     * toast. A null or empty str only shows the empty-content toast. requireNonNull throws
     * NullPointerException if the clipboard service is missing.
     */
    private void copy(String str) {
        if (!TextUtils.isEmpty(str)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("Label", str);
            Objects.requireNonNull(cm).setPrimaryClip(clipData);


            Toast.makeText(this, "内容复制成功", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "复制内容为空", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 检查打电话权限，显示手机号码
     */
    private void checkPermission() {
        // A new RxPermissions is created on each tap. requestEachCombined emits one Permission
        // result for CALL_PHONE, and granted is true only if the user allows it.
        rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined("android.permission.CALL_PHONE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {//全部允许
                            String phon = tv_delivery_really_phone.getText().toString();
                            // The dialog opens only if the view has text and isCanCall is true.
                            // For an express order the text is a tracking number and isCanCall is
                            // false, so the tap does nothing.
                            if (!TextUtils.isEmpty(phon)&&isCanCall) {
                                showPhoneDialog(phon);

                            }
                        } else {
                            // On refusal, offers a dialog that leads to the app's settings
                            // instead.
                            showDiglog();

                        }
                    }
                });

    }

    /**
     * 添加弹框提示
     */
    private void showPhoneDialog(final String phoneNum) {
        View viewPhone = View.inflate(this, R.layout.dialog_phone, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this, 0, 0,
                viewPhone, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Only the two buttons close the dialog; taps outside it are ignored.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        TextView confirm_btn = viewPhone.findViewById(R.id.tv_logout_confirm);
        TextView cancel_btn = viewPhone.findViewById(R.id.tv_logout_cancel);
        TextView tv_message = viewPhone.findViewById(R.id.tv_message);
        tv_message.setText("确认给 " + phoneNum + " 拨打电话吗?");

        /**
         * 确认拨打电话
         */
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer first, then closes this dialog.
                callPhone(phoneNum);
                roundCornerDialog.dismiss();


            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();


            }
        });


    }

    /**
     * 跳转手机拨打电话页面
     *
     * @param phoneNum
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still starts the call
        // there.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Builds a tel URI from the displayed text, e.g. 12345 becomes tel:12345.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);

    }

    /**
     * 授权设置
     */
    private void showDiglog() {
        // The positive button dismisses the dialog and then calls
        // ApplicationUtils.getAppDetailSettingIntent with this activity; the negative button only
        // dismisses it.
        builder = new AlertDialog.Builder(this)
                .setTitle("需要权限开通")
                .setMessage("有些权限未开启，是否前往设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApplicationUtils.getAppDetailSettingIntent(MvpOrderDetailActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture and from the handler's delayed message. The null check
        // covers a refresh before initData has created the presenter. The spinner is turned off
        // later by whichever callback answers.
        if (orderDetailPresenter != null) {
            orderDetailPresenter.getOrderDetail(order_id);
        }

    }

    private void getRequest() {
        if (mSwipeRefreshLayout != null) {
            // post defers the work until the layout is attached, so setRefreshing(true) shows the
            // spinner. The fetch itself starts 500 ms later through message what 1.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    Message message = Message.obtain();
                    message.what = 1;
                    if (mHandler != null) {

                        mHandler.sendMessageDelayed(message, 500);

                    }
                }
            });

        }
    }


    @Override
    public void getOrderDetailSuccess(String message, MvpOrderBean.DataBean receiveDiscountListBeans) {
        // Every callback starts by stopping the spinner, whatever the outcome. A null data bean
        // leaves all views unchanged.
        closeDialog();
        if (receiveDiscountListBeans != null) {
            //地址
            MvpOrderBean.DataBean.AddressDetailBean address_detail = receiveDiscountListBeans.getAddress_detail();
            if (address_detail != null) {
                // Prefixing with "" turns any value into a String; a null field is displayed as
                // the text null.
                tv_name.setText("" + address_detail.getAddress_name());
                tv_phone.setText("" + address_detail.getAddress_phone());
                StringBuilder stringBuilder = new StringBuilder();
                // Province, city, county and street are joined with no separator; parts A, B, C
                // and D display as ABCD.
                stringBuilder.append("" + address_detail.getProvince()).append("" + address_detail.getCity()).append("" + address_detail.getCounty()).append(address_detail.getAddress());
                String location = stringBuilder.toString();
                tv_location.setText("" + location);

            }

            mTransactionStatus.setText("" + receiveDiscountListBeans.getZhuangtai());
            // Amounts are shown as received after the currency sign, with no formatting or
            // rounding here.
            mAllMoney.setText(" ¥ " + receiveDiscountListBeans.getOrder_amount());//应支付
            mCommodityPrice.setText(" ¥ " + receiveDiscountListBeans.getTotal_goods_price());//商品金额
            tv_delivery_price.setText(" ¥ " + receiveDiscountListBeans.getShip_fee());//快递费
            tv_voucher_price.setText(" ¥ " + receiveDiscountListBeans.getVoucher_price());//优惠券
            mOrderNumber.setText("" + receiveDiscountListBeans.getOrder_sn());//订单编号
            tv_style.setText("支付方式 : " + receiveDiscountListBeans.getPayment_code());//支付方式
            mTradeNumber.setText("" + receiveDiscountListBeans.getPayment_num());//交易单号
            mData.setText("下单时间 : " + receiveDiscountListBeans.getCreate_time());//时间
            mLiuyan.setText("订单备注 : " + receiveDiscountListBeans.getRemark());//留言
            // TextUtils.isEmpty already covers both null and "". Both rows are hidden only when
            // the delivery name and the express name are both missing.
            if ((TextUtils.isEmpty(receiveDiscountListBeans.getDelivery_name()) || "".equals(receiveDiscountListBeans.getDelivery_name())) && (TextUtils.isEmpty(receiveDiscountListBeans.getExpress_name()) || "".equals(receiveDiscountListBeans.getExpress_name()))) {
                mDeliveryName.setVisibility(View.GONE);
                mDeliveryPhone.setVisibility(View.GONE);
            } else {
                mDeliveryName.setVisibility(View.VISIBLE);
                mDeliveryPhone.setVisibility(View.VISIBLE);

                // A delivery person name takes priority: if both names are present, only the
                // delivery data is shown. Example: an empty delivery name and a set express name
                // give the express branch, with company and tracking-number labels and isCanCall
                // set to false.
                if (!TextUtils.isEmpty(receiveDiscountListBeans.getDelivery_name()) && !"".equals(receiveDiscountListBeans.getDelivery_name())) {
                    isCanCall=true;
                    //配送员
                    tv_delivery_name.setText("配送员姓名: ");
                    tv_delivery_really_name.setText("" + receiveDiscountListBeans.getDelivery_name());
                    tv_delivery_phone.setText("配送员电话: ");
                    // A missing phone shows empty text, and checkPermission then shows no dialog.
                    tv_delivery_really_phone.setText(TextUtils.isEmpty(receiveDiscountListBeans.getDelivery_phone()) ? "" : receiveDiscountListBeans.getDelivery_phone());
                } else if (!TextUtils.isEmpty(receiveDiscountListBeans.getExpress_name()) && !"".equals(receiveDiscountListBeans.getExpress_name())) {
                    isCanCall=false;
                    //快递单号
                    tv_delivery_name.setText("快递公司: ");
                    tv_delivery_really_name.setText("" + receiveDiscountListBeans.getExpress_name());
                    tv_delivery_phone.setText("快递单号: ");
                    tv_delivery_really_phone.setText("" + receiveDiscountListBeans.getExpress_num());
                }

            }

            List<MvpOrderBean.DataBean.GoodsListBean> goods_list = receiveDiscountListBeans.getGoods_list();
            // Null or empty lists are skipped, so the adapter keeps the rows it held from an
            // earlier response.
            if (goods_list != null) {
                if (goods_list.size() != 0) {
                    mvpGoodsDetailAdapter.setData(goods_list);

                }
            }
            List<MvpOrderBean.DataBean.OrderTimeListBean> order_time_list = receiveDiscountListBeans.getOrder_time_list();
            if (order_time_list != null) {
                if (order_time_list.size() != 0) {
                    mvpExpressAdapter.setData(order_time_list);
                }
            }

        }


    }


    @Override
    public void OrderDetailParams(String message) {
        closeDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void TokenOrderDetailError(String message) {
        closeDialog();
        goToLogin();
    }

    @Override
    public void ServerErrors() {

        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    /**
     * Shared by every callback. It checks isRefreshing first, so calling it when no refresh is
     * running changes nothing.
     */
    private void closeDialog() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

        }

    }

    /**
     * Shows the expired-login toast, calls DataClear.DataClear with this context, then starts the
     * login screen. This activity is not finished and stays in the back stack.
     */
    public void goToLogin() {
        Toast.makeText(this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a delayed message what 1 cannot call
        // onRefresh after destroy. The presenter callback is detached afterwards.
        mHandler.removeCallbacksAndMessages(null);
        if (orderDetailPresenter != null) {
            orderDetailPresenter.unOrderDetailCallBack();
        }
    }
}
