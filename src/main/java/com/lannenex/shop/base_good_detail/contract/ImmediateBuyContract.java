/*
 * Pairs a presenter that places an immediate purchase of one attribute and quantity with a
 * callback that returns the order number or a parameter or token error.
 */
package com.lannenex.shop.base_good_detail.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ImmediateBuyContract {
    interface ImmediateBuyPresenter {
        void sendImmediateBuyRequest(String goodsId , String attr_id , String number);

        void setImmediateBuyCallBack(ImmediateBuyCallBack couponsCallBack);
    }

    interface ImmediateBuyCallBack extends BaseCallBack {
        void getImmediateBuySuccess(String msg , String order_number , String attr_id , String number);

        void ParamsImmediateBuyError(String msg);

        void TokenImmediateBuyError(String msg);
    }
}
