/*
 * Shows the member's VIP status and price, and lets the member pay for membership by WeChat,
 * Alipay or stored balance. getData posts the token to the page endpoint and fills the header,
 * price and pay button; display() then sets the badge from isVip. Tapping a payment row stores
 * payment_code, and the commit button dispatches on it to commitWx, to commitAlipay, or to
 * commitBalance after a balance check and a six-digit password; all three post to the same
 * open-card endpoint with a different type. Alipay runs on a worker thread and reports through
 * mHandler. Successful balance and Alipay payments, hide/show changes and message 322 all reload
 * through getData, and a 202 code clears stored data and opens the login screen.
 */
package com.lannenex.shop.fragment.vipcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.R;
import com.lannenex.shop.activity.MvpLoginActivity;
import com.lannenex.shop.activity.PaymentBalanceActivity;
import com.lannenex.shop.alipay.PayResult;
import com.lannenex.shop.base.BaseFragment;
import com.lannenex.shop.http.AsyncHttpManager;
import com.lannenex.shop.http.StringHttpCallBack;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.MyInputPwdUtil;
import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.view.InputPwdView;
import com.lannenex.shop.view.RoundCornerDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 我的会员
 */

public class MyVipFragment extends BaseFragment {
    /**
     * Tags the message the Alipay worker thread sends to mHandler; it is the only value mHandler
     * acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 返回按钮
     */
    private RelativeLayout back_btn;
    private Context context;
    private ImageView iv_headimage;
    private TextView tv_name;
    private RelativeLayout rel_zhifubao;
    private RelativeLayout rel_weixin;
    private RelativeLayout rel_balance;
    private TextView tv_explain;
    /**
     * Set only from is_vip in getData and read by display(), so a failed parse leaves the previous
     * value on screen.
     */
    private boolean isVip = false;
    private ImageView iv_vipmark;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_balance;
    private TextView tv_price;
    private TextView tv_special_start_time;
    /**
     * These seven fields are filled by commitWx from the server's data object and read by
     * JumpToWXPay, so commitWx must succeed before the request is built; until then they stay
     * empty strings.
     */
    private String appid = "";
    private String partnerid = "";
    private String noncestr = "";
    private String sign = "";
    private String prepayid = "";
    private String timeStamp = "";
    private String wxpackage = "";
    private Button bt_commit;
    private IWXAPI msgApi;
    private MyInputPwdUtil myInputPwdUtil;
    /**
     * Set only by the password dialog's finishPwd, so commitWx and commitAlipay send whatever was
     * last entered there, or null if that dialog was never completed.
     */
    private String pay_pass;
    /**
     * Public and static, so code without a reference to this fragment can post message 322 to
     * trigger a refresh; it points at the same handler as refreshHandler and is cleared in
     * onDestroy.
     */
    public static Handler ApplicationiHandler;
    private Handler refreshHandler;
    /**
     * Null until a payment row is tapped, and while it is null the commit button does nothing; "1"
     * is WeChat, "2" Alipay and "3" balance.
     */
    private String payment_code;//支付方式
    /**
     * Price text from card_special in getData; it is null before the first successful load, in
     * which case the balance comparison is skipped and the password dialog opens directly.
     */
    public String newprice;//会员价

