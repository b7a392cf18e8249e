/*
 * Pairs a presenter that stores a callback and submits phone, a second string and a code with a
 * callback receiving a message or a parameter error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface IRegisterContract {

    interface IRegisterPresenter {

        void setRegisterCallBack(IRegisterCallBack iRegisterCallBack);

        void setRegister(String phone, String aoudeoPath, String code);

    }

    interface IRegisterCallBack extends BaseCallBack {
        void SendRegisterSuccess(String userMsg);

        void ParamsRegisterError(String Msg);
    }
}
