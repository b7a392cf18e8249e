/*
 * Pairs a presenter that sends the Alipay card-opening request with a view callback that receives
 * the result. The presenter reports nothing until a callback has been registered with it.
 */
package com.lannenex.shop.base_member.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_pay.model.modelbean.AliPayBean;

/**
 * Describe：创建ALiContract -- 支付宝
 */
public interface AliPayMemberContract {
    //请求/返回结果 后台
    interface IAliPayPresenter {
        void sendAliPayRequest(String type, String pay_pass);
        void setAliPayCallBack(IAliPayCallBack IAliPayCallBack);
    }
    //请求/返回结果 前台
    interface IAliPayCallBack extends BaseCallBack {
        void getAliPaySuccess(String msg, AliPayBean.DataBean aliPayBean);
        void ParamAliPayError(String msg);
        void TokenAliPayError(String msg);
    }
}
