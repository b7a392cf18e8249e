/*
 * Shows the member's two code images from the server and, once a second, asks the server whether
 * an order is waiting to be paid. init wires the views, loads the images through getData and
 * starts the Handler-driven runnable that calls getHaveOrder; onResume restarts that runnable. A
 * 200 reply from the order check stops the polling and opens a password dialog, and a completed
 * six-character entry is sent by pay. A 202 code from any of the three requests clears stored data
 * and opens the login screen through goToLogin. Swipe-to-refresh reloads only the images and
 * leaves polling as it is.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.MyInputPwdUtil;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.InputPwdView;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class CodeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "codeact";
    private ImageView iv_back;
    private ImageView iv_code, iv_tiaocode;
    private String pay_pass;
    private Call call;
    private MyInputPwdUtil myInputPwdUtil;
    private SwipeRefreshLayout swipeLayout;
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread creating
     * the activity, the main thread, so the runnable and the UI work it triggers run there.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The next tick is queued before the request is sent, so ticks come every second
            // whether or not earlier replies have arrived; removing mRunnable is what ends the
            // chain.
            mHandler.postDelayed(mRunnable, 1000);
            getHaveOrder();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_code);
        init();
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_code = (ImageView) findViewById(R.id.iv_ercode);
        iv_tiaocode = (ImageView) findViewById(R.id.iv_tiaocode);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Clearing Glide's memory cache means the images loaded below are not served from a memory
        // entry kept from an earlier visit.
        Glide.get(this).clearMemory();
        iv_back.setOnClickListener(this);
        getData();
        // Polling starts here and again in onResume. onPause and onStop remove it.
        mHandler.post(mRunnable);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.greesn_8ac24a));
        swipeLayout.setOnRefreshListener(this);
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // When no token is stored, the default value passed here is sent in its place.
        params.put("member_token", PrefUtils.getString(this, "token", "1"));
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_qr_code", params, new StringHttpCallBack(this, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The spinner is stopped before the reply is parsed, so it ends whatever code
                // comes back.
                stopRefreshing();
                JSONObject parse = JSON.parseObject(content);
                String message = parse.getString("msg");
                // Code 200 loads both images, 202 means the session is not valid and leads to the
                // login screen, and any other code shows the server's msg text.
                if (200 == parse.getIntValue("code")) {
                    JSONObject datas = parse.getJSONObject("data");
                    String er_img = datas.getString("er_img");
                    String yi_img = datas.getString("yi_img");

                    if (!TextUtils.isEmpty(er_img)) {
                        // The signature is the current time to the second, so loads in different
                        // seconds get different cache keys and the image is fetched again rather
                        // than taken from the disk cache. SIZE_ORIGINAL keeps the full image size
                        // instead of scaling it to the view.
                        Glide.with(CodeActivity.this).load(er_img).signature(new StringSignature(getStringDate())).diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(iv_code);
                    }
                    if (!TextUtils.isEmpty(yi_img)) {
                        Glide.with(CodeActivity.this).load(yi_img).signature(new StringSignature(getStringDate())).diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(iv_tiaocode);
                    }
                } else if (202 == parse.getIntValue("code")) {
                    goToLogin();
                } else {
                    Toast.makeText(CodeActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                stopRefreshing();
                Toast.makeText(CodeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getHaveOrder() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(this, "token", "1"));
        AsyncHttpManager.postString("https://api.shop.example/home/api/check_has_order", params, new StringHttpCallBack(this, false) {
            @Override
            public void onSuccess(int statusCode, String content) {
                stopRefreshing();
                JSONObject parse = JSON.parseObject(content);
                String message = parse.getString("msg");
                // Code 200 means an order is waiting. Removing mRunnable drops the tick already
                // queued, so polling stays stopped until onResume posts the runnable again.
                if (200 == parse.getIntValue("code")) {
                    showPaymentDialog();
                    mHandler.removeCallbacks(mRunnable);
                    Log.d("万事", "走了Success(");
                } else {
                    stopRefreshing();
                    Log.d("万事", "走了else");
                    // Codes other than 200 and 202 are ignored, so polling keeps going.
                    if (202 == parse.getIntValue("code")) {
                        goToLogin();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                stopRefreshing();
                // This runs for each failed poll, so while the network is down a toast appears
                // about once a second.
                Toast.makeText(CodeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取系统时间戳(当前时间)
     */
    public static String getStringDate() {
        // A new formatter is made on each call, and the result changes once per second; it serves
        // as the Glide cache signature in getData.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;

    }

    /**
     * 弹窗
     */
    public void showPaymentDialog() {
        // A new dialog helper replaces the previous one on each call, after hiding it. pay() hides
        // whichever instance the field holds when its reply arrives.
        if (myInputPwdUtil != null) {
            myInputPwdUtil.hide();
        }
        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder()
                .setAnimStyle(R.style.dialog_anim);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {

            @Override
            public void hide() {
                myInputPwdUtil.hide();

            }

            @Override
            public void finishPwd(String input_pwd) {
                // Only an entry of exactly six characters is sent; null or shorter input does
                // nothing.
                if (input_pwd != null && input_pwd.length() == 6) {
                    pay(input_pwd);
                }

            }

            @Override
            public void forgetPwd() {
            }
        });
        myInputPwdUtil.show();
    }

    /**
     * 拿着密码去支付
     */
    public void pay(String payPass) {

        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(this, "token", "1"));
        // An empty password is left out of the request; input coming from the dialog always has
        // six characters.
        if (!TextUtils.isEmpty(payPass)) {
            params.put("password", payPass);
        }
        AsyncHttpManager.postString("https://api.shop.example/home/api/member_pc_pay", params, new StringHttpCallBack(this, false) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject parse = JSON.parseObject(content);
                String message = parse.getString("msg");
                // 200 closes the dialog. 202 opens login and closes it. 201 calls delete on the
                // helper and shows the message without hiding the dialog. Other codes show the
                // message and leave the dialog open.
                if (200 == parse.getIntValue("code")) {
                    Log.d("万事", "走了Success(");
                    myInputPwdUtil.hide();
                } else {
                    Log.d("万事", "走了else");
                    if (202 == parse.getIntValue("code")) {
                        goToLogin();
                        myInputPwdUtil.hide();
                    } else if (201 == parse.getIntValue("code")) {
                        myInputPwdUtil.delete();
                        Toast.makeText(CodeActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CodeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // The dialog stays open after a network failure, so the user can enter the
                // password again.
                Toast.makeText(CodeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRefreshing();
        mHandler.removeCallbacks(mRunnable);
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, not only
            // mRunnable.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRefreshing();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting keeps a single chain running. onCreate has already posted once,
        // and without this step the first resume would start a second chain and poll twice a
        // second.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRefreshing();
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Stops the swipe-refresh spinner. getData calls it when its reply
     * arrives, and each polling response calls it as well.
     */
    private void stopRefreshing() {
        if (swipeLayout != null) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    public void goToLogin() {
        Toast.makeText(this, "您还没有登陆，请登录", Toast.LENGTH_SHORT).show();
        // Stored user data is cleared before the login screen opens.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }

    @Override
    public void onRefresh() {
        // Only the images are reloaded; the order polling is not touched.
        getData();
    }
}
