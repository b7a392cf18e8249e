/*
 * Pairs a presenter that stores a callback and submits a new name with a callback receiving the
 * resulting name string, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface IChangeNameContract {
    interface IChangeNamePresenter {

        void setChangeNameCallBack(IChangeNameCallBack iChangeNameCallBack);

        void changeName(String name);

    }

    interface IChangeNameCallBack extends BaseCallBack {
        void getChangeNameSuccess(String userName);

        void ChangeNameParamsError(String Msg);

        void ChangeNameTokenError(String Msg);
    }
}
