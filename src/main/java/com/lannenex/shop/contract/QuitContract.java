/*
 * Pairs a presenter that stores a callback and sends an argument-free request with a callback
 * receiving a message or an error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface QuitContract {

    interface IQuitPresenter {

        void setQuitCallBack(IQuitCallBack gameCallBack);

        void sendQuitRequest();

    }

    interface IQuitCallBack extends BaseCallBack {
        void QuitSuccess(String Msg);

        void QuitParamsError(String Msg);

        void QuitTokenError(String Msg);
    }
}
