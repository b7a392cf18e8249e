/*
 * Pairs a presenter that stores a callback and sends one string with a callback receiving a
 * message, a cart id and an int position, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ShopCartDeleteContract {
    interface IShopCartDeletePresenter {

        void setShopCartDeleteCallBack(IShopCartDeleteCallBack iShopCartDeleteCallBack);

        void sendCartDeleteRequest(String pageId);

    }

    interface IShopCartDeleteCallBack extends BaseCallBack {
        void shopCartDeleteSuccess(String Msg,String cartId,int position);

        void ParamShopCartDeleteError(String Msg);

        void TokenshopCartDeleteError(String Msg);
    }
}
