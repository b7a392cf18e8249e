/*
 * Lets the user top up an account balance through Alipay or WeChat Pay. The amount comes from an
 * intent extra or is typed into a dialog. Tapping a payment row records the method and posts the
 * amount to the server to create a recharge order, and the returned order number is kept in a
 * field. The commit button then posts that order number and method again, and the reply is handed
 * to the Alipay SDK on a worker thread or turned into a WeChat PayReq. Alipay outcomes return
 * through a main-thread Handler, and on success a static Handler closes the screen two seconds
 * later.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.alipay.PayResult;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Acts as the click listener for every tappable view. The order of user actions matters: a payment
 * row must be tapped, and its order created, before the commit button does anything.
 */
public class PaymentBalanceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private TextView tv_time;
    private TextView tv_money;
    private Button bt_commit;
    /**
     * Empty until a payment row is tapped, then "1" for WeChat or "2" for Alipay. The same value
     * is sent to the server as the payment method when committing.
     */
    private String payment_code="";
    /**
     * Stays empty until createOrder succeeds; both commit methods skip their request while it is
     * empty.
     */
    private String order_sn="";
    private RelativeLayout rel_yhifubao;
    private RelativeLayout rel_weixin;
    private IWXAPI api;
    private Context context;
    /**
     * This and the following WeChat fields are filled from the server reply in commitWx and read
     * only by JumpToWXPay.
     */
    private String appid="";
    private String partnerid="";
    private String noncestr="";
    private String sign="";
    private String prepayid="";
    private String timeStamp="";
    private IWXAPI msgApi;
    /**
     * Holds the recharge amount as text; createOrder sends it as the price.
     */
    private String money="";
    private LinearLayout ll_inputmoney;

    /**
     * Static so a message can reach it without a reference to this instance. It is rebuilt in init
     * on every create and set to null in onDestroy.
     */
    public static Handler sHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paybalance);
        // Null when the extra is absent; TextUtils.isEmpty treats null as empty, so the amount
        // dialog is shown later.
        money = getIntent().getStringExtra("mybalance");
        context=this;
        // This instance is used only for the installed-app check; payment uses a separate instance
        // built in JumpToWXPay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);//传入AppId
        api.registerApp("YOUR_WX_APP_ID");//将该app注册到微信
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sHandler != null) {
            // Drops any close message still queued from a successful Alipay payment, so it is not
            // delivered after the screen is gone.
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
    }

    private void init() {
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);

        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        rel_yhifubao = (RelativeLayout) findViewById(R.id.rel_yhifubao);
        rel_weixin = (RelativeLayout) findViewById(R.id.rel_weixin);
        ll_inputmoney = (LinearLayout) findViewById(R.id.ll_inputmoney);

        // An empty amount leaves the layout's own text in place until the dialog supplies one.
        if(!TextUtils.isEmpty(money)){
            tv_money.setText(money);
        }
        //点击监听
        iv_zhifubao.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        ll_inputmoney.setOnClickListener(this);
        rel_yhifubao.setOnClickListener(this);
        rel_weixin.setOnClickListener(this);

        // Bound to the main looper, so finish runs on the UI thread. Only what 321 is handled, and
        // the Alipay success branch sends it with a two-second delay.
        sHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 321:
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.bt_commit:
                // The branch follows the code stored by the last row tap. With no row tapped the
                // code is empty, and neither branch runs.
                if (payment_code=="2"){
                    commitAlipay();//支付宝充值
                }else if (payment_code=="1"){
                    // A missing WeChat client is reported before any request is made.
                    if (api == null || !api.isWXAppInstalled()) {
                        Toast.makeText(this,"请先安装微信客户端！",Toast.LENGTH_SHORT).show();
                    } else {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_微信登录";
                        commitWx();//微信充值接口
                    }
                }
                break;
            //微信
            case R.id.rel_weixin:
                // Swaps the check images so only the tapped method is marked. The Alipay row below
                // does the mirror image.
                iv_zhifubao.setImageResource(R.drawable.oval);
                iv_weixin.setImageResource(R.mipmap.log_choose);
                payment_code ="1";
                // With an amount already known, each tap creates a new order and overwrites
                // order_sn. Without one, the dialog asks first and creates the order on confirm.
                if (TextUtils.isEmpty(money)) {
                    showRechargeDialog();
                }else{
                    createOrder();
                }
                break;
            //支付宝
            case R.id.rel_yhifubao:
                iv_zhifubao.setImageResource(R.mipmap.log_choose);
                iv_weixin.setImageResource(R.drawable.oval);
                payment_code = "2";
                if (TextUtils.isEmpty(money)) {
                    showRechargeDialog();
                }else{
                    createOrder();
                }
                break;
        }
    }
    /**
     * Asks for an amount in a dialog that cannot be dismissed by touching outside. Only an
     * accepted amount updates the field and triggers createOrder.
     */
    private void showRechargeDialog() {
        final View view = View.inflate(this, R.layout.dialog_inputyue,null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(this,0,0,view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        final EditText et_input = (EditText) view.findViewById(R.id.et_input);
        Button bt_queding = (Button) view.findViewById(R.id.bt_queding);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        // A one-element array serves as a mutable holder, because the anonymous listeners below
        // can capture only effectively final locals.
        final String[] typed = {""};

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = s.toString().trim();
                // This records the latest typed text on every edit; the activity field is set only
                // once the confirm handler accepts the amount.
                typed[0] = money;

            }

        });



        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first match wins. For example, "05" fails the
                // leading-zero rule, "0" gets its own message, and "0.5" passes every check.
                String money = typed[0];
                if(TextUtils.isEmpty(money)){//如果没有价格
                    Toast.makeText(context,"不能输入为空，请重新输入",Toast.LENGTH_SHORT).show();
                }else if("0".equals(money)){
                    Toast.makeText(context,"不能输入0元，请重新输入",Toast.LENGTH_SHORT).show();
                }else if("0".equals(String.valueOf(money.charAt(0))) && !".".equals(String.valueOf(money.charAt(1)))){
                    Log.d("字符串",String.valueOf(money.charAt(0))+"+"+String.valueOf(money.charAt(1)));
                    Toast.makeText(context,"输入格式不对，请重新输入",Toast.LENGTH_SHORT).show();
                }else if(".".equals(money)){
                    Toast.makeText(context,"输入格式不对，请重新输入",Toast.LENGTH_SHORT).show();
                }else if(".01".equals(money)){
                    Toast.makeText(context,"输入格式不对，请重新输入",Toast.LENGTH_SHORT).show();
                }else if(0.01> Double.parseDouble(money)){
                    Toast.makeText(context,"最少输入0.01元，请重新输入",Toast.LENGTH_SHORT).show();
                }else{
                    // The local money shadows the activity field, so the outer field is named
                    // explicitly.
                    PaymentBalanceActivity.this.money = money;
                    tv_money.setText(money+"元");
                    //调创建订单接口
                    roundCornerDialog.dismiss();
                    createOrder();
                }
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }


    /**
     * Posts the token and amount to create a recharge order. Only a 200 reply stores the order
     * number that the commit methods depend on.
     */
    private void createOrder(){
        RequestParams params = new RequestParams();
        // When no token has been saved, "1" is sent instead.
        params.put("member_token",PrefUtils.getString(context, "token", "1"));
        params.put("price",money);
        AsyncHttpManager.postString("https://api.shop.example/home/api/receipt_create_order",params,new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject = JSON.parseObject(content);
                String msg = jsonObject.getString("msg");
                if(200 == jsonObject.getIntValue("code")){
                    JSONObject data = jsonObject.getJSONObject("data");
                    order_sn = data.getString("order_sn");
                }else{
                    // Code 202 means the login has expired. It clears local data and opens the
                    // login screen; any other code just shows the server message.
                    if(202 == jsonObject.getIntValue("code")) {
                        Toast.makeText(context,"登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }else {
                        Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                    }
                }

            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context,"网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Requests the Alipay order string for the current order. Nothing happens before an order
     * number exists or when the request fails.
     */
    private void commitAlipay() {
        if(!TextUtils.isEmpty(order_sn)) {
            RequestParams params = new RequestParams();
            params.put("order_sn", order_sn);
            params.put("payment_code", payment_code);
            AsyncHttpManager.postString("https://api.shop.example/home/api/new_member_recharge", params, new StringHttpCallBack(context,true) {//联网回调
                @Override
                public void onSuccess(int statusCode, String content) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    if (200 != jsonObject.getIntValue("code")) {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    final String alipayInfo = data.getString("alipay");
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread.
                    // The result is passed back to the UI thread through mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PaymentBalanceActivity.this);
                            String result = alipay.pay(alipayInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Clears the flag before delivering the result, so the success branch
                            // of mHandler schedules the delayed close.
                            MyApplication.setIsPay(false);
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {

                }
            });
        }

    }
    /**
     * Message tag that links the payment thread's result to the case below.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String rawResult = (String) msg.obj;
                    PayResult payResult = new PayResult(rawResult);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("ard","支付宝反馈：info:"+resultInfo+"，status:"+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //提示充值成功，延时关闭当前页面
                        Toast.makeText(getApplicationContext(),"充值成功",Toast.LENGTH_SHORT).show();
                        // The flag lets the close be scheduled once per result. It is set to true
                        // only when a static handler exists to receive the message.
                        if(!MyApplication.getIsPay()) {
                            Message message = Message.obtain();
                            message.what = 321;
                            if (sHandler != null) {
                                sHandler.sendMessageDelayed(message, 2000);
                                MyApplication.setIsPay(true);
                            }
                        }

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getApplicationContext(),"支付结果确认中",Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if ("4000".equals(resultStatus)) {//系统异常
                                Toast.makeText(getApplicationContext(),"充值失败，检查支付金额等关键数据",Toast.LENGTH_SHORT).show();


                            } else if ("6001".equals(resultStatus)) {//用户中途取消
                                // A cancel with the flag already true opens the order list.
                                // Otherwise the cancel is only announced and the flag is set to
                                // true.
                                if (MyApplication.getIsPay()){
                                    Toast.makeText(getApplicationContext(),"充值取消",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.setClass(PaymentBalanceActivity.this, MvpOrderActivity.class);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(context,"取消充值",Toast.LENGTH_SHORT).show();
                                    MyApplication.setIsPay(true);
                                }

                            } else if ("6002".equals(resultStatus)) {//网络异常
                                Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();

                            } else if ("6004".equals(resultStatus)) {//支付结果未知
                                Toast.makeText(getApplicationContext(),"请联系客服确认支付结果",Toast.LENGTH_SHORT).show();

                            } else {//其他错误
                                Toast.makeText(getApplicationContext(),"充值错误",Toast.LENGTH_SHORT).show();


                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Fetches WeChat payment parameters for the current order and launches WeChat. It is skipped
     * while no order number is stored.
     */
    private void commitWx(){
        if(!TextUtils.isEmpty(order_sn)) {
            RequestParams params = new RequestParams();
            params.put("order_sn", order_sn);
            params.put("payment_code", payment_code);
            AsyncHttpManager.postString("https://api.shop.example/home/api/new_member_recharge",params,new StringHttpCallBack(context,true) {
                @Override
                public void onSuccess(int statusCode, String content) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    String msg = jsonObject.getString("msg");
                    try {
                        // getInteger returns an Integer, so a reply with no code throws while
                        // unboxing. The catch below absorbs it and nothing is shown.
                        if (200 == jsonObject.getInteger("code")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            appid = data.getString("appid");
                            partnerid = data.getString("partnerid");
                            noncestr = data.getString("noncestr");
                            sign = data.getString("sign");
                            prepayid = data.getString("prepayid");
                            timeStamp = data.getString("timestamp");
                            // The flag is cleared before WeChat is launched, as on the Alipay
                            // path.
                            MyApplication.setIsPay(false);
                            JumpToWXPay();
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
    }
    /**
     * 跳转微信支付
     */
    private void JumpToWXPay(){

        // Builds a new API instance with the app id returned by the server and registers it before
        // sending the request.
        msgApi = WXAPIFactory.createWXAPI(context, appid, false);
        msgApi.registerApp(appid);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId= prepayid;
        // The package value is a fixed string; every other request field comes from the server
        // reply.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= noncestr;
        request.timeStamp= timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);

    }



    /**
     * A missing errCode defaults to 0 and is treated like success, so the activity sets RESULT_OK
     * and finishes. Any other code does nothing.
     */
    private void onIntent(Intent intent) {
        int errorCode = intent.getIntExtra("errCode", 0);
        intent.getStringExtra("errStr");

        switch (errorCode) {
            case 0:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
    /**
     * Clears local user data and opens the login screen, without finishing this activity.
     */
    public void goToLogin() {
        DataClear.DataClear(this);
        startActivity(new Intent(this,MvpLoginActivity.class));
    }
}
