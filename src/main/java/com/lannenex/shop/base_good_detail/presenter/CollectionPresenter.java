/*
 * Sends a like or unlike request for a goods item and turns the response code into calls on the
 * registered callback. The isLike flag picks both the endpoint and the parameter name for the
 * goods id. The stored login token is added to every request. Codes 200, 201 and 202 map to
 * success, parameter error and token error, while network and server failures go to BaseCallBack's
 * shared methods. Every reply checks the callback field before using it, so clearing it with
 * unCollectionCallBack stops replies that arrive later.
 */
package com.lannenex.shop.base_good_detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_good_detail.contract.CollectionContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class CollectionPresenter implements CollectionContract.ICollectionPresenter {
    private static final String TAG = "CollectionPresenter1";
    private Context mContext;
    private CollectionContract.ICollectionCallBack iCollectionCallBack;

    public CollectionPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendCollectionRequest(final int isLike, String goodsId) {
        String requestUrl = null;
        Map<String, String> map = new HashMap<>();
        // isLike 0 removes the item and sends the id under goods_ids, and isLike 1 adds it under
        // goods_id. An empty goodsId is left out of the map entirely.
        if (isLike == 0) {
            requestUrl = "https://api.shop.example/home/api/del_like_goods";
            if (!TextUtils.isEmpty(goodsId)) {
                map.put("goods_ids", goodsId);
            }
        } else if (isLike == 1) {
            requestUrl = "https://api.shop.example/home/api/add_like_goods";
            if (!TextUtils.isEmpty(goodsId)) {
                map.put("goods_id", goodsId);
            }
        }

        /** 用户token*/
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        // isLike is final so that the anonymous handler can capture it and pass it back to
        // getCollectionSuccess.
        RetrofitRequest.sendPostRequest(requestUrl, map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(MvpUsuallyBean bean) {
                int code = bean.getCode();
                String msg = bean.getMsg();
                // Any code other than 200, 201 or 202 produces no callback.
                if (200 == code) {
                    if (iCollectionCallBack != null) {
                        iCollectionCallBack.getCollectionSuccess(msg, isLike);
                    }
                } else if (201 == code) {
                    if (iCollectionCallBack != null) {
                        iCollectionCallBack.ParamsCollectionError(msg);
                    }
                } else if (202 == code) {
                    if (iCollectionCallBack != null) {
                        iCollectionCallBack.TokenCollectionError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iCollectionCallBack != null) {
                    iCollectionCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iCollectionCallBack != null) {
                    iCollectionCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setCollectionCallBack(CollectionContract.ICollectionCallBack collectionCallBack) {
        this.iCollectionCallBack = collectionCallBack;
    }

    /**
     * Meant to be called when the owning screen goes away, so that responses still in flight reach
     * no callback.
     */
    public void unCollectionCallBack() {
        if (iCollectionCallBack != null) {
            iCollectionCallBack = null;
        }
    }
}
