/*
 * Pairs a presenter that stores a callback and submits username, password, code and an int status
 * with a callback receiving one result string or a parameter error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ILoadingContract {

    interface ILoadingPresenter {

        void setLoadingCallBack(ILoadingCallBack loadingCallBack);

        void setLoading(String username, String password, String code,int status);

    }

    interface ILoadingCallBack extends BaseCallBack {
        void SendLoadingSuccess(String allData);

        void ParamsLoadingError(String Msg);
    }
}
