/*
 * Requests one page of the member's refund orders, optionally filtered by type, and reports the
 * page count and order list to a view callback. setRefundListCallBack registers the receiver, and
 * sendRefundListRequest builds the form map and posts it with the stored token. On a 200 reply a
 * message check decides whether total_page is read from the data or left at zero. Codes 201 and
 * 202 and transport failures each go to their own callback method.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpRefundBean;
import com.lannenex.shop.contract.RefundListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundListPresenter implements RefundListContract.IRefundListPresenter {
    private static final String TAG = "RefundListPresenter1";
    private Context mContext;
    private RefundListContract.IRefundListCallBack iRefundListCallBack;
    public RefundListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void sendRefundListRequest(String page, String type) {
        final Map<String, String> map = new HashMap<>();
        //设置请求参数
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        String member_token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        map.put("member_token",member_token);
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_refund_list", map, MvpRefundBean.class, new RetrofitRequest.ResultHandler<MvpRefundBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpRefundBean mvpRefundBean) {
                int code = mvpRefundBean.getCode();
                String msg = mvpRefundBean.getMsg();
                if (code == 200) { //返回的数据没有问题
                    // Stays 0 for an empty result. For example, msg "暂无数据" gives
                    // getRefundListSuccess(0, list), while any other message with total_page 5
                    // gives getRefundListSuccess(5, list).
                    int total_page = 0;
                    MvpRefundBean.DataBean dataBean = mvpRefundBean.getData();
                    // A 200 reply whose message exactly equals this text ("no data yet") counts as
                    // empty. The match is exact, so any other wording makes total_page be read as
                    // usual.
                    String opps = "暂无数据";
                    if (!opps.equals(msg)) {
                        total_page = dataBean.getTotal_page();
                    }
                    // The order list is passed on in both cases; only total_page depends on the
                    // message check.
                    List<MvpRefundBean.DataBean.OrderListBean> refundList = dataBean.getOrder_list();
                    if (iRefundListCallBack != null) {
                        iRefundListCallBack.getRefundListSuccess(total_page, refundList);
                    }
                } else if (code == 201) {
                    if (iRefundListCallBack != null) {
                        iRefundListCallBack.ParamRefundListError(msg);
                    }
                } else if (code == 202) { //token 过期
                    if (iRefundListCallBack != null) {
                        iRefundListCallBack.TokenRefundListError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iRefundListCallBack != null) {
                    iRefundListCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iRefundListCallBack != null) {
                    iRefundListCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setRefundListCallBack(RefundListContract.IRefundListCallBack iRefundListCallBack) {
        this.iRefundListCallBack = iRefundListCallBack;
    }
    /**
     * Clears the listener so that later replies are dropped; calling it again has no further
     * effect.
     */
    public void unRefundListCallBack(){
        if (iRefundListCallBack != null) {
            iRefundListCallBack = null;
        }
    }
}
