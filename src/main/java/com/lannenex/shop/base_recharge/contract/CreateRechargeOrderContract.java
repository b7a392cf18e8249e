/*
 * Pairs a presenter that submits a recharge price with a callback that receives the new order
 * number or a token or parameter error. Network and server failures reach the callback through
 * methods inherited from BaseCallBack.
 */
package com.lannenex.shop.base_recharge.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface CreateRechargeOrderContract {
    interface ICreateRechargeOrderCallBack extends BaseCallBack {
        void getCreateRechargeOrderSuccess(String msg, String orderSn);

        void TokenCreateRechargeOrderError(String msg);

        void ParamCreateRechargeOrderError(String msg);

    }

    interface ICreateRechargeOrderPresenter {
        void sendCreateRechargeOrderRequest(String price);

        void setCreateRechargeOrderCallBack(ICreateRechargeOrderCallBack iCreateRechargeCallBack);
    }
}
