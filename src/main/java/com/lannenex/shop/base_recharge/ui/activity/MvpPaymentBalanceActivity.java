/*
 * Runs the member balance recharge screen: it takes the amount passed in the launching Intent,
 * asks the server to create a recharge order, then lets the user pay that order with Alipay or
 * WeChat. Order creation is posted through mHandler behind a loading dialog, and its success
 * callback stores order_sn, which every later recharge request needs; a commit made before that
 * just requests the order again. The Alipay or WeChat presenter callback then starts the matching
 * SDK: the Alipay result comes back on a worker thread and is posted to mHandler, while the WeChat
 * outcome arrives as a broadcast handled through MvpPayRechargeReceiver. Presenter callbacks close
 * the dialog, and token errors send the user to login, while onDestroy detaches the presenters,
 * clears queued messages and unregisters the receiver.
 */
package com.lannenex.shop.base_recharge.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.lannenex.shop.alipay.PayResult;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;
import com.lannenex.shop.base_recharge.contract.AliRechargeContract;
import com.lannenex.shop.base_recharge.contract.CreateRechargeOrderContract;
import com.lannenex.shop.base_recharge.contract.WxRechargeContract;
import com.lannenex.shop.base_recharge.presenter.AliRechargePresenter;
import com.lannenex.shop.base_recharge.presenter.CreateRechargeOrderPresenter;
import com.lannenex.shop.base_recharge.presenter.WxRechargePresenter;
import com.lannenex.shop.newboardcast.MvpPayRechargeReceiver;
import com.lannenex.shop.newboardcast.MyBoardCastListener;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.ThreadPoolUtil;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 会员余额充值
 */
public class MvpPaymentBalanceActivity extends MvpBaseActivity implements View.OnClickListener, AliRechargeContract.IAliRechargeCallBack, WxRechargeContract.IWxRechargeCallBack, CreateRechargeOrderContract.ICreateRechargeOrderCallBack, MyBoardCastListener.IWxPayRechargeChange {
    //-----------------------------------------------------------------------------------------------------------------------------
    //支付宝支付标示
    private static final int SDK_PAY_FLAG = 1;

    //View
    //------------------------------------------------------------------------------------------------------------------------------

    //标题栏
    private RelativeLayout mBackBtn;

    //付款方式
    private RelativeLayout mZhiFuBao, mWeiXin;

    //付款金额
    private TextView tv_money;

    //提交
    private Button bt_commit;

    //Var
    //-----------------------------------------------------------------------------------------------------------------------------
    //1.微信 2.支付宝
    private int type = 2;

    //余额
    private String money;

    //wx
    private IWXAPI api;
    /**
     * Separate from api: JumpToWXPay builds it from the app id the server returns and replaces it
     * on each WeChat payment.
     */
    private IWXAPI msgApi;

    //Dialog
    private Dialog mWeiboDialog;

    //广播
    private MvpPayRechargeReceiver mvpPayRechargeReceiver;

    //订单号
    private String order_sn;

    //IMPL
    //------------------------------------------------------------------------------------------------------------------------------
    private AliRechargePresenter aliMemberPresenter;
    /**
     * Each presenter reports back through this activity's callback methods; the callbacks are set
     * in initData and removed in onDestroy.
     */
    private WxRechargePresenter wxMemberPresenter;

