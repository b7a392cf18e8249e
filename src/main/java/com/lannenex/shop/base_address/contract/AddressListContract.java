/*
 * Pairs the address-list presenter with its view callback: the presenter sends the request once a
 * callback is set, and the callback receives the parsed entries or the server message for a
 * parameter or token error.
 */
package com.lannenex.shop.base_address.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_address.model.modelbean.MvpAddressBean;

import java.util.List;

public interface AddressListContract {
    public interface AddressListPresenter {
        void sendAddressListRequest(String isDEfault, String addressId);
        void setAddressListCallBack(IAddressListCallBack callBack);
    }

    public interface IAddressListCallBack extends BaseCallBack {
        void getAddressListSuccess(String msg, List<MvpAddressBean.DataBean> dataBeanList);
        void ParamAddressListError(String msg);
        void TokenAddressListError(String msg);
    }
}
