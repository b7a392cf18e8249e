/*
 * Sends a Wx order-payment POST and hands the parsed WxBean to whichever callback is registered
 * when the response comes back. setWxPayCallBack must come before sendWxPayRequest for the result
 * to be seen, and unWxPayCallBack detaches it. The request map carries only the non-empty
 * arguments. The anonymous ResultHandler maps code 200 to success with the data, code 201 to a
 * parameter error, and network or other failures to the BaseCallBack methods.
 */
package com.lannenex.shop.base_order_pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_pay.contract.WxPayContract;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class WxPayPresenter implements WxPayContract.IWxPayPresenter {

    private static final String TAG = "WxPayPresenter1";

    private Context mContext;
    /**
     * Read lazily by the handlers below, so whatever value it holds at response time gets the
     * result.
     */
    private WxPayContract.IWxPayCallBack iWxPayCallBack;

    public WxPayPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendWxPayRequest(String orderSn, String paymentCode, String paymentNum) {
        //发起微信的支付请求
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either one drops the key from the map.
        if (!TextUtils.isEmpty(orderSn)) {
            map.put("order_sn", orderSn);
        }
        if (!TextUtils.isEmpty(paymentCode)) {
            map.put("payment_code", paymentCode);
        }
        if (!TextUtils.isEmpty(paymentNum)) {
            map.put("payment_num", paymentNum);
        }
        RetrofitRequest.ResultHandler<WxBean> retrofitRequest = new RetrofitRequest.ResultHandler<WxBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(WxBean wxBean) {
                int code = wxBean.getCode();
                String msg = wxBean.getMsg();
                // Code 200 passes the data part on, and 201 passes only the message; any other
                // code is ignored.
                if (code == 200) {
                    WxBean.DataBean dataBean = wxBean.getData();
                    if (iWxPayCallBack != null) {
                        iWxPayCallBack.getWxPaySuccess(msg, dataBean);
                    }
                } else if (code == 201) {
                    if (iWxPayCallBack != null) {
                        iWxPayCallBack.ParamWxPayError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iWxPayCallBack != null) {
                    iWxPayCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iWxPayCallBack != null) {
                    iWxPayCallBack.ServerErrors();
                }
            }
        };

        // Same endpoint as the AliPay and Yue presenters; only the bean type used to parse the
        // reply differs here.
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/new_pay_order", map, WxBean.class, retrofitRequest);
    }

    @Override
    public void setWxPayCallBack(WxPayContract.IWxPayCallBack iWxPayCallBack) {
        this.iWxPayCallBack = iWxPayCallBack;
    }

    /**
     * After this, responses still in flight find no listener and are discarded.
     */
    public void unWxPayCallBack() {
        if (iWxPayCallBack != null) {
            iWxPayCallBack = null;
        }
    }
}
