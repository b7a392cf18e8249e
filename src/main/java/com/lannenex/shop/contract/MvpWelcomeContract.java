/*
 * Pairs a presenter that stores a callback and sends an argument-free request with a callback
 * receiving a message and a MvpAdvertiseBean.DataBean, or a parameter error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpAdvertiseBean;

public interface MvpWelcomeContract {

    interface IWelcomePresenter {

        void setWelcomeCallBack(IWelcomeCallBack welcomeCallBack);

        void sendWelcomeRequest();

    }

    interface IWelcomeCallBack extends BaseCallBack {
        void getWelcomeSuccess(String Msg, MvpAdvertiseBean.DataBean welcome);

        void ParamWelcomeError(String Msg);
    }
}
