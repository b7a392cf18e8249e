/*
 * Contract for deleting an order: the presenter sends an id and a list position, and on success
 * the callback gets the server message with both values returned.
 */
package com.lannenex.shop.base_order_list.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface OrderDeleteContract {
    /**
     * OrderDeletePresenter
     */
    interface OrderDeletePresenter {
        /**
         * OrderDeletePresenter sends codeId as the order_id form field.
         */
        void sendOrderDeleteRequest(int codeId, int position);
        void setOrderDeleteCallBack(OrderDeleteCallBack orderDeleteCallBack);
    }

    /**
     * OrderDeleteCallBack
     */
    interface OrderDeleteCallBack extends BaseCallBack {
        //服务器返回成功
        void getOrderDeleteCodeSuccess(String msg,int id,int position);
        /**
         * Error callbacks carry only the server message; 201 leads here and 202 leads to
         * TokenOrderDelete.
         */
        void ParamsOrderDeleteError(String msg);
        void TokenOrderDelete(String msg);
    }
}
