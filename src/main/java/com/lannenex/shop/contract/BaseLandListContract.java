/*
 * Pairs a presenter that stores a callback and sends a list request carrying type, version, device
 * id, signature, app version and time with a callback for the data, page number and flag, or a
 * parameter error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.BaseLandBean;

public interface BaseLandListContract {
    interface IBaseLandListPresenter {

        void setBaseListCallBack(BaseLandListContract.IBaseListCallBack iBaseListCallBack);

        void sendBaseListRequest(String type,String version,String deviceId,String signature,String appVersion,String time);

    }

    interface IBaseListCallBack extends BaseCallBack {

        void getContentsListSuccess(BaseLandBean.DataBean data , int pageNum, boolean rows);

        void ParamsContentsListError(String Msg);

    }
}
