/*
 * Pairs a presenter that sends the WeChat Pay card-opening request with a callback. The callback
 * receives the server message and the payment data bean, or an error message.
 */
package com.lannenex.shop.base_member.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_pay.model.modelbean.WxBean;

/**
 * Describe：创建WxContract -- 微信支付
 */

public interface WxPayMemberContract {
    //请求/返回结果 后台
    interface IWxPayPresenter {
        void sendWxPayRequest(String type, String pay_pass);
        void setWxPayCallBack(IWxPayCallBack iCallBack);
    }
    //请求/返回结果 前台
    interface IWxPayCallBack extends BaseCallBack {
        void getWxPaySuccess(String msg, WxBean.DataBean wxBean);
        void ParamWxPayError(String msg);
        void TokenWxPayError(String msg);

    }
}
