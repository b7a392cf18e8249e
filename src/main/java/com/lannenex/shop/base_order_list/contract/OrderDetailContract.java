/*
 * Contract for fetching a single order's detail. On success the callback gets the parsed data;
 * otherwise it gets the server message through the params or token error method.
 */
package com.lannenex.shop.base_order_list.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpOrderBean;

public interface OrderDetailContract {

    /**
     * OrderDetailPresenter
     */
    interface IOrderDetailPresenter{
        /**
         * OrderDetailPresenter sends the argument as the order_id field.
         */
        void getOrderDetail(String code);
        void setOrderDetailCallBack(IOrderDetailCallBack orderDetailCallBack);
    }

    /**
     * OrderDetailCallBack
     */
    interface IOrderDetailCallBack extends BaseCallBack{
        //服务器返回成功
        void getOrderDetailSuccess(String msg, MvpOrderBean.DataBean data);
        /**
         * Whatever the parameter name says, OrderDetailPresenter passes the server message here
         * for code 201.
         */
        void OrderDetailParams(String code);
        void TokenOrderDetailError(String code);
    }
}
