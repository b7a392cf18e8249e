/*
 * Pairs a presenter with two requests, a home page by page id and an argument-free change list,
 * with a callback holding a separate success method and a separate error method for each request.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.ChangeBetchBean;
import com.lannenex.shop.bean.mvpBean.MvpHomeBean;

public interface HomeContract {

    interface IHomePresenter {

        void setHomeCallBack(IHomeCallBack homeCallBack);

        void sendHomeRequest(String pageId);

        void sendChangeListRequest();
    }

    interface IHomeCallBack extends BaseCallBack {
        void getHomeListSuccess(MvpHomeBean.DataBean homeBean);

        void getChangeListSuccess(ChangeBetchBean.DataBean changeBean);

        void ParamsHomeError(String Msg);

        void ParamsChangeListError(String msg);
    }
}
