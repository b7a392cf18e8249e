/*
 * Posts the page number, article id and a token to the monitor endpoint and hands the decoded
 * landInfoDetail to the bound callback according to its code. The token is chosen before the
 * request and handed back on success, so the caller learns which token was actually used, for
 * example the saved one when it passed null. Clearing the callback silences replies but does not
 * stop a request in flight.
 */
package com.lannenex.shop.base_land.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_land.contract.LandDetailContract;
import com.lannenex.shop.base_land.model.modelbean.landInfoDetail;
import com.lannenex.shop.constant.ConstantUrl;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a base's monitor cameras (their camera token and addresses).
 */
public class LandDetailPresenter implements LandDetailContract.LandDetailPresenter {
    private Context mContext;
    private LandDetailContract.ILandDetailCallBack iLandDetailCallBack;

    public LandDetailPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendLandDetailRequest(int page, String article_id, String token) {
        Map<String, String> map = new HashMap<>();
        // The page is always sent, as decimal text: page 3 becomes "3", and 0 or a negative number
        // is sent as is.
        map.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(article_id)) {
            map.put("article_id", article_id);
        }
        // An empty token falls back to the saved one just as null does (lookup fallback "1"); the
        // variable is final so the reply handler can capture it.
        final String sendToken = TextUtils.isEmpty(token) ? PrefUtils.getString(mContext.getApplicationContext(), "token", "1") : token;
        map.put("token", sendToken);
        RetrofitRequest.sendPostRequest(ConstantUrl.URL_NEW_PARTNER_MONITOR, map, landInfoDetail.class, new RetrofitRequest.ResultHandler<landInfoDetail>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(landInfoDetail result) {
                int code = result.getCode();
                String msg = result.getMsg();
                // Only code 200 passes data on; 201 and 202 pass just the message, and any other
                // code is dropped.
                if (code == 200) {
                    if (iLandDetailCallBack != null) {
                        // The data is passed unchecked, so it is null when the reply carried none.
                        iLandDetailCallBack.getLandDetailSuccess(msg, code, result.getData(), sendToken);
                    }
                } else if (code == 201) {
                    if (iLandDetailCallBack != null) {
                        iLandDetailCallBack.ParamsLandDetailError(msg);
                    }
                } else if (code == 202) {
                    if (iLandDetailCallBack != null) {
                        iLandDetailCallBack.TokenLandDetailError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iLandDetailCallBack != null) {
                    // Network failures and other failures are kept apart, going to NetWorkError
                    // and ServerErrors respectively.
                    iLandDetailCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iLandDetailCallBack != null) {
                    iLandDetailCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setLandDetailCallBack(LandDetailContract.ILandDetailCallBack iLandDetailCallBack) {
        this.iLandDetailCallBack = iLandDetailCallBack;
    }

    // 解绑回调
    public void unLandDetailCallBack() {
        if (iLandDetailCallBack != null) {
            iLandDetailCallBack = null;
        }
    }
}
