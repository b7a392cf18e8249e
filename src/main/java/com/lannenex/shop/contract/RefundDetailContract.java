/*
 * Pairs a presenter that stores a callback and requests details for one order id with a callback
 * receiving a message and a MvpRefundDetailBean.DataBean, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpRefundDetailBean;

public interface RefundDetailContract {

    interface IRefundDetailPresenter {

        void setRefundDetailCallBack(IRefundDetailCallBack iRefundDetailCallBack);

        void getRefundDetail(String orderId);

    }

    interface IRefundDetailCallBack extends BaseCallBack {
        void getRefundDetailSuccess(String Msg,MvpRefundDetailBean.DataBean refundDetail);

        void RefundDetailParams(String Msg);

        void RefundDetailTokenError(String Msg);
    }
}
