/*
 * Defines how an address save request flows: the presenter takes the form fields, the default
 * flag, the address id and the row position, and reports back through the callback, which echoes
 * that position on success or gets the server message on a parameter or token error.
 */
package com.lannenex.shop.base_address.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ChangeAddressContract {
    public interface ChangeAddressPresenter {
        void sendChangeAddressRequest(String addressName,
                                      String addressPhone,
                                      String province,
                                      String city,
                                      String county,
                                      String address,
                                      String isDefault,
                                      String addressId,
                                      int position);
        void setChangeAddressCallBack(IChangeAddressCallBack callBack);
    }

    public interface IChangeAddressCallBack extends BaseCallBack {
        void getChangeAddressSuccess(String msg, int position);
        void ParamChangeAddressError(String msg);
        void TokenChangeAddressError(String msg);
    }
}
