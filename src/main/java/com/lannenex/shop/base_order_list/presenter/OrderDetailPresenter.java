/*
 * Asks the server for one order's detail and passes the parsed data or the error message to the
 * registered detail callback. The token is always sent, the order id only when it is non-empty.
 * Results reach whatever callback was set last, and none reach a callback once
 * unOrderDetailCallBack has cleared the field.
 */
package com.lannenex.shop.base_order_list.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_order_list.contract.OrderDetailContract;
import com.lannenex.shop.bean.mvpBean.MvpOrderBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPresenter implements OrderDetailContract.IOrderDetailPresenter {
    private static final String TAG = "OrderDetailPresenter1";
    private Context mContext;
    //接口处理回调
    private OrderDetailContract.IOrderDetailCallBack iOrderDetailCallBack;

    public OrderDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getOrderDetail(String orderID) {
        Map<String, String> map = new HashMap<>();
        // The token goes in first and falls back to "1" when none is stored, so the request is
        // still sent with no order id.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        if (!TextUtils.isEmpty(orderID)) {
            // The id is logged under TAG only when it is actually added to the form.
            map.put("order_id", orderID);
            Log.d(TAG, "order_id = " + orderID);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/order_detail",
                map,
                MvpOrderBean.class,
                new RetrofitRequest.ResultHandler<MvpOrderBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                        //数据请求之前操作
                    }

                    @Override
                    public void onResult(MvpOrderBean mvpOrderBean) {
                        int code = mvpOrderBean.getCode();
                        String msg = mvpOrderBean.getMsg();
                        // On 200, the data section is read from the reply and passed through as it
                        // is; 201 and 202 pass only the message, and other codes pass nothing.
                        if (code == 200) {
                            MvpOrderBean.DataBean data = mvpOrderBean.getData();
                            if (iOrderDetailCallBack != null) {
                                //成功
                                iOrderDetailCallBack.getOrderDetailSuccess(msg,data);
                            }
                        } else if (code == 201) {
                            if (iOrderDetailCallBack != null) {
                                iOrderDetailCallBack.OrderDetailParams(msg);
                            }
                        } else if(code == 202){
                            if (iOrderDetailCallBack != null) {
                                iOrderDetailCallBack.TokenOrderDetailError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iOrderDetailCallBack != null) {
                            iOrderDetailCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iOrderDetailCallBack != null) {
                            iOrderDetailCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setOrderDetailCallBack(OrderDetailContract.IOrderDetailCallBack iOrderDetailCallBack) {
        this.iOrderDetailCallBack = iOrderDetailCallBack;
    }

    /**
     * Once the field is null, every result branch skips its call.
     */
    public void unOrderDetailCallBack() {
        if (iOrderDetailCallBack != null) {
            iOrderDetailCallBack = null;
        }
    }


}
