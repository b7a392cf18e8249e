/*
 * Pairs a presenter that stores a callback and submits a sex string with a callback receiving a
 * message and the sex value, or an error message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface IChangeSexContract {
    interface IChangeSexPresenter {

        void setChangeSexCallBack(IChangeSexCallBack iChangeSexCallBack);

        void changeSex(String sex);

    }

    interface IChangeSexCallBack extends BaseCallBack {
        void getChangeSexSuccess(String Msg,String userSex);

        void ChangeSexParamsError(String Msg);

        void ChangeSexTokenError(String Msg);
    }
}
