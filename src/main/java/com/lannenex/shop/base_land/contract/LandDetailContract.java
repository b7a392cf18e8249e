/*
 * Pairs the presenter that requests a base's monitor data with the callback it reports to: success
 * carries msg, code, data and the token actually sent, while parameter and token failures carry
 * only the message.
 */
package com.lannenex.shop.base_land.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_land.model.modelbean.landInfoDetail;

public interface LandDetailContract {
    interface LandDetailPresenter {
        /**
         * A null token means the saved one.
         */
        void sendLandDetailRequest(int page, String article_id, String token);

        void setLandDetailCallBack(ILandDetailCallBack iLandDetailCallBack);
    }

    interface ILandDetailCallBack extends BaseCallBack {
        void getLandDetailSuccess(String msg, int code, landInfoDetail.DataBean data, String token);

        void ParamsLandDetailError(String msg);

        void TokenLandDetailError(String msg);
    }
}
