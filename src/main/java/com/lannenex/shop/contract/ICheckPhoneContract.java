/*
 * Pairs a presenter that stores a callback and submits a phone number with a callback receiving a
 * message and the phone, or a parameter error only.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ICheckPhoneContract {
    interface ICheckPhonePresenter {

        void setICheckPhoneCallBack(ICheckPhoneCallBack iCheckPhoneCallBack);

        void CheckPhone(String phone);

    }

    interface ICheckPhoneCallBack extends BaseCallBack {
        void CheckPhoneSuccess(String userMsg, String phone);

        void CheckPhoneParamsError(String Msg);
    }
}
