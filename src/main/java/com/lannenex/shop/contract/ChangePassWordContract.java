/*
 * Pairs a presenter that stores a callback and submits old password, new password and user id with
 * a callback reporting a success message or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ChangePassWordContract {

    interface IChangePassPresenter {

        void setChangePassWordCallBack(IChangePassCallBack loadingCallBack);

        void setChangePassWord(String oldpassword,String newpassword,String userId);

    }

    interface IChangePassCallBack extends BaseCallBack {
        void ChangePassSuccess(String userMsg);

        void ParamsChangePassError(String Msg);

        void TokenChangePassError(String Msg);
    }
}
