/*
 * Builds a form map from the article id, the type and the saved token, posts it with
 * RetrofitRequest, and routes the reply to the one bound callback by its code. The callback may be
 * set, replaced or cleared at any time; a reply that arrives while none is bound is dropped.
 */
package com.lannenex.shop.base_land.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_land.contract.ChangeUserNumContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.constant.ConstantUrl;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that a viewer came into ("1") or left ("2") a base's live stream.
 */
public class ChangeUserNumPresenter implements ChangeUserNumContract.ChangeUserNumPresenter {
    /**
     * The token is read through its application context, and the reply handler is given this
     * context too.
     */
    private Context mContext;
    /**
     * The one listener; while null, every reply branch below does nothing.
     */
    private ChangeUserNumContract.IChangeUserNumCallBack iChangeUserNumCallBack;

    public ChangeUserNumPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendChangeUserNumRequest(String article_id, String type) {
        Map<String, String> map = new HashMap<>();
        // Null or empty ids and types are left out of the form instead of being sent blank, so the
        // posted map has no such key.
        if (!TextUtils.isEmpty(article_id)) {
            map.put("article_id", article_id);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        // The saved token is always sent, with "1" given as the fallback value for the lookup.
        map.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest(ConstantUrl.URL_CHANGE_LIVE_NUM, map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean result) {
                int code = result.getCode();
                String msg = result.getMsg();
                // 200 means success, 201 a parameter error and 202 a token error; any other code
                // reaches no callback at all.
                if (code == 200) {
                    if (iChangeUserNumCallBack != null) {
                        iChangeUserNumCallBack.getChangeUserNumSuccess(msg);
                    }
                } else if (code == 201) {
                    if (iChangeUserNumCallBack != null) {
                        iChangeUserNumCallBack.ParamsChangeUserNumError(msg);
                    }
                } else if (code == 202) {
                    if (iChangeUserNumCallBack != null) {
                        iChangeUserNumCallBack.TokenChangeUserNumError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iChangeUserNumCallBack != null) {
                    // A network failure goes to NetWorkError, which the callback gets from
                    // BaseCallBack.
                    iChangeUserNumCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iChangeUserNumCallBack != null) {
                    // Any other failure reported by the handler goes to ServerErrors.
                    iChangeUserNumCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setChangeUserNumCallBack(ChangeUserNumContract.IChangeUserNumCallBack iChangeUserNumCallBack) {
        this.iChangeUserNumCallBack = iChangeUserNumCallBack;
    }

    // 解绑回调
    public void unChangeUserNumCallBack() {
        if (iChangeUserNumCallBack != null) {
            iChangeUserNumCallBack = null;
        }
    }
}
