/*
 * Pairs a presenter that stores a callback and submits a phone with a second string with a
 * callback receiving a message and the phone, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface IBindPhoneContract {
    interface IBindPhonePresenter {

        void setICheckPhoneCallBack(IBindPhoneCallBack iCheckPhoneCallBack);

        void BindPhone(String phone, String aoudeoPath);

    }

    interface IBindPhoneCallBack extends BaseCallBack {
        void BindPhoneSuccess(String userMsg, String phone);

        void BindPhoneParamsError(String Msg);

        void BindPhoneTokenError(String Msg);
    }
}
