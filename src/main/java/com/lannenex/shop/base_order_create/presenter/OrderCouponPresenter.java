/*
 * Asks the server for the vouchers that apply to an order of a given price and hands the list to a
 * registered callback. The callback is set before sending and is checked for null in each reply
 * handler, so clearing it with unOrderCouponCallBack discards any later reply. The voucher_id
 * passed in is echoed back unchanged with the success result.
 */
package com.lannenex.shop.base_order_create.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_create.contract.OrderCouponContract;
import com.lannenex.shop.base_order_create.model.modelbean.VoucherListBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderCouponPresenter implements OrderCouponContract.OrderCouponPresenter {
    private static final String TAG = "OrderCouponPresenter1";
    private Context mContext;
    private OrderCouponContract.IOrderCouponCallBack iOrderCouponCallBack;

    public OrderCouponPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendOrderCouponRequest(String price, String voucher_id) {
        // The token is read at call time, with a fixed fallback when none is stored.
        String tokens = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        Map<String, String> steamsMap = new HashMap<>();
        steamsMap.put("member_token", tokens);
        // price and voucher_id are both optional; an empty value leaves its key out of the
        // request.
        if (!TextUtils.isEmpty(price)) {
            steamsMap.put("price", price);
        }
        if (!TextUtils.isEmpty(voucher_id)) {
            steamsMap.put("voucher_id", voucher_id);//优惠券 id
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/order_voucher_list", steamsMap, VoucherListBean.class, new RetrofitRequest.ResultHandler<VoucherListBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(VoucherListBean orderCouponBean) {
                int code = orderCouponBean.getCode();
                String msg = orderCouponBean.getMsg();

                // 200 delivers the voucher data, 201 a parameter error and 202 a token error;
                // other codes trigger no callback.
                if (code == 200) {
                    if (iOrderCouponCallBack != null) {
                        // voucher_id is the method argument captured by the handler, not a value
                        // taken from the reply, so each success reports the id that its own
                        // request was sent with.
                        iOrderCouponCallBack.getOrderCouponSuccess(msg, voucher_id, orderCouponBean.getData());
                    }

                } else if (code == 201) {
                    if (iOrderCouponCallBack != null) {
                        iOrderCouponCallBack.ParamOrderCouponError(msg);
                    }
                } else if (code == 202) {

                    if (iOrderCouponCallBack != null) {
                        iOrderCouponCallBack.TokenOrderCouponError(msg);
                    }
                }
            }

            // A network failure and a server failure map to separate callback methods.
            @Override
            public void onNetWorkError() {
                if (iOrderCouponCallBack != null) {
                    iOrderCouponCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iOrderCouponCallBack != null) {
                    iOrderCouponCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setOrderCouponCallBack(OrderCouponContract.IOrderCouponCallBack iOrderCouponCallBack) {
        this.iOrderCouponCallBack = iOrderCouponCallBack;
    }

    /**
     * Once this is cleared, replies to requests already sent are ignored by every handler.
     */
    public void unOrderCouponCallBack() {
        if (this.iOrderCouponCallBack != null) {
            this.iOrderCouponCallBack = null;
        }
    }
}
