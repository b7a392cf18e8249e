/*
 * Asks the server to create a recharge order for a price and passes the returned order number to
 * the registered callback. Register with setCreateRechargeOrderCallBack before calling
 * sendCreateRechargeOrderRequest. The reply comes back through a RetrofitRequest.ResultHandler and
 * is dispatched by response code. unCreateRechargeOrderCallBack clears the callback, so later
 * replies are dropped.
 */
package com.lannenex.shop.base_recharge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_recharge.contract.CreateRechargeOrderContract;
import com.lannenex.shop.bean.mvpBean.OrderSnBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class CreateRechargeOrderPresenter implements CreateRechargeOrderContract.ICreateRechargeOrderPresenter {
    private static final String TAG = "CreateRechargeOrderPresenter1";
    /**
     * Null until registered and after unCreateRechargeOrderCallBack. Each branch of the handler
     * checks it, so a late reply with no callback does nothing.
     */
    private CreateRechargeOrderContract.ICreateRechargeOrderCallBack iCreateRechargeOrderCallBack;
    private Context mContext;

    public CreateRechargeOrderPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds the form fields and posts them, parsing the reply as OrderSnBean.
     */
    @Override
    public void sendCreateRechargeOrderRequest(String price) {
        String url = "https://api.mall-backend.example/home/api/receipt_create_order";
        Map<String, String> map = new HashMap<>();
        // Always present. It falls back to "1" when no token is stored under "token".
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        // A null or empty price is omitted, so the request then carries only member_token.
        if (!TextUtils.isEmpty(price)) {
            map.put("price", price);
        }

        RetrofitRequest.sendPostRequest(url, map, OrderSnBean.class, new RetrofitRequest.ResultHandler<OrderSnBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(OrderSnBean orderSnBean) {
                int code = orderSnBean.getCode();
                String msg = orderSnBean.getMsg();
                // 200 is success, 201 a parameter error and 202 a token error. Other codes reach
                // no callback.
                if (code == 200) {
                    // The order number comes from the data object's order_sn field and is
                    // delivered with the server message.
                    String orderSn = orderSnBean.getData().getOrder_sn();
                    if (iCreateRechargeOrderCallBack != null) {
                        iCreateRechargeOrderCallBack.getCreateRechargeOrderSuccess(msg, orderSn);
                    }
                } else if (code == 201) {
                    if (iCreateRechargeOrderCallBack != null) {
                        iCreateRechargeOrderCallBack.ParamCreateRechargeOrderError(msg);
                    }
                } else if (code == 202) {
                    if (iCreateRechargeOrderCallBack != null) {
                        iCreateRechargeOrderCallBack.TokenCreateRechargeOrderError(msg);
                    }
                }
            }

            // A network error maps to NetWorkError, and the handler's failure hook maps to
            // ServerErrors, both from BaseCallBack.
            @Override
            public void onNetWorkError() {
                if (iCreateRechargeOrderCallBack != null) {
                    iCreateRechargeOrderCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iCreateRechargeOrderCallBack != null) {
                    iCreateRechargeOrderCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setCreateRechargeOrderCallBack(CreateRechargeOrderContract.ICreateRechargeOrderCallBack iCreateRechargeCallBack) {
        this.iCreateRechargeOrderCallBack = iCreateRechargeCallBack;
    }

    public void unCreateRechargeOrderCallBack() {
        if (iCreateRechargeOrderCallBack != null) {
            iCreateRechargeOrderCallBack = null;
        }
    }
}
