/*
 * Pairs a presenter that stores a callback and sends a single phone string with a callback
 * receiving a message, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface MyFootMarkContract {

    interface MyFootMarkPresenter{

        void setMyFootMarkCallBack(IMyFootMarkCallBack homeCallBack);

        void sendMyFootMarkRequest(String phone);
    }

    interface IMyFootMarkCallBack extends BaseCallBack {
        void getMyFootMarkSuccess(String Msg);

        void ParamsMyFootMarkError(String Msg);

        void TokenMyFootMarkError(String Msg);
    }
}
