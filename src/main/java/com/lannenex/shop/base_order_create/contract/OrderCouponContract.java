/*
 * Presenter/callback pair for the voucher page. The request sends a voucher id and an order total,
 * and success returns a category string with the VoucherListBean data.
 */
package com.lannenex.shop.base_order_create.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_create.model.modelbean.VoucherListBean;

// 使用抵用券页
public interface OrderCouponContract {
    interface IOrderCouponCallBack extends BaseCallBack {
        void getOrderCouponSuccess(String msg, String category, VoucherListBean.DataBean data);
        void ParamOrderCouponError(String msg);
        void TokenOrderCouponError(String msg);
    }

    interface OrderCouponPresenter {
        void setOrderCouponCallBack(IOrderCouponCallBack iOrderCouponCallBack);
        void sendOrderCouponRequest(String voucher_id, String total);
    }
}
