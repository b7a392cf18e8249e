/*
 * Posts a Wx recharge request for an order and dispatches the reply, by response code, to the
 * registered callback. Register with setWxRechargeCallBack, then call sendWxRechargeRequest. The
 * reply is handled by a RetrofitRequest.ResultHandler. unRechargeCallBack clears the callback so
 * later replies are ignored.
 */
package com.lannenex.shop.base_recharge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;
import com.lannenex.shop.base_recharge.contract.WxRechargeContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class WxRechargePresenter implements WxRechargeContract.IWxRechargePresenter {
    private static final String TAG = "WxRechargePresenter1";
    /**
     * Null before registration and after unRechargeCallBack. Every handler branch checks it first.
     */
    private WxRechargeContract.IWxRechargeCallBack wxRechargeCallBack;
    private Context mContext;

    public WxRechargePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Uses the same endpoint and fields as AliRechargePresenter. Here the reply is parsed as
     * WxBean, and its data goes to the Wx callback.
     */
    @Override
    public void sendWxRechargeRequest(String paymentCode, String orderSn) {
        String url = "https://api.mall-backend.example/home/api/new_member_recharge";
        Map<String, String> map = new HashMap<>();
        // Falls back to "1" when no token is stored under "token".
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        // Null or empty arguments are skipped. For example, an empty paymentCode leaves only
        // member_token and order_sn.
        if (!TextUtils.isEmpty(paymentCode)) {
            map.put("payment_code", paymentCode);
        }
        if (!TextUtils.isEmpty(orderSn)) {
            map.put("order_sn", orderSn);
        }

        RetrofitRequest.sendPostRequest(url, map, WxBean.class, new RetrofitRequest.ResultHandler<WxBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(WxBean wxBean) {
                int code = wxBean.getCode();
                String msg = wxBean.getMsg();
                // 200 delivers the WxBean data, 201 a parameter error and 202 a token error. Other
                // codes produce no callback.
                if (code == 200) {
                    WxBean.DataBean data = wxBean.getData();
                    if (wxRechargeCallBack != null) {
                        wxRechargeCallBack.getWxRechargeSuccess(msg, data);
                    }
                } else if (code == 201) {
                    if (wxRechargeCallBack != null) {
                        wxRechargeCallBack.ParamWxRechargeError(msg);
                    }
                } else if (code == 202) {
                    if (wxRechargeCallBack != null) {
                        wxRechargeCallBack.TokenWxRechargeError(msg);
                    }
                }
            }

            // The network-error and failure hooks forward to NetWorkError and ServerErrors
            // inherited from BaseCallBack.
            @Override
            public void onNetWorkError() {
                if (wxRechargeCallBack != null) {
                    wxRechargeCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (wxRechargeCallBack != null) {
                    wxRechargeCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setWxRechargeCallBack(WxRechargeContract.IWxRechargeCallBack iWxRechargeCallBack) {
        this.wxRechargeCallBack = iWxRechargeCallBack;
    }

    public void unRechargeCallBack() {
        if (wxRechargeCallBack != null) {
            wxRechargeCallBack = null;
        }
    }
}
