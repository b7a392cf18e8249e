/*
 * Binds or changes the user's phone number in two steps: get a verification code, then submit the
 * phone and code. The verification button validates the number locally and asks
 * CheckPhonePresenter to check it. A non-empty result is encoded by commit and handed to
 * SendCodePresenter, and Sendsuccess starts a 60-second countdown on the button. Edits to either
 * field update isBind, which gates submission to BindPhonePresenter; on success it broadcasts an
 * action, sets result code 380 and finishes. initData creates the three presenters with this
 * activity as callback, and onDestroy unhooks them and cancels the timer.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.contract.IBindPhoneContract;
import com.lannenex.shop.contract.ICheckPhoneContract;
import com.lannenex.shop.contract.ISendCodeContract;
import com.lannenex.shop.presenter.BindPhonePresenter;
import com.lannenex.shop.presenter.CheckPhonePresenter;
import com.lannenex.shop.presenter.SendCodePresenter;
import com.lannenex.shop.util.Base64Utils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.Tools;

public class MvpBindPhoneActivity extends MvpBaseActivity implements View.OnClickListener, TextWatcher, ICheckPhoneContract.ICheckPhoneCallBack, ISendCodeContract.ISendCodeCallBack, IBindPhoneContract.IBindPhoneCallBack {

    /**
     * Assigned in setLayoutId and used for the token-expired toast.
     */
    private Context mContext;
    private EditText et_telephone, et_verification;
    private ImageView iv_back;
    private Button bt_verification, bt_register;
    private TextView tv_title;

    private CheckPhonePresenter checkPhonePresenter;
    private SendCodePresenter sendCodePresenter;
    private BindPhonePresenter bindPhonePresenter;


    /**
     * True from the first tick until onFinish; countDown reads it so a second send success does
     * not restart a running timer.
     */
    private boolean runningThree;

    /**
     * Gate for the submit button, set only in onTextChanged.
     */
    private boolean isBind = false;

    /**
     * 60 s total with 1 s ticks; the label shows whole seconds by integer division, e.g. 59400 ms
     * shows "59S", and the button stays unclickable until onFinish.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            runningThree = true;
            bt_verification.setClickable(false);
            bt_verification.setText("已发送 " + millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            runningThree = false;
            bt_verification.setClickable(true);
            bt_verification.setText("重新发送");
        }
    };


    @Override
    protected int setLayoutId() {
        mContext = this;
        return R.layout.act_bind_phone;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The "isHavePhone" extra only chooses the title: change an existing number or bind a new
        // one.
        boolean isChangePhone = false;
        if (intent != null) {
            isChangePhone = intent.getBooleanExtra("isHavePhone", false);
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_verification = (EditText) findViewById(R.id.et_verification);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        bt_verification = (Button) findViewById(R.id.bt_verification);
        bt_register = (Button) findViewById(R.id.bt_register);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (isChangePhone) {
            tv_title.setText("更换手机号");
        } else {
            tv_title.setText("绑定手机号");
        }
    }


    @Override
    public void initData() {
        checkPhonePresenter = new CheckPhonePresenter(this);
        checkPhonePresenter.setICheckPhoneCallBack(this);
        sendCodePresenter = new SendCodePresenter(this);
        sendCodePresenter.setSendCodeCallBack(this);
        bindPhonePresenter = new BindPhonePresenter(this);
        bindPhonePresenter.setICheckPhoneCallBack(this);

    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        bt_verification.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        et_telephone.addTextChangedListener(this);
        et_verification.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.bt_verification:
                sendVerificationCode();
                break;

            case R.id.bt_register:
                // When isBind is false the click is ignored with no message.
                if (isBind) {
                    bind();
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The code is not sent here; sending goes through CheckPhoneSuccess and commit after the
        // server has checked the number.
        String phone = et_telephone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(MvpBindPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Tools.isMobile(phone)) {
            Toast.makeText(MvpBindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkPhonePresenter != null) {
            checkPhonePresenter.CheckPhone(phone);
        }
    }

    /**
     * The result is Base64-encoded, a fixed suffix is appended, and the whole string is encoded
     * again before going to setPhone.
     */
    public void commit(String response) {
        String isphone = Base64Utils.encodeToString(response);
        String encode = Base64Utils.encodeToString(isphone + "nongfucang");
        if (sendCodePresenter != null) {
            sendCodePresenter.setPhone(encode);
        }
    }

    /**
     * 绑定
     */
    public void bind() {
        // The trimmed, unencoded phone and code are sent; the empty checks run in order, so only
        // the first problem is reported.
        String phone = et_telephone.getText().toString().trim();
        String code = et_verification.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(MvpBindPhoneActivity.this, "手机号不能为空,请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(MvpBindPhoneActivity.this, "验证码不能为空,请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bindPhonePresenter != null) {
            bindPhonePresenter.BindPhone(phone, code);
        }
    }

    /**
     * 开始60秒倒计时
     */
    public void countDown() {
        // Guard against restarting the timer while it is still counting.
        if (!runningThree) {
            downTimer.start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after each edit of either field, since both register this watcher; a phone of 11 or
        // more characters may enable the button.
        if (et_telephone.length() > 10 && et_verification.toString().length() > 5) {
            bt_register.setBackgroundResource(R.drawable.rect_green);
            isBind = true;
        }
        // Runs after the enabling check, so a code under 6 characters always leaves the button
        // disabled, e.g. phone 11 characters and code 5 characters gives rect_white and isBind
        // false.
        if (et_verification.length() < 6) {
            bt_register.setBackgroundResource(R.drawable.rect_white);
            isBind = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void CheckPhoneSuccess(String message, String result) {
        // An empty result ends the flow silently, with no toast and no code sent.
        if (!TextUtils.isEmpty(result)) {
            commit(result);
        }
    }

    @Override
    public void CheckPhoneParamsError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // A rejected number is cleared so it has to be typed again.
        if (et_telephone != null) {
            et_telephone.setText("");
        }
    }

    @Override
    public void Sendsuccess(String message, String result) {
        // The countdown starts only after the server confirms the send, not on the click itself.
        countDown();
    }

    @Override
    public void ParamsError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void BindPhoneSuccess(String message, String result) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // Broadcasts an action string that receivers elsewhere can listen for to refresh user
        // info.
        intent.setAction("shop.ui.activity.changeinfromation");
        sendBroadcast(intent);
        Intent intent2 = new Intent(MvpBindPhoneActivity.this, MvpBindPhoneActivity.class);
        // Result code 380 tells the caller the bind succeeded; the intent only carries the result
        // back.
        setResult(380, intent2);
        finish();
    }

    @Override
    public void BindPhoneParamsError(String message) {
        Toast.makeText(MvpBindPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void BindPhoneTokenError(String message) {
        // Shows a fixed message, not the server's, before going to login.
        Toast.makeText(mContext, "登陆失效,请重新登陆...", Toast.LENGTH_SHORT).show();
        goToLogin();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    //跳转到登陆界面
    public void goToLogin() {
        // Clears stored data before opening login; this activity itself is not finished.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooking stops late presenter responses from reaching this destroyed activity.
        if (checkPhonePresenter != null) {
            checkPhonePresenter.UnSetCheckPhoneCallBack();
        }
        if (sendCodePresenter != null) {
            sendCodePresenter.unSendCodeCallBack();
        }
        if (bindPhonePresenter != null) {
            bindPhonePresenter.UnBindPhoneCallBack();
        }
        if (downTimer != null) {
            // Cancelling stops ticks from updating the button after destroy.
            downTimer.cancel();
        }
    }
}
