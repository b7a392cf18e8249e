/*
 * Declares the Wx payment pair: the presenter takes the same three order arguments and one
 * callback, which receives either the Wx success data or a parameter error message.
 */
package com.lannenex.shop.base_order_pay.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;

public interface WxPayContract {

    interface IWxPayPresenter {
        void sendWxPayRequest(String orderSn, String paymentCode, String paymentNum);

        void setWxPayCallBack(IWxPayCallBack iWxPayCallBack);
    }

    interface IWxPayCallBack extends BaseCallBack {
        void getWxPaySuccess(String msg, WxBean.DataBean dataBean);
        void ParamWxPayError(String msg);
    }
}
