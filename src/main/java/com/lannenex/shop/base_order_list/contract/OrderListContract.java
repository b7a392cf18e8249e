/*
 * Contract for paged order lists. The presenter takes a page number and a status filter, both as
 * strings, plus a refresh flag. The callback gets the total page count and one page of orders,
 * with the flag handed back unchanged.
 */
package com.lannenex.shop.base_order_list.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_list.model.modelbean.MvpOrdersBean;

import java.util.List;

public interface OrderListContract {

    /**
     * OrderListPresenter
     */
    interface IOrderListPresenter{
        /**
         * page and order_status become the page and type form fields, and each is left out when
         * empty.
         */
        void sendOrderListRequest(String page, String order_status, boolean isRresh);
        void setOrderListCallBack(IOrderListCallBack orderListCallBack);
    }

    /**
     * OrderListCallBack
     */
    interface IOrderListCallBack extends BaseCallBack{
        //服务器返回成功
        void getOrderListSuccess(String msg,
                                 int totalPage,
                                 List<MvpOrdersBean.DataBean.OrderListBean> orderListResp,
                                 boolean isRresh);
        /**
         * OrderListPresenter passes the server message here for code 201, and to
         * TokenOrderListError for code 202.
         */
        void ParamOrderListError(String param);
        void TokenOrderListError(String param);
    }
}
