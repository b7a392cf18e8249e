/*
 * Pairs a presenter that stores a callback and requests a page by id with a callback receiving the
 * item total, the integral list entries and a separate int total integral, or an error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpScoreBean;

import java.util.List;

public interface ScoreListContract {

    interface IScoreListPresenter {

        void setScoreListCallBack(ScoreListContract.IScoreListCallBack scoreListCallBack);

        void sendScoreListRequest(String pageId);
    }

    interface IScoreListCallBack extends BaseCallBack {

        void getScoreListSuccess(int total,List<MvpScoreBean.DataBean.IntegralListInfoBean> list, int totalIntegral);

        void ParamScoreListError(String Msg);

        void TokenScoreListError(String Msg);
    }
}
