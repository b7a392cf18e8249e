/*
 * Pairs a presenter that sends an order-cancel request with the callback that it reports to. As
 * OrderCancelPresenter shows, the position passed to sendCancelOrderRequest comes back unchanged
 * in getCancelOrderSuccess.
 */
package com.lannenex.shop.base_order_list.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface CancelOrderContract {
    /**
     * CancelOrderPresenter
     */
    interface CancelOrderPresenter {
        void sendCancelOrderRequest(String order_no,int position);
        void setCancelOrderCallBack(ICancelOrderCallBack cancelOrderCallBack);
    }

    /**
     * CancelOrderCallBack
     */
    interface ICancelOrderCallBack extends BaseCallBack {
        //服务器返回成功
        void getCancelOrderSuccess(String msg,int position);
        /**
         * OrderCancelPresenter calls this with the server message when the response code is 201,
         * and calls TokenCancelOrderError when it is 202.
         */
        void ParamsCancelOrderError(String msg);
        void TokenCancelOrderError(String msg);
    }
}
