/*
 * Pairs a presenter that stores a callback and sends an argument-free balance list request with a
 * callback receiving the list items and a message, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpBalanceBean;

import java.util.List;

public interface BalanceListContract {

    interface IBalanceListPresenter {

        void setBalanceListCallBack(BalanceListContract.IBalanceListCallBack balanceListCallBack);

        void sendBalanceListRequest();
    }

    interface IBalanceListCallBack extends BaseCallBack {

        void getBalanceListSuccess(List<MvpBalanceBean.DataBean.ListBean> balanceList, String Msg);

        void ParamBalanceListError(String Msg);

        void TokenBalanceListError(String Msg);
    }
}
