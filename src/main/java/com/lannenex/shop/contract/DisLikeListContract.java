/*
 * Pairs a presenter that stores a callback and requests a page by page id with a callback that
 * receives a total and a list of MvpCollectionBean goods entries, or an error message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpCollectionBean;

import java.util.List;

public interface DisLikeListContract {

    interface IDisLikeListPresenter{


        void setDisLikeListCallBack(DisLikeListContract.IDisLikeListCallBack disLikeListCallBack);

        void sendDisLikeListRequest(String pageId);
    }

    interface IDisLikeListCallBack extends BaseCallBack{

        void getDisLikeListSuccess(int total,List<MvpCollectionBean.DataBean.GoodsListBean> list);

        void ParamDisLikeListError(String Msg);

        void TokenDisLikeListError(String Msg);
    }
}
