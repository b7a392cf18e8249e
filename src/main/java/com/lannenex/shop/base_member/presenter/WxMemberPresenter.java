/*
 * Sends the WeChat Pay card-opening POST and routes the parsed WxBean to a registered callback by
 * its code. Call setWxPayCallBack before the response arrives, and call unWxPayCallBack when
 * results are no longer wanted. Each handler checks the callback for null, so a released presenter
 * drops results. It shares the endpoint and parameter rules with the Alipay and balance presenters
 * and differs in the response class it parses.
 */
package com.lannenex.shop.base_member.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_member.contract.WxPayMemberContract;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class WxMemberPresenter implements WxPayMemberContract.IWxPayPresenter {
    private Context mContext;
    /**
     * Set from outside and cleared by unWxPayCallBack; while it is null, every result is ignored.
     */
    private WxPayMemberContract.IWxPayCallBack iWxPayCallBack;

    private static final String TAG = "PayToWxPresenter1";

    public WxMemberPresenter(Context context) {
        this.mContext = context;
    }

    //微信支付  开薯卡
    @Override
    public void sendWxPayRequest(String type, String pay_pass) {
        // Each request starts with a new map holding the stored token. "type" and "pay_pass" are
        // added only when non-empty, so passing null or "" leaves that key out of the POST.
        final Map<String, String> params = new HashMap<>();
        params.put("member_token", PrefUtils.getString(mContext.getApplicationContext(),"token", "1"));
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(pay_pass)) {
            params.put("pay_pass", pay_pass);
        }
        //Retrofit
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/new_open_special_card", params, WxBean.class, new RetrofitRequest.ResultHandler<WxBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(WxBean wxBean) {
                // Code 200 logs the whole bean and passes the message and data bean to the success
                // method. Codes 201 and 202 go to the parameter and token error methods. Other
                // codes call nothing.
                int code = wxBean.getCode();
                String msg = wxBean.getMsg();
                if (code == 200) {
                    WxBean.DataBean wxBeanData = wxBean.getData();
                    Log.d(TAG, "wxBean = " + wxBean.toString());
                    if (iWxPayCallBack != null) {
                        iWxPayCallBack.getWxPaySuccess(msg, wxBeanData);
                    }
                } else if (code == 201) {
                    if (iWxPayCallBack != null) {
                        iWxPayCallBack.ParamWxPayError(msg);
                    }
                } else if (code == 202) {
                    if (iWxPayCallBack != null) {
                        iWxPayCallBack.TokenWxPayError(msg);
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
        });
    }

    @Override
    public void setWxPayCallBack(WxPayMemberContract.IWxPayCallBack iWxPayCallBack) {
        this.iWxPayCallBack = iWxPayCallBack;
    }

    public void unWxPayCallBack() {
        if (iWxPayCallBack != null) {
            iWxPayCallBack = null;
        }
    }
}
