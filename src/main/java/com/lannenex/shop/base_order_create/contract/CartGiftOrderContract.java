/*
 * Defines the presenter/callback pair for confirming a gift-card order. It has the same shape as
 * the cart contract, but success also carries graph_num and uses the gift response's own address
 * bean. The view sets the callback first, then sends the request.
 */
package com.lannenex.shop.base_order_create.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_create.model.modelbean.CreateGiftOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderBean;
import com.lannenex.shop.base_order_create.model.modelbean.CreateOrderElseBean;

import java.util.List;

// 确认订单页
public interface CartGiftOrderContract {
    interface ICartGiftOrderCallBack extends BaseCallBack {
        // code值等于200
        void getCartCreateOrderSuccess(String msg, Integer graph_num, CreateGiftOrderBean.DataBean.AddressBean address,
                                       List<CreateOrderBean.DataBean> list, CreateOrderElseBean elseBean);
        void ParamCartGiftOrderError(String msg);
        void TokenCartGiftOrderError(String msg);
    }

    interface CartCreateOrderPresenter {
        void setCartGiftOrderCallBack(ICartGiftOrderCallBack iCartGiftOrderCallBack);
        /**
         * Takes no item ids or type. The card number, address and optional voucher select the
         * order.
         */
        void sendCartGiftOrderRequest(String card_number, String address_id, String voucher_id);
    }
}
