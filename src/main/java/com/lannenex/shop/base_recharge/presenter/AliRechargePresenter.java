/*
 * Posts an Ali recharge request for an order and routes the server's reply, by response code, to
 * the registered view callback. Register with setAliRechargeCallBack before calling
 * sendAliRechargeRequest. The reply reaches the callback only through a
 * RetrofitRequest.ResultHandler. After unAliRechargeCallBack, later replies are ignored.
 */
package com.lannenex.shop.base_recharge.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;
import com.lannenex.shop.base_recharge.contract.AliRechargeContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class AliRechargePresenter implements AliRechargeContract.IAliRechargePresenter {
    private static final String TAG = "AliRechargePresenter1";
    /**
     * Null before registration and after unAliRechargeCallBack. Every dispatch path checks it
     * before calling.
     */
    private AliRechargeContract.IAliRechargeCallBack iAliRechargeCallBack;
    private Context mContext;

    public AliRechargePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds the form fields from the stored token and the arguments, then posts them with a
     * handler that turns the reply into callback calls.
     */
    @Override
    public void sendAliRechargeRequest(String paymentCode, String orderSn) {
        String url = "https://api.mall-backend.example/home/api/new_member_recharge";
        Map<String, String> map = new HashMap<>();
        // Sent on every request. If no token is stored under "token", the default "1" is sent
        // instead.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        // Null or empty arguments are left out rather than sent blank. For example, a null orderSn
        // posts only member_token and payment_code.
        if (!TextUtils.isEmpty(paymentCode)) {
            map.put("payment_code", paymentCode);
        }
        if (!TextUtils.isEmpty(orderSn)) {
            map.put("order_sn", orderSn);
        }

        RetrofitRequest.sendPostRequest(url, map, AliPayBean.class, new RetrofitRequest.ResultHandler<AliPayBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(AliPayBean aliPayBean) {
                int code = aliPayBean.getCode();
                String msg = aliPayBean.getMsg();
                // 200 hands the parsed data to the callback, 201 reports a parameter error and 202
                // a token error. Any other code triggers no callback.
                if (code == 200) {
                    AliPayBean.DataBean data = aliPayBean.getData();
                    Log.d(TAG, "aliPayBean = " + data);
                    if (iAliRechargeCallBack != null) {
                        iAliRechargeCallBack.getAliRechargeSuccess(msg, data);
                    }
                } else if (code == 201) {
                    if (iAliRechargeCallBack != null) {
                        iAliRechargeCallBack.ParamAliRechargeError(msg);
                    }
                } else if (code == 202) {
                    if (iAliRechargeCallBack != null) {
                        iAliRechargeCallBack.TokenAliRechargeError(msg);
                    }
                }
            }

            // The handler's network-error and failure hooks forward to NetWorkError and
            // ServerErrors from BaseCallBack.
            @Override
            public void onNetWorkError() {
                if (iAliRechargeCallBack != null) {
                    iAliRechargeCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iAliRechargeCallBack != null) {
                    iAliRechargeCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setAliRechargeCallBack(AliRechargeContract.IAliRechargeCallBack iAliRechargeCallBack) {
        this.iAliRechargeCallBack = iAliRechargeCallBack;
    }

    public void unAliRechargeCallBack() {
        if (iAliRechargeCallBack != null) {
            iAliRechargeCallBack = null;
        }
    }
}
