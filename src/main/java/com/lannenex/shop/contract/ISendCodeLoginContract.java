/*
 * Pairs a presenter that stores a callback and takes a phone number with a callback receiving a
 * message and the phone, or a parameter error only.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ISendCodeLoginContract {
    interface ISendCodeLoginPresneter {

        void setSendCodeLoginCallBack(ISendCodeLoginCallBack sendCodeLoginCallBack);

        void setSendCodeLogin(String phone);

    }

    interface ISendCodeLoginCallBack extends BaseCallBack {
        void SendCodeLoginSuccess(String Msg,String userPhone);

        void ParamsSendCodeLoginError(String Msg);
    }
}
