/*
 * Posts the given goods ids together with the stored member token as a deletion request, then
 * reports the server's message through the footmark callback interface. Code 200 passes on the
 * success message. Codes 201 and 202 pass on the message as a parameter error or a token error.
 * Network and server failures each go to their own callback. The callback must be attached before
 * the request for any outcome to be delivered.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.MyFootMarkContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class MyFootDeletePresenter implements MyFootMarkContract.MyFootMarkPresenter {
    private static final String TAG = "MyFootDeletePresenter1";
    private Context mContext;
    private MyFootMarkContract.IMyFootMarkCallBack iMyFootMarkCallBack;

    public MyFootDeletePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendMyFootMarkRequest(String goodsIds) {
        Map<String, String> params = new HashMap<>();
        // Null or empty ids are omitted, but the request is still sent carrying only the token.
        if (!TextUtils.isEmpty(goodsIds)){
            params.put("goods_ids", goodsIds);
        }
        // Sent under "member_token". If no token is stored, the PrefUtils fallback "1" is used.
        params.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/del_goods_track", params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(MvpUsuallyBean mvpUserBean) {
                int code = mvpUserBean.getCode();
                String mag = mvpUserBean.getMsg();
                if (code == 200) {
                    // On success only the server message is passed on; no data is read from the
                    // reply.
                    if (iMyFootMarkCallBack != null) {
                        iMyFootMarkCallBack.getMyFootMarkSuccess(mag);
                    }
                } else if (code == 201) {
                    if (iMyFootMarkCallBack != null) {
                        iMyFootMarkCallBack.ParamsMyFootMarkError(mag);
                    }
                } else if (code == 202) {
                    if (iMyFootMarkCallBack != null) {
                        iMyFootMarkCallBack.TokenMyFootMarkError(mag);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                // Any failure before a parsed reply arrives ends up in one of these two callbacks,
                // never in onResult.
                if (iMyFootMarkCallBack != null) {
                    iMyFootMarkCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iMyFootMarkCallBack != null) {
                    iMyFootMarkCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setMyFootMarkCallBack(MyFootMarkContract.IMyFootMarkCallBack iMyFootMarkCallBack) {
        this.iMyFootMarkCallBack = iMyFootMarkCallBack;
    }

    /**
     * Clearing the field makes replies that arrive later end without notifying anyone.
     */
    public void unMyFootMarkCallBack() {
        if (iMyFootMarkCallBack != null) {
            iMyFootMarkCallBack = null;
        }
    }
}
