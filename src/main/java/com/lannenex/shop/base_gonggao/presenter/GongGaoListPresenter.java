/*
 * Fetches one page of notices by POST and hands the list, the total page count and the refresh
 * flag to the registered view callback. Callers set the callback first, then call
 * sendGongGaoListRequest once per page. unGongGaoListCallBack detaches the view, so replies that
 * arrive later are discarded.
 */
package com.lannenex.shop.base_gonggao.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_gonggao.contract.GongGaoListContract;
import com.lannenex.shop.base_gonggao.model.modelbean.GongGaoBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GongGaoListPresenter implements GongGaoListContract.GongGaoListPresenter {

    private static final String TAG = "GongGaoListPresenter1";
    private Context mContext;
    private GongGaoListContract.IGongGaoListCallBack iGongGaoListCallBack;

    public GongGaoListPresenter(Context context) {
        mContext = context;
    }

    /**
     * isRresh is final so the anonymous handler can pass it back unchanged with the results.
     */
    @Override
    public void sendGongGaoListRequest(String article_id, String page, final boolean isRresh) {
        Map<String, String> parms = new HashMap<>();
        // The token always goes in the form and falls back to "1" when none is stored; page and
        // article_id are added only when non-empty.
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        parms.put("token", token);
        if (!TextUtils.isEmpty(page)) {
            parms.put("page", page);
        }
        if (!TextUtils.isEmpty(article_id)) {
            parms.put("article_id", article_id);
        }

        RetrofitRequest.sendPostRequest("https://api.shop-demo.example/home/apipartner/member_notice_list", parms, GongGaoBean.class, new RetrofitRequest.ResultHandler<GongGaoBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(GongGaoBean result) {
                int code = result.getCode();
                String msg = result.getMsg();
                // Code 200 delivers the page, 201 and 202 report parameter and token errors, and
                // any other code produces no callback.
                if (code == 200) {
                    if (iGongGaoListCallBack != null) {
                        // The data is read only when a callback is registered, and the list is
                        // passed on as received.
                        GongGaoBean.DataBean data = result.getData();
                        int total_page = data.getTotal_page();
                        List<GongGaoBean.DataBean.PartnerNoticeBean> partner_notice = data.getPartner_notice();
                        iGongGaoListCallBack.getGongGaoListSuccess(partner_notice, total_page, isRresh);
                    }
                } else if (code == 201) {
                    if (iGongGaoListCallBack != null) {
                        // The page string sent with the request is parsed back to an int, e.g. "3"
                        // gives 3, so the view learns which page failed.
                        iGongGaoListCallBack.ParamsGongGaoListError(msg, Integer.parseInt(page));
                    }
                } else if (code == 202) {
                    if (iGongGaoListCallBack != null) {
                        iGongGaoListCallBack.TokenGongGaoListError(msg, Integer.parseInt(page));
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iGongGaoListCallBack != null) {
                    iGongGaoListCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iGongGaoListCallBack != null) {
                    iGongGaoListCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setGongGaoListCallBack(GongGaoListContract.IGongGaoListCallBack gongGaoListCallBack) {
        iGongGaoListCallBack = gongGaoListCallBack;
    }


    public void unGongGaoListCallBack() {
        if (iGongGaoListCallBack != null) {
            iGongGaoListCallBack = null;
        }
    }
}
