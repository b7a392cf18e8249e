/*
 * Runs the shop app's login screen, which offers three ways to sign in: phone plus password, phone
 * plus SMS code, and WeChat authorization. Each path posts to its own server endpoint through
 * AsyncHttpManager. On a 200 reply, stored user data is cleared, the returned user record is
 * copied key by key into PrefUtils, the cart count is fetched, the push alias is set to the user
 * id, and the screen closes. The WeChat path is split: a button sends the WeChat auth request, and
 * the resulting code comes back as a PostCodeEvent on EventBus. The two phone modes share one
 * input field and are toggled by a text link, with a 60-second timer throttling SMS requests.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.bean.PostCodeEvent;
import com.lannenex.shop.bean.UserBean;
import com.lannenex.shop.db.DBHelper;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.Base64Utils;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.Tools;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

    /**
     * Every clickable view registered in setview reports to the single onClick switch below, so a
     * new button needs both a listener registration there and a case here.
     */
    public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {
        private Context context;
        private EditText username, password;
        private Button login_submit, login_weixin, bt_verification;
        private TextView tv_codeloading, tv_forget_pass, doRegister;
        private RelativeLayout tv_whatever;
        private ImageView back;
        private DBHelper dbHelper;
        private IWXAPI api;
        /**
         * Read once from the launching intent's "logintag" extra and null when the caller did not
         * set it.
         */
        private String logintag;
        /**
         * Replaced with a freshly parsed object on every successful login reply, so it only ever
         * holds the most recent server record.
         */
        private UserBean userBean = new UserBean();
        /**
         * True selects password login and false selects SMS-code login; only the tv_codeloading
         * toggle changes it, and login_submit reads it to choose between Login and
         * commitByMessage.
         */
        private boolean isByAccount = true;
        /**
         * Counts down 60000 ms in 1000 ms steps; it touches bt_verification, so it must only be
         * started after setview has bound that button.
         */
        private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Marks the countdown as active so countDown will not restart it while the button
                // shows the remaining seconds.
                runningThree = true;
                bt_verification.setClickable(false);
                // Integer division turns the remaining milliseconds into whole seconds, e.g. 42500
                // ms left shows 42.
                bt_verification.setText("已发送 " + (l / 1000) + "S");
            }

            @Override
            public void onFinish() {
                // Clearing the flag here is what lets countDown start the timer again for a
                // resend.
                runningThree = false;
                bt_verification.setClickable(true);
                bt_verification.setText("重新发送");
            }

        };
        /**
         * Shared between the timer callbacks and countDown; it is false until the first tick and
         * again after onFinish.
         */
        private boolean runningThree;
        /**
         * Handles the result of a push alias request: code 0 only logs success, 6002 logs failure
         * and warns the user with a long toast, and any other code is not reported.
         */
        private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {

                // The switch compares the raw result code against these two constants; every
                // unmatched code goes to default.
                switch (code) {
                    case 0:
                        Log.d("别名设置","成功");
                        break;
                    case 6002:
                        Log.d("别名设置","失败");
                        Toast.makeText(context, "当前网络不佳，建议重新登陆，不然无法接收到消息", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        String logs = "Failed with errorCode = " + code;
                }
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.act_login);
            context = this;
            // May be null when the activity was started without this extra.
            logintag = getIntent().getStringExtra("logintag");
            setview();
            // Registration has to happen here and be undone in onDestroy, or the WeChat code
            // posted as a PostCodeEvent would never reach onEventMainThread.
            EventBus.getDefault().register(this);
            // The same app id string is passed both when creating the API object and when
            // registering it, and login_weixin relies on this object being non-null.
            api = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            // Only a toast is shown; the screen stays usable and every request still goes out and
            // reports its own failure.
            if (!isNetWorkConnected()) {
                Toast.makeText(getApplicationContext(), "无法连接到网络，请稍候再试", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Binds all views and points each one's click listener at this activity, so onClick must
         * handle every id registered here.
         */
        private void setview() {
            username = (EditText) findViewById(R.id.username);
            password = (EditText) findViewById(R.id.password);
            login_submit = (Button) findViewById(R.id.login_submit);
            login_weixin = (Button) findViewById(R.id.login_weixin);
            tv_codeloading = (TextView) findViewById(R.id.tv_codeloading);
            back = (ImageView) findViewById(R.id.back_btn);
            doRegister = (TextView) findViewById(R.id.register);
            tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
            bt_verification = (Button) findViewById(R.id.bt_verification);
            tv_whatever = (RelativeLayout) findViewById(R.id.tv_whatever);

            login_submit.setOnClickListener(this);
            login_weixin.setOnClickListener(this);
            tv_codeloading.setOnClickListener(this);
            back.setOnClickListener(this);
            doRegister.setOnClickListener(this);
            tv_forget_pass.setOnClickListener(this);
            bt_verification.setOnClickListener(this);
            tv_whatever.setOnClickListener(this);

        }

        /**
         * Dispatches by view id; unmatched ids are ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Stored user data is cleared before closing, so backing out does not leave an
                // earlier session behind.
                case R.id.back_btn:
                    DataClear();
                    this.finish();
                    break;
                // The phone number is trimmed, then checked for emptiness and format with
                // Tools.isMobile, each failure giving its own toast; only a number that passes
                // both reaches commit.
                case R.id.bt_verification: {
                    String userName = username.getText().toString().trim();
                    if (TextUtils.isEmpty(userName)) {
                        Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (!Tools.isMobile(userName)) {
                        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        commit(userName);
                    }
                }
                break;
                case R.id.register: {
                    Intent register = new Intent(this, RegisterActivity.class);
                    startActivity(register);
                }
                break;
                case R.id.tv_forget_pass: {
                    Intent forgetpass = new Intent(this, ForgetActivity.class);
                    startActivity(forgetpass);
                }
                break;
                // Toggles between password and SMS-code mode; the current mode is detected from
                // the link's own label text, so changing that label string would break the toggle.
                case R.id.tv_codeloading: {
                    if ("验证码登陆".equals(tv_codeloading.getText().toString().trim())) {
                        tv_codeloading.setText("手机账号登陆");
                        bt_verification.setVisibility(View.VISIBLE);
                        password.setHint("请输入验证码");
                        // Switching to SMS mode reuses the password field for the code, making it
                        // a numeric input and emptying it so a typed password is not sent as a
                        // code.
                        password.setInputType(InputType.TYPE_CLASS_NUMBER);
                        password.setText("");
                        isByAccount = false;
                    } else {
                        tv_codeloading.setText("验证码登陆");
                        bt_verification.setVisibility(View.GONE);
                        // Restores a masked text password field; the field is emptied on every
                        // switch in either direction.
                        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        password.setHint("密码");
                        password.setText("");
                        isByAccount = true;
                    }
                }
                break;
                // Which request is sent depends only on isByAccount, the flag the toggle above
                // keeps in step with the label.
                case R.id.login_submit:
                    if (isByAccount) {
                        Login();
                    } else {
                        commitByMessage();
                    }
                    break;
                // The request goes out only when the API object exists and WeChat reports itself
                // installed; otherwise the user is told to install the client.
                case R.id.login_weixin: {
                    if (api != null && api.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        // The requested scope asks for user info; the authorization code comes
                        // back later and is handled through onEventMainThread and WxLogin, not in
                        // this branch.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_微信登录"; //自定义信息，可以写访问应用页面携带的参数。
                        api.sendReq(req);
                    } else {
                        Toast.makeText(LoginActivity.this, "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                // Opens MvpMainActivity with the "newtag" extra set to "1", then clears stored
                // user data and closes this screen.
                case R.id.tv_whatever: {
                    Intent intent = new Intent(context, MvpMainActivity.class);
                    intent.putExtra("newtag", "1");
                    startActivity(intent);
                    DataClear();
                    finish();
                }
                break;
            }

        }

        /**
         * Rejects an empty phone or password with a toast before any network call; both values are
         * trimmed, so input made only of spaces counts as empty.
         */
        private void Login() {
            String username_et = username.getText().toString().trim();
            String pwd = password.getText().toString().trim();
            if (username_et.length() == 0) {
                Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (pwd.length() == 0) {
                Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                RequestParams params = new RequestParams();
                params.put("phone", username_et);
                params.put("password", pwd);
                // The reply is handled on success by parsing its JSON body; a non-200 code shows
                // the server's msg, and an unreadable body or a missing "code" field throws and is
                // only printed.
                AsyncHttpManager.postString("https://api.shop.example/home/apitest/member_login", params, new StringHttpCallBack(context, true) {
                    @Override
                    public void onSuccess(int arg0, String s) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            String msg = jsonObject.getString("msg");
                            // getInteger returns a boxed value, so a reply without "code" fails on
                            // unboxing here and falls into the catch block without any toast.
                            if (jsonObject.getInteger("code") == 200) {
                                // Stored data is cleared before the new values are written, so the
                                // writes below are not followed by a clear.
                                DataClear();
                                // The "data" object of the reply is mapped onto UserBean; each
                                // getter below then feeds one preference key.
                                userBean = JSON.parseObject(jsonObject.getString("data"), UserBean.class);
                                PrefUtils.putString(context, "username", userBean.getPhone());
                                // Under the "password" key the token is saved, not the typed
                                // password, and the token is also stored again under "token"
                                // further down.
                                PrefUtils.putString(context, "password", userBean.getToken());
                                PrefUtils.putInt(context, "id", userBean.getId());
                                PrefUtils.putString(context, "phone", userBean.getPhone());
                                PrefUtils.putString(context, "member_name", userBean.getMember_name());
                                PrefUtils.putString(context, "sex", userBean.getSex());
                                PrefUtils.putString(context, "member_img", userBean.getMember_img());
                                PrefUtils.putString(context, "create_time", userBean.getCreate_time());
                                PrefUtils.putInt(context, "status", userBean.getStatus());
                                PrefUtils.putString(context, "consumption_total", userBean.getConsumption_total());
                                PrefUtils.putString(context, "balance", userBean.getBalance());
                                PrefUtils.putInt(context, "integral", userBean.getIntegral());
                                PrefUtils.putInt(context, "is_special", userBean.getIs_special());
                                PrefUtils.putString(context, "pay_pass", userBean.getPay_pass());
                                PrefUtils.putString(context, "wx_openid", userBean.getWx_openid());
                                PrefUtils.putString(context, "wx_nickname", userBean.getWx_nickname());
                                PrefUtils.putString(context, "wx_sex", userBean.getWx_sex());
                                PrefUtils.putString(context, "wx_province", userBean.getWx_province());
                                PrefUtils.putString(context, "wx_city", userBean.getWx_city());
                                PrefUtils.putString(context, "wx_country", userBean.getWx_country());
                                PrefUtils.putString(context, "wx_headimgurl", userBean.getWx_headimgurl());
                                PrefUtils.putString(context, "wx_unionid", userBean.getWx_unionid());
                                PrefUtils.putString(context, "token", userBean.getToken());
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                // Must come after the "token" preference is written, because
                                // getCartNumber reads that key to authorize its request.
                                getCartNumber();
                                //别名设置
                                JPushInterface.setAlias(getApplicationContext(), PrefUtils.getInt(context,"id",-1), String.valueOf(PrefUtils.getInt(context,"id",-1)));
                                // The push alias above reads "id" back from preferences, so it
                                // depends on the putInt for "id" earlier; a missing id gives -1.
                                // This broadcast is sent only by this password path, not by the
                                // WeChat or SMS paths.
                                Intent intent = new Intent();
                                intent.setAction("shop.ui.activity.login_success");
                                sendBroadcast(intent);
                                // Closing here returns to whatever screen started the login.
                                finish();
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any parse or mapping failure ends here silently, leaving the screen
                            // open and any data already cleared or written in place.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Throwable arg1, String arg2) {
                        // Any failed request, whatever its cause, shows the same timeout message.
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        /*通过event bus 来获取post 过来的信息*/
        @Subscribe
        public void onEventMainThread(PostCodeEvent event) {
            // The handler receives PostCodeEvent objects posted on the default EventBus; with a
            // plain @Subscribe the method name does not choose a thread, so it runs on the thread
            // that posts the event.
            WxLogin(event.getCode());
            Log.d("MvpLoginActivity1", "event received");

        }

        /**
         * Sends the WeChat authorization code to the server and, on a 200 reply, stores the
         * returned user exactly as Login does, with one extra marker key.
         */
        private void WxLogin(String code) {
            RequestParams params = new RequestParams();
            params.put("code", code);
            AsyncHttpManager.postString("https://api.shop.example/home/apitest/wxLogin", params, new StringHttpCallBack(context, true) {
                @Override
                public void onSuccess(int arg0, String s) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String msg = jsonObject.getString("msg");
                        if (jsonObject.getInteger("code") == 200) {
                            DataClear();
                            userBean = JSON.parseObject(jsonObject.getString("data"), UserBean.class);
                            // Only this path writes "weixindenglu", so other code can tell a
                            // WeChat sign-in from a phone sign-in by this key.
                            PrefUtils.putString(context, "weixindenglu", "weixin");
                            PrefUtils.putInt(context, "id", userBean.getId());
                            PrefUtils.putString(context, "username", userBean.getPhone());
                            PrefUtils.putString(context, "password", userBean.getToken());
                            PrefUtils.putString(context, "phone", userBean.getPhone());
                            PrefUtils.putString(context, "member_name", userBean.getMember_name());
                            PrefUtils.putString(context, "sex", userBean.getSex());
                            PrefUtils.putString(context, "member_img", userBean.getMember_img());
                            PrefUtils.putString(context, "create_time", userBean.getCreate_time());
                            PrefUtils.putInt(context, "status", userBean.getStatus());
                            PrefUtils.putString(context, "consumption_total", userBean.getConsumption_total());
                            PrefUtils.putString(context, "balance", userBean.getBalance());
                            PrefUtils.putInt(context, "integral", userBean.getIntegral());
                            PrefUtils.putInt(context, "is_special", userBean.getIs_special());
                            PrefUtils.putString(context, "pay_pass", userBean.getPay_pass());
                            PrefUtils.putString(context, "wx_openid", userBean.getWx_openid());
                            PrefUtils.putString(context, "wx_nickname", userBean.getWx_nickname());
                            PrefUtils.putString(context, "wx_sex", userBean.getWx_sex());
                            PrefUtils.putString(context, "wx_province", userBean.getWx_province());
                            PrefUtils.putString(context, "wx_city", userBean.getWx_city());
                            PrefUtils.putString(context, "wx_country", userBean.getWx_country());
                            PrefUtils.putString(context, "wx_headimgurl", userBean.getWx_headimgurl());
                            PrefUtils.putString(context, "wx_unionid", userBean.getWx_unionid());
                            PrefUtils.putString(context, "token", userBean.getToken());
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            getCartNumber();
                            //别名设置

                            JPushInterface.setAlias(getApplicationContext(), PrefUtils.getInt(context,"id",-1), String.valueOf(PrefUtils.getInt(context,"id",-1)));
                            // Unlike Login, no login_success broadcast is sent before closing.
                            finish();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    // On failure both the server text and the throwable are logged before the
                    // generic toast.
                    Log.e("asdasdasd", "error = " + arg2 + ", throwable = " + arg1.toString());
                    Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * SMS-code login: the password field holds the code here, and both it and the phone must
         * be non-empty after trimming before the request is sent.
         */
        private void commitByMessage() {
            String username_et = username.getText().toString().trim();
            String pwd = password.getText().toString().trim();
            if (username_et.length() == 0) {
                Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (pwd.length() == 0) {
                Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                RequestParams params = new RequestParams();
                params.put("phone", username_et);
                params.put("code", pwd);
                AsyncHttpManager.postString("https://api.shop.example/home/apitest/phone_login", params, new StringHttpCallBack(context, true) {
                    @Override
                    public void onSuccess(int arg0, String s) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            String msg = jsonObject.getString("msg");
                            if (jsonObject.getInteger("code") == 200) {
                                DataClear();
                                // This endpoint nests the user record one level deeper, under
                                // data.member_info, instead of using data directly as the other
                                // two login paths do.
                                JSONObject data = jsonObject.getJSONObject("data");
                                userBean = JSON.parseObject(data.getString("member_info"), UserBean.class);
                                PrefUtils.putString(context, "username", userBean.getPhone());
                                PrefUtils.putString(context, "password", userBean.getToken());
                                PrefUtils.putInt(context, "id", userBean.getId());
                                PrefUtils.putString(context, "phone", userBean.getPhone());
                                PrefUtils.putString(context, "member_name", userBean.getMember_name());
                                PrefUtils.putString(context, "sex", userBean.getSex());
                                PrefUtils.putString(context, "member_img", userBean.getMember_img());
                                PrefUtils.putString(context, "create_time", userBean.getCreate_time());
                                PrefUtils.putInt(context, "status", userBean.getStatus());
                                PrefUtils.putString(context, "consumption_total", userBean.getConsumption_total());
                                PrefUtils.putString(context, "balance", userBean.getBalance());
                                PrefUtils.putInt(context, "integral", userBean.getIntegral());
                                PrefUtils.putInt(context, "is_special", userBean.getIs_special());
                                PrefUtils.putString(context, "pay_pass", userBean.getPay_pass());
                                PrefUtils.putString(context, "wx_openid", userBean.getWx_openid());
                                PrefUtils.putString(context, "wx_nickname", userBean.getWx_nickname());
                                PrefUtils.putString(context, "wx_sex", userBean.getWx_sex());
                                PrefUtils.putString(context, "wx_province", userBean.getWx_province());
                                PrefUtils.putString(context, "wx_city", userBean.getWx_city());
                                PrefUtils.putString(context, "wx_country", userBean.getWx_country());
                                PrefUtils.putString(context, "wx_headimgurl", userBean.getWx_headimgurl());
                                PrefUtils.putString(context, "wx_unionid", userBean.getWx_unionid());
                                PrefUtils.putString(context, "token", userBean.getToken());
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                getCartNumber();
                                //别名设置
                                JPushInterface.setAlias(getApplicationContext(), PrefUtils.getInt(context,"id",-1), String.valueOf(PrefUtils.getInt(context,"id",-1)));
                                // As in WxLogin, no login_success broadcast is sent here.
                                finish();
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Throwable arg1, String arg2) {
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        /**
         * Asks the server to send an SMS code; the countdown starts only when the reply both has
         * code 200 and carries exactly the expected success text.
         */
        public void commit(String userName) {
            RequestParams params = new RequestParams();
            // The phone is Base64-encoded, a fixed suffix is appended, and the whole string is
            // encoded again; only this doubly encoded value is sent as "phone".
            String v = Base64Utils.encodeToString(Base64Utils.encodeToString(userName) + "YOUR_PHONE_SALT");
            params.put("phone", v);
            AsyncHttpManager.postString("https://api.shop.example/home/apizhibo/get_send_app", params, new StringHttpCallBack(context, false) {
                @Override
                public void onSuccess(int arg0, String s) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String msg = jsonObject.getString("msg");
                        // A 200 reply whose msg differs from the expected success text shows
                        // nothing and starts no countdown.
                        if (jsonObject.getInteger("code") == 200) {
                            if ("短信发送成功".equals(msg)) {
                                countDown();
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

        /**
         * Guarded by runningThree so repeated taps during a running countdown do not restart it.
         */
        public void countDown() {
            if (!runningThree) {
                downTimer.start();
            }
        }

        /**
         * The timer is cancelled first so no tick can touch the button after the activity is gone,
         * and EventBus is unregistered to pair with the register call in onCreate.
         */
        @Override
        public void onDestroy() {
            downTimer.cancel();
            super.onDestroy();
            //反注册EventBus
            EventBus.getDefault().unregister(this);
        }

        /**
         * Walks every installed package and returns true on the first whose name equals the WeChat
         * package name; a null package list gives false.
         */
        public static boolean isWeixinAvilible(Context context) {
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            // Flags 0 requests only basic package info, which is enough to read packageName.
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Posts the stored token to fetch the cart count; if no token is stored, the default "1"
         * is sent instead.
         */
        public void getCartNumber() {
            RequestParams requestParams = new RequestParams();
            requestParams.put("member_token", PrefUtils.getString(LoginActivity.this, "token","1"));
            AsyncHttpManager.postString("https://api.shop.example/home/api/get_card_number", requestParams, new StringHttpCallBack(LoginActivity.this, true) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(s);
                        String msg = jsonObject.getString("msg");
                        // On 200 the count from data.card_number is stored in MyApplication and a
                        // message with what 400 is sent to MvpMainActivity.cartHandler to refresh
                        // the cart display.
                        if (200 == jsonObject.getInteger("code")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            MyApplication.setCartNumber(data.getInteger("card_number"));
                            Message message = new Message();
                            message.what = 400;
                            MvpMainActivity.cartHandler.sendMessage(message);

                        } else if (202 == jsonObject.getInteger("code")) {
                            // Code 202 is treated as an expired session: the user is told, stored
                            // data is cleared, and MvpLoginActivity is opened.
                            Toast.makeText(LoginActivity.this, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            DataClear();
                            Intent intent = new Intent(LoginActivity.this, MvpLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    // A failed cart request only shows a toast; the login itself has already
                    // succeeded by the time this runs.
                    Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Delegates to DataClear.DataClear with the activity context; before onCreate sets
         * context, the call does nothing.
         */
        public void DataClear() {
            if(context!=null)
                DataClear.DataClear(context);
        }


    }
