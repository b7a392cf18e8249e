/*
 * Pairs a presenter that stores a callback and sends a goods id with a token with a callback
 * receiving a message and the whole EnjoyCartBean, not an inner data object, or an error message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.EnjoyCartBean;

public interface GoodEnjoyCartContract {

    interface IGoodEnjoyCartPresenter {

        void setGoodEnjoyCartCallBack(GoodEnjoyCartContract.IGoodEnjoyCartCallBack goodEnjoyCartCallBack);

        void sendGoodEnjoyCartRequest(String goodId,String token);
    }

    interface IGoodEnjoyCartCallBack extends BaseCallBack {

        void getGoodEnjoyCartSuccess(String Msg,EnjoyCartBean EnjoyBean);

        void ParamsGoodEnjoyCartError(String Msg);

        void TokenGoodEnjoyCartError(String Msg);
    }
}
