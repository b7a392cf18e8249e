/*
 * Submits a complaint as a POST form and routes the server's reply to whichever view callback is
 * registered. A caller constructs it with a Context, calls setComplaintCallBack and then
 * ComplaintQuest. The response code picks the callback to run, and unComplaintCallBack drops the
 * reference so that later replies reach nothing.
 */
package com.lannenex.shop.base_complaint.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_complaint.contract.ComplaintContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ComplaintPresenter implements ComplaintContract.ComplaintPresenter {
    private ComplaintContract.IComplaintCallBack iComplaintCallBack;
    private Context mContext;

    public ComplaintPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void ComplaintQuest(String article_id, String phone, String content) {
        // Null or empty arguments are left out of the form entirely rather than sent as blank
        // fields.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(article_id)) {
            map.put("article_id", article_id);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        // The token is read from stored preferences and always sent; when none is stored, the
        // fallback string "1" is sent instead.
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        map.put("token", token);
        RetrofitRequest.sendPostRequest("https://api.shop-demo.example/home/apizhibo/member_complain", map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean result) {
                int code = result.getCode();
                String msg = result.getMsg();
                // Code 200 means success, 201 a parameter problem and 202 a token problem; any
                // other code is ignored, so the view gets no callback at all.
                if (code == 200) {
                    // Every branch checks the callback because the view may have unregistered
                    // before the reply arrives.
                    if (iComplaintCallBack != null) {
                        iComplaintCallBack.ComplaintSuccess(msg);
                    }
                } else if (code == 201) {
                    if (iComplaintCallBack != null) {
                        iComplaintCallBack.ParamsComplaintError(msg);
                    }
                } else if (code == 202) {
                    if (iComplaintCallBack != null) {
                        iComplaintCallBack.TokenComplaintError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iComplaintCallBack != null) {
                    iComplaintCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iComplaintCallBack != null) {
                    iComplaintCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setComplaintCallBack(ComplaintContract.IComplaintCallBack complaintCallBack) {
        iComplaintCallBack = complaintCallBack;
    }

    public void unComplaintCallBack() {
        if (iComplaintCallBack != null) {
            iComplaintCallBack = null;
        }
    }
}
