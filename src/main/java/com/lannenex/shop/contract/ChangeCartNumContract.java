/*
 * Pairs a presenter that stores a callback and sends a cart id with a new quantity, both as
 * strings, with a callback reporting success or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ChangeCartNumContract {

    interface IChangeCartNumPresenter {

        void setChangeCartNumCallBack(IChangeCartNumCallBack changeCartNumCallBack);

        void sendChangeCartNumRequest(String cartId, String number);
    }

    interface IChangeCartNumCallBack extends BaseCallBack {

        void ChangeCartNumSuccess(String Msg);

        void ParamsChangeCartNumError(String Msg);

        void TokenChangeCartNumError(String Msg);
    }
}
