/*
 * Lets the user pay one order by Alipay, WeChat or account balance and reacts to the outcome. The
 * order number, amount and payment number arrive on the launching intent; the selected tab sets
 * type, and the commit button hands the request to the matching presenter, which answers through
 * the callback methods here. Alipay's order string is run through PayTask on a pool thread, and
 * its raw result is posted to mHandler on the main looper; WeChat outcomes come back as broadcasts
 * through the receiver registered in initView; balance payment first checks the cached balance and
 * payment password. A success opens PaySuccessActivity and closes this screen, and onDestroy
 * detaches every presenter callback and unregisters the receiver.
 */
package com.lannenex.shop.base_order_pay.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.MvpMyBalanceActivity;
import com.lannenex.shop.activity.PaySuccessActivity;
import com.lannenex.shop.activity.SettingPayPasswordActivity;
import com.lannenex.shop.alipay.PayResult;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_order_pay.contract.AliPayContract;
import com.lannenex.shop.base_order_pay.contract.WxPayContract;
import com.lannenex.shop.base_order_pay.contract.YuePayContract;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;
import com.lannenex.shop.base_order_pay.presenter.AliPresenter;
import com.lannenex.shop.base_order_pay.presenter.WxPayPresenter;
import com.lannenex.shop.base_order_pay.presenter.YuePayPresenter;
import com.lannenex.shop.newboardcast.MvpPayOrderReceiver;
import com.lannenex.shop.newboardcast.MyBoardCastListener;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.MyInputPwdUtil;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.ThreadPoolUtil;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.lannenex.shop.view.InputPwdView;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Implements the three presenter callback contracts and the WeChat broadcast listener, so all
 * payment results return to this one activity.
 */
