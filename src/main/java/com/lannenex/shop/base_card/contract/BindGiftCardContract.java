/*
 * Pairs a presenter that sends a gift card binding request for a card number with a callback for
 * success, parameter error or token error, besides the failures declared in BaseCallBack.
 */
package com.lannenex.shop.base_card.contract;

import com.lannenex.shop.base.BaseCallBack;

/**
 * 发送绑定礼品卡请求
 */
public interface BindGiftCardContract {

    interface IBindGiftCardCallBack extends BaseCallBack {

        //获得信息成功
        void getBindGiftCardSuccess(String msg);

        //参数异常
        void ParamBindGiftCardError(String msg);

        //token无效
        void TokenBindGiftCardError(String msg);

    }

    interface IBindGiftCardPresenter {

        //发送绑定礼品卡请求
        void sendBindGiftCardRequest(String msg);

        //接口回调方法
        void setBindGiftCardCallBack(IBindGiftCardCallBack iBindGiftCardCallBack);

    }

}
