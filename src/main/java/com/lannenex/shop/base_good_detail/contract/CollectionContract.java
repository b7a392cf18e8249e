/*
 * Pairs a presenter that adds a goods item to, or removes it from, the liked set with a callback
 * for each outcome: success, a parameter error or a token error, alongside BaseCallBack's shared
 * failures.
 */
package com.lannenex.shop.base_good_detail.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface CollectionContract {
    interface ICollectionPresenter {
        void sendCollectionRequest(int isLike, String goodsId);

        void setCollectionCallBack(ICollectionCallBack collectionCallBack);
    }

    interface ICollectionCallBack extends BaseCallBack {
        /**
         * isSelec echoes the isLike value the request was sent with.
         */
        void getCollectionSuccess(String msg, int isSelec);

        void ParamsCollectionError(String msg);

        void TokenCollectionError(String msg);
    }
}
