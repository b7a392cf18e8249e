/*
 * Declares the contract for a version check that needs no arguments and reports either a download
 * value or a parameter error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface VersionContract {
    interface IVersionCallBack extends BaseCallBack{
        void ParamsVersionError(String msg);
        void getVersionSuccess(String down);
    }

    interface IVersionPresenter {
        void sendVersionRequest();
        void setVersionCallBack(IVersionCallBack callBack);
    }
}
