/*
 * Requests the logged-in member's QR code data, using the token saved at login, and hands the
 * returned data bean to the attached callback. Outcomes are split by response code. Code 200
 * delivers the data. Codes 201 and 202 deliver the server message as a parameter error or a token
 * error. Network and server failures each have their own callback. The callback must be set before
 * the request to receive anything, and clearing it drops late replies.
 */
package com.lannenex.shop.presenter;

import android.content.Context;

import com.lannenex.shop.bean.mvpBean.IdentifyBean;
import com.lannenex.shop.contract.IdentifyCodeContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class IdentifyPresenter implements IdentifyCodeContract.IdentifyCodePresenter {
    private static final String TAG = "IdentifyPresenter1";
    private Context mContext;
    private IdentifyCodeContract.IdentifyCodeCallBack identifyCodeCallBack;

    public IdentifyPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendIdentifyCodeRequest() {
        Map<String, String> params = new HashMap<>();

        // The token is sent under "member_token", not "token". When nothing is stored, the
        // fallback "1" given to PrefUtils is sent instead and the server's reply decides the
        // outcome.
        params.put("member_token",  PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_qr_code", params, IdentifyBean.class, new RetrofitRequest.ResultHandler<IdentifyBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(IdentifyBean mvpUserBean) {
                int code = mvpUserBean.getCode();
                String mag = mvpUserBean.getMsg();
                if (code == 200) {
                    // The data bean is passed on as it is, even if null; nothing is written to
                    // preferences.
                    IdentifyBean.DataBean data = mvpUserBean.getData();
                    if (identifyCodeCallBack != null) {
                        identifyCodeCallBack.getIdentifyCodeSuccess(data);
                    }
                } else if (code == 201) {
                    if (identifyCodeCallBack != null) {
                        identifyCodeCallBack.ParamsIdentifyCodeError(mag);
                    }
                } else if (code == 202) {
                    // Code 202 is reported separately from 201. Any code other than 200, 201 or
                    // 202 reaches no callback.
                    if (identifyCodeCallBack != null) {
                        identifyCodeCallBack.TokenIdentifyCodeError(mag);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (identifyCodeCallBack != null) {
                    identifyCodeCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (identifyCodeCallBack != null) {
                    identifyCodeCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setIdentifyCodenCallBack(IdentifyCodeContract.IdentifyCodeCallBack identifyCodeCallBack) {
        this.identifyCodeCallBack = identifyCodeCallBack;
    }

    /**
     * Clearing the field makes any reply still in flight end without notifying anyone.
     */
    public void unIdentifyCodenCallBack() {
        if (identifyCodeCallBack != null) {
            identifyCodeCallBack = null;
        }
    }
}
