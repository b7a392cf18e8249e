/*
 * Pairs a presenter that stores a callback and sends a page id together with a token with a
 * callback receiving a message and an int total, or an error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface FastEnjoyCartContract {

    interface IFastEnjoyCartPresenter {

        void setFastEnjoyCartCallBack(FastEnjoyCartContract.IFastEnjoyCartCallBack fastEnjoyCartCallBack);

        void sendFastEnjoyCartRequest(String pageId,String token);
    }

    interface IFastEnjoyCartCallBack extends BaseCallBack {

        void getFastEnjoyCartSuccess(String Msg,int total);

        void ParamsFastEnjoyCartCartError(String Msg);

        void TokenFastEnjoyCartCartError(String Msg);
    }
}
