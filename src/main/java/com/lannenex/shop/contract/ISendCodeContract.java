/*
 * Pairs a presenter that stores a callback and takes a phone number with a callback receiving a
 * message and the phone, or a parameter error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ISendCodeContract {
    interface ISendCodePresneter {

        void setSendCodeCallBack(ISendCodeCallBack sendCodeCallBack);

        void setPhone(String phone);

    }

    interface ISendCodeCallBack extends BaseCallBack {
        void Sendsuccess(String userMsg, String phone);

        void ParamsError(String Msg);
    }
}
