/*
 * Pairs a presenter that adds a goods item to, or removes it from, the disliked set with success,
 * parameter-error and token-error callbacks.
 */
package com.lannenex.shop.base_good_detail.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface DisLikeContract {
    interface IDisLikePresenter {
        void sendDisLikeRequest(int isLike, String goodsId);

        void setDisLikeCallBack(IDisLikeCallBack disLikeCallBack);
    }

    interface IDisLikeCallBack extends BaseCallBack {
        void getDisLikeSuccess(String msg, int isSelec);

        void ParamsDisLikeError(String msg);

        void TokenDisLikeError(String msg);
    }
}
