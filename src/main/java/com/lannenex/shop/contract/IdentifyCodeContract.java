/*
 * Pairs a presenter that stores a callback and sends an argument-free request with a callback
 * receiving an IdentifyBean.DataBean, or a parameter or token error message.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.IdentifyBean;

public interface IdentifyCodeContract {

    interface IdentifyCodePresenter{

        void setIdentifyCodenCallBack(IdentifyCodeCallBack homeCallBack);

        void sendIdentifyCodeRequest();
    }

    interface IdentifyCodeCallBack extends BaseCallBack {
        void getIdentifyCodeSuccess(IdentifyBean.DataBean identifyCodeBean);

        void ParamsIdentifyCodeError(String Msg);

        void TokenIdentifyCodeError(String Msg);
    }
}
