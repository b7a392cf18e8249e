/*
 * Runs a login screen that signs the user in by password, by SMS code or by WeChat authorization,
 * and on success refreshes app-wide login state before closing. onClick routes each button, and
 * all three login paths meet in userLogin, which checks the inputs for the first two, shows a
 * loading dialog and hands the credentials to IUserLoginPresenter. A successful login then fans
 * out to push, chat, a broadcast and an EventBus post, and asks CartNumberPresenter for the cart
 * count; the cart callbacks are what finish the screen. The WeChat code arrives as a
 * PostCodeEvent, which is why the activity registers with EventBus in initView and unregisters in
 * onDestroy. The presenters are built in initData, and their callbacks are detached in onDestroy.
 */
package com.lannenex.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jaeger.library.StatusBarUtil;
import com.meiqia.core.MQManager;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.bean.PostCodeEvent;
import com.lannenex.shop.contract.CartNumberContract;
import com.lannenex.shop.contract.ILoadingContract;
import com.lannenex.shop.contract.ISendCodeLoginContract;
import com.lannenex.shop.presenter.CartNumberPresenter;
import com.lannenex.shop.presenter.IUserLoginPresenter;
import com.lannenex.shop.presenter.SendCodeLoginPresenter;
import com.lannenex.shop.util.Base64Utils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.KeyboardUtils;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.Tools;
import com.lannenex.shop.util.WeiboDialogUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import testbean.MessageEvent;

