/*
 * Pairs the paged notice-list presenter with its view callback; the refresh flag sent with a
 * request comes back on success, so the view can tell a refresh from a further page.
 */
package com.lannenex.shop.base_gonggao.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_gonggao.model.modelbean.GongGaoBean;

import java.util.List;

public interface GongGaoListContract {
    interface GongGaoListPresenter {

        void sendGongGaoListRequest(String article_id, String page, boolean isRresh);

        void setGongGaoListCallBack(IGongGaoListCallBack iGongGaoListCallBack);
    }

    interface IGongGaoListCallBack extends BaseCallBack {
        void getGongGaoListSuccess(List<GongGaoBean.DataBean.PartnerNoticeBean> partner_notice, int total_page, boolean isRresh);

        /**
         * The error callbacks carry the requested page number back as an int.
         */
        void ParamsGongGaoListError(String msg, int page);

        void TokenGongGaoListError(String msg, int page);
    }
}
