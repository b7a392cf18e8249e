/*
 * Pairs a presenter that stores a callback and sends an argument-free request with a callback
 * receiving a success message or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface HaveOrderContract {
    interface HaveOrderPresenter{

        void setHaveOrderCallBack(HaveOrderCallBack homeCallBack);

        void sendHaveOrderRequest();
    }

    interface HaveOrderCallBack extends BaseCallBack {
        void getHaveOrderCodeSuccess(String Msg);

        void ParamsHaveOrderError(String Msg);

        void TokenHaveOrderError(String Msg);
    }
}