    @Override
    protected void init(View view) {
        context = getActivity();
        iv_headimage = (ImageView) view.findViewById(R.id.iv_headimage);
        iv_vipmark = (ImageView) view.findViewById(R.id.iv_vipmark);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_special_start_time = (TextView) view.findViewById(R.id.tv_special_start_time);
        tv_explain = (TextView) view.findViewById(R.id.tv_explain);
        rel_zhifubao = (RelativeLayout) view.findViewById(R.id.rel_zhifubao);
        rel_weixin = (RelativeLayout) view.findViewById(R.id.rel_weixin);
        rel_balance = (RelativeLayout) view.findViewById(R.id.rel_balance);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        iv_balance = (ImageView) view.findViewById(R.id.iv_balance);
        bt_commit = (Button) view.findViewById(R.id.bt_commit);
        // Shows the cached name and avatar right away, so the header isn't blank while getData's
        // request is in flight.
        tv_name.setText(PrefUtils.getString(context, "member_name", ""));
        Glide.with(context).load(PrefUtils.getString(context, "member_img", "")).into(iv_headimage);

        rel_zhifubao.setOnClickListener(this);
        rel_weixin.setOnClickListener(this);
        rel_balance.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        // Bound to the main looper, so getData, which touches views, runs on the UI thread
        // whichever thread sends 322; any other what value is ignored.
        ApplicationiHandler = refreshHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 322:
                        //通知更新
                        getData();
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending 322 messages so getData can't run after the fragment is destroyed, and
        // clears the static reference only if it still points at this instance, so a newer
        // fragment's handler that replaced it is left alone.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            if (ApplicationiHandler == refreshHandler) {
                ApplicationiHandler = null;
            }
            refreshHandler = null;
        }
    }

    public void display() {
        // The end-time text is cleared only for non-members; members keep whatever getData wrote
        // into it.
        if (isVip) {
            Glide.with(context).load(R.mipmap.log_greenvip).into(iv_vipmark);
            tv_explain.setText("已开通会员");
        } else {
            Glide.with(context).load(R.mipmap.log_grayvip).into(iv_vipmark);
            tv_explain.setText("当前未开通会员");
            tv_special_start_time.setText("");
        }
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The token falls back to "1" when none is stored, so the request is still sent and the
        // server's code decides the outcome, for example 202 leading to the login screen.
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        AsyncHttpManager.postString("https://api.shop.example/home/api/buy_special_page", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject jobj = JSON.parseObject(responseString);
                String msg = jobj.getString("msg");
                try {
                    // getInteger returns an Integer, so a reply without code unboxes null and
                    // throws; the catch below then redraws the badge from the old isVip.
                    if (200 == jobj.getInteger("code")) {
                        //成功
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        JSONObject data = jobj.getJSONObject("data");
                        JSONObject user_info = data.getJSONObject("user_info");
                        tv_name.setText(user_info.getString("member_name"));
                        tv_special_start_time.setText(user_info.getString("special_end_time"));
                        Glide.with(context).load(user_info.getString("member_img")).into(iv_headimage);
                        // Only the exact string "1" counts as a member; "0", null or any other
                        // value sets isVip false.
                        if ("1".equals(user_info.getString("is_vip"))) {
                            isVip = true;
                        } else {
                            isVip = false;
                        }
                        tv_name.setText(user_info.getString("member_name"));
                        JSONObject card_special = data.getJSONObject("card_special");
                        // Kept as text for the balance comparison in onClick; for a price of "99"
                        // the button reads 立即支付99元.
                        newprice = card_special.getString("price");
                        tv_price.setText(card_special.getString("price"));
                        bt_commit.setText("立即支付" + card_special.getString("price") + "元");
                        display();
                    } else if (202 == jobj.getInteger("code")) {
                        //重新登录
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure, such as a missing data or user_info object, still calls
                    // display(), so the badge and the explanation match the current isVip.
                    display();
                }

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Nothing happens here until a payment row has set payment_code.
            case R.id.bt_commit:
                if ("1".equals(payment_code)) {//微信
                    commitWx();
                } else if ("2".equals(payment_code)) {//支付宝
                    commitAlipay();
                } else if ("3".equals(payment_code)) {//余额
                    // Uses the balance cached in preferences, not a fresh server value; an empty
                    // string means no check and no dialog at all.
                    String balance = PrefUtils.getString(context, "balance", "");
                    if (!TextUtils.isEmpty(balance)) {
                        double d_balance = Double.parseDouble(balance);
                        if (!TextUtils.isEmpty(newprice)) {
                            // Example: balance "50.00" and price "99" give 50.0 < 99.0, so the
                            // recharge dialog opens instead of the password prompt; with a balance
                            // of "120.5" the prompt opens.
                            if (d_balance >= Double.parseDouble(newprice)) {
                                showPaymentDialog();
                            } else {
                                showRechargeDialog();
                            }
                        } else {
                            showPaymentDialog();
                        }

                    }
                }
                break;
            case R.id.rel_zhifubao:
                // Each row sets its own check icon and resets the other two to the plain oval, so
                // only one looks selected; the code string stored here is what the commit button
                // dispatches on.
                iv_zhifubao.setImageResource(R.mipmap.log_choose);
                iv_weixin.setImageResource(R.drawable.oval);
                iv_balance.setImageResource(R.drawable.oval);
                payment_code = "2";
                break;
            case R.id.rel_weixin:
                iv_zhifubao.setImageResource(R.drawable.oval);
                iv_weixin.setImageResource(R.mipmap.log_choose);
                iv_balance.setImageResource(R.drawable.oval);
                //微信支付
                payment_code = "1";
                break;
            case R.id.rel_balance:
                iv_zhifubao.setImageResource(R.drawable.oval);
                iv_weixin.setImageResource(R.drawable.oval);
                iv_balance.setImageResource(R.mipmap.log_choose);
                payment_code = "3";
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_myvip;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both branches reload, so the page refreshes when it is hidden as well as when it is
        // shown again.
        if (hidden) {
            getData();
        } else {
            getData();
        }
    }

    public void showPaymentDialog() {
        // A new MyInputPwdUtil is built on each call and kept in the field, so the listener hides
        // that same dialog.
        myInputPwdUtil = new MyInputPwdUtil(context);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void forgetPwd() {

            }

            @Override
            public void finishPwd(String pwd) {
                pay_pass = pwd;
                // Anything other than exactly six characters returns without sending and leaves
                // the dialog open for another try.
                if (pay_pass == null || pay_pass.length() != 6) {
                    return;
                }
                // The request starts before the dialog hides; its result is handled later in
                // commitBalance's callback.
                commitBalance();
                myInputPwdUtil.hide();

            }

            public void hide() {
                myInputPwdUtil.hide();
            }
        });
        myInputPwdUtil.show();
    }

    /**
     * 微信支付
     */
    private void commitWx() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        // Type "1" selects WeChat at the shared open-card endpoint; Alipay sends "2" and balance
        // sends "3".
        params.put("type", "1");
        params.put("pay_pass", pay_pass);
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_open_special_card", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject jobj = JSON.parseObject(responseString);
                String msg = jobj.getString("msg");
                try {
                    if (200 == jobj.getInteger("code")) {
                        JSONObject data = jobj.getJSONObject("data");
                        //wxpay
                        appid = data.getString("appid");
                        partnerid = data.getString("partnerid");
                        noncestr = data.getString("noncestr");
                        sign = data.getString("sign");
                        prepayid = data.getString("prepayid");
                        timeStamp = data.getString("timestamp");
                        wxpackage = data.getString("package");
                        // setStyle("1") is called before the jump to WeChat; no WeChat result is
                        // read in this fragment, so the page updates only on a later getData.
                        MyApplication.setStyle("1");
                        JumpToWXPay();
                    } else if (202 == jobj.getInteger("code")) {
                        //重新登录
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    //微信支付
    private void JumpToWXPay() {
        // The API object is created and registered with the appid the server has just returned, so
        // each payment uses that id; sendReq hands the signed request to the WeChat app, and its
        // outcome doesn't come back through this method.
        msgApi = WXAPIFactory.createWXAPI(context,
                appid, false);
        // 将该app注册到微信
        msgApi.registerApp(appid);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        // packageValue is the fixed string "Sign=WXPay", while the other fields come straight from
        // commitWx's reply.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    //支付宝支付
    private void commitAlipay() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", ""));
        params.put("type", "2");
        params.put("pay_pass", pay_pass);
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_open_special_card", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int status, String responseString) {
                JSONObject jsonobj = JSON.parseObject(responseString);
                JSONObject data = jsonobj.getJSONObject("data");
                // The branch here depends on whether data is present rather than on code == 200,
                // so any reply without data is handled as an error.
                if (data == null) {
                    // Integer.valueOf(202).equals compares without unboxing, so a missing code
                    // falls through to the message toast instead of throwing.
                    if (Integer.valueOf(202).equals(jsonobj.getInteger("code"))) {
                        //重新登录
                        DataClear();
                        Intent intent = new Intent(context, MvpLoginActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, jsonobj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                final String alipay = data.getString("alipay");
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象 alipay是服务器生成的订单信息
                        PayTask alipay1 = new PayTask(getActivity());
                        // 调用支付接口，获取支付结果
                        String result = alipay1.pay(alipay, true);

                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result string goes to mHandler, so the toasts and getData run on the
                        // handler's thread and not on this worker thread.
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //余额支付
    private void commitBalance() {
        RequestParams params = new RequestParams();
        params.put("member_token", PrefUtils.getString(context, "token", "1"));
        // Only the password dialog reaches this method, and only after finishPwd has checked a
        // six-character password.
        params.put("type", "3");
        params.put("pay_pass", pay_pass);
        AsyncHttpManager.postString("https://api.shop.example/home/api/new_open_special_card", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                JSONObject jobj = JSON.parseObject(responseString);

                String msg = jobj.getString("msg");
                try {
                    if (200 == jobj.getInteger("code")) {
                        //成功
                        Toast.makeText(context, "开通成功", Toast.LENGTH_SHORT).show();
                        // Reloads the page so the badge, end time and price show the new
                        // membership.
                        getData();
                    } else {
                        if (202 == jobj.getInteger("code")) {
                            //重新登录
                            DataClear();
                            Intent intent = new Intent(context, MvpLoginActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "登陆失效，请重新登陆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                        // Runs after the toast for any non-200 code; when the server message is
                        // exactly 余额不足 the recharge dialog opens as well. A null msg throws here
                        // and the catch absorbs it.
                        if (msg.equals("余额不足")) {
                            showRechargeDialog();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String result = (String) msg.obj;
                    //同步返回需要验证的信息
                    PayResult payResult = new PayResult(result);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("ard", "支付宝反馈：info:" + resultInfo + "，status:" + resultStatus);
                    // Only status 9000 shows success and reloads; every other status shows a toast
                    // and leaves the page as it is.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "开通成功", Toast.LENGTH_SHORT).show();
                        getData();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if ("4000".equals(resultStatus)) {
                            Toast.makeText(context, "充值失败，检查支付金额等关键数据", Toast.LENGTH_SHORT).show();
                        } else if ("6001".equals(resultStatus)) {
                            Toast.makeText(context, "充值取消", Toast.LENGTH_SHORT).show();
                        } else if ("6002".equals(resultStatus)) {
                            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        } else if ("6004".equals(resultStatus)) {
                            Toast.makeText(context, "请联系客服确认支付结果", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "充值错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    private void showRechargeDialog() {
        View inflate = View.inflate(context, R.layout.dialog_yuepay, null);
        // Built from the dialog_yuepay layout; touching outside it won't close it, so one of its
        // two buttons must be used.
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, inflate, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);

        Button bt_esle = (Button) inflate.findViewById(R.id.bt_esle);
        Button bt_chongzhi = (Button) inflate.findViewById(R.id.bt_chongzhi);
        bt_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                roundCornerDialog.dismiss();

                // The dialog is dismissed before PaymentBalanceActivity starts, so it isn't still
                // showing when the member returns.
                Intent intent = new Intent(context, PaymentBalanceActivity.class);
                startActivity(intent);
            }
        });
        bt_esle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });
    }
    /**
     * 清除数据
     */
    public void DataClear() {
        // Clearing is skipped when the fragment has no context yet, as before init has run.
        if (context != null) {
            DataClear.DataClear(context);
        }
    }
}
