/*
 * Pairs a presenter that stores a callback and requests a page of collected goods for a user id
 * with a callback that receives the total and the goods list, or a parameter or token error
 * message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpCollectionBean;

import java.util.List;

public interface CollectionAllListContract {

    interface ICollectionAllListPresenter {

        void setCollectionAllListCallBack(ICollectionAllListCallBack callBack);

        void sendCollectionAllListRequest(String userId, String pageId);
    }

    interface ICollectionAllListCallBack extends BaseCallBack {

        void getCollectionAllListSuccess(int total, List<MvpCollectionBean.DataBean.GoodsListBean> list);

        void ParamCollectionAllListError(String Msg);

        void TokenCollectionAllListError(String Msg);
    }
}
