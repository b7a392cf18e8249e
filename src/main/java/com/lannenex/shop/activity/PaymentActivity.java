/*
 * Lets the user pay an order by WeChat, Alipay or account balance, using the order_sn, money and
 * optional payment_num extras. Tapping a payment row stores the choice in payment_code and moves
 * the check icon; the commit button then branches on that choice. Each branch posts the order to
 * the same server endpoint, and the reply drives the next step. Alipay gets a signed order string
 * that PayTask runs on a worker thread, with the result coming back through mHandler. WeChat gets
 * signing fields that are stored and sent as a PayReq, and balance pays directly after a
 * six-character password. Success opens PaySuccessActivity, while back and Alipay cancel open
 * MvpOrderActivity.
 */
package com.lannenex.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.R;
import com.lannenex.shop.alipay.PayResult;
import com.lannenex.shop.base.BaseActivity;
import com.lannenex.shop.base_order_list.ui.activity.MvpOrderActivity;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.MyInputPwdUtil;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.InputPwdView;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created and registered in onCreate, and only used to check that the WeChat app is installed
     * before a WeChat payment is requested.
     */
    private IWXAPI api;
    /**
     * Created anew for each WeChat payment in JumpToWXPay, with the app id from the server reply,
     * and used to send the PayReq.
     */
    private IWXAPI msgApi;

    private TextView tv_money;
    private TextView tv_time;
    /**
     * Starts empty and is set only by the three payment row clicks, so bt_commit does nothing
     * until a row has been tapped.
     */
    private String payment_code = "";
    private String order_sn = "";
    /**
     * appid through timeStamp are written together by commitWx from the server's data object and
     * read by JumpToWXPay right after. They keep the last reply's values until the next WeChat
     * attempt.
     */
    private String appid = "";
    private String partnerid = "";
    private String noncestr = "";
    private String sign = "";
    private String prepayid = "";
    private String timeStamp = "";
    private ImageView back_btn;
    private Button bt_commit;
    private String money = "";
    private RelativeLayout rel_zhifubao;
    private RelativeLayout rel_weixin;
    private RelativeLayout rel_balance;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_balance;
    private MyInputPwdUtil myInputPwdUtil;
    /**
     * Set from the password dialog and sent as pay_pass by commitBalance, which is only reached
     * when the entry has six characters.
     */
    private String payment_pass;
    /**
     * Optional extra, sent as payment_num by all three commit methods, and only when it is
     * non-empty.
     */
    private String paynumber;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // 获取支付
                    String resultStr = (String) msg.obj;

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult(resultStr);
                    String info = payResult.getResult();
                    String status = payResult.getResultStatus();
                    Log.e("ard", "支付宝反馈：info:" + info + "，status:" + status);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(status, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。支付成功
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(PaymentActivity.this, PaySuccessActivity.class);
                        // money is attached here only when non-empty, while the balance success
                        // path and commitText always put it.
                        if (!TextUtils.isEmpty(money))
                            intent.putExtra("money", money);
                        startActivity(intent);
                    } else if (TextUtils.equals(status, "8000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(getApplicationContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if ("4000".equals(status)) {
                        Toast.makeText(getApplicationContext(), "支付失败，检查支付金额等关键数据", Toast.LENGTH_SHORT).show();
                    } else if ("6001".equals(status)) {
                        Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
                        // Cancel opens the order list with orderAll "2" and leaves this activity
                        // open; the back button and back key use "1" and finish.
                        Intent intent = new Intent();
                        intent.setClass(PaymentActivity.this, MvpOrderActivity.class);
                        intent.putExtra("orderAll", "2");
                        startActivity(intent);
                    } else if ("6002".equals(status)) {
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else if ("6004".equals(status)) {
                        Toast.makeText(getApplicationContext(), "请联系客服确认支付结果", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为支付错误
                        Toast.makeText(getApplicationContext(), "支付错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        ;
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payorder);
        Intent intent = getIntent();
        // order_sn is null when the extra is missing, and every commit method then returns without
        // sending a request.
        order_sn = intent.getStringExtra("order_sn");
        money = intent.getStringExtra("money");
        paynumber = intent.getStringExtra("payment_num");
        api = WXAPIFactory.createWXAPI(PaymentActivity.this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        init();
    }

    private void init() {
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_balance = (ImageView) findViewById(R.id.iv_balance);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        rel_zhifubao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
        rel_weixin = (RelativeLayout) findViewById(R.id.rel_weixin);
        rel_balance = (RelativeLayout) findViewById(R.id.rel_balance);
        // Concatenating with "" shows a null money as the text null instead of throwing.
        tv_money.setText(money + "");

        // The activity is the single click listener for these five views, so onClick dispatches on
        // the view id.
        bt_commit.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        rel_zhifubao.setOnClickListener(this);
        rel_weixin.setOnClickListener(this);
        rel_balance.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                Intent intent = new Intent(PaymentActivity.this, MvpOrderActivity.class);
                intent.putExtra("orderAll", "1");
                startActivity(intent);
                finish();
                break;
            case R.id.bt_commit:
                // Only one branch runs per tap, and while payment_code is still empty none
                // matches.
                if (payment_code == "2") {
                    commitAlipay();
                } else if (payment_code == "1") {
                    // A WeChat payment needs the installed app; without it nothing is sent to the
                    // server and only a Toast appears.
                    if (api != null && api.isWXAppInstalled()) {
                        // 发送请求
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_微信登录";
                        commitWx();
                    } else {
                        Toast.makeText(this, "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
                    }
                } else if (payment_code == "3") {
                    // The balance check is local: it compares the cached "balance" preference with
                    // money, both parsed as doubles. An empty cached balance (the default "") skips
                    // the check; non-numeric text throws NumberFormatException. A null money throws
                    // NullPointerException.
                    String balanceText = PrefUtils.getString(this, "balance", "");
                    if (TextUtils.isEmpty(balanceText) || Double.parseDouble(balanceText)
                            >= (Double.parseDouble(money))) {
                        // A non-empty cached pay_pass preference is taken to mean a payment
                        // password exists, but the password itself is only checked by the server
                        // in commitBalance. Otherwise showPassword offers to set one.
                        if (!TextUtils.isEmpty(PrefUtils.getString(PaymentActivity.this, "pay_pass", "")))
                            showPaymentDialog();
                        else
                            showPassword();
                    } else
                        showRechargeDialog();
                }
                break;
            case R.id.rel_zhifubao:
                iv_zhifubao.setImageResource(R.mipmap.log_choose);
                iv_weixin.setImageResource(R.drawable.oval);
                iv_balance.setImageResource(R.drawable.oval);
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
            default:
                break;
        }
    }

    /**
     * Shows a dialog that touches outside do not close. Confirm dismisses it and opens
     * SettingPayPasswordActivity without finishing this activity, so the user comes back here
     * afterwards; cancel only dismisses.
     */
    private void showPassword() {

        final RoundCornerDialog roundCornerDialog;
        View view = View.inflate(this, R.layout.dialog_password, null);
        roundCornerDialog = new RoundCornerDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);

        tv_message.setText("系统检测当前您还未设置支付密码");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                Intent intent = new Intent(PaymentActivity.this, SettingPayPasswordActivity.class);
                startActivity(intent);
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new MyInputPwdUtil on every call and keeps it in the field so the listener
     * callbacks can hide it. finishPwd gets the entered text, and only a six-character value calls
     * commitBalance and then hides the dialog. A five-character entry, for example, sends nothing
     * and leaves the dialog open.
     */
    public void showPaymentDialog() {
        //进行支付逻辑
        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void forgetPwd() {
            }

            @Override
            public void finishPwd(String pwd) {
                payment_pass = pwd;
                if (payment_pass != null && payment_pass.length() == 6) {
                    commitBalance();
                    myInputPwdUtil.hide();
                }
            }

            @Override
            public void hide() {
                myInputPwdUtil.hide();
            }
        });

        myInputPwdUtil.show();
    }

    /**
     * Same navigation as the balance success branch: it opens PaySuccessActivity with money, which
     * may be null.
     */
    private void commitText() {
        Intent intent = new Intent();
        intent.setClass(PaymentActivity.this, PaySuccessActivity.class);
        intent.putExtra("money", money);
        startActivity(intent);
    }

    /*
     * 余额支付
     */
    private void commitBalance() {
        // Without order_sn no request is made and no message is shown.
        if (order_sn != null) {
            RequestParams params = new RequestParams();
            params.put("order_sn", order_sn);
            params.put("payment_code", payment_code);//1 微信 2支付宝 3余额支付
            params.put("pay_pass", payment_pass);
            if (!TextUtils.isEmpty(paynumber))
                params.put("payment_num", paynumber);
            AsyncHttpManager.postString("https://api.payshop.example/home/apitest/new_pay_order", params, new StringHttpCallBack(PaymentActivity.this, true) {
                public void onSuccess(int statusCode, String string) {
                    // parseObject runs outside the try, so a body that is not JSON throws from
                    // onSuccess instead of being caught below.
                    JSONObject jsonObj1 = JSON.parseObject(string);
                    String msg = jsonObj1.getString("msg");
                    try {
                        // getInteger returns an Integer, so a reply without code makes the
                        // unboxing throw NullPointerException, which the catch only prints.
                        if (200 == jsonObj1.getInteger("code")) {
                            Intent intent = new Intent();
                            intent.setClass(PaymentActivity.this, PaySuccessActivity.class);
                            intent.putExtra("money", money);
                            startActivity(intent);
                        } else {
                            Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // Only a server message exactly equal to the insufficient-balance text
                            // opens the recharge dialog. A null msg throws here and is caught
                            // below.
                            if (msg.equals("余额不足"))
                                showRechargeDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(int error, Throwable arg1, String string) {
                    Toast.makeText(PaymentActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }

    /**
     * Reached both from the local balance check in onClick and from the server's
     * insufficient-balance reply. bt_chongzhi dismisses the dialog and opens MvpMyBalanceActivity;
     * bt_esle only dismisses it.
     */
    private void showRechargeDialog() {
        final RoundCornerDialog roundCornerDialog;
        View view = View.inflate(this, R.layout.dialog_yuepay, null);
        roundCornerDialog = new RoundCornerDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        Button bt_esle = (Button) view.findViewById(R.id.bt_esle);
        Button bt_chongzhi = (Button) view.findViewById(R.id.bt_chongzhi);
        bt_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                Intent intent = new Intent(PaymentActivity.this, MvpMyBalanceActivity.class);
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


    /**
     * The server returns a signed order string under data.alipay, which is passed to PayTask
     * unchanged. A reply other than 200 only shows msg; a 200 reply without a "data" object
     * throws inside onSuccess.
     */
    private void commitAlipay() {
        if (order_sn != null) {
            RequestParams params = new RequestParams();
            params.put("order_sn", order_sn);
            params.put("payment_code", payment_code);
            if (!TextUtils.isEmpty(paynumber))
                params.put("payment_num", paynumber);

            AsyncHttpManager.postString("https://api.payshop.example/home/apitest/new_pay_order", params, new StringHttpCallBack(PaymentActivity.this, true) {
                public void onSuccess(int statusCode, String string) {
                    JSONObject jsonObj1 = JSON.parseObject(string);
                    // getIntValue yields 0 for a missing code, so such a reply takes this message
                    // branch instead of throwing.
                    if (200 != jsonObj1.getIntValue("code")) {
                        Toast.makeText(PaymentActivity.this, jsonObj1.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final String data = jsonObj1.getJSONObject("data").getString("alipay");

                    // PayTask.pay blocks until the Alipay flow ends, so it must not run on the
                    // main thread. The result string travels back as msg.obj with what set to 1,
                    // and mHandler parses it on the main thread.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(PaymentActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(data, true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在子线程中调用支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                public void onFailure(int error, Throwable arg1, String string) {

                }
            });
        }
    }

    private void commitWx() {
        if (order_sn != null) {
            RequestParams params = new RequestParams();
            params.put("order_sn", order_sn);
            params.put("payment_code", payment_code);
            if (!TextUtils.isEmpty(paynumber))
                params.put("payment_num", paynumber);
            AsyncHttpManager.postString("https://api.payshop.example/home/apitest/new_pay_order", params, new StringHttpCallBack(PaymentActivity.this, true) {
                public void onSuccess(int statusCode, String string) {
                    JSONObject jsonObj1 = JSON.parseObject(string);
                    String msg = jsonObj1.getString("msg");
                    try {
                        // Uses the same code check and catch as commitBalance, so a missing code
                        // or a missing data object is only printed and not shown to the user.
                        if (200 == jsonObj1.getInteger("code")) {
                            JSONObject data = jsonObj1.getJSONObject("data");
                            // All six values are stored before JumpToWXPay runs, because it reads
                            // them from the fields rather than taking parameters. A missing key
                            // leaves its field null.
                            appid = data.getString("appid");
                            partnerid = data.getString("partnerid");
                            noncestr = data.getString("noncestr");
                            sign = data.getString("sign");
                            prepayid = data.getString("prepayid");
                            timeStamp = data.getString("timestamp");
                            JumpToWXPay();
                        } else {
                            Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(int error, Throwable arg1, String string) {
                    Toast.makeText(PaymentActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }

    /**
     * Registers a separate IWXAPI under the app id from the server reply and sends a PayReq built
     * from the stored fields. packageValue is the fixed Sign=WXPay that WeChat app payment
     * expects. sendReq only hands the request to WeChat, and the payment result does not come back
     * through this method.
     */
    private void JumpToWXPay() {
        String APP_ID = appid;
        // IWXAPI 是第三方app和微信通信的openApi接口
        msgApi = WXAPIFactory.createWXAPI(PaymentActivity.this, APP_ID, false);

        // 将该app注册到微信
        msgApi.registerApp(APP_ID);

        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Returning true for every key code means the default handling never runs. Back instead opens
     * the order list with orderAll "1" and finishes this activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(PaymentActivity.this, MvpOrderActivity.class);
            intent.putExtra("orderAll", "1");
            startActivity(intent);
            finish();
        }
        return true;
    }

    /**
     * A missing errCode extra defaults to 0, the same as an explicit 0, so both set RESULT_OK and
     * finish. Any other code leaves the activity open.
     */
    private void onIntent(Intent intent) {
        int errCode = intent.getIntExtra("errCode", 0);
        intent.getStringExtra("errStr");
        switch (errCode) {
            case 0:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
