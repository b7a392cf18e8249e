/*
 * Pairs a presenter that stores a callback and requests balance information by page id with a
 * callback that gets a message plus a BalanceCardBean.DataBean, or a parameter or token error
 * message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.BalanceCardBean;

public interface BalanceInfoContract {

    interface IBalanceInfoPresenter {

        void setBalanceInfoCallBack(BalanceInfoContract.IBalanceInfoCallBack balanceInfoCallBack);

        void sendBalanceInfoRequest(String pageId);
    }

    interface IBalanceInfoCallBack extends BaseCallBack {

        void getBalanceInfoSuccess(String Msg,BalanceCardBean.DataBean data);

        void ParamBalanceInfoError(String Msg);

        void TokenBalanceInfoError(String Msg);
    }
}