public class MvpPaymentActivity extends MvpBaseActivity implements View.OnClickListener, AliPayContract.IAliPayCallBack, YuePayContract.IYuePayCallBack, WxPayContract.IWxPayCallBack,MyBoardCastListener.IWxPayOrderChange {
    private RelativeLayout mBackBtn;
    private RelativeLayout mZhiFuBao;
    private RelativeLayout mWeiXin;
    private RelativeLayout mBalance;
    private Button bt_commit;
    private AliPresenter aliPresenter;
    // 付款方式：1 微信，2 支付宝，3 余额
    private int type = 2;
    /**
     * Order number from the "order_sn" extra, sent unchanged with every payment request.
     */
    private String order_sn;
    /**
     * Amount string from the "money" extra; it is shown on screen, compared against the cached
     * balance and passed on to the success page.
     */
    private String money;
    private YuePayPresenter yuePayPresenter;
    private WxPayPresenter wxPayPresenter;
    private IWXAPI msgApi;
    private TextView tv_money;
    private String paynumber;
    /**
     * Rebuilt each time the password dialog opens, so the listener always refers to the dialog
     * currently shown.
     */
    private MyInputPwdUtil myInputPwdUtil;
    /**
     * Loading dialog created only on the balance path; closeDialog checks it for null because the
     * Alipay and WeChat callbacks also call closeDialog.
     */
    private Dialog mWeiboDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.act_payment;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);

        StatusBarUtil.setDarkMode(this);


        // Any of these extras may be null; money is displayed only when non-empty, and the others
        // go to the presenters as they are.
        Intent intent = getIntent();
        order_sn = intent.getStringExtra("order_sn");
        money = intent.getStringExtra("money");
        paynumber = intent.getStringExtra("payment_num");

        mBackBtn = (RelativeLayout) findViewById(R.id.back_btn);
        mZhiFuBao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
        mWeiXin = (RelativeLayout) findViewById(R.id.rel_weixin);
        mBalance = (RelativeLayout) findViewById(R.id.rel_balance);

        tv_money = (TextView) findViewById(R.id.tv_money);

        bt_commit = (Button) findViewById(R.id.bt_commit);
        if (!TextUtils.isEmpty(money)) {
            tv_money.setText(money);
        }
        // Registered here, before any payment can start, so a WeChat result broadcast always finds
        // a listener; onDestroy unregisters it.
        RegisterReceiver();

    }

    private MvpPayOrderReceiver mvpPayOrderReceiver;

    /**
     * Makes this activity the receiver's listener and subscribes to the success, cancel and
     * failure actions, which the receiver can then pass to the IWxPayOrderChange methods below.
     */
    private void RegisterReceiver() {
        mvpPayOrderReceiver = new MvpPayOrderReceiver();
        mvpPayOrderReceiver.setIWxPayOrderChange(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shop.ui.activity.wx_pay.success");
        intentFilter.addAction("shop.ui.activity.wx_pay.cancel");
        intentFilter.addAction("shop.ui.activity.wx_pay.failure");
        registerReceiver(mvpPayOrderReceiver, intentFilter);
    }

    @Override
    public void initData() {
        // Depends on initView having found the tab views; highlights the Alipay tab to match the
        // default type of 2.
        tabSelected(mZhiFuBao);

        aliPresenter = new AliPresenter(this);
        aliPresenter.setAliPayCallBack(this);


        yuePayPresenter = new YuePayPresenter(this);
        yuePayPresenter.setYuePayCallBack(this);


        // Each presenter gets this activity as its callback; the null checks in the commit helpers
        // cover a click that comes before this runs.
        wxPayPresenter = new WxPayPresenter(this);
        wxPayPresenter.setWxPayCallBack(this);
    }

    @Override
    public void initEvent() {
        mBackBtn.setOnClickListener(this);
        mZhiFuBao.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        mBalance.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    /**
     * Clears all three tabs and then selects one, so exactly one tab shows as selected; the caller
     * sets type on its own.
     */
    private void tabSelected(RelativeLayout tab) {
        mZhiFuBao.setSelected(false);
        mWeiXin.setSelected(false);
        mBalance.setSelected(false);

        tab.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The fast-click check is keyed by view id, so a double tap on commit cannot send
                // two payment requests.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    onBackPressed();
                }
                break;
            case R.id.bt_commit:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_commit)) {
                    commit();
                }
                break;
            case R.id.rel_zhifubao:
                tabSelected(mZhiFuBao);
                type = 2;
                break;
            case R.id.rel_weixin:
                tabSelected(mWeiXin);
                type = 1;
                break;
            case R.id.rel_balance:
                tabSelected(mBalance);
                type = 3;
                break;
        }
    }

    /**
     * Routes on type; balance example: cached balance "50" and money "80" gives 80 > 50 and the
     * recharge prompt; money "30" with a stored pay_pass opens the password dialog; an empty
     * pay_pass opens the set-password prompt.
     */
    private void commit() {
        if (type == 2) {
            commitAliPay(type);
        } else if (type == 1) {
            commitWxPay(type);
        } else if (type == 3) {
            // With no cached balance the default "0" applies, so any positive amount leads to the
            // recharge prompt; money must be a numeric string, or parseDouble throws.
            double balance = Double.parseDouble(PrefUtils.getString(getApplicationContext(), "balance", "0"));
            if (Double.parseDouble(money) > balance) {
                showPayPassDialog(true);
            } else if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "pay_pass", ""))
                    && !"".equals(PrefUtils.getString(getApplicationContext(), "pay_pass", ""))) {
                showPaymentDialog(type);
            } else {
                showPayPassDialog(false);
            }
        } else {
            Toast.makeText(this, "请选择付款方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true means the balance is too low and the confirm button opens the balance screen; false
     * means no payment password is stored and it opens the password setup screen. Cancel only
     * dismisses, leaving the user free to choose another tab.
     */
    private void showPayPassDialog(final boolean type) {
        View view = View.inflate(this, R.layout.dialog_shouhuo, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this, 0, 0, view, R.style.TiShiRoundCornerDialog);
        roundCornerDialog.show();
        // Touches outside the dialog are ignored, so it closes only through its two buttons.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);

        if (type) {
            tv_update.setText("您的余额不够，前往充值?");
            bt_queding.setText("充值");
            bt_cancel.setText("其他付款方式");
        } else {
            tv_update.setText("您还未设置支付密码，前往设置?");
            bt_queding.setText("前往设置");
            bt_cancel.setText("其他付款方式");
        }

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type) {
                    Intent intent = new Intent(MvpPaymentActivity.this, MvpMyBalanceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MvpPaymentActivity.this, SettingPayPasswordActivity.class);
                    startActivity(intent);
                }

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
     * Sends the balance request only when finishPwd returns a non-empty password and hides the
     * dialog right after; forgetPwd does nothing.
     */
    public void showPaymentDialog(final int type) {
        myInputPwdUtil = new MyInputPwdUtil(this);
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
                if (!TextUtils.isEmpty(pwd)) {
                    commitBalance(type, pwd);
                    myInputPwdUtil.hide();
                }
            }
        });
        myInputPwdUtil.show();
    }

    /**
     * The numeric type goes to the server as a string, for example 2 becomes "2", together with
     * the order and payment numbers.
     */
    private void commitAliPay(int type) {
        if (aliPresenter != null) {
            aliPresenter.sendAliPayRequest(order_sn, String.valueOf(type), paynumber);
        }
    }

    private void commitWxPay(int type) {
        if (wxPayPresenter != null) {
            wxPayPresenter.sendWxPayRequest(order_sn, String.valueOf(type), paynumber);
        }
    }

    /**
     * Shows the loading dialog before sending, and every balance callback closes it through
     * closeDialog.
     */
    private void commitBalance(int type, String pwd) {
        if (yuePayPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MvpPaymentActivity.this, "正在支付...");
            yuePayPresenter.sendYuePayRequest(order_sn, String.valueOf(type), paynumber, pwd);
        }
    }

    /**
     * The what value that links the message posted from the pay thread to the matching case in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main looper because PayTask.pay runs on a pool thread, while toasts and
     * starting activities have to happen on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String rawResult = (String) msg.obj;
                    // PayResult splits the raw SDK string into a result message and a status code;
                    // only the status drives the branches below.
                    PayResult payResult = new PayResult(rawResult);
                    String info = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("ard", "支付宝反馈：info:" + info + "，status:" + resultStatus);
                    // 判断resultStatus 为 "9000" 则代表 支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MvpPaymentActivity.this, "订单支付成功！", Toast.LENGTH_SHORT).show();

                        IntentActivity();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Only status 9000 leaves this screen; every other status shows a
                            // toast and keeps the activity open, so the user can retry or switch
                            // method.
                            Toast.makeText(MvpPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if ("4000".equals(resultStatus)) {

                            Toast.makeText(MvpPaymentActivity.this, "充值失败，检查支付金额等关键数据", Toast.LENGTH_SHORT).show();

                        } else if ("6001".equals(resultStatus)) {

                            Toast.makeText(MvpPaymentActivity.this, "订单支付取消！", Toast.LENGTH_SHORT).show();

                        } else if ("6002".equals(resultStatus)) {

                            Toast.makeText(MvpPaymentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

                        } else if ("6004".equals(resultStatus)) {

                            Toast.makeText(MvpPaymentActivity.this, "请联系客服确认支付结果", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(MvpPaymentActivity.this, "订单支付错误！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Passes the amount on only when it is non-empty, then closes this screen so that pressing
     * back on the success page does not return to a paid order.
     */
    private void IntentActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PaySuccessActivity.class);
        if (!TextUtils.isEmpty(money)) {
            intent.putExtra("money", money);
        }
        startActivity(intent);
        onBackPressed();
    }

    @Override
    public void getAliPaySuccess(String msg, AliPayBean.DataBean data) {
        closeDialog();

        if (data != null) {
            final String alipay_title = data.getAlipay();
            if (!TextUtils.isEmpty(alipay_title)) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MvpPaymentActivity.this);
                        String result = alipay.pay(alipay_title, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Hands the raw result back to the main thread, where mHandler decodes it.
                        mHandler.sendMessage(msg);
                    }
                };

                ThreadPoolUtil.getInstance().execute(payRunnable);
            }
        }
    }

    @Override
    public void ParamAliPayError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getWxPaySuccess(String msg, WxBean.DataBean data) {
        // Only launches the WeChat client; the payment outcome comes later through the receiver,
        // not through this call.
        if (data != null) {
            JumpToWXPay(data);
        }
    }

    @Override
    public void ParamWxPayError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Balance payment has no toast; it goes straight to the success page once the loading dialog
     * is closed.
     */
    @Override
    public void getYuePaySuccess(String msg) {
        closeDialog();
        IntentActivity();
    }

    @Override
    public void ParamYuePayError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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
     * Called through the broadcast receiver after the WeChat client reports success, and leads to
     * the same success page as the other two methods.
     */
    @Override
    public void WxPayOrderSuccess(String msg) {
        Toast.makeText(this, "订单支付成功！", Toast.LENGTH_SHORT).show();
        IntentActivity();
    }

    @Override
    public void WxPayOrderCancel(String msg) {
        Toast.makeText(this, "订单支付取消！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void WxPayOrderFailure(String msg) {
        Toast.makeText(this, "订单支付失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the server's signed fields into a PayReq, registers the app id and sends the request
     * to the WeChat client.
     */
    private void JumpToWXPay(WxBean.DataBean data) {
        if (data != null) {
            MyApplication.setStyle("1");
            msgApi = WXAPIFactory.createWXAPI(this, data.getAppid(), false);
            msgApi.registerApp(data.getAppid());

            PayReq request = new PayReq();

            request.appId = data.getAppid();

            request.partnerId = data.getPartnerid();

            request.prepayId = data.getPrepayid();

            request.packageValue = "Sign=WXPay";

            request.nonceStr = data.getNoncestr();

            // The numeric timestamp is turned into a string by concatenation, because the request
            // field is a string.
            request.timeStamp = "" + data.getTimestamp();

            request.sign = data.getSign();

            msgApi.sendReq(request);

        }
    }


    /**
     * Does nothing when no loading dialog exists or it is already hidden, so every callback can
     * call it whichever method was used.
     */
    private void closeDialog() {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    /**
     * Shows a toast, clears the stored data through DataClear and opens the login screen.
     */
    public void goToLogin() {
        Toast.makeText(this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Unhooks the presenter callbacks so that responses arriving after destruction do not reach
     * this activity, and unregisters the receiver only if initView created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aliPresenter != null) {
            aliPresenter.unAliPayCallBack();
        }

        if (yuePayPresenter != null) {
            yuePayPresenter.unYuePayCallBack();
        }
        if (wxPayPresenter != null) {
            wxPayPresenter.unWxPayCallBack();
        }

        if (mvpPayOrderReceiver != null) {
            unregisterReceiver(mvpPayOrderReceiver);
        }
    }
}
