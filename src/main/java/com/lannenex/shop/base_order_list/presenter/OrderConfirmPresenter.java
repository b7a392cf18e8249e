/*
 * Sends a confirm-receipt POST for one order and sends the reply's code on to the registered
 * confirm callback. The caller's position is captured by the anonymous handler and returned only
 * on success. A callback set through setConfirmOrderCallBack receives results until
 * unConfirmOrderCallBack clears it; after that, every branch finds null and does nothing.
 */
package com.lannenex.shop.base_order_list.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.ConfirmOrderContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderConfirmPresenter implements ConfirmOrderContract.ConfirmOrderPresenter {
    private static final String TAG = "OrderDeletePresenter1";
    private Context mContext;
    //接口处理回调
    private ConfirmOrderContract.IConfirmOrderCallBack iConfirmOrderCallBack;

    public OrderConfirmPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void sendConfirmOrderRequest(final int order_id,final int position) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf on an int is never empty, so order_id is always sent; for example, 0 is
        // sent as "0".
        if (!TextUtils.isEmpty(String.valueOf(order_id))) {
            map.put("order_id", String.valueOf(order_id));
        }
        // If no token is saved, the literal "1" is sent as member_token.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/confirm_receipt",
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
                        // Codes are routed as follows: 200 to getConfirmOrderSuccess with the
                        // position, 201 to the params error, 202 to the token error; other codes
                        // trigger no callback.
                        if (code == 200) {
                            //确认收货成功
                            if (iConfirmOrderCallBack != null) {
                                iConfirmOrderCallBack.getConfirmOrderSuccess(msg,position);
                            }
                        } else if (code == 201) {
                            //缺少参数
                            if (iConfirmOrderCallBack != null) {
                                iConfirmOrderCallBack.ParamsConfirmOrderError(msg);
                            }
                        } else if(code == 202){
                            if (iConfirmOrderCallBack != null) {
                                iConfirmOrderCallBack.TokenConfirmOrderError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iConfirmOrderCallBack != null) {
                            iConfirmOrderCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iConfirmOrderCallBack != null) {
                            iConfirmOrderCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setConfirmOrderCallBack(ConfirmOrderContract.IConfirmOrderCallBack iConfirmOrderCallBack) {
        this.iConfirmOrderCallBack = iConfirmOrderCallBack;
    }

    /**
     * After this runs, replies still in flight are dropped because each handler branch checks for
     * null.
     */
    public void unConfirmOrderCallBack() {
        if (iConfirmOrderCallBack != null) {
            iConfirmOrderCallBack = null;
        }
    }

}
