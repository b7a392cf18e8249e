/*
 * Pairs a presenter that stores a callback and submits phone, password and code with a callback
 * that receives a success string or a parameter or token error message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ForgetPassWordContract {
    interface IForgetPassWordPresenter {

        void setForgetPassWordCallBack(ForgetPassWordContract.IForgetPassWordCallBack forgetPassWordCallBack);

        void setForgetPassWord(String phone, String password, String code);

    }

    interface IForgetPassWordCallBack extends BaseCallBack {
        void ForgetPassWordSuccess(String userInfoBean);

        void ParamsForgetPassWordError(String Msg);

        void TokenForgetPassWordError(String Msg);
    }
}
