/*
 * Defines the presenter/callback pair for loading the order-confirmation page. The view registers
 * an ICartCreateOrderCallBack through setCartCreateOrderCallBack, then calls
 * sendCartCreateOrderRequest. The result arrives through one callback method: success with the
 * address, the grouped item list and a summary bean, or a parameter or token error carrying the
 * server's message.
 */
package com.lannenex.shop.base_order_create.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderElseBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderListBean;

import java.util.List;

// 确认订单页
public interface CartCreateOrderContract {
    interface ICartCreateOrderCallBack extends BaseCallBack {
        void getCartCreateOrderSuccess(String msg, CreateOrderListBean.DataBean.ShowAddressBean address,
                                       List<CreateOrderBean.DataBean> list, CreateOrderElseBean elseBean);
        void ParamCartCreateOrderError(String msg);
        void TokenCartCreateOrderError(String msg);
    }

    interface CartCreateOrderPresenter {
        void setCartCreateOrderCallBack(ICartCreateOrderCallBack iCartCreateOrderCallBack);
        void sendCartCreateOrderRequest(String type, String ids, String goods_num, String address, String address_id, String voucherId);
    }
}
