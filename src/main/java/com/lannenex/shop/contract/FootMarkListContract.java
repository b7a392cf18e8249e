/*
 * Pairs a presenter that stores a callback and requests one page by page id with a callback that
 * receives a total and the MvpFootMarkBean list entries, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpFootMarkBean;

import java.util.List;

public interface FootMarkListContract {

    interface IFootMarkListPresenter {

        void setFootMarkListCallBack(FootMarkListContract.IFootMarkListCallBack iFootMarkListCallBack);

        void sendFootMarkListRequest(String pageId);
    }

    interface IFootMarkListCallBack extends BaseCallBack {

        void getFootMarkListSuccess(int total,List<MvpFootMarkBean.DataBean.ListBean> list);

        void ParamFootMarkListError(String Msg);

        void TokenFootMarkListError(String Msg);
    }
}
