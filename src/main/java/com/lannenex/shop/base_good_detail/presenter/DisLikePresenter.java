/*
 * Sends a request to add a goods item to, or remove it from, the disliked set and maps the
 * response code onto the registered callback. The isLike flag chooses the endpoint and whether the
 * goods id is sent as goods_ids or goods_id, and the stored login token is added to every request.
 * Codes 200, 201 and 202 lead to success, parameter error and token error, while network and
 * server failures use BaseCallBack's shared methods. Each reply checks the callback field first,
 * so unDisLikeCallBack stops later deliveries.
 */
package com.lannenex.shop.base_good_detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_good_detail.contract.DisLikeContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class DisLikePresenter implements DisLikeContract.IDisLikePresenter {
    private static final String TAG = "VersionPresenter1";
    private Context mContext;
    private DisLikeContract.IDisLikeCallBack iDisLikeCallBack;

    public DisLikePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendDisLikeRequest(final int isLike, String goodsId) {
        String requestUrl = null;
        Map<String, String> map = new HashMap<>();
        // isLike 0 removes the dislike and sends goods_ids, and isLike 1 adds it and sends
        // goods_id. An empty goodsId is left out of the map in both cases.
        if (isLike == 0) {
            requestUrl = "https://api.shop.example/home/api/del_dislike_goods";

            if (!TextUtils.isEmpty(goodsId)) {
                map.put("goods_ids", goodsId);
            }
        } else if (isLike == 1) {
            requestUrl = "https://api.shop.example/home/api/add_dislike_goods";

            if (!TextUtils.isEmpty(goodsId)) {
                map.put("goods_id", goodsId);
            }
        }

        /** 用户token*/
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        // The final isLike is captured by the handler and passed back on success, so the caller
        // learns which state the request set.
        RetrofitRequest.sendPostRequest(requestUrl, map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(MvpUsuallyBean bean) {
                int code = bean.getCode();
                String msg = bean.getMsg();
                // Codes other than 200, 201 and 202 reach no callback.
                if (200 == code) {
                    if (iDisLikeCallBack != null) {
                        iDisLikeCallBack.getDisLikeSuccess(msg, isLike);
                    }
                } else if (201 == code) {
                    if (iDisLikeCallBack != null) {
                        iDisLikeCallBack.ParamsDisLikeError(msg);
                    }
                } else if (202 == code) {
                    if (iDisLikeCallBack != null) {
                        iDisLikeCallBack.TokenDisLikeError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iDisLikeCallBack != null) {
                    iDisLikeCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iDisLikeCallBack != null) {
                    iDisLikeCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setDisLikeCallBack(DisLikeContract.IDisLikeCallBack disLikeCallBack) {
        this.iDisLikeCallBack = disLikeCallBack;
    }

    /**
     * Meant to be called when the owning screen goes away, so that replies arriving afterwards are
     * ignored.
     */
    public void unDisLikeCallBack() {
        if (iDisLikeCallBack != null) {
            iDisLikeCallBack = null;
        }
    }
}
