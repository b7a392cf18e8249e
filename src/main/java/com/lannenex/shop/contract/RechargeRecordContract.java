/*
 * Pairs a presenter that stores a callback and sends an argument-free request with a callback
 * receiving a message and MvpRecordBean card balance entries, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpRecordBean;

import java.util.List;

public interface RechargeRecordContract {

    interface IRechargeRecordPresenter {

        void setBalanceInfoCallBack(IRechargeRecordCallBack allAllOrderCallBack);

        void sendRechargeRecordRequest();
    }

    interface IRechargeRecordCallBack extends BaseCallBack {

        void getRechargeRecordSuccess(String Msg, List<MvpRecordBean.DataBean.CardBalanceBean> list);

        void ParamRechargeRecordError(String Msg);

        void TokenRechargeRecordError(String Msg);
    }
}