public class MvpLoginActivity extends MvpBaseActivity implements View.OnClickListener,
        ISendCodeLoginContract.ISendCodeLoginCallBack,
        ILoadingContract.ILoadingCallBack,
        CartNumberContract.ICartNumberCallBack {

    private EditText mUsername;
    private EditText mPassword;
    private Button mLoginSubmit;
    private Button mLoginWeixin;
    private TextView mCodeLoading;
    private RelativeLayout mBack;
    private Button doRegister;
    private TextView mForgetPass;
    private Button mVerification;
    private RelativeLayout mWhatever;

    private static final String TAG = "MvpLoginActivity1";

    private SendCodeLoginPresenter sendCodeLoginPresenter;
    private IUserLoginPresenter iUserLoginPresenter;
    private CartNumberPresenter cartNumberPresenter;
    private Dialog mWeiboDialog;
    private IWXAPI api;
    /**
     * False means password mode. It changes only in checkLoadStyle and decides whether the submit
     * button calls userLogin with tag 1 or tag 2.
     */
    private boolean isByCode = false;//是否通过验证码登陆

    @Override
    protected int setLayoutId() {
        return R.layout.mvplogin;
    }

    @Override
    public void initView() {
        StatusBarUtil.setDarkMode(this);//设置状态栏为深色模式
        // The same app id goes to both createWXAPI and registerApp; the login_weixin click needs
        // this api to send its authorization request.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);//微信登录
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // Registration lets onEventMainThread receive PostCodeEvent; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);

        mUsername = (EditText) findViewById(R.id.username);
        mPassword = (EditText) findViewById(R.id.password);
        mLoginSubmit = (Button) findViewById(R.id.login_submit);
        mLoginWeixin = (Button) findViewById(R.id.login_weixin);
        mCodeLoading = (TextView) findViewById(R.id.tv_codeloading);
        mBack = (RelativeLayout) findViewById(R.id.back_btn);
        doRegister = (Button) findViewById(R.id.bt_register);
        mForgetPass = (TextView) findViewById(R.id.tv_forget_pass);
        mVerification = (Button) findViewById(R.id.bt_verification);
        mWhatever = (RelativeLayout)findViewById(R.id.tv_whatever);
    }

    @Override
    public void initData() {
        // Each presenter reports back to this activity through the callback interfaces it
        // implements.
        sendCodeLoginPresenter = new SendCodeLoginPresenter(this);
        sendCodeLoginPresenter.setSendCodeLoginCallBack(this);
        iUserLoginPresenter = new IUserLoginPresenter(this);
        iUserLoginPresenter.setLoadingCallBack(this);
        cartNumberPresenter = new CartNumberPresenter(this);
        cartNumberPresenter.setCartNumberCallBack(this);
    }

    @Override
    public void initEvent() {
        // These listeners use the views found in initView, so initView must already have run.
        mLoginSubmit.setOnClickListener(this);
        mLoginWeixin.setOnClickListener(this);
        mCodeLoading.setOnClickListener(this);
        mBack.setOnClickListener(this);
        doRegister.setOnClickListener(this);
        mForgetPass.setOnClickListener(this);
        mVerification.setOnClickListener(this);
        mWhatever.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every case except tv_codeloading is guarded by isFastDoubleClick, keyed by an id, so a
        // quick second tap is ignored.
        switch (view.getId()) {
            case R.id.back_btn:// 点击返回箭头键
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    CancelLogin();
                    finish();
                }
                break;
            case R.id.bt_verification:// 输入手机号发送验证码
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_verification)) {
                    commitVerification(mUsername.getText().toString().trim());
                }
                break;
            case R.id.bt_register:// 点击快速注册
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.register)) {
                    Intent intent = new Intent(this, MvpRegisterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_forget_pass:// 点击忘记密码
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.tv_forget_pass)) {
                    Intent intent = new Intent(this, ForgetActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_codeloading:// 验证码登陆
                // Flips the mode, for example isByCode false leads to checkLoadStyle(true) and
                // shows the code-login layout.
                checkLoadStyle(!isByCode);
                break;
            case R.id.login_submit:// 登陆确定
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.login_submit)) {
                    if (!isByCode) {
                        userLogin(1, null);
                    } else {
                        userLogin(2, null);
                    }
                }
                break;
            case R.id.login_weixin:// 微信登录
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.login_weixin)) {
                    // Without an installed client no request is sent and only a toast appears.
                    if (api != null && api.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        // The reply is not handled in this method; the resulting code comes back
                        // later as a PostCodeEvent and goes into userLogin with tag 3.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_微信登录";
                        api.sendReq(req);
                    } else {
                        Toast.makeText(this, "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_whatever://闲逛
                if(!RepeatClickResolveUtil.isFastDoubleClick(R.id.tv_whatever)){
                    Intent intent = new Intent(this, MvpMainActivity.class);
                    // The extra is passed as the string "1"; after starting the main screen,
                    // CancelLogin clears stored login data and finishes this one, so browsing
                    // continues logged out.
                    intent.putExtra("newtag", "1");
                    startActivity(intent);

                    CancelLogin();//清除登录信息
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(PostCodeEvent event) {
        Log.d(TAG, "event received");
        userLogin(3, event.getCode());
    }


    /**
     * 登陆：1 密码登录，2 验证码登录，3 微信登录
     */
    private void userLogin(int tag, String other) {

        // Both fields are read even for tag 3 and go to the presenter with the code.
        String username = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        // Tag 3 skips all input checks and goes straight to the loading dialog and request.
        if (tag == 3) {//微信登录不需要检查登录条件

        } else {
            /**
             * 检查登录条件
             */
            if (TextUtils.isEmpty(username)) {
                if (tag == 1) {// 密码登录
                    Toast.makeText(MvpLoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if (tag == 2) {//验证码登录
                    Toast.makeText(MvpLoginActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            if (TextUtils.isEmpty(password)) {
                if (tag == 1) {// 密码登录
                    Toast.makeText(MvpLoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (tag == 2) {//验证码登录
                    Toast.makeText(MvpLoginActivity.this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        /**
         * 登陆
         */
        KeyboardUtils.hideKeyboard(this);
        // The dialog is created only when a request is sent, and closeDialog dismisses it in the
        // success, error and network callbacks.
        if (iUserLoginPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MvpLoginActivity.this, "正在登陆...");
            // The third argument is null for tags 1 and 2 and the WeChat code for tag 3.
            iUserLoginPresenter.setLoading(username, password, other, tag);
        }

    }

    /**
     * 获取验证码
     *
     * @param numberphone
     */
    private void commitVerification(String numberphone) {
        if (TextUtils.isEmpty(numberphone)) {
            Toast.makeText(MvpLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Tools.isMobile(numberphone)) {
            Toast.makeText(MvpLoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone number is Base64-encoded, the constant is appended to that text, and the whole
        // string is encoded again; the presenter receives this double-encoded value instead of the
        // raw number.
        String appinfo = Base64Utils.encodeToString(numberphone);
        String back_url = Base64Utils.encodeToString(appinfo + "SALT_PLACEHOLDER");
        if (sendCodeLoginPresenter != null) {
            sendCodeLoginPresenter.setSendCodeLogin(back_url);
        }
    }

    /**
     * 设置登录界面的显示
     */
    private void checkLoadStyle(boolean b) {
        // True switches to code mode: the send-code button is shown and the field takes digits
        // only.
        if (b) {
            mCodeLoading.setText("手机账号登陆");
            mVerification.setVisibility(View.VISIBLE);
            mPassword.setHint("请输入验证码");
            mPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mCodeLoading.setText("验证码登陆");
            mVerification.setVisibility(View.GONE);
            mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mPassword.setHint("密码");
        }
        // Clearing the field keeps a typed password from staying in the numeric code field, and
        // the reverse.
        mPassword.setText(null);
        isByCode = b;
    }

    @Override
    public void SendLoadingSuccess(String msg) {
        closeDialog();
        // The alias is the stored user id, or "0" if none is saved. The sequence number is
        // post-incremented, so each call uses a new one.
        JPushInterface.setAlias(getApplicationContext(), MyApplication.JIGUANG_SEQUENCE++, String.valueOf(PrefUtils.getInt(getApplicationContext(), "id", 0)));
        MQManager.getInstance(this).openMeiqiaService();//美洽登录的时候，重新连接Socket

        Intent intent = new Intent();
        intent.setAction("shop.ui.activity.login_success");
        sendBroadcast(intent);

        EventBus.getDefault().post(new MessageEvent(1, false));//更改底部菜单栏的显示
        // The screen does not close here; it closes in the cart callbacks, so if this presenter is
        // null the activity stays open.
        if (cartNumberPresenter != null) {
            cartNumberPresenter.sendCartNumberRequest();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ParamsLoadingError(String msg) {
        closeDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证码重发倒计时
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // The button stays unclickable until onFinish, which blocks resending during the
            // countdown.
            mVerification.setClickable(false);
            mVerification.setText("已发送 " + (l / 1000) + "S");
        }

        @Override
        public void onFinish() {
            mVerification.setClickable(true);
            mVerification.setText("重新发送");
        }
    };

    @Override
    public void SendCodeLoginSuccess(String msg, String url) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The countdown starts only after the server accepts the send request, so a failed send
        // leaves the button usable.
        downTimer.start();
    }

    @Override
    public void NetWorkError() {
        // A network failure only closes the loading dialog and shows no message.
        closeDialog();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void ParamsSendCodeLoginError(String msg) {
        // Code requests open no loading dialog, so there is none to close here.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCartNumberSuccess(String msg, int carNumber) {
        closeDialog();
        MyApplication.setCartNumber(carNumber);
        // Message code 400 on MvpMainActivity's static cartHandler signals the main screen to read
        // the new count saved in MyApplication.
        Message message = new Message();
        message.what = 400;
        MvpMainActivity.cartHandler.sendMessage(message);
        finish();
    }

    @Override
    public void ParamCartNumberError(String msg) {
        // Login has already succeeded by now, so a failed cart request still closes the dialog and
        // finishes.
        closeDialog();
        finish();
    }

    @Override
    public void TokenCartNumberError(String msg) {
        closeDialog();
        finish();
    }

    /**
     * 清除登录信息并关闭界面
     */
    public void CancelLogin() {
        // DataClear wipes stored login data; because this also finishes the activity, callers
        // leave the screen after calling it.
        DataClear.DataClear(this);
        finish();
    }


    /**
     * The null and isShowing checks let callbacks and onDestroy call this whether or not a dialog
     * was ever created.
     */
    private void closeDialog() {
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
        // Unregistering and detaching the callbacks keeps late events and presenter responses from
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        if (sendCodeLoginPresenter != null) {
            sendCodeLoginPresenter.unSendCodeLoginCallBack();
        }
        if (iUserLoginPresenter != null) {
            iUserLoginPresenter.unLoadingCallBack();
        }
        if (cartNumberPresenter != null) {
            cartNumberPresenter.unCartNumberCallBack();
        }

        // Cancelling stops ticks that would otherwise keep updating the button of a destroyed
        // screen.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

}
