/*
 * Sends the Alipay card-opening POST and routes the parsed AliPayBean to a registered callback
 * according to its code. The view registers with setAliPayCallBack, calls sendAliPayRequest, and
 * calls unAliCallBack once it no longer wants results. Every response handler checks the callback
 * for null, so a response that arrives after release is dropped. The balance and WeChat presenters
 * post to the same endpoint but parse different response classes.
 */
package com.lannenex.shop.base_member.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_member.contract.AliPayMemberContract;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：支付宝AliPay CallBack 具体事务
 */

public class AliMemberPresenter implements AliPayMemberContract.IAliPayPresenter {
    private Context mContext;
    /**
     * This is null until setAliPayCallBack is called and again after unAliCallBack, and results
     * are only delivered while it is set.
     */
    private AliPayMemberContract.IAliPayCallBack iAliPayCallBack;

    private static final String TAG = "PayToAliPresenter1";

    public AliMemberPresenter(Context context) {
        this.mContext = context;
    }

    //支付宝支付 开卡
    @Override
    public void sendAliPayRequest(String type, String pay_pass) {
        // Each call builds a fresh parameter map. "type" and "pay_pass" are added only when
        // non-empty, so a null or "" argument leaves the key out rather than sending a blank
        // value.
        final Map<String, String> params = new HashMap<>();
        // The member token is read from the stored "token" preference through the application
        // context.
        params.put("member_token", PrefUtils.getString(mContext.getApplicationContext(),"token", "1"));
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(pay_pass)) {
            params.put("pay_pass", pay_pass);
        }
        //Retrofit
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/new_open_special_card", params, AliPayBean.class, new RetrofitRequest.ResultHandler<AliPayBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(AliPayBean aliPayBean) {
                int code = aliPayBean.getCode();
                String msg = aliPayBean.getMsg();
                if (code == 200) {
                    AliPayBean.DataBean aliPayBeanData = aliPayBean.getData();
                    Log.d(TAG, "aliPayBean = " + aliPayBeanData);
                    if (iAliPayCallBack != null) {
                        iAliPayCallBack.getAliPaySuccess(msg, aliPayBeanData);
                    }
                } else if (code == 201) {
                    if (iAliPayCallBack != null) {
                        iAliPayCallBack.ParamAliPayError(msg);
                    }
                } else if (code == 202) {
                    if (iAliPayCallBack != null) {
                        iAliPayCallBack.TokenAliPayError(msg);
                    }
                }

            }

            @Override
            public void onNetWorkError() {
                if (iAliPayCallBack != null) {
                    iAliPayCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iAliPayCallBack != null) {
                    iAliPayCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setAliPayCallBack(AliPayMemberContract.IAliPayCallBack iAliPayCallBack) {
        this.iAliPayCallBack = iAliPayCallBack;
    }
    public void unAliCallBack() {
        if (iAliPayCallBack != null) {
            iAliPayCallBack = null;
        }
    }
}