    private CreateRechargeOrderPresenter createRechargeOrderPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_pay_balance;
    }

    /**
     * Reads the recharge amount as a string from the "mybalance" extra; if the Intent or the extra
     * is missing, money stays null, nothing is shown in tv_money, and checkUserBalance later
     * refuses to pay. Selecting the Alipay row here matches the initial type value of 2.
     */
    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        StatusBarUtil.setDarkMode(this);
        // 将该app注册到微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        Intent mIntent = getIntent();
        if (mIntent != null) {
            money = mIntent.getStringExtra("mybalance");
        }
        mBackBtn = (RelativeLayout) findViewById(R.id.back_btn);
        mZhiFuBao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
        mWeiXin = (RelativeLayout) findViewById(R.id.rel_weixin);
        tv_money = (TextView) findViewById(R.id.tv_money);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        //显示资金
        if (!TextUtils.isEmpty(money)) {
            tv_money.setText(money + "");
        }
        //默认选择项
        tabSelected(mZhiFuBao);
        //注册观察者
        RegisterReceiver();
    }

    /**
     * 广播
     */
    private void RegisterReceiver() {
        mvpPayRechargeReceiver = new MvpPayRechargeReceiver();
        mvpPayRechargeReceiver.setIWxPayChange(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("shop.ui.activity.payment_balance.success");
        mIntentFilter.addAction("shop.ui.activity.payment_balance.cancel");
        mIntentFilter.addAction("shop.ui.activity.payment_balance.failure");
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists from API 33 and
        // stops other apps from delivering these actions; older versions fall back to the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mvpPayRechargeReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mvpPayRechargeReceiver, mIntentFilter);
        }
    }

    /**
     * Builds all three presenters before the first order request, because createOrder, run 500 ms
     * later from mHandler, needs createRechargeOrderPresenter with its callback already set.
     */
    @Override
    public void initData() {
        //注册Ali观察者
        aliMemberPresenter = new AliRechargePresenter(this);
        aliMemberPresenter.setAliRechargeCallBack(this);


        //注册Wx观察者
        wxMemberPresenter = new WxRechargePresenter(this);
        wxMemberPresenter.setWxRechargeCallBack(this);

        //注册CreateOrder
        createRechargeOrderPresenter = new CreateRechargeOrderPresenter(this);
        createRechargeOrderPresenter.setCreateRechargeOrderCallBack(this);


        //生成订单
        callHandler(3);
    }

    /**
     * 自定义Handler
     */
    private void callHandler(int flag) {
        // Only flag 3 does anything: it shows the loading dialog at once and posts message 3 to
        // mHandler 500 ms later, where createOrder runs; the order callbacks then dismiss the
        // dialog through closeDialog.
        if (flag == 3) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在生成订单...");
            Message message = Message.obtain();
            message.what = flag;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 500);
            }
        }
    }


    @Override
    public void initEvent() {
        mBackBtn.setOnClickListener(this);
        mZhiFuBao.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    /**
     * 自定义Handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    String resultInfo = (String) msg.obj;
                    // 同步返回需要验证的信息
                    PayResult payResult = new PayResult(resultInfo);
                    String resultInfo2 = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("ard", "支付宝反馈：info:" + resultInfo2 + "，status:" + resultStatus);
                    // Only 9000 closes the screen; each listed code gets its own message, and any
                    // other status falls to the generic failure message, leaving the screen open
                    // for another try with the same order_sn.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MvpPaymentBalanceActivity.this, "余额充值成功！", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MvpPaymentBalanceActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if ("4000".equals(resultStatus)) {
                            Toast.makeText(MvpPaymentBalanceActivity.this, "充值失败，检查支付金额等关键数据", Toast.LENGTH_SHORT).show();
                        } else if ("6001".equals(resultStatus)) {
                            Toast.makeText(MvpPaymentBalanceActivity.this, "余额充值取消！", Toast.LENGTH_SHORT).show();
                        } else if ("6002".equals(resultStatus)) {
                            Toast.makeText(MvpPaymentBalanceActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        } else if ("6004".equals(resultStatus)) {
                            Toast.makeText(MvpPaymentBalanceActivity.this, "请联系客服确认支付结果", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MvpPaymentBalanceActivity.this, "余额充值失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Posted by callHandler with a 500 ms delay.
                case 3:
                    //生成订单
                    createOrder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 选中状态
     */
    private void tabSelected(RelativeLayout mRelativeLayout) {
        // Both rows are cleared first so exactly one payment row ends up selected.
        mZhiFuBao.setSelected(false);
        mWeiXin.setSelected(false);
        mRelativeLayout.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        //回退
        switch (v.getId()) {
            case R.id.back_btn:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn))
                    onBackPressed();
                break;
            case R.id.bt_commit:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_commit))
                    //防止重复点击
                    commit();
                break;
            case R.id.rel_zhifubao:
                tabSelected(mZhiFuBao);
                //2 支付宝
                type = 2;
                break;
            case R.id.rel_weixin:
                tabSelected(mWeiXin);
                //1.微信
                type = 1;
                break;
        }
    }

    /**
     * 生成订单
     */
    private void createOrder() {
        // Sends the amount string as read from the Intent; the outcome arrives in
        // getCreateRechargeOrderSuccess, ParamCreateRechargeOrderError or
        // TokenCreateRechargeOrderError, or in the shared ServerErrors and NetWorkError callbacks.
        if (createRechargeOrderPresenter != null) {
            createRechargeOrderPresenter.sendCreateRechargeOrderRequest(money);
        }
    }

    /**
     * 提交
     */
    private void commit() {
        // Both branches pass type on unchanged; type starts at 2 and onClick only ever sets 1 or
        // 2.
        if (type == 2) {
            checkUserBalance(type);
        } else if (type == 1) {
            checkUserBalance(type);
        } else
            Toast.makeText(this, "请选择付款方式", Toast.LENGTH_SHORT).show();
    }

    /**
     * 校验金额后提交充值请求
     */
    private void checkUserBalance(int payType) {
        // order_sn holds a value only after getCreateRechargeOrderSuccess; while it is still
        // empty, a new order is requested instead of a recharge.
        if (TextUtils.isEmpty(money) || "".equals(money)) {
            // Example: a missing or empty "mybalance" extra lands here, and from commit no order
            // or recharge request is sent.
            Toast.makeText(this, "金额错误,请返回重试", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(order_sn)) {
            //重新生成订单
            callHandler(3);
        } else {
            // Example: with WeChat selected and an order stored, this sends
            // sendWxRechargeRequest("1", order_sn). No loading dialog is opened for these
            // requests, so closeDialog in their callbacks only dismisses one still showing.
            if (payType == 1) {
                //微信
                if (wxMemberPresenter != null)
                    wxMemberPresenter.sendWxRechargeRequest(String.valueOf(payType), order_sn);
            } else if (payType == 2) {
                //支付宝
                if (aliMemberPresenter != null)
                    aliMemberPresenter.sendAliRechargeRequest(String.valueOf(payType), order_sn);
            }
        }
    }

    //创建订单回调
    //-------------------------------------------------------------------------------------------------------------
    @Override
    public void getCreateRechargeOrderSuccess(String msg, String order_sn) {
        // Stores the order number the later Alipay and WeChat requests depend on. A new order is
        // created when the screen starts, and again at commit if none exists yet.
        Toast.makeText(this, "生成订单成功", Toast.LENGTH_SHORT).show();
        // Never cleared afterwards, so repeated commits reuse this same order rather than creating
        // another.
        this.order_sn = order_sn;
        closeDialog();
    }

    @Override
    public void ParamCreateRechargeOrderError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Token failures lead to goToLogin, as do TokenAliRechargeError and TokenWxRechargeError.
     */
    @Override
    public void TokenCreateRechargeOrderError(String msg) {
        closeDialog();
        goToLogin();
    }
    //-------------------------------------------------------------------------------------------------------------

    //AliPay结果返回
    //-------------------------------------------------------------------------------------------------------------
    @Override
    public void getAliRechargeSuccess(String msg, AliPayBean.DataBean bean) {
        closeDialog();
        // getAlipay holds the order string handed to PayTask.pay; a null bean or empty string ends
        // the flow silently once the dialog is closed.
        if (bean != null) {
            //支付宝提交
            String alipay_title = bean.getAlipay();
            if (!TextUtils.isEmpty(alipay_title)) {
                // 支付调用需在子线程执行，结果交由Handler处理
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the Alipay flow finishes, so it runs on the
                        // thread pool instead of the UI thread; the true argument lets the SDK
                        // show its own loading indicator.
                        PayTask alipay = new PayTask(MvpPaymentBalanceActivity.this);
                        String result = alipay.pay(alipay_title, true);
                        Message msg = Message.obtain();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Returns the raw result to the main thread tagged SDK_PAY_FLAG, where
                        // handleMessage chooses the message shown.
                        mHandler.sendMessage(msg);
                    }
                });
            }
        }
    }

    @Override
    public void ParamAliRechargeError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenAliRechargeError(String msg) {
        closeDialog();
        goToLogin();
    }
    //-------------------------------------------------------------------------------------------------------------

    //WxPay结果返回
    //-------------------------------------------------------------------------------------------------------------
    @Override
    public void getWxRechargeSuccess(String msg, WxBean.DataBean bean) {
        closeDialog();
        if (bean != null) {
            JumpToWXPay(bean);
        }
    }

    /**
     * 微信支付
     */
    private void JumpToWXPay(WxBean.DataBean mDataBean) {

        if (mDataBean != null) {
            //标记本次操作 2
            MyApplication.setStyle("2");
            // Registers the app id from the server response, not the one registered in initView,
            // and each PayReq field below copies the matching server field.
            msgApi = WXAPIFactory.createWXAPI(this, mDataBean.getAppid(), false);
            msgApi.registerApp(mDataBean.getAppid());
            PayReq request = new PayReq();
            request.appId = mDataBean.getAppid();
            request.partnerId = mDataBean.getPartnerid();
            request.prepayId = mDataBean.getPrepayid();
            // The WeChat SDK expects this fixed package value for app payments; the timestamp
            // becomes a string through concatenation whatever type its getter returns.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = mDataBean.getNoncestr();
            request.timeStamp = mDataBean.getTimestamp() + "";
            request.sign = mDataBean.getSign();
            // sendReq only launches WeChat; the outcome comes back later through the broadcasts
            // registered in RegisterReceiver, which MvpPayRechargeReceiver forwards to the
            // WxPayRecharge methods below.
            msgApi.sendReq(request);
        }
    }

    @Override
    public void ParamWxRechargeError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenWxRechargeError(String msg) {
        closeDialog();
        goToLogin();
    }


    /**
     * Server and network failures only close the dialog, with no message shown and order_sn left
     * as it was.
     */
    @Override
    public void ServerErrors() {
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    //-------------------------------------------------------------------------------------------------------------
    private void closeDialog() {
        // The null and isShowing checks let every callback and onDestroy call this even when no
        // dialog exists or it was already dismissed.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }


    /**
     * Reached through the listener set with setIWxPayChange; success closes the screen, while
     * cancel and failure leave it open for another attempt with the same order_sn.
     */
    @Override
    public void WxPayRechargeSuccess(String msg) {
        Toast.makeText(this, "余额充值成功!", Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    @Override
    public void WxPayRechargeCancel(String msg) {
        Toast.makeText(this, "余额充值取消!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void WxPayRechargeFailure(String msg) {
        Toast.makeText(this, "余额充值失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by all three token error callbacks; it clears stored data and starts login without
     * finishing this activity.
     */
    public void goToLogin() {
        Toast.makeText(this, "登陆失效，请重新登陆...", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Used both for the back button and after a successful Alipay or WeChat recharge; finish
        // makes sure the activity ends after the default handling.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Presenter callbacks are detached so responses arriving after destruction no longer reach
        // this activity.
        super.onDestroy();
        closeDialog();
        //解绑Ali订阅
        if (aliMemberPresenter != null)
            aliMemberPresenter.unAliRechargeCallBack();
        //解绑Wx订阅
        if (wxMemberPresenter != null)
            wxMemberPresenter.unRechargeCallBack();
        //解绑CreateOrder订阅
        if (createRechargeOrderPresenter != null)
            createRechargeOrderPresenter.unCreateRechargeOrderCallBack();
        // Drops a queued order-creation message or Alipay result so handleMessage cannot run after
        // destruction; unregistering then pairs with RegisterReceiver from initView.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        //解绑广播
        if (mvpPayRechargeReceiver != null)
            unregisterReceiver(mvpPayRechargeReceiver);
    }
}
