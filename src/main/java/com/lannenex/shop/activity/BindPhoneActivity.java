/*
 * Binds a new phone number to the logged-in account in three network steps. Tapping the code
 * button validates the number and posts it to a check endpoint; a 200 reply there makes commit
 * request a verification code with an encoded form of the number. A 200 reply from commit starts a
 * 60-second countdown on the button and sets isBind. Only then does the register button call bind,
 * which posts the stored token, the typed code and the number, saves the returned phone and closes
 * the screen. A 202 reply from bind clears local data and opens the login screen.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.Base64Utils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.Tools;

public class BindPhoneActivity extends NewBaseActivity implements View.OnClickListener, TextWatcher {
    private EditText et_telephone;
    private EditText et_verification;
    private Button bt_verification;
    private Button bt_register;
    private Context mContext;
    private ImageView iv_back;
    /**
     * Set true on each countdown tick and false when the countdown finishes; countDown checks it
     * so a running timer is not restarted.
     */
    private boolean runningThree;
    /**
     * Gate for bind(): false until the code-sending request returns 200, and nothing in this class
     * sets it back to false.
     */
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_phone);
        mContext = this;
        init();
    }

    public void init() {
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_verification = (EditText) findViewById(R.id.et_verification);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        bt_verification = (Button) findViewById(R.id.bt_verification);
        bt_register = (Button) findViewById(R.id.bt_register);
        iv_back.setOnClickListener(this);
        bt_verification.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        // The activity watches both fields, so onTextChanged runs after either one is edited.
        et_telephone.addTextChangedListener(this);
        et_verification.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_verification:
                final String phone = et_telephone.getText().toString().trim();
                // Each failed check breaks out of the switch before sendVerificationCode, so an
                // empty or malformed number sends no request.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!Tools.isMobile(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                sendVerificationCode(phone);
                break;
            case R.id.bt_register:
                // Taps before a code has been sent successfully do nothing and show no message.
                if (isBind) {
                    bind();
                }
                break;
        }
    }

    ///绑定手机号，发送验证码
    private void sendVerificationCode(final String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        AsyncHttpManager.postString("https://api.shop-service.example/home/apitest/check_code", params, new StringHttpCallBack(mContext, false) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(responseString);
                    String msg = jsonObject.getString("msg");
                    // getInteger returns a boxed value, so a missing code field makes the unboxing
                    // throw; the catch below only logs it and the user sees nothing.
                    int code = jsonObject.getInteger("code");
                    if (200 == code) {
                        commit(phone);
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        // Clearing the field means the number must be typed again before another
                        // attempt.
                        et_telephone.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(mContext, "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void commit(String phone) {
        RequestParams params = new RequestParams();
        // The number is Base64-encoded, a fixed suffix is appended, and the result is encoded
        // again; only this double-encoded form is sent.
        String phoneNum = Base64Utils.encodeToString(phone);
        String baseString = Base64Utils.encodeToString(phoneNum + "SALT_PLACEHOLDER");
        params.put("phone", baseString);
        AsyncHttpManager.postString("https://api.shop-service.example/home/apizhibo/app_send_authcode", params, new StringHttpCallBack(mContext, false) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(responseString);
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInteger("code");
                    if (200 == code) {
                        // The countdown blocks the code button, and isBind lets the register
                        // button call bind.
                        countDown();
                        isBind = true;
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(mContext, "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void bind() {
        // Both fields are read at tap time, so the number sent is whatever the field holds now,
        // which may differ from the one the code was sent to.
        String phone = et_telephone.getText().toString().trim();
        String yzm = et_verification.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("token", PrefUtils.getString(mContext, "token", "1"));
        params.put("code", yzm);
        params.put("newphone", phone);
        AsyncHttpManager.postString("https://api.shop-service.example/home/apitest/change_member_phone", params, new StringHttpCallBack(mContext, false) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(responseString);
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInteger("code");
                    if (200 == code) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        bt_register.setBackgroundResource(R.drawable.rect_white);
                        // Stores the phone that the server returns, not the typed text.
                        PrefUtils.putString(mContext, "phone", data.getString("phone"));
                        finish();

                    } else if (202 == code) {
                        Toast.makeText(mContext, "登陆失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 倒计时
     */
    public void countDown() {
        if (!runningThree) {
            downTimer.start();
        }
    }

    /**
     * Runs for 60 seconds and ticks every second. Each tick shows the remaining whole seconds:
     * with 45300 ms left, 45300 / 1000 = 45 is shown.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            runningThree = true;
            // The button stays unclickable until onFinish makes it clickable again with a resend
            // label.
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An 11-character or longer phone field is needed for the green background.
        if (et_telephone.length() > 10 && et_verification.toString().length() > 5) {
            bt_register.setBackgroundResource(R.drawable.rect_green);
        }
        // This check runs second, so a code shorter than 6 characters always leaves the button
        // white, whatever the first check set.
        if (et_verification.length() < 6) {
            bt_register.setBackgroundResource(R.drawable.rect_white);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer change the button after the activity is
        // destroyed.
        downTimer.cancel();
        super.onDestroy();
    }

    public void goToLogin() {
        // Local data is cleared before login opens; this activity is not finished here, so it
        // stays on the back stack.
        DataClear.DataClear(this);
        Intent intent = new Intent(this, MvpLoginActivity.class);
        startActivity(intent);
    }
}
