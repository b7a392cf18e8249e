/*
 * Pairs a presenter that sends a balance payment for opening the card with a callback told of
 * success, parameter errors or token errors. Unlike the Alipay and WeChat contracts, success
 * carries only the server message.
 */
package com.lannenex.shop.base_member.contract;

import com.lannenex.shop.base.BaseCallBack;

/**
 * Describe：创建BalanceContract -- 余额支付
 */

public interface BalancePayMemberContract {
    //请求/返回结果 后台
    interface IPayToBalancePresenter {
        void sendPayToBalanceRequest(String type, String pay_pass);
        void setPayToBalanceCallBack(IPayToBalanceCallBack iCallBack);
    }
    //请求/返回结果 前台
    interface IPayToBalanceCallBack extends BaseCallBack {
        void getPayToBalanceSuccess(String msg);
        void ParamsPayToBalanceError(String msg);
        void TokenPayToBalanceError(String msg);
    }
}
