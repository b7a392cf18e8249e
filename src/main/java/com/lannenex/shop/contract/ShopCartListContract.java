/*
 * Declares the contract for loading the shopping cart list. A presenter sends the request with a
 * user token and reports back through a registered callback with the cart items, a parameter error
 * or a token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.ShopCarBean;

import java.util.List;

public interface ShopCartListContract {

    interface IShopCartListCallBack extends BaseCallBack {

        void getShopCartListSuccess(String msg,
                                    List<ShopCarBean.DataBean> dataBeen);

        void ParamShopCartListError(String msg);

        void TokenShopCartListError(String msg);

    }

    interface IShopCartListPresenter {

        void sendShopCartListRequest(String token);

        void ShopCartListCallBack(ShopCartListContract.IShopCartListCallBack callBack);
    }
}
