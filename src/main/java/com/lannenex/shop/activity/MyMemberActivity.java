/*
 * Shows the membership purchase page: it loads the user's VIP state, the card price and the
 * benefit list from the server, and lets the user pay by WeChat, Alipay or account balance. Views
 * are bound in init, and getData fills them; getData runs from onCreate, from every onResume,
 * after a successful Alipay or balance payment, and whenever what=322 reaches the static
 * ApplicationiHandler. Tapping a payment row sets payment_code, and bt_commit then branches on it.
 * WeChat and Alipay orders are requested straight away. Balance payment first compares the stored
 * balance with newprice, then asks for a six-character password or offers a recharge dialog. The
 * Alipay SDK runs on a worker thread and reports back through mHandler.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.adapter.MyVipAdapter;
import com.lannenex.shop.alipay.PayResult;
import com.lannenex.shop.base.NewBaseActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.MyInputPwdUtil;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.InputPwdView;
import com.lannenex.shop.view.MyGridView;
import com.lannenex.shop.view.RoundCornerDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import testbean.MyVipBean;

/**
 * 会员详情
 */
public class MyMemberActivity extends NewBaseActivity implements View.OnClickListener {
    private MyGridView gv_content;
    private MyVipAdapter myVipAdapter;
    private Context context;
    private ImageView iv_headimage, iv_vipmark, iv_zhifubao, iv_weixin, iv_balance;
    private TextView tv_name, tv_price, tv_special_start_time, tv_explain;
    private Button bt_commit;
    private RelativeLayout rel_zhifubao, rel_weixin, rel_balance, back_btn, back_to_center;
    /**
     * Written only by getData from the server's is_vip field and read by display to choose the
     * green or gray mark.
     */
    private boolean isVip = false;
    /**
     * payment_code is "1" for WeChat, "2" for Alipay and "3" for balance, and stays null until a
     * payment row is tapped. pay_pass holds the last password accepted by the dialog and is null
     * before that.
     */
    private String payment_code, pay_pass;
    /**
     * Filled from the order response in commitWx and read by JumpToWXPay, so they only hold real
     * values after a successful WeChat order request.
     */
    private String appid = "", partnerid = "", noncestr = "", sign = "", prepayid = "", timeStamp = "", wxpackage = "";
    private List<MyVipBean> list = new ArrayList<>();
    private MyInputPwdUtil myInputPwdUtil;
    private IWXAPI msgApi;
    /**
     * Card price text from the last successful getData. It stays null until then, which makes the
     * balance branch in onClick skip the local comparison.
     */
    public String newprice;
    /**
     * Static handle to this page's refresh handler, so code outside the activity can post what=322
     * to make it reload.
     */
    public static Handler ApplicationiHandler;
    private Handler memberHandler;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw result string that PayTask.pay returned in commitAlipay's
                    // worker thread.
                    String result = (String) msg.obj;
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("ard", "支付宝反馈：info:" + resultInfo + "，status:" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "开通成功", Toast.LENGTH_SHORT).show();
                        // Reloads the page so the VIP mark, expiry date and explanation reflect
                        // the newly opened card.
                        getData();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if ("4000".equals(resultStatus)) {
                        // 判断resultStatus 为“4000”则代表支付失败
                        Toast.makeText(context, "充值失败，检查支付金额等关键数据", Toast.LENGTH_SHORT).show();
                    } else if ("6001".equals(resultStatus)) {
                        // 判断resultStatus 为“6001”则代表支付取消
                        Toast.makeText(context, "充值取消", Toast.LENGTH_SHORT).show();
                    } else if ("6002".equals(resultStatus)) {
                        // 判断resultStatus 为“6002”则代表网络连接出错
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    } else if ("6004".equals(resultStatus)) {
                        // resultStatus 为“6004”支付结果未知,此时必须获取商户后台确定是否支付成功
                        Toast.makeText(context, "请联系客服确认支付结果", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "充值错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mymember);
        context = this;
        // init must run before initData, because getData's callback writes into the views and the
        // adapter that init creates.
        init();
        initData();
    }

    public void init() {
        iv_headimage = ((ImageView) findViewById(R.id.iv_headimage));
        iv_vipmark = ((ImageView) findViewById(R.id.iv_vipmark));
        tv_name = ((TextView) findViewById(R.id.tv_name));
        tv_price = ((TextView) findViewById(R.id.tv_price));
        tv_special_start_time = ((TextView) findViewById(R.id.tv_special_start_time));
        tv_explain = ((TextView) findViewById(R.id.tv_explain));
        rel_zhifubao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
        rel_weixin = (RelativeLayout) findViewById(R.id.rel_weixin);
        rel_balance = (RelativeLayout) findViewById(R.id.rel_balance);
        iv_zhifubao = ((ImageView) findViewById(R.id.iv_zhifubao));
        iv_weixin = ((ImageView) findViewById(R.id.iv_weixin));
        iv_balance = ((ImageView) findViewById(R.id.iv_balance));
        bt_commit = ((Button) findViewById(R.id.bt_commit));
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        //回到会员首页
        back_to_center = ((RelativeLayout) findViewById(R.id.back_to_center));

        gv_content = ((MyGridView) findViewById(R.id.gv_content));
        myVipAdapter = new MyVipAdapter(this);
        gv_content.setAdapter(myVipAdapter);
        //昵称和头像
        if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "weixindenglu", ""))) {
            // These values come from local prefs and give an immediate name and avatar. A
            // successful getData then overwrites both with member_name and member_img from the
            // server.
            tv_name.setText(PrefUtils.getString(getApplicationContext(), "wx_nickname", ""));
            Picasso.with(this).load(PrefUtils.getString(getApplicationContext(), "wx_headimgurl", "")).error(R.mipmap.log_headimage).into(iv_headimage);
        } else {
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "phone", ""))) {
                tv_name.setText(PrefUtils.getString(getApplicationContext(), "phone", ""));
            } else {
                tv_name.setText(PrefUtils.getString(getApplicationContext(), "member_name", ""));
            }
            if (!TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "member_img", ""))) {
                Picasso.with(this).load(PrefUtils.getString(getApplicationContext(), "member_img", "")).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(iv_headimage);
            } else {
                Picasso.with(this).load(R.mipmap.log_headimage).placeholder(R.mipmap.log_headimage).error(R.mipmap.log_headimage).into(iv_headimage);
            }
        }
        rel_zhifubao.setOnClickListener(this);
        rel_weixin.setOnClickListener(this);
        rel_balance.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        back_to_center.setOnClickListener(this);

        // Both references point to the same instance, which lets onDestroy check whether the
        // static slot still belongs to this activity before clearing it.
        ApplicationiHandler = memberHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 322:
                        getData();
                        break;
                }
            }
        };
    }

    protected void initData() {
        // onResume also calls getData, so a fresh launch sends two page requests.
        getData();
    }

    public void display() {
        // Must run after isVip is set. For a non-VIP it also clears the expiry text that getData
        // has just written.
        if (isVip) {
            Glide.with(context).load(R.mipmap.log_greenvip).into(iv_vipmark);
            tv_explain.setText("已激活");
        } else {
            Glide.with(context).load(R.mipmap.log_grayvip).into(iv_vipmark);
            tv_explain.setText("未激活");
            tv_special_start_time.setText("");
        }
    }


    //请求开通会员页面数据
    public void getData() {
        RequestParams params = new RequestParams();
        // With no stored token, the literal "1" is sent as member_token.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        AsyncHttpManager.postString("https://api.shop.example/home/api/buy_special_page", params, new StringHttpCallBack(context,
                true) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, String content) {
                // This parse sits outside the try, so malformed JSON is not caught by this method.
                JSONObject bean = JSON.parseObject(content);
                String msg = bean.getString("msg");

                try {
                    // If code is missing, unboxing the null Integer throws and lands in the catch.
                    // The same happens with a missing data, user_info or card_special object.
                    if (200 == bean.getInteger("code")) {
                        JSONObject data = bean.getJSONObject("data");
                        JSONObject user_info = data.getJSONObject("user_info");
                        tv_name.setText(user_info.getString("member_name"));
                        // For example, special_end_time "2030-01-01" is shown as
                        // "有效期至:2030-01-01". display later blanks it for non-VIP users.
                        tv_special_start_time.setText("有效期至:" + user_info.getString("special_end_time"));
                        Glide.with(context).load(user_info.getString("member_img")).into(iv_headimage);

                        // Only the exact string "1" counts as VIP. Any other value, or a missing
                        // field, marks the user as not activated.
                        if ("1".equals(user_info.getString("is_vip"))) {
                            //激活会员
                            isVip = true;
                        } else {
                            isVip = false;
                        }
                        tv_name.setText(user_info.getString("member_name"));
                        JSONObject card_special = data.getJSONObject("card_special");
                        // Stored as text and later parsed with Double.parseDouble in the balance
                        // check. The same string also labels the price view and the pay button.
                        newprice = card_special.getString("price");
                        tv_price.setText(card_special.getString("price"));
                        bt_commit.setText("立即支付" + card_special.getString("price") + "元");

                        JSONArray vip_explain = data.getJSONArray("vip_explain");
                        // Round-trips the array through JSON text so fastjson can bind each
                        // element to MyVipBean. The result replaces list and goes to the adapter.
                        list = JSON.parseArray(vip_explain.toJSONString(), MyVipBean.class);
                        myVipAdapter.setData(list);
                        myVipAdapter.notifyDataSetChanged();
                        display();
                    } else if (202 == bean.getInteger("code")) {
                        //登录失效跳转到登录页
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Still redraws the VIP mark from whatever isVip already holds, so the mark
                    // and explanation are set even when part of the response is missing.
                    display();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_zhifubao:
                iv_zhifubao.setImageResource(R.mipmap.log_choose);
                iv_weixin.setImageResource(R.drawable.oval);
                iv_balance.setImageResource(R.drawable.oval);
                // The three payment rows act as a radio group. Each tap shows the check image on
                // one row and resets the other two to the oval.
                payment_code = "2";
                break;
            case R.id.rel_weixin:
                iv_zhifubao.setImageResource(R.drawable.oval);
                iv_weixin.setImageResource(R.mipmap.log_choose);
                iv_balance.setImageResource(R.drawable.oval);
                payment_code = "1";
                break;
            case R.id.rel_balance:
                iv_zhifubao.setImageResource(R.drawable.oval);
                iv_weixin.setImageResource(R.drawable.oval);
                iv_balance.setImageResource(R.mipmap.log_choose);
                payment_code = "3";
                break;
            case R.id.bt_commit:
                // If no row has been chosen, payment_code is null, none of the branches match, and
                // the tap does nothing.
                if ("1".equals(payment_code)) {
                    //微信支付
                    commitWx();
                } else if ("2".equals(payment_code)) {
                    commitAlipay();
                } else if ("3".equals(payment_code)) {
                    //余额支付
                    String balanceText = PrefUtils.getString(context, "balance", "");
                    // With no price loaded or no balance stored, the local check is skipped and the
                    // password dialog opens anyway. The server then decides, and its "余额不足" reply
                    // opens the recharge dialog in commitBalance.
                    if (!TextUtils.isEmpty(newprice) && !TextUtils.isEmpty(balanceText)) {
                        // Example: balance "50.00" and price "99" give 50.0 < 99.0, so the
                        // recharge dialog opens. Balance "120" with price "99" opens the password
                        // dialog.
                        if (Double.parseDouble(balanceText) >= Double.parseDouble(newprice)) {
                            showPaymentDialog();
                        } else {
                            //余额不足，提示充值
                            showRechargeDialog();
                        }
                    } else {
                        showPaymentDialog();
                    }
                }
                break;
            //回到会员首页
            case R.id.back_to_center:
                // Goes to the main screen with extra newtag "5" and finishes this page, so back
                // does not return here.
                Intent intent_center = new Intent(context, MvpMainActivity.class);
                intent_center.putExtra("newtag", "5");
                startActivity(intent_center);
                finish();
                break;
        }
    }

    public void showPaymentDialog() {
        // A new dialog helper is built on every call, and the listener below is tied to this
        // instance.
        myInputPwdUtil = new MyInputPwdUtil(context);
        myInputPwdUtil.getMyInputDialogBuilder()
                .setAnimStyle(R.style.dialog_anim);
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
                pay_pass = pwd;
                // A password of any length other than six returns early. The dialog stays open and
                // no request is sent.
                if (pay_pass == null || pay_pass.length() != 6) {
                    return;
                }
                // Dispatches on payment_code again. The only caller shown is the balance branch of
                // onClick, so in practice this reaches commitBalance.
                if ("1".equals(payment_code)) {
                    commitWx();
                } else if ("2".equals(payment_code)) {
                    commitAlipay();
                } else if ("3".equals(payment_code)) {
                    commitBalance();
                }
                // Hidden only after a request has been started, not when the length check fails.
                myInputPwdUtil.hide();
            }
        });

        myInputPwdUtil.show();
    }

    //提交微信支付
    private void commitWx() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("type", "1");
        // Sends whatever pay_pass currently holds. On this path the password dialog has not run
        // for WeChat, so it is the earlier entry or null.
        params.put("pay_pass", pay_pass);
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_open_special_card", params, new StringHttpCallBack(context,
                true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject bean = JSON.parseObject(content);
                String msg = bean.getString("msg");
                try {
                    // On code 200 all seven order fields are copied before JumpToWXPay reads them.
                    // Reversing that order would send empty values.
                    if (200 == bean.getInteger("code")) {
                        JSONObject data = bean.getJSONObject("data");
                        appid = data.getString("appid");
                        partnerid = data.getString("partnerid");
                        noncestr = data.getString("noncestr");
                        sign = data.getString("sign");
                        prepayid = data.getString("prepayid");
                        timeStamp = data.getString("timestamp");
                        wxpackage = data.getString("package");
                        MyApplication.setStyle("1");
                        JumpToWXPay();
                    } else if (202 == bean.getInteger("code")) {
                        //登录失效跳转到登录页
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void JumpToWXPay() {
        // The client is created and registered with the appid from this order response, so it is
        // rebuilt on every payment.
        msgApi = WXAPIFactory.createWXAPI(context, appid, false);
        msgApi.registerApp(appid);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        // packageValue is the fixed literal "Sign=WXPay". The other request fields come from the
        // server response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    //提交支付宝支付
    private void commitAlipay() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", ""));
        params.put("type", "2");
        params.put("pay_pass", pay_pass);
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_open_special_card", params, new StringHttpCallBack(context,
                true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject bean = JSON.parseObject(content);
                // A missing data object is treated as a failed order, and the server's msg is
                // shown instead of starting Alipay.
                JSONObject data = bean.getJSONObject("data");
                if (data == null) {
                    Toast.makeText(context, bean.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Comparing through Integer.valueOf(202).equals avoids unboxing, so a missing
                    // code does not throw here.
                    if (Integer.valueOf(202).equals(bean.getInteger("code"))) {
                        goToLogin();
                    }
                    return;
                }
                // The server-signed Alipay order string is passed unchanged to PayTask.pay. It is
                // final so the Runnable can capture it.
                final String alipay = data.getString("alipay");

                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a
                        // new Thread and not on the UI thread. The true argument asks the SDK to
                        // show its loading indicator.
                        PayTask alipay2 = new PayTask(MyMemberActivity.this);
                        String result = alipay2.pay(alipay, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Hands the result string to mHandler under SDK_PAY_FLAG (1), which
                        // matches the case 1 branch that parses PayResult.
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                new Thread(payRunnable).start();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

            }
        });
    }

    //提交余额支付
    private void commitBalance() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        params.put("type", "3");
        params.put("pay_pass", pay_pass);
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_open_special_card", params, new StringHttpCallBack(context,
                true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject bean = JSON.parseObject(content);
                String msg = bean.getString("msg");
                try {
                    // On success the page reloads, so isVip and the expiry date update without
                    // leaving the screen.
                    if (200 == bean.getInteger("code")) {
                        Toast.makeText(context, "开通成功", Toast.LENGTH_SHORT).show();
                        getData();
                    } else {
                        // The 202 check and the toast come first. The recharge dialog can then
                        // appear in addition to the toast that showed msg.
                        if (202 == bean.getInteger("code")) {
                            //登录失效跳转到登录页
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            goToLogin();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                        // Exact match on the server text "余额不足". If msg is null, equals throws and
                        // the catch below only prints the trace.
                        if (msg.equals("余额不足")) {
                            showRechargeDialog();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must stay equal to the case label in mHandler. The worker thread tags its message with this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Also reloads after returning from WeChat, Alipay or the recharge screen, so changes made
        // there appear on this page.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static slot only if it still points at this instance's handler, so a handler
        // registered by a newer instance is kept.
        if (ApplicationiHandler == memberHandler) {
            memberHandler.removeCallbacksAndMessages(null);
            ApplicationiHandler = null;
        }
    }

    private void showRechargeDialog() {
        View view = View.inflate(context, R.layout.dialog_yuepay, null);
        // The layout is inflated fresh on each call, and its two buttons are looked up from that
        // view after the dialog is shown.
        final RoundCornerDialog roundCornerDialog =
                new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Touching outside does not close it, so the user must pick recharge or cancel.
        roundCornerDialog.setCanceledOnTouchOutside(false);

        Button bt_esle = (Button) view.findViewById(R.id.bt_esle);
        Button bt_chongzhi = (Button) view.findViewById(R.id.bt_chongzhi);

        bt_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before starting the recharge screen. Coming back triggers onResume,
                // which reloads the page.
                roundCornerDialog.dismiss();
                Intent intent = new Intent(context, PaymentBalanceActivity.class);
                startActivity(intent);
            }
        });

        bt_esle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }
    public void goToLogin() {
        // Clears the stored session data before opening the login screen. This activity is not
        // finished, so it stays on the back stack.
        DataClear.DataClear(this);
        startActivity(new Intent(this, MvpLoginActivity.class));
    }
}
