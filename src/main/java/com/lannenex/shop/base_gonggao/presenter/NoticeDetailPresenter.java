/*
 * Requests one notice's detail by id and forwards the outcome to the registered view callback.
 * Register with setINoticeDetailCallBack before calling sendNoticeDetailRequest, and call
 * unNoticeDetailCallBack when the view goes away so later replies are dropped. Unlike the list and
 * complaint requests, this form carries no token.
 */
package com.lannenex.shop.base_gonggao.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_gonggao.contract.NoticeDetailContract;
import com.lannenex.shop.base_gonggao.model.modelbean.NoticeDetailBean;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class NoticeDetailPresenter implements NoticeDetailContract.NoticeDetailPresenter {
    private static final String TAG = "BoyListDeletePresenter";
    private Context mContext;
    private NoticeDetailContract.INoticeDetailCallBack iNoticeDetailCallBack;

    public NoticeDetailPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendNoticeDetailRequest(String id) {
        Map<String, String> parms = new HashMap<>();
        // A null or empty id is not sent at all, which leaves the form empty.
        if (!TextUtils.isEmpty(id)) {
            parms.put("id", id);
        }
        RetrofitRequest.sendPostRequest("http://api.shop-demo.example/home/apipartner/partner_notice_detail", parms, NoticeDetailBean.class, new RetrofitRequest.ResultHandler<NoticeDetailBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(NoticeDetailBean result) {
                int code = result.getCode();
                String msg = result.getMsg();
                // Code 200 hands over the data, 201 and 202 report the parameter and token errors,
                // and any other code ends silently.
                if (code == 200) {
                    NoticeDetailBean.DataBean data = result.getData();
                    // A 200 reply without data produces no callback at all, so the view cannot
                    // count on one always arriving.
                    if (data != null) {
                        if (iNoticeDetailCallBack != null) {
                            iNoticeDetailCallBack.getNoticeDetailSuccess(msg, data);
                        }
                    }
                } else if (code == 201) {
                    if (iNoticeDetailCallBack != null) {
                        iNoticeDetailCallBack.ParamsNoticeDetailError(msg);
                    }
                } else if (code == 202) {
                    if (iNoticeDetailCallBack != null) {
                        iNoticeDetailCallBack.TokenNoticeDetailError(msg);
                    }
                }
            }

            // Network and server failures go to the callback methods inherited from the shared
            // base callback.
            @Override
            public void onNetWorkError() {
                if (iNoticeDetailCallBack != null) {
                    iNoticeDetailCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iNoticeDetailCallBack != null) {
                    iNoticeDetailCallBack.ServerErrors();
                }
            }
        });

    }


    @Override
    public void setINoticeDetailCallBack(NoticeDetailContract.INoticeDetailCallBack iNoticeDetailCallBack) {
        this.iNoticeDetailCallBack = iNoticeDetailCallBack;
    }

    /**
     * Clearing the reference is the only detach step; every response branch checks it for null
     * first.
     */
    public void unNoticeDetailCallBack() {
        if (iNoticeDetailCallBack != null) {
            iNoticeDetailCallBack = null;
        }
    }
}
