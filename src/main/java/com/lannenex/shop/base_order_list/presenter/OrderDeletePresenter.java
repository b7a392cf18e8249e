/*
 * Sends a delete-order POST and reports the result to the registered delete callback. The order id
 * and list position are captured by the handler, so a success hands both back next to the server
 * message. After unOrderDeleteCallBack clears the callback, replies still in flight find null and
 * call nothing.
 */
package com.lannenex.shop.base_order_list.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_list.contract.OrderDeleteContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDeletePresenter implements OrderDeleteContract.OrderDeletePresenter {
    private static final String TAG = "OrderDeletePresenter1";
    private Context mContext;
    //接口处理回调
    private OrderDeleteContract.OrderDeleteCallBack orderDeleteCallBack;

    public OrderDeletePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void sendOrderDeleteRequest(final int id,final int position) {
        Map<String, String> map = new HashMap<>();
        // The empty check cannot fail for an int, so order_id is always in the form; for example,
        // id 57 is sent as "57".
        if (!TextUtils.isEmpty(String.valueOf(id))) {
            map.put("order_id", String.valueOf(id));
        }
        // The token read from preferences falls back to "1" when none is stored.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/del_order",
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
                        // Only 200, 201 and 202 lead to callbacks. Success passes the id and
                        // position it captured, not values taken from the reply.
                        if (code == 200) {
                            //订单删除成功
                            if (orderDeleteCallBack != null) {
                                orderDeleteCallBack.getOrderDeleteCodeSuccess(msg,id,position);
                            }
                        } else if (code == 201) {
                            //缺少参数
                            if (orderDeleteCallBack != null) {
                                orderDeleteCallBack.ParamsOrderDeleteError(msg);
                            }
                        } else if(code == 202){
                            if (orderDeleteCallBack != null) {
                                orderDeleteCallBack.TokenOrderDelete(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (orderDeleteCallBack != null) {
                            orderDeleteCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (orderDeleteCallBack != null) {
                            orderDeleteCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setOrderDeleteCallBack(OrderDeleteContract.OrderDeleteCallBack orderDeleteCallBack) {
        this.orderDeleteCallBack = orderDeleteCallBack;
    }

    /**
     * Clearing the reference is what stops late replies, since every branch above checks for null
     * first.
     */
    public void unOrderDeleteCallBack() {
        if (orderDeleteCallBack != null) {
            orderDeleteCallBack = null;
        }
    }
}
