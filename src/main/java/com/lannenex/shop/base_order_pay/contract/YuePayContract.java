/*
 * Declares the Yue payment pair, which differs from the others by also taking a pay password and
 * by reporting success with only a message.
 */
package com.lannenex.shop.base_order_pay.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface YuePayContract {

    interface YuePayPresenter {
        void sendYuePayRequest(String orderSn, String paymentCode, String paymentNum, String payPass);
        void setYuePayCallBack(IYuePayCallBack iYuePayCallBack);
    }

    interface IYuePayCallBack extends BaseCallBack {
        void getYuePaySuccess(String msg);
        void ParamYuePayError(String msg);
    }
}
