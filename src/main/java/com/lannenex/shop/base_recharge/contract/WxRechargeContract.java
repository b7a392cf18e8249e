/*
 * Pairs a presenter that sends a payment code and order number with a callback that receives
 * WxBean data or a token or parameter error. Network and server failures reach the callback
 * through methods inherited from BaseCallBack.
 */
package com.lannenex.shop.base_recharge.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;

public interface WxRechargeContract {
    interface IWxRechargeCallBack extends BaseCallBack {
        void getWxRechargeSuccess(String msg, WxBean.DataBean dataBean);

        void TokenWxRechargeError(String msg);

        void ParamWxRechargeError(String msg);
    }

    interface IWxRechargePresenter {
        void sendWxRechargeRequest(String paymentCode, String orderSn);

        void setWxRechargeCallBack(IWxRechargeCallBack iWxRechargeCallBack);
    }
}
