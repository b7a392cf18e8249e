/*
 * Pairs the delete-address presenter with its callback; success hands back the server message, the
 * list row position and the deleted address id as an int.
 */
package com.lannenex.shop.base_address.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface DeleteAddressContract {
    public interface DeleteAddressPresenter {
        void sendDeleteAddressRequest(String addressId, int position);
        void setDeleteAddressCallBack(IDeleteAddressCallBack callBack);
    }

    public interface IDeleteAddressCallBack extends BaseCallBack {
        void getDeleteAddressSuccess(String msg, int position, int addressId);
        void ParamDeleteAddressError(String msg);
        void TokenDeleteAddressError(String msg);
    }
}
