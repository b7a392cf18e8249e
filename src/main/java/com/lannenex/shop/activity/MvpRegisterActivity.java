/*
 * Drives a phone-number registration screen through three presenters, which report back through
 * the callbacks this activity implements. Requesting a code runs checkPhone and then
 * CheckPhonePresenter. On CheckPhoneSuccess an encoded phone goes to SendCodePresenter, and
 * Sendsuccess starts the 60-second resend timer. Registering runs submit's field checks, shows a
 * loading dialog and calls RegisterPresenter, and every register outcome callback closes that
 * dialog. One TextWatcher restyles both buttons as the four inputs change, and onDestroy detaches
 * all presenter callbacks and cancels the timer.
 */
package com.lannenex.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.contract.ICheckPhoneContract;
import com.lannenex.shop.contract.IRegisterContract;
import com.lannenex.shop.contract.ISendCodeContract;
import com.lannenex.shop.presenter.CheckPhonePresenter;
import com.lannenex.shop.presenter.RegisterPresenter;
import com.lannenex.shop.presenter.SendCodePresenter;
import com.lannenex.shop.util.Base64Utils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.Tools;
import com.lannenex.shop.util.WeiboDialogUtils;

import java.util.Objects;

/**
 * 注册
 */
public class MvpRegisterActivity extends MvpBaseActivity implements View.OnClickListener, TextWatcher, ICheckPhoneContract.ICheckPhoneCallBack, ISendCodeContract.ISendCodeCallBack, IRegisterContract.IRegisterCallBack {

    // 手机号
    private EditText et_phone;
    // 验证码
    private EditText et_verification;
    // 密码
    private EditText et_password;
    // 确认密码
    private EditText et_repeat_password;
    // 发送验证码
    private Button bt_verification;
    // 返回
    private RelativeLayout back_btn;
    // 注册
    private Button bt_register;

    private TextView yonghuxieyi;
    private TextView yinsizhengce;

    private CheckPhonePresenter checkPhonePresenter;

    private SendCodePresenter sendCodePresenter;

    private RegisterPresenter registerPresenter;

    /**
     * Loading dialog created by submit just before the register request. closeDialog checks it for
     * null and isShowing, so callbacks can call closeDialog even when no request was sent.
     */
    private Dialog mWeiboDialog;

