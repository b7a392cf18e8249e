/*
 * Pairs a presenter that stores a callback and requests data by page id with a callback receiving
 * a message and a HouseKeeperBean.DateBean, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.HouseKeeperBean;

public interface HouseKeeperContract {
    interface IHouseKeeperPresenter {

        void setHouseKeeperCallBack(IHouseKeeperCallBack homeKeeperCallBack);

        void sendHouseKeeperRequest(String pageId);

    }

    interface IHouseKeeperCallBack extends BaseCallBack {
        void getHouseKeeperSuccess(String Msg, HouseKeeperBean.DateBean queueId);

        void ParamsHouseKeeperError(String Msg);

        void TokenHouseKeeperError(String Msg);
    }
}
