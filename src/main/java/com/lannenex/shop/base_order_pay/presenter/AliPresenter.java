/*
 * Sends an AliPay order-payment POST and routes the server's answer to one registered callback.
 * Register the callback with setAliPayCallBack before calling sendAliPayRequest, because a result
 * that arrives while none is set is dropped; unAliPayCallBack clears it again. sendAliPayRequest
 * builds a form map from the non-empty arguments and hands it to RetrofitRequest with an anonymous
 * ResultHandler, which turns the parsed AliPayBean, a network error or a failure into the matching
 * callback method.
 */
package com.lannenex.shop.base_order_pay.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_order_pay.contract.AliPayContract;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class AliPresenter implements AliPayContract.IAliPayPresenter {

    private static final String TAG = "PayToAliPresenter1";

    private Context mContext;
    /**
     * Single listener. The handlers read this field when the response arrives, not when the
     * request is sent, so setting another callback mid-request sends the answer there.
     */
    private AliPayContract.IAliPayCallBack iAliPayCallBack;

    public AliPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendAliPayRequest(String orderSn, String paymentCode, String paymentNum) {
        //发起支付宝的支付请求
        Map<String, String> map = new HashMap<>();
        // Null or empty arguments are left out instead of being sent blank, so an orderSn of ""
        // gives a request with no order_sn key.
        if (!TextUtils.isEmpty(orderSn)) {
            map.put("order_sn", orderSn);
        }
        if (!TextUtils.isEmpty(paymentCode)) {
            map.put("payment_code", paymentCode);
        }
        if (!TextUtils.isEmpty(paymentNum)) {
            map.put("payment_num", paymentNum);
        }
        RetrofitRequest.ResultHandler<AliPayBean> retrofitRequest = new RetrofitRequest.ResultHandler<AliPayBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(AliPayBean aliPayBean) {
                int code = aliPayBean.getCode();
                String msg = aliPayBean.getMsg();
                // Only codes 200 and 201 are routed; any other code reaches no callback.
                if (code == 200) {
                    AliPayBean.DataBean dataBean = aliPayBean.getData();
                    Log.d(TAG, "aliPayBean = " + dataBean);
                    if (iAliPayCallBack != null) {
                        iAliPayCallBack.getAliPaySuccess(msg, dataBean);
                    }
                } else if (code == 201) {
                    if (iAliPayCallBack != null) {
                        iAliPayCallBack.ParamAliPayError(msg);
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
        };

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/new_pay_order", map, AliPayBean.class, retrofitRequest);
    }

    @Override
    public void setAliPayCallBack(AliPayContract.IAliPayCallBack iAliPayCallBack) {
        this.iAliPayCallBack = iAliPayCallBack;
    }

    /**
     * Nulls the listener so that a response arriving later is dropped by the null checks in the
     * handlers.
     */
    public void unAliPayCallBack() {
        if (iAliPayCallBack != null) {
            iAliPayCallBack = null;
        }
    }
}
