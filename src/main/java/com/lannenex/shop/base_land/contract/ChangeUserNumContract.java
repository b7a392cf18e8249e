package com.lannenex.shop.base_land.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ChangeUserNumContract {
    interface ChangeUserNumPresenter {
        /**
         * type "1" when a viewer comes into the live stream, "2" when the viewer leaves.
         */
        void sendChangeUserNumRequest(String article_id, String type);

        void setChangeUserNumCallBack(IChangeUserNumCallBack iChangeUserNumCallBack);
    }

    interface IChangeUserNumCallBack extends BaseCallBack {
        void getChangeUserNumSuccess(String msg);

        void ParamsChangeUserNumError(String msg);

        void TokenChangeUserNumError(String msg);
    }
}
