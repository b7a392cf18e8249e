/*
 * Submits a comment with optional text fields and image files. The pisode argument picks between a
 * first-comment endpoint and a follow-up endpoint. Text fields and files are collected in one map
 * and sent through the multipart-capable filesAndParamsLoad call. The reply is reported through
 * the publish-comment callback: code 200 passes the success message, 201 and 202 pass parameter
 * and token errors, and network and server failures have their own callbacks.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.PublishCommentContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishCommentPresenter implements PublishCommentContract.PublishCommentPresenter {
    private static final String TAG = "PublishCommentPresenter1";
    private Context mContext;
    private PublishCommentContract.publishCommentCallBack publishCommentCallBack;
    public PublishCommentPresenter(Context context) {
        mContext = context;
    }


    @Override
    public void sendPublishCommentRequest(String orderId, int pisode, String type, String goodsId, String paymentNum, String content, String order_grade, List<File> pic) {
        String url = null;

        // 0: first comment, otherwise a follow-up review
        if(pisode == 0 ){
            url = "https://api.shop.example/home/apitest/add_member_comment";
        }else {
            url = "https://api.shop.example/home/apitest/additional_review";
        }

        // This is a raw Map because its values mix String and File. That mix is why
        // filesAndParamsLoad is used here rather than sendPostRequest.
        Map params = new HashMap<>();
        // Each text field is sent only when it is non-empty; a blank argument drops its key
        // entirely.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id",orderId);
        }
        if (!TextUtils.isEmpty(type)){
            params.put("type",String.valueOf(type));
        }
        if (!TextUtils.isEmpty(goodsId)){
            params.put("goods_id",String.valueOf(goodsId));
        }
        if (!TextUtils.isEmpty(paymentNum)){
            params.put("payment_num",String.valueOf(paymentNum));
        }
        if (!TextUtils.isEmpty(content)){
            params.put("contents",String.valueOf(content));
        }
        if (!TextUtils.isEmpty(order_grade)){
            params.put("grade",String.valueOf(order_grade));
        }

        // Each image gets an indexed key; for example, two files become evaiuate_img[0] and
        // evaiuate_img[1]. A null or empty list adds no image keys.
        if (pic != null && pic.size() != 0){
            for (int i = 0; i < pic.size(); i++) {
                params.put("evaiuate_img[" + i + "]",pic.get(i));
            }
        }
        // The token is always sent. If none is stored, the PrefUtils fallback "1" is used.
        params.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.filesAndParamsLoad(url, params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(MvpUsuallyBean mvpUserBean) {
                int code = mvpUserBean.getCode();
                String msg = mvpUserBean.getMsg();
                // The same three response codes and callbacks apply whichever endpoint pisode
                // selected.
                if (code == 200) {
                    if (publishCommentCallBack != null) {
                        publishCommentCallBack.getPublishCommentSuccess(msg);
                    }
                } else if (code == 201) {
                    if (publishCommentCallBack != null) {
                        publishCommentCallBack.ParamsPublishComment(msg);
                    }
                } else if (code == 202) {
                    if (publishCommentCallBack != null) {
                        publishCommentCallBack.TokenPublishComment(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (publishCommentCallBack != null) {
                    publishCommentCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (publishCommentCallBack != null) {
                    publishCommentCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setPublishCommentCallBack(PublishCommentContract.publishCommentCallBack callBack) {
        this.publishCommentCallBack = callBack;
    }

    /**
     * Drops the callback so an upload that finishes after the view is gone notifies no one.
     */
    public void unPublishCommentCallBack() {
        if (publishCommentCallBack != null) {
            publishCommentCallBack = null;
        }
    }
}
