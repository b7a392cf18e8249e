/*
 * Resets the payment password in two steps: the user first requests an SMS code for the stored
 * member token, then submits that code with the new six-digit password typed twice. After a
 * successful send, a 60-second CountDownTimer locks the send button, and its running flag stops a
 * second start. Each text change in the three fields recomputes isOk and the submit button
 * background, and a submit tap only posts while isOk is true. Both requests treat response code
 * 200 as success and 202 as an expired login, which clears local data and opens the login screen;
 * any other code shows the server's msg.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

/**
 * 忘记支付密码
 */
public class ForgetPayPasswordActivity extends NewBaseActivity implements TextWatcher {
    private Button bt_verification;
    private Button bt_submit;
    private RelativeLayout back_btn;
    private EditText et_old_pass, et_new_pass, et_reset_pass;

    private Context context;
    /**
     * True only while all three fields hold exactly six characters; afterTextChanged keeps it
     * current and onClick reads it before submitting.
     */
    private boolean isOk = false;
    /**
     * Set on each tick of downTimer and cleared in onFinish; countDown reads it so a second
     * successful send does not restart a running countdown.
     */
    private boolean runningThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forgetpaypassword);
        context = this;
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from touching bt_verification after the screen is gone; this also
        // runs when no countdown was ever started.
        downTimer.cancel();
        super.onDestroy();
    }

    // 初始化
    private void init() {
        bt_verification = (Button) findViewById(R.id.bt_verification);
        et_old_pass = (EditText) findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_reset_pass = (EditText) findViewById(R.id.et_reset_pass);
        bt_submit = (Button) findViewById(R.id.bt_submit);

        back_btn = (RelativeLayout) findViewById(R.id.back_btn);

        // The activity itself handles all three clicks in onClick and all three text watches in
        // afterTextChanged.
        bt_verification.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        et_old_pass.addTextChangedListener(this);
        et_new_pass.addTextChangedListener(this);
        et_reset_pass.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bt_verification:        // 发送短信
                sendVerificationCode();
                break;
            case R.id.bt_submit:
                // Taps while any field is short are ignored without a message; the rect_white
                // background is the only cue.
                if (isOk) {
                    summit();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Counts down 60 s in 1 s steps, and the label shows whole seconds by integer division, e.g.
     * 42,500 ms remaining shows "已发送 42S".
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            runningThree = true;
            // Kept unclickable on every tick so no new code can be requested until onFinish
            // restores the button.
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


    /* 记录发送验证码倒计时 */
    public void countDown() {
        // Starts only when no countdown is running, so a running countdown is not reset.
        if (!runningThree) {        // 如果还没开始倒计时
            downTimer.start();      // 启动倒计时
        }
    }

    /*  获取短信验证码 */
    private void sendVerificationCode() {
        RequestParams params = new RequestParams();
        // A missing stored token falls back to "1", which is sent as is.
        String str = PrefUtils.getString(context, "token", "1");
        params.put("member_token", str);       // token
        AsyncHttpManager.postString("https://api.shop.example/home/api/send_paypass_code", params, new StringHttpCallBack(context, false) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject obj = JSONObject.parseObject(content);
                final String mag = obj.getString("msg");
                try {
                    // If the response has no code, unboxing null throws, the empty catch swallows
                    // it, and no toast appears.
                    if (200 == obj.getInteger("code")) {            // 请求成功，200
                        // The countdown starts only after the server confirms the send, not on the
                        // tap itself.
                        countDown();
                        Toast.makeText(context, mag, Toast.LENGTH_SHORT).show();
                    } else if (202 == obj.getInteger("code")) {                       // 登录失效
                        Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, mag, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 确定提交
    private void summit() {
        RequestParams params = new RequestParams();
        // et_old_pass holds the SMS verification code.
        String code = et_old_pass.getText().toString();
        String one_pass = et_new_pass.getText().toString();
        String two_pass = et_reset_pass.getText().toString();
        String str = PrefUtils.getString(context, "token", "1");
        params.put("member_token", str);       // token
        // Each value must be exactly six characters, checked in field order so only the first
        // failing field gets a toast, e.g. a five-digit code with empty passwords shows "请输入验证码";
        // both password checks share the same prompt.
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            if (!TextUtils.isEmpty(one_pass) && one_pass.length() == 6) {
                if (!TextUtils.isEmpty(two_pass) && two_pass.length() == 6) {
                    // The two passwords are not compared here; both are sent exactly as entered.
                    params.put("code", code);
                    params.put("pay_pass", one_pass);
                    params.put("re_pay_pass", two_pass);
                    AsyncHttpManager.postString("https://api.shop.example/home/api/change_paypass", params, new StringHttpCallBack(context, false) {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            JSONObject obj = JSONObject.parseObject(content);
                            final String mag = obj.getString("msg");
                            try {
                                if (200 == obj.getInteger("code")) {            // 请求成功，200
                                    // On success the screen closes and the server's msg is shown.
                                    ForgetPayPasswordActivity.this.finish();
                                    Toast.makeText(context, mag, Toast.LENGTH_SHORT).show();
                                } else if (202 == obj.getInteger("code")) {                       // 登录失效
                                    Toast.makeText(context, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                                    goToLogin();
                                } else {
                                    Toast.makeText(context, mag, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String content) {
                            Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入新支付密码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入新支付密码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit in any of the three fields and checks all three, e.g. typing the
        // sixth digit of the last short field turns the button green and sets isOk.
        if (!TextUtils.isEmpty(et_old_pass.getText().toString()) && et_old_pass.getText().toString().length() == 6) {
            if (!TextUtils.isEmpty(et_new_pass.getText().toString()) && et_new_pass.getText().toString().length() == 6) {
                if (!TextUtils.isEmpty(et_reset_pass.getText().toString()) && et_reset_pass.getText().toString().length() == 6) {
                    bt_submit.setBackgroundResource(R.drawable.rect_green);
                    isOk = true;
                } else {
                    bt_submit.setBackgroundResource(R.drawable.rect_white);
                    isOk = false;
                }
            } else {
                bt_submit.setBackgroundResource(R.drawable.rect_white);
                isOk = false;
            }
        } else {
            bt_submit.setBackgroundResource(R.drawable.rect_white);
            isOk = false;
        }
    }

    // 其他页面登陆失效 回到登陆页面
    public void goToLogin() {
        // 清空本地数据
        Toast.makeText(this, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
        // Local data is cleared before the login screen opens; this activity is not finished here,
        // so it stays below the login screen.
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }


}
