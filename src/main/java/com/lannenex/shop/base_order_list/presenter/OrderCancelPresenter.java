/*
 * Sends a cancel request for one order as a form POST and turns the numeric code in the reply into
 * a call on the registered cancel callback. Results go to whatever callback was last set through
 * setCancelOrderCallBack. Every result path checks that field for null, so once
 * unCancelOrderCallBack clears it, a reply that arrives later reaches no one.
 */
package com.lannenex.shop.base_order_list.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_list.contract.CancelOrderContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderCancelPresenter implements CancelOrderContract.CancelOrderPresenter {
    private static final String TAG = "OrderCancelPresenter1";
    private Context mContext;
    //接口处理回调
    private CancelOrderContract.ICancelOrderCallBack iCancelOrderCallBack;

    public OrderCancelPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void sendCancelOrderRequest(final String order_no, final int position) {
        Map<String, String> map = new HashMap<>();
        // A null or empty order number is left out of the form instead of being sent blank;
        // otherwise it goes under payment_num.
        if (!TextUtils.isEmpty(order_no)) {
            map.put("payment_num", order_no);
        }
        // The saved login token goes with the request; if none is saved, the default "1" is sent
        // in its place.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(),"token","1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/cancel_order",
                map,
                MvpUsuallyBean.class,
                new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                        //数据请求之前操作
                    }

                    @Override
                    public void onResult(MvpUsuallyBean mvpUsuallyBean) {
                        int code = mvpUsuallyBean.getCode();
                        String msg = mvpUsuallyBean.getMsg();
                        // 200 means success and carries back the caller's position, 201 goes to
                        // the params error, 202 goes to the token error; any other code calls
                        // nothing.
                        if (code == 200) {
                            //订单取消成功
                            if (iCancelOrderCallBack != null) {
                                iCancelOrderCallBack.getCancelOrderSuccess(msg,position);
                            }
                        } else if (code == 201) {
                            if (iCancelOrderCallBack != null) {
                                iCancelOrderCallBack.ParamsCancelOrderError(msg);
                            }
                        } else if(code == 202){
                            if (iCancelOrderCallBack != null) {
                                iCancelOrderCallBack.TokenCancelOrderError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iCancelOrderCallBack != null) {
                            iCancelOrderCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iCancelOrderCallBack != null) {
                            iCancelOrderCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setCancelOrderCallBack(CancelOrderContract.ICancelOrderCallBack iCancelOrderCallBack) {
        this.iCancelOrderCallBack = iCancelOrderCallBack;
    }

    /**
     * Setting the field to null makes the null checks in any handler still pending skip their
     * calls.
     */
    public void unCancelOrderCallBack() {
        if (iCancelOrderCallBack != null) {
            iCancelOrderCallBack = null;
        }
    }



}
