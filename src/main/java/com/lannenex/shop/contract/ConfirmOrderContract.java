/*
 * Pairs a presenter that stores a callback and sends two int arguments with a callback receiving a
 * status string and an int count, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ConfirmOrderContract {


    interface ConfirmOrderPresenter {
        void setConfirmOrderCallBack(ConfirmOrderContract.IConfirmOrderCallBack allAllOrderCallBack);

        void sendConfirmOrderRequest(int productType, int response);
    }

    interface IConfirmOrderCallBack extends BaseCallBack {

        void getConfirmOrderSuccess(String orderStatus, int count);

        void ParamsConfirmOrderError(String Msg);

        void TokenConfirmOrderError(String Msg);
    }
}
