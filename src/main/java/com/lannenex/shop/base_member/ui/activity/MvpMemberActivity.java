/*
 * Shows the membership page and lets the user pay for membership by Alipay, WeChat or account
 * balance. Each resume calls MemberRequest, which shows the refresh spinner and, after 500 ms,
 * sends a message that makes the handler call onRefresh; MemberPresenter's reply reaches
 * getMemberSuccess, which fills the page and stores the price in mPriceComparable. The Pay button
 * reads the chosen payment type and mPriceComparable, then calls the presenter for that channel.
 * Alipay results come back through mHandler, WeChat results through a broadcast receiver, and
 * balance results through a presenter callback. A successful payment calls MemberRequest again to
 * reload the page, and onDestroy detaches every presenter callback, the handler and the receiver.
 */
package com.lannenex.shop.base_member.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMyBalanceActivity;
import com.lannenex.shop.activity.SettingPayPasswordActivity;
import com.lannenex.shop.adapter.MemberAdapter;
import com.lannenex.shop.alipay.PayResult;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_member.contract.AliPayMemberContract;
import com.lannenex.shop.base_member.contract.BalancePayMemberContract;
import com.lannenex.shop.base_member.contract.MemberContract;
import com.lannenex.shop.base_member.contract.WxPayMemberContract;
import com.lannenex.shop.base_member.model.modelbean.MemberBean;
import com.lannenex.shop.base_member.presenter.AliMemberPresenter;
import com.lannenex.shop.base_member.presenter.BalanceMemberPresenter;
import com.lannenex.shop.base_member.presenter.MemberPresenter;
import com.lannenex.shop.base_member.presenter.WxMemberPresenter;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;
import com.lannenex.shop.newboardcast.MvpPayVipReceiver;
import com.lannenex.shop.newboardcast.MyBoardCastListener;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.FullyGridLayoutManager;
import com.lannenex.shop.util.MyInputPwdUtil;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.ThreadPoolUtil;
import com.lannenex.shop.view.InputPwdView;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class MvpMemberActivity extends MvpBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MemberContract.IMemberCallBack, BalancePayMemberContract.IPayToBalanceCallBack, WxPayMemberContract.IWxPayCallBack, AliPayMemberContract.IAliPayCallBack, MyBoardCastListener.IWxPayVipChange {

    private static final String TAG = "MvpMemberActivity1";
    /**
     * Message code for an Alipay result posted from the worker thread in getAliPaySuccess. It must
     * differ from code 3, which the handler uses to run onRefresh.
     */
    private static final int SDK_PAY_FLAG = 1;
    private SwipeRefreshLayout mSwipeRefresh;
    private ImageView mHeadImage;
    private ImageView mVipMark;
    private RelativeLayout mZhiFuBao;
    private RelativeLayout mWeiXin;
    private RelativeLayout mBalance;
    private RecyclerView rv_content;
    private TextView mName;
    private TextView mExplain;
    private TextView mSpecialStartTime;
    private TextView mPrice;
    private Button mCommit;
    private RelativeLayout mBackBtn;
    private LinearLayout ll_content;
    private MemberAdapter memberAdapter;
    private MemberPresenter memberPresenter;
    private BalanceMemberPresenter balanceMemberPresenter;
    private WxMemberPresenter wxMemberPresenter;
    /**
     * Price string from the last successful member load. checkUserBalance refuses to pay while it
     * is empty, and the balance branch parses it as a double.
     */
    private String mPriceComparable;
    /**
     * commit dispatches on this value. It starts at 2 so that it matches the Alipay row, which
     * initData marks as selected.
     */
    private int type = 2;//微信-1；支付宝-2；余额-3
    private IWXAPI msgApi;
    private MyInputPwdUtil myInputPwdUtil;
    private MvpPayVipReceiver mvpPayVipReceiver;
    private AliMemberPresenter aliMemberPresenter;
    /**
     * Bound to the main looper, so a payment result sent from a thread-pool thread is handled on
     * the UI thread, where toasts and the refresh call run. It handles two message codes:
     * SDK_PAY_FLAG for an Alipay result and 3 for the delayed refresh queued by MemberRequest.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    String text = (String) msg.obj;
                    // The raw string returned by PayTask.pay is parsed into its result text and
                    // status code.
                    PayResult payResult = new PayResult(text);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("ard", "支付宝反馈：" + "info:" + resultInfo + "，status:" + resultStatus);
                    // Only this status counts as success and reloads the member data. Each other
                    // listed status shows its own toast and does not reload, and any unlisted
                    // status gets the generic failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(MvpMemberActivity.this, "会员开通成功！", Toast.LENGTH_SHORT).show();
                        MemberRequest();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MvpMemberActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if ("4000".equals(resultStatus)) {
                            Toast.makeText(MvpMemberActivity.this, "充值失败，检查支付金额等关键数据", Toast.LENGTH_SHORT).show();
                        } else if ("6001".equals(resultStatus)) {
                            Toast.makeText(MvpMemberActivity.this, "会员开通取消！", Toast.LENGTH_SHORT).show();
                        } else if ("6002".equals(resultStatus)) {
                            Toast.makeText(MvpMemberActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        } else if ("6004".equals(resultStatus)) {
                            Toast.makeText(MvpMemberActivity.this, "请联系客服确认支付结果", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MvpMemberActivity.this, "会员开通失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Queued by MemberRequest 500 ms after the spinner starts, so the member request
                // begins only after the spinner is visible.
                case 3:
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.act_newmymember;
    }

    @Override
    public void initView() {
        // The status bar is set to white with light mode (dark icons) so that icons stay readable
        // on the white background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);//设置状态栏颜色
        StatusBarUtil.setLightMode(this);//设置状态栏黑色字体图标
        mHeadImage = (ImageView) findViewById(R.id.iv_headimage);
        mVipMark = (ImageView) findViewById(R.id.iv_vipmark);
        mZhiFuBao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
        mWeiXin = (RelativeLayout) findViewById(R.id.rel_weixin);
        mBalance = (RelativeLayout) findViewById(R.id.rel_balance);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        mName = (TextView) findViewById(R.id.tv_name);
        mExplain = (TextView) findViewById(R.id.tv_explain);
        mSpecialStartTime = (TextView) findViewById(R.id.tv_special_start_time);
        mPrice = (TextView) findViewById(R.id.tv_price);
        mCommit = (Button) findViewById(R.id.bt_commit);
        mBackBtn = (RelativeLayout) findViewById(R.id.back_btn);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.greesn_8ac24a));
        // A four-column grid holds the benefit items that getMemberSuccess passes to
        // memberAdapter.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
        rv_content.setLayoutManager(manager);
        memberAdapter = new MemberAdapter(this);
        rv_content.setAdapter(memberAdapter);
        // The receiver is registered here and unregistered in onDestroy, so each registration is
        // paired with one unregistration.
        RegisterReceiver();
    }

    /**
     * Listens for the three WeChat membership-payment actions and hands this activity to the
     * receiver as its IWxPayVipChange listener. The WxPayVipSuccess, WxPayVipCancel and
     * WxPayVipFailure methods below implement that interface.
     */
    private void RegisterReceiver() {
        mvpPayVipReceiver = new MvpPayVipReceiver();
        mvpPayVipReceiver.setIWxPayVipChange(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shop.ui.activity.wx_vip.success");
        intentFilter.addAction("shop.ui.activity.wx_vip.cancel");
        intentFilter.addAction("shop.ui.activity.wx_vip.failure");
        registerReceiver(mvpPayVipReceiver, intentFilter);
    }

    @Override
    public void initData() {
        // The Alipay row is marked as selected so the screen matches the default type value of 2.
        tabSelected(mZhiFuBao);
        // Each presenter gets this activity as its callback. The presenters must exist before
        // onResume calls MemberRequest, because onRefresh and checkUserBalance skip their work
        // while a presenter is null.
        memberPresenter = new MemberPresenter(this);
        memberPresenter.setMemberCallBack(this);
        balanceMemberPresenter = new BalanceMemberPresenter(this);
        balanceMemberPresenter.setPayToBalanceCallBack(this);
        wxMemberPresenter = new WxMemberPresenter(this);
        wxMemberPresenter.setWxPayCallBack(this);
        aliMemberPresenter = new AliMemberPresenter(this);
        aliMemberPresenter.setAliPayCallBack(this);
    }

    /**
     * Used on resume and after every successful payment. It posts to the swipe layout so that
     * setRefreshing runs after the layout is attached, then queues message 3 with a 500 ms delay.
     * When nothing is pending, the page reloads about half a second after onResume or after a
     * payment succeeds.
     */
    private void MemberRequest() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                    Message msg = Message.obtain();
                    msg.what = 3;
                    if (mHandler != null)
                        mHandler.sendMessageDelayed(msg, 500);
                }
            });
        }
    }

    @Override
    public void initEvent() {
        mZhiFuBao.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        mBalance.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mCommit.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    /**
     * Each case first checks isFastDoubleClick with its own view id and ignores a click it reports
     * as a fast repeat. This keeps a double tap on Pay from starting two payment requests.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn))
                    finish();
                break;
            case R.id.bt_commit://立即支付
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_commit))
                    commit();
                break;
            case R.id.rel_zhifubao://支付宝支付
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_zhifubao)) {
                    // Selecting a row updates both the visual selection and type, so the
                    // highlighted row and the channel commit uses stay the same.
                    tabSelected(mZhiFuBao);
                    type = 2;
                }
                break;
            case R.id.rel_weixin://微信支付
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_weixin)) {
                    tabSelected(mWeiXin);
                    type = 1;
                }
                break;
            case R.id.rel_balance://余额支付
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.rel_balance)) {
                    tabSelected(mBalance);
                    type = 3;
                }
                break;
        }
    }

    /**
     * Alipay (2) and WeChat (1) go straight to the amount check. Balance (3) first checks that a
     * payment password exists, because the balance path later asks for that password.
     */
    private void commit() {
        if (type == 2) {
            checkUserBalance(type);
        } else if (type == 1)
            checkUserBalance(type);
        else if (type == 3)
            checkUserPassWord(type);
        else
            Toast.makeText(this, "请选择付款方式", Toast.LENGTH_SHORT).show();
    }

    /**
     * The stored pay_pass defaults to "1" when it is missing. A value of "1" or an empty value
     * shows the set-password dialog, and any other value goes on to the balance check. Any
     * exception is only printed, so the user gets no feedback.
     */
    private void checkUserPassWord(int type) {
        try {
            String pay_pass = PrefUtils.getString(getApplicationContext(), "pay_pass", "1");
            if (!TextUtils.isEmpty(pay_pass)) {
                if (!TextUtils.equals(pay_pass, "1"))
                    checkUserBalance(type);
                else
                    showPayPassDialog(false, type);
            } else
                showPayPassDialog(false, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One dialog layout serves two prompts. When flag is true it offers a top-up and opens
     * MvpMyBalanceActivity; when flag is false it offers to set a password and opens
     * SettingPayPasswordActivity. Tapping outside cannot close it, so the user must choose confirm
     * or cancel.
     */
    private void showPayPassDialog(boolean flag, int type) {
        View view = View.inflate(this, R.layout.dialog_shouhuo, null);
        RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this, 0, 0, view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        if (flag) {
            tv_update.setText("您的余额不够，前往充值?");
        } else {
            tv_update.setText("您还未设置支付密码，前往设置?");
        }
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    Intent intent = new Intent(MvpMemberActivity.this, MvpMyBalanceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MvpMemberActivity.this, SettingPayPasswordActivity.class);
                    startActivity(intent);
                }
                // The dialog is dismissed only after the next activity has been started, and
                // cancel just dismisses it. Neither button changes type or starts a payment.
                roundCornerDialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * This is the shared gate before any payment. No request is sent until a member load has
     * supplied a price. For WeChat and Alipay, the presenter receives only the type as a string
     * ("1" or "2") and a null second argument.
     */
    private void checkUserBalance(int type) {
        if (TextUtils.isEmpty(mPriceComparable) || "".equals(mPriceComparable)) {
            Toast.makeText(this, "金额错误,请刷新重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (type == 1) {
            if (wxMemberPresenter != null) {
                wxMemberPresenter.sendWxPayRequest(String.valueOf(type), null);
            }
        } else if (type == 2) {
            if (aliMemberPresenter != null) {
                aliMemberPresenter.sendAliPayRequest(String.valueOf(type), null);
            }
        } else if (type == 3) {
            try {
                // The balance comes from preferences and defaults to "0.00". For example, a
                // balance of 30.00 against a price of 99 fails the check and opens the top-up
                // dialog, while 120.00 passes and opens the password input. A value that cannot be
                // parsed is caught and logged, and no dialog appears.
                double balance = Double.parseDouble(PrefUtils.getString(getApplicationContext(), "balance", "0.00"));
                double commodityPrice = Double.parseDouble(mPriceComparable);
                if (balance >= commodityPrice)
                    showPaymentDialog(type);
                else
                    showPayPassDialog(true, type);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.toString());
            }
        }
    }

    /**
     * A new MyInputPwdUtil is created on each call and kept in a field so that onDestroy can hide
     * the last one.
     */
    public void showPaymentDialog(final int type) {
        myInputPwdUtil = new MyInputPwdUtil(MvpMemberActivity.this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                myInputPwdUtil.hide();
            }

            @Override
            public void forgetPwd() {

            }

            @Override
            public void finishPwd(String pwd) {
                // An empty password leaves the input showing. A non-empty one is sent first and
                // the input is hidden afterwards.
                if (!TextUtils.isEmpty(pwd)) {
                    commitBalance(type, pwd);
                    myInputPwdUtil.hide();
                }
            }
        });
        myInputPwdUtil.show();
    }

    /**
     * Sends the balance payment with type "3" and the entered password. The reply arrives at
     * getPayToBalanceSuccess, ParamsPayToBalanceError or TokenPayToBalanceError.
     */
    private void commitBalance(int type, String pwd) {
        if (TextUtils.isEmpty(pwd))
            return;
        if (balanceMemberPresenter != null) {
            balanceMemberPresenter.sendPayToBalanceRequest(String.valueOf(type), pwd);
        }
    }

    /**
     * All three rows are cleared before one is set, so at most one payment row appears selected.
     */
    private void tabSelected(RelativeLayout relativeLayout) {
        mZhiFuBao.setSelected(false);
        mWeiXin.setSelected(false);
        mBalance.setSelected(false);
        relativeLayout.setSelected(true);
    }

    /**
     * This runs both for a user swipe and for the delayed message 3. In both cases the result
     * arrives at getMemberSuccess or one of the error callbacks, and each of those stops the
     * spinner.
     */
    @Override
    public void onRefresh() {
        if (memberPresenter != null) {
            memberPresenter.getMemberRequest();
        }
    }

    @Override
    public void getMemberSuccess(MemberBean.DataBean dataBean) {
        // The spinner is stopped first so that it does not keep spinning when dataBean is null.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        if (dataBean != null) {
            List<MemberBean.DataBean.VipExplainBean> vip_explain = dataBean.getVip_explain();
            // An empty or null benefit list leaves the adapter's previous items in place.
            if (vip_explain != null && vip_explain.size() != 0)
                memberAdapter.setData(vip_explain);
            MemberBean.DataBean.CardSpecialBean card_special = dataBean.getCard_special();
            if (card_special != null) {
                String price = card_special.getPrice();
                // The price updates the label, the stored comparison value and the button text
                // together. An empty price leaves the old values, so a price from an earlier load
                // can still be used for payment.
                if (!TextUtils.isEmpty(price)) {
                    mPrice.setText(price);
                    mPriceComparable = price;
                    mCommit.setText("立即支付" + price + "元");
                }
            }
            MemberBean.DataBean.UserInfoBean user_info = dataBean.getUser_info();
            if (user_info != null) {
                int is_vip = user_info.getIs_vip();
                // Only is_vip values 0 and 1 change the badge and status text. Any other value
                // keeps whatever was shown before.
                if (is_vip == 0) {
                    Glide.with(MvpMemberActivity.this).load(R.mipmap.log_grayvip).into(mVipMark);
                    mExplain.setText("未激活");
                } else if (is_vip == 1) {
                    Glide.with(MvpMemberActivity.this).load(R.mipmap.log_greenvip).into(mVipMark);
                    mExplain.setText("已激活");
                }
                String member_name = user_info.getMember_name();
                mName.setText("" + member_name);
                String special_end_time = user_info.getSpecial_end_time();
                if (!TextUtils.isEmpty(special_end_time))
                    mSpecialStartTime.setText("有效期至:" + special_end_time);
                String member_img = user_info.getMember_img();
                // The same background image is used as both placeholder and error image, so a
                // failed avatar load still shows that background.
                if (!TextUtils.isEmpty(member_img))
                    Glide.with(MvpMemberActivity.this).load(member_img).placeholder(R.mipmap.log_imagebackground).error(R.mipmap.log_imagebackground).into(mHeadImage);
            }

        }
    }

    @Override
    public void ParamsMemberError(String msg) {
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        Toast.makeText(MvpMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenMemberError(String msg) {
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        // A token failure clears local data and opens the login screen, as goToLogin does for
        // every channel.
        goToLogin();
    }


    @Override
    public void getPayToBalanceSuccess(String msg) {
        Toast.makeText(this, "会员开通成功！", Toast.LENGTH_SHORT).show();
        // Balance payment is confirmed by the presenter callback, so the page is reloaded here to
        // show the new member status.
        MemberRequest();
    }

    @Override
    public void ParamsPayToBalanceError(String msg) {
        Toast.makeText(MvpMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenPayToBalanceError(String msg) {
        goToLogin();
    }


    @Override
    public void getWxPaySuccess(String msg, WxBean.DataBean dataBean) {
        Log.d(TAG, "dataBean = " + dataBean);
        // Only the prepay data is handled here. The outcome arrives later as one of the broadcast
        // actions registered in RegisterReceiver.
        JumpToWXPay(dataBean);
    }

    @Override
    public void ParamWxPayError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenWxPayError(String msg) {
        goToLogin();
    }

    @Override
    public void getAliPaySuccess(String msg, AliPayBean.DataBean dataBean) {
        // A null bean or an empty order string does nothing and shows no message, so the user gets
        // no feedback in that case.
        if (dataBean != null) {
            final String alipay_title = dataBean.getAlipay();
            if (!TextUtils.isEmpty(alipay_title))
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MvpMemberActivity.this);
                        // The second argument, true, is passed unchanged to PayTask.pay.
                        String result = alipay.pay(alipay_title, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                });
        }
    }

    @Override
    public void ParamAliPayError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenAliPayError(String msg) {
        goToLogin();
    }

    @Override
    public void ServerErrors() {
        // Server and network errors stop only the spinner and show no message.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void NetWorkError() {
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void WxPayVipSuccess(String msg) {
        Toast.makeText(this, "会员开通成功！", Toast.LENGTH_SHORT).show();
        // Same success handling as the Alipay and balance paths: a toast followed by a delayed
        // reload.
        MemberRequest();
    }

    @Override
    public void WxPayVipCancel(String msg) {
        Toast.makeText(this, "会员开通取消！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void WxPayVipFailure(String msg) {
        Toast.makeText(this, "会员开通失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * A WeChat PayReq is built entirely from the server's prepay fields. Only packageValue is
     * fixed to "Sign=WXPay", and the numeric timestamp is turned into a string by concatenation.
     * The app-wide style is set to "3" before the request is sent.
     */
    private void JumpToWXPay(WxBean.DataBean dataBean) {
        if (dataBean != null) {
            MyApplication.setStyle("3");
            // The API object is created and registered with the appid from the server response
            // rather than a fixed value.
            msgApi = WXAPIFactory.createWXAPI(this, dataBean.getAppid(), false);
            msgApi.registerApp(dataBean.getAppid());
            PayReq request = new PayReq();
            request.appId = dataBean.getAppid();
            request.partnerId = dataBean.getPartnerid();
            request.prepayId = dataBean.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = dataBean.getNoncestr();
            request.timeStamp = "" + dataBean.getTimestamp();
            request.sign = dataBean.getSign();
            msgApi.sendReq(request);
        }
    }

    /**
     * Used by every token-error callback. It clears stored data and starts MvpLoginActivity but
     * does not finish this activity, so this page stays in the back stack.
     */
    public void goToLogin() {
        Toast.makeText(this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        //数据清空
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the page after the user returns from WeChat,
        // the top-up screen or the password setup screen.
        MemberRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        // Callbacks are detached so that presenter replies arriving after destruction do not reach
        // this activity.
        if (memberPresenter != null)
            memberPresenter.unMemberCallBack();
        if (balanceMemberPresenter != null)
            balanceMemberPresenter.unBalanceInfoCallBack();
        if (wxMemberPresenter != null)
            wxMemberPresenter.unWxPayCallBack();
        if (aliMemberPresenter != null)
            aliMemberPresenter.unAliCallBack();
        // Clearing all messages drops a pending refresh (code 3) or an Alipay result that has not
        // been handled yet, so neither runs against a destroyed activity.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (myInputPwdUtil != null)
            myInputPwdUtil.hide();
        // The receiver is unregistered here to match the registration made in initView.
        if (mvpPayVipReceiver != null)
            unregisterReceiver(mvpPayVipReceiver);
    }
}