    /**
     * 倒计时
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        // Runs once per second for 60 seconds after Sendsuccess starts the timer. The label uses
        // whole seconds by integer division, so 45,300 ms left shows 已发送 45S. The button is set
        // unclickable on every tick.
        @Override
        public void onTick(long millisUntilFinished) {
            bt_verification.setClickable(false);
            bt_verification.setText("已发送 " + millisUntilFinished / 1000 + "S");

        }

        @Override
        public void onFinish() {
            // After the 60 s the button becomes clickable again and is relabelled for a resend.
            // onDestroy cancels the timer, so this does not run after the activity is gone.
            bt_verification.setClickable(true);
            bt_verification.setText("重新发送");
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.act_register;
    }


    @Override
    public void initView() {

        // Binds every widget field. initEvent, onClick and onTextChanged all dereference these, so
        // this has to run before them.
        et_phone = (EditText) findViewById(R.id.et_phone);

        et_password = (EditText) findViewById(R.id.et_password);

        et_repeat_password = (EditText) findViewById(R.id.et_repeat_password);

        et_verification = (EditText) findViewById(R.id.et_verification);

        bt_verification = (Button) findViewById(R.id.bt_verification);

        back_btn = (RelativeLayout) findViewById(R.id.back_btn);

        bt_register = (Button) findViewById(R.id.bt_register);

        yonghuxieyi = (TextView) findViewById(R.id.yonghuxieyi);

        yinsizhengce = (TextView) findViewById(R.id.yinsizhengce);

    }

    /**
     * This activity is the single TextWatcher of all four inputs, so onTextChanged re-checks every
     * field whichever one changed. It is also the click listener, and onClick dispatches by view
     * id.
     */
    @Override
    public void initEvent() {
        // 手机号变化监听
        et_phone.addTextChangedListener(this);
        // 密码变化监听
        et_password.addTextChangedListener(this);
        //再次输入密码变化监听
        et_repeat_password.addTextChangedListener(this);
        //验证码变化监听
        et_verification.addTextChangedListener(this);
        // 发送验证码
        bt_verification.setOnClickListener(this);
        //注册
        bt_register.setOnClickListener(this);
        //返回
        back_btn.setOnClickListener(this);
        //用户协议
        yonghuxieyi.setOnClickListener(this);
        //隐私政策
        yinsizhengce.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each presenter takes this activity both as its constructor argument and as its callback.
        // onDestroy undoes the callback registration.
        checkPhonePresenter = new CheckPhonePresenter(this);
        checkPhonePresenter.setICheckPhoneCallBack(this);
        sendCodePresenter = new SendCodePresenter(this);
        sendCodePresenter.setSendCodeCallBack(this);
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.setRegisterCallBack(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch acts only when RepeatClickResolveUtil.isFastDoubleClick returns false for
        // that view's own id.
        switch (v.getId()) {
            case R.id.back_btn:  //返回
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    finish();
                }
                break;
            case R.id.bt_verification://验证码
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_verification)) {
                    // Starts the code-request chain. The trimmed phone is checked locally first,
                    // then by the server, and only then is a code sent.
                    checkPhone(et_phone.getText().toString().trim());
                }
                break;
            case R.id.bt_register://注册
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_register)) {
                    submit();
                }
                break;
            case R.id.yonghuxieyi://用户协议
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.yonghuxieyi)) {
                    startActivity(new Intent(this, AgreementActivity.class));
                }
                break;
            case R.id.yinsizhengce://隐私政策
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.yinsizhengce)) {
                    startActivity(new Intent(this, TradyActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交注册信息
     */
    public void submit() {
        // The keyboard is hidden before validation, so it closes even when a check below fails.
        hideKeyboard(this);
        // 账号：手机号
        String phone = et_phone.getText().toString().trim();
        // 密码
        String password = et_password.getText().toString().trim();
        //重复密码
        String repeatpassword = et_repeat_password.getText().toString().trim();
        // 验证码
        String verification = et_verification.getText().toString().trim();

        // Checks run in this order and stop at the first failure with a toast. Because values are
        // trimmed, a field of only spaces counts as empty. Example: password abc12345 with repeat
        // abc1234 fails at the equality check, before the code field is looked at.
        if (phone.length() == 0) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (repeatpassword.length() == 0) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!repeatpassword.equals(password)) {
            Toast.makeText(this, "两次输入密码必须相同", Toast.LENGTH_SHORT).show();
            return;
        }

        if (verification.length() == 0) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // With no presenter, nothing is sent and no dialog appears. Otherwise the dialog is
        // created before the request, so each register callback has a dialog to close. Phone and
        // password are passed here as trimmed text, without the encoding used on the send-code
        // path.
        if (registerPresenter != null) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在注册...");
            registerPresenter.setRegister(phone, password, verification);
        }

    }

    /**
     * 校验手机号
     *
     * @param phone
     */
    private void checkPhone(String phone) {
        // TextUtils.isEmpty covers both null and empty. The format test is left to Tools.isMobile.
        // Only a phone passing both checks reaches the server check, whose success arrives in
        // CheckPhoneSuccess.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Tools.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkPhonePresenter != null) {
            checkPhonePresenter.CheckPhone(phone);
        }
    }

    /**
     * 发送验证码
     */
    private void commitVerification(String phone) {
        // Called from CheckPhoneSuccess with the phone that callback supplies. An empty value
        // stops here with the same prompt checkPhone uses.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone is Base64-encoded, a fixed suffix is appended, and the result is
        // Base64-encoded again. setPhone receives only this double-encoded string, never the raw
        // number.
        phone = Base64Utils.encodeToString(Base64Utils.encodeToString(phone) + "nongfucang");
        if (sendCodePresenter != null) {
            sendCodePresenter.setPhone(phone);
        }
    }

    @Override
    public void CheckPhoneSuccess(String msg, String phone) {
        // Receives the callback's second argument, the phone.
        commitVerification(phone);
    }

    @Override
    public void CheckPhoneParamsError(String errorText) {
        Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Sendsuccess(String message, String success) {
        // Success toasts and then starts the countdown, which keeps bt_verification unclickable
        // until onFinish.
        Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
        if (downTimer != null) {
            downTimer.start();
        }
    }

    @Override
    public void ParamsError(String message) {
        // A send-code error only shows the message. No dialog was opened for this request and the
        // timer does not start, so the button stays usable.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SendRegisterSuccess(String message) {
        // Closes the loading dialog, opens the login screen and finishes this activity, so Back
        // does not return to the filled-in form.
        closeDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void ParamsRegisterError(String message) {
        // A register failure closes the dialog and shows the message but keeps the form contents
        // for another attempt.
        closeDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ServerErrors() {
        // Only closes the dialog; no message is shown for this failure.
        closeDialog();
    }

    @Override
    public void NetWorkError() {
        closeDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Restyles both buttons from all four fields on every keystroke. bt_verification turns
        // green once the phone has at least 11 characters. bt_register turns green only when, in
        // addition, the code has at least 6 characters and both passwords at least 8. Example: a
        // 10-character phone greys both buttons whatever the other fields hold. Only backgrounds
        // and text colour change; clickability is left alone.
        boolean Sign22 = et_phone.length() > 10;
        if (Sign22) {
            bt_verification.setBackgroundResource(R.drawable.rect_rigistergreenkuang);
            bt_verification.setTextColor(getResources().getColor(R.color.greesn_8ac24a));

            boolean Sign2 = et_verification.length() > 5;
            if (Sign2) {
                boolean Sign = et_password.length() > 7;
                if (Sign) {
                    boolean Sign7 = et_repeat_password.length() > 7;
                    if (Sign7) {
                        bt_register.setBackgroundResource(R.drawable.rect_registergreen);
                    } else {
                        bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
                    }
                } else {
                    bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
                }
            } else {
                bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
            }
        } else {
            bt_register.setBackgroundResource(R.drawable.rect_registergraykuang);
            bt_verification.setBackgroundResource(R.drawable.rect_registergray);
            bt_verification.setTextColor(getResources().getColor(R.color.black_153153));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 隐藏系统键盘
     */
    public static void hideKeyboard(final Activity context) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard hides whichever view has focus.
        // requireNonNull throws NullPointerException if no InputMethodManager is returned.
        Objects.requireNonNull(imm).hideSoftInputFromWindow(context
                        .getWindow().getDecorView().getWindowToken(),
                0);
    }


    private void closeDialog() {
        // Skips a dialog that was never created or is already dismissed, so repeated calls do
        // nothing.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
        }
    }

    /**
     * 销毁监听
     */
    @Override
    protected void onDestroy() {
        // After the base teardown this closes any open dialog and asks each presenter to drop this
        // activity as its callback. It also cancels the timer, so onTick and onFinish stop
        // touching bt_verification.
        super.onDestroy();
        closeDialog();

        if (checkPhonePresenter != null) {
            checkPhonePresenter.UnSetCheckPhoneCallBack();
        }

        if (sendCodePresenter != null) {
            sendCodePresenter.unSendCodeCallBack();
        }

        if (registerPresenter != null) {
            registerPresenter.unRegisterCallBack();
        }
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
