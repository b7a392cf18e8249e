/*
 * Pairs a presenter that sends a payment code and order number with a callback that receives
 * AliPayBean data or a token or parameter error. Network and server failures reach the callback
 * through methods inherited from BaseCallBack.
 */
package com.lannenex.shop.base_recharge.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;

public interface AliRechargeContract {
    interface IAliRechargeCallBack extends BaseCallBack {
        void getAliRechargeSuccess(String msg, AliPayBean.DataBean dataBean);

        void TokenAliRechargeError(String msg);

        void ParamAliRechargeError(String msg);
    }

    interface IAliRechargePresenter {
        void sendAliRechargeRequest(String paymentCode, String orderSn);

        void setAliRechargeCallBack(IAliRechargeCallBack iAliRechargeCallBack);
    }
}
