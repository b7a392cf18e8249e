/*
 * Declares the AliPay pair: a presenter that takes an order number, payment code and payment
 * number, and one callback that receives success data or a parameter error message.
 */
package com.lannenex.shop.base_order_pay.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;

public interface AliPayContract {

    interface IAliPayPresenter {
        void sendAliPayRequest(String orderSn, String paymentCode, String paymentNum);

        void setAliPayCallBack(IAliPayCallBack iPayCallBack);
    }

    interface IAliPayCallBack extends BaseCallBack {
        void getAliPaySuccess(String msg, AliPayBean.DataBean dataBean);
        void ParamAliPayError(String msg);
    }
}
