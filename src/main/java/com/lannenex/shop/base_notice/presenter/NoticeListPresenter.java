/*
 * Loads one page of notices from the server and reports the outcome to a single registered
 * callback. getNoticeList posts the stored token, the optional page and a fixed page size of 10,
 * then maps the response. Code 200 with data goes to getNoticeListSuccess, code 201 to
 * NoticeListParamsError, and network and server failures go to their own callbacks. Call
 * setNoticeListCallBack before loading and unNoticeListCallBack when the view goes away. Every
 * branch checks for null, so responses that arrive after that are dropped.
 */
package com.lannenex.shop.base_notice.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_notice.contract.INoticeListContract;
import com.lannenex.shop.bean.mvpBean.MvpNoticeBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListPresenter implements INoticeListContract.INoticeListPresenter {
    private static final String TAG = "NoticeListPresenter1";
    private Context mContext;
    private INoticeListContract.INoticeListCallBack iNoticeListCallBack;



    public NoticeListPresenter(Context context) {
        this.mContext = context;
    }



    @Override
    public void setNoticeListCallBack(INoticeListContract.INoticeListCallBack iNoticeListCallBack) {
        this.iNoticeListCallBack = iNoticeListCallBack;
    }

    public void unNoticeListCallBack() {
        if (iNoticeListCallBack != null) {
            iNoticeListCallBack = null;
        }
    }

    @Override
    public void getNoticeList(final String page) {
        Map<String, String> map = new HashMap<>();
        // Reads the saved token and falls back to the fixed string "1" when none is stored.
        map.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        // For page "2" the body is token, page=2 and num=10. For null or "" the page key is left
        // out.
        if (!TextUtils.isEmpty(page)) {
            map.put("page",page);
        }
        map.put("num","10");
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/notice", map, MvpNoticeBean.class, new RetrofitRequest.ResultHandler<MvpNoticeBean>(mContext) {
            @Override
            public void onResult(MvpNoticeBean mvpNoticeBean) {
                int code = mvpNoticeBean.getCode();
                String msg = mvpNoticeBean.getMsg();
                if (code == 200) {
                    // A 200 response whose message is the fixed no-data text produces no callback
                    // at all. Any code other than 200 or 201 also produces none.
                    if (!"暂无数据".equals(msg)){
                        MvpNoticeBean.DataBean data = mvpNoticeBean.getData();
                        List<MvpNoticeBean.DataBean.NoticeListBean> notice_list = data.getNotice_list();
                        int maxPage = data.getMaxPage();
                        if (iNoticeListCallBack != null) {
                            // page is echoed back unchanged so the caller can tell which request
                            // this result answers.
                            iNoticeListCallBack.getNoticeListSuccess(page,maxPage,notice_list);
                        }
                    }
                } else if (code == 201) {
                    if (iNoticeListCallBack != null) {
                        iNoticeListCallBack.NoticeListParamsError(msg);
                    }
                }
            }



            @Override
            public void onNetWorkError() {
                if (iNoticeListCallBack != null) {
                    iNoticeListCallBack.NetWorkError();
                }
            }

            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onAfterFailure() {
                if (iNoticeListCallBack != null) {
                    // Failures after a request is sent are reported as ServerErrors. Failures to
                    // reach the network go to NetWorkError instead.
                    iNoticeListCallBack.ServerErrors();
                }
            }
        });
    }
}
