/*
 * Pairs a presenter that stores a callback and requests a page by page id with a callback that
 * receives a total and the MvpGuessLikeBean goods list, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpGuessLikeBean;

import java.util.List;

public interface GuessLikeListContract {

    interface IGuessLikeListPresenter{

        void setGuessLikeListCallBack(IGuessLikeListCallBack guessLikeListCallBack);

        void sendGuessLikeListRequest(String pageId);
    }

    interface IGuessLikeListCallBack extends BaseCallBack{

        void getGuessLikeListSuccess(int total,List<MvpGuessLikeBean.DataBean.GoodsListBean> list);

        void ParamGuessLikeListError(String Msg);

        void TokenGuessLikeListError(String Msg);
    }
}
