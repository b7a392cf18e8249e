/*
 * Declares the contract for fetching a video list by type and token. The result comes back through
 * a registered callback as a data bean with code and message, or as a parameter error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.ViewVedioBean;

public interface VedioListContract {

    interface IVedioListCallBack extends BaseCallBack {

        void getVedioListSuccess(
                ViewVedioBean.DataBean dataBeens,
                int code,
                String msg);

        void ParamsVedioListError(String msg);
    }

    interface IVedioListPresenter {
        void sendVedioListRequest(String type, String token);

        void setVedioListCallBack(VedioListContract.IVedioListCallBack callBack);
    }
}
