/*
 * Loads the detail of one refund order for the logged-in member and forwards the result to a view
 * callback. No result is seen unless setRefundDetailCallBack is called before getRefundDetail. The
 * request carries the stored token and, when one is given, the order_id. The reply is dispatched
 * on its code: 200 hands the whole data bean to getRefundDetailSuccess, 201 and 202 pass the
 * server message to the parameter or token error methods, and transport failures go to
 * NetWorkError or ServerErrors.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpRefundDetailBean;
import com.lannenex.shop.contract.RefundDetailContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class RefundDetailPresenter implements RefundDetailContract.IRefundDetailPresenter {
    private static final String TAG = "BindGiftCardPresenter1";
    private Context mContext;
    private RefundDetailContract.IRefundDetailCallBack iRefundDetailCallBack;
    public RefundDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public void getRefundDetail(String order_id) {
        final Map<String, String> map = new HashMap<>();
        //设置请求参数
        String member_token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        map.put("member_token",member_token);
        // A null or empty order_id is left out of the map instead of being sent blank; the request
        // is made either way.
        if (!TextUtils.isEmpty(order_id)) {
            map.put("order_id",order_id);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_refund_detail", map, MvpRefundDetailBean.class, new RetrofitRequest.ResultHandler<MvpRefundDetailBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpRefundDetailBean mvpRefundDetailBean) {
                int code = mvpRefundDetailBean.getCode();
                String msg = mvpRefundDetailBean.getMsg();
                if (code == 200) { //返回的数据没有问题
                    // Unlike the list presenters, this one passes the whole DataBean on and leaves
                    // it to the view to pick out fields.
                    MvpRefundDetailBean.DataBean dataBean = mvpRefundDetailBean.getData();
                    if (iRefundDetailCallBack != null) {
                        iRefundDetailCallBack.getRefundDetailSuccess(msg, dataBean);
                    }
                } else if (code == 201) {
                    if (iRefundDetailCallBack != null) {
                        iRefundDetailCallBack.RefundDetailParams(msg);
                    }
                } else if (code == 202) { //token 过期
                    if (iRefundDetailCallBack != null) {
                        iRefundDetailCallBack.RefundDetailTokenError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iRefundDetailCallBack != null) {
                    iRefundDetailCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iRefundDetailCallBack != null) {
                    iRefundDetailCallBack.ServerErrors();
                }
            }
        });
    }
    @Override
    public void setRefundDetailCallBack(RefundDetailContract.IRefundDetailCallBack iRefundDetailCallBack) {
        this.iRefundDetailCallBack = iRefundDetailCallBack;
    }
    /**
     * Detaches the view; replies that arrive afterwards are ignored by the null checks above.
     */
    public void unRefundDetailCallBack(){
        if (iRefundDetailCallBack != null) {
            iRefundDetailCallBack = null;
        }
    }
}
