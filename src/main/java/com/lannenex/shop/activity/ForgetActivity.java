/*
 * Password-reset screen: the user types a phone number, a code sent to that phone and a new
 * password, and two presenters send the requests and report back through the callback methods
 * here. setLayoutId, initView, initData and initEvent set up the layout, the views, the presenters
 * and the listeners. afterTextChanged enables the commit button only when all three fields are
 * long enough. A successful code request starts a 60-second countdown on the send button, and a
 * successful reset closes the screen. onDestroy cancels the timer and detaches both presenter
 * callbacks.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.lannenex.shop.contract.ForgetPassWordContract;
import com.lannenex.shop.contract.ISendCodeLoginContract;
import com.lannenex.shop.presenter.ForgetPassWordPresenter;
import com.lannenex.shop.presenter.SendCodeLoginPresenter;
import com.lannenex.shop.util.Base64Utils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.KeyboardUtils;
import com.lannenex.shop.util.RepeatClickResolveUtil;
import com.lannenex.shop.util.Tools;

public class ForgetActivity extends MvpBaseActivity implements View.OnClickListener, TextWatcher,ISendCodeLoginContract.ISendCodeLoginCallBack,ForgetPassWordContract.IForgetPassWordCallBack {
    private EditText et_new_pass;
    private EditText et_phone;
    private EditText et_verification;
    private Context mContext;
    private Button mVerification;
    private RelativeLayout mBack;
    private SendCodeLoginPresenter sendCodeLoginPresenter;
    private ForgetPassWordPresenter forgetPassWordPresenter;
    private Button bt_commit;

    @Override
    protected int setLayoutId() {
        // mContext is set before the views exist and is later used in afterTextChanged to read
        // colors.
        mContext = this;
        return R.layout.act_forget;
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification = (EditText) findViewById(R.id.et_verification);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        mVerification = (Button) findViewById(R.id.bt_verification);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        mBack = (RelativeLayout) findViewById(R.id.back_btn);
    }

    @Override
    public void initData() {
        // Each presenter reports to this activity; onDestroy detaches both so later replies do not
        // reach a destroyed screen.
        sendCodeLoginPresenter = new SendCodeLoginPresenter(this);
        sendCodeLoginPresenter.setSendCodeLoginCallBack(ForgetActivity.this);
        forgetPassWordPresenter = new ForgetPassWordPresenter(this);
        forgetPassWordPresenter.setForgetPassWordCallBack(ForgetActivity.this);
    }

    @Override
    public void initEvent() {
        et_phone.addTextChangedListener(this);
        et_verification.addTextChangedListener(this);
        et_new_pass.addTextChangedListener(this);
        bt_commit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mVerification.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it for the
        // commit button to start disabled until afterTextChanged enables it.
        bt_commit.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Taps that the utility reports as rapid repeats for the same view id are ignored.
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.back_btn)) {
                    finish();
                }
                break;
            case R.id.bt_verification:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_verification)) {
                    commitVerification(et_phone.getText().toString().trim());
                }
                break;
            case R.id.bt_commit:
                if (!RepeatClickResolveUtil.isFastDoubleClick(R.id.bt_commit)) {
                    forget();
                }
                break;
        }
    }

    private void commitVerification(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Tools.isMobile(phoneNum)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone number is Base64-encoded, a fixed suffix is appended, and the result is
        // encoded again before it is sent. The reset request in forget sends the plain number.
        String mobile = Base64Utils.encodeToString(Base64Utils.encodeToString(phoneNum) + "YOUR_SALT");
        if (sendCodeLoginPresenter!=null){
            sendCodeLoginPresenter.setSendCodeLogin(mobile);
        }
    }


    /**
     * Only empty fields are rejected here; the length limits are enforced by afterTextChanged,
     * which keeps the button unclickable until they are met.
     */
    public void forget() {
        String mPhone = et_phone.getText().toString().trim();
        String mCode = et_verification.getText().toString().trim();
        String mNewPass = et_new_pass.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mNewPass)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (forgetPassWordPresenter!=null){
            forgetPassWordPresenter.setForgetPassWord(mPhone,mCode,mNewPass);
            KeyboardUtils.hideKeyboard(this);
        }
    }

    //倒计时60秒，一次1秒
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mVerification.setClickable(false);
            // Integer division drops the fraction, so 59,400 ms left shows as 59S. Each tick sets
            // the button unclickable again; onFinish makes it clickable again.
            mVerification.setText("已发送 " + (millisUntilFinished / 1000) + "S");
        }

        @Override
        public void onFinish() {
            mVerification.setClickable(true);
            mVerification.setText("重新发送");
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Limits: more than 10 characters of phone, more than 5 of code and more than 7 of
        // password. For example, 11, 6 and 8 characters enable commit, while a 7-character
        // password keeps it gray and unclickable. The send button only changes color here; its
        // clickability is left alone.
        if (et_phone.getText().toString().length() > 10) {
            mVerification.setBackgroundResource(R.drawable.rect_rigistergreenkuang);
            mVerification.setTextColor(mContext.getResources().getColor(R.color.greesn_8ac24a));
            if (et_verification.getText().toString().length() > 5) {
                if (et_new_pass.getText().toString().length() > 7) {
                    bt_commit.setBackgroundResource(R.drawable.rect_green50px);
                    bt_commit.setClickable(true);
                }else {
                    bt_commit.setBackgroundResource(R.drawable.rect_gray50px);
                    bt_commit.setClickable(false);
                }

            } else {
                bt_commit.setBackgroundResource(R.drawable.rect_gray50px);
                bt_commit.setClickable(false);
            }

        } else {
            mVerification.setBackgroundResource(R.drawable.rect_rigistergarykuang);
            mVerification.setTextColor(mContext.getResources().getColor(R.color.black_153153));
            bt_commit.setBackgroundResource(R.drawable.rect_gray50px);
            bt_commit.setClickable(false);
        }
    }

    @Override
    public void SendCodeLoginSuccess(String message, String data) {
        Toast.makeText(ForgetActivity.this, message, Toast.LENGTH_SHORT).show();
        // The countdown starts only after the server confirms that the code was sent.
        downTimer.start();
    }

    @Override
    public void ParamsSendCodeLoginError(String message) {
        Toast.makeText(ForgetActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ForgetPassWordSuccess(String message) {
        Toast.makeText(ForgetActivity.this, message, Toast.LENGTH_SHORT).show();
        // The screen closes once the reset succeeds.
        finish();
    }

    @Override
    public void ParamsForgetPassWordError(String message) {
        Toast.makeText(ForgetActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void TokenForgetPassWordError(String message) {
        goToLogin();
    }

    @Override
    public void ServerErrors() {

    }

    @Override
    public void NetWorkError() {

    }

    public void goToLogin() {
        Toast.makeText(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from changing the button after the activity is
        // gone.
        downTimer.cancel();
        if (sendCodeLoginPresenter!=null){
            sendCodeLoginPresenter.unSendCodeLoginCallBack();
        }
        if (forgetPassWordPresenter!=null){
            forgetPassWordPresenter.unChangePassWordCallBack();
        }
    }
}
