/*
 * Pairs a presenter that stores a callback and sends an argument-free cart count request with a
 * callback receiving a message and an int count, or an error message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface CartNumberContract {

    interface ICartNumberPresenter {

        void setCartNumberCallBack(CartNumberContract.ICartNumberCallBack cartNumberCallBack);

        void sendCartNumberRequest();
    }

    interface ICartNumberCallBack extends BaseCallBack {

        void getCartNumberSuccess(String Msg,int number);

        void ParamCartNumberError(String Msg);

        void TokenCartNumberError(String Msg);
    }
}
