/*
 * Sends a Yue order-payment POST, which alone among these presenters also carries a pay password,
 * and reports the outcome to one registered callback. The reply is parsed as a generic
 * MvpUsuallyBean, so success hands on only the server message and no data. Set the callback with
 * setYuePayCallBack before sendYuePayRequest; unYuePayCallBack removes it, after which results are
 * silently dropped. Network errors and other failures go to the BaseCallBack methods.
 */
package com.lannenex.shop.base_order_pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_pay.contract.YuePayContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class YuePayPresenter implements YuePayContract.YuePayPresenter {

    private static final String TAG = "YuePayPresenter1";

    private Context mContext;
    /**
     * Single listener, read by the handlers only when the response arrives.
     */
    private YuePayContract.IYuePayCallBack yuePayCallBack;

    public YuePayPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendYuePayRequest(String orderSn, String paymentCode, String paymentNum, String payPass) {
        //发起余额的支付请求
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderSn)) {
            map.put("order_sn", orderSn);
        }
        if (!TextUtils.isEmpty(paymentCode)) {
            map.put("payment_code", paymentCode);
        }
        if (!TextUtils.isEmpty(paymentNum)) {
            map.put("payment_num", paymentNum);
        }
        // The password is sent as pay_pass only when non-empty; a null or "" payPass yields a
        // request without that key.
        if (!TextUtils.isEmpty(payPass)) {
            map.put("pay_pass", payPass);
        }
        RetrofitRequest.ResultHandler<MvpUsuallyBean> retrofitRequest = new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean mvpUsuallyBean) {
                int code = mvpUsuallyBean.getCode();
                String msg = mvpUsuallyBean.getMsg();
                // Code 200 reports success with the message alone, and 201 reports a parameter
                // error; other codes reach no callback.
                if (code == 200) {
                    if (yuePayCallBack != null) {
                        yuePayCallBack.getYuePaySuccess(msg);
                    }
                } else if (code == 201) {
                    if (yuePayCallBack != null) {
                        yuePayCallBack.ParamYuePayError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (yuePayCallBack != null) {
                    yuePayCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (yuePayCallBack != null) {
                    yuePayCallBack.ServerErrors();
                }
            }
        };

        // Posts to the same endpoint the other payment presenters use, with the map built above.
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/new_pay_order", map, MvpUsuallyBean.class, retrofitRequest);
    }

    @Override
    public void setYuePayCallBack(YuePayContract.IYuePayCallBack yuePayCallBack) {
        this.yuePayCallBack = yuePayCallBack;
    }

    /**
     * Clears the listener so that later responses fall through the null checks unseen.
     */
    public void unYuePayCallBack() {
        if (yuePayCallBack != null) {
            yuePayCallBack = null;
        }
    }
}
