/*
 * Pairs a presenter that stores a callback and sends two string arguments with a callback that
 * receives a MvpGoodDetialBean.DataBean or a parameter error message, with no separate token error
 * method.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpGoodDetialBean;

public interface GoodDetialContract {
    interface IGoodDetialPresenter {

        void setGoodDetialCallBack(GoodDetialContract.IGoodDetialCallBack goodDetialCallBack);

        void sendGoodDetialRequest(String goodDetialBean, String detialPara);

    }

    interface IGoodDetialCallBack extends BaseCallBack {
        void getGoodDetialSuccess(MvpGoodDetialBean.DataBean detail);

        void ParamsGoodDetialError(String Msg);
    }
}
