/*
 * Pairs a presenter that requests the member's gift card list by type with a callback that
 * receives the message, the card entries and a count, or a parameter or token error, besides
 * BaseCallBack's failures.
 */
package com.lannenex.shop.base_card.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_card.model.modelbean.GiftCardBean;

import java.util.List;

/**
 * 发送礼品卡列表的请求
 */
public interface GiftCardListContract {

    //回调的逻辑用户处理
    interface IGiftCardListCallBack extends BaseCallBack {

        //获得信息成功
        void getGiftCardListSuccess(String msg, List<GiftCardBean.DataBean.ListBean> listBeans, int i);

        //参数异常
        void ParamGiftCardListError(String msg);

        //token无效
        void TokenGiftCardListError(String msg);

    }

    interface IGiftCardListPresenter {

        //发送礼品卡列表请求
        void sendGiftCardListRequest(String msg);

        //接口回调方法
        void setGiftCardListCallBack(IGiftCardListCallBack iGiftCardListCallBack);

    }

}
