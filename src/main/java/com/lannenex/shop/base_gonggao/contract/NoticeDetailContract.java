/*
 * Pairs the notice-detail presenter, which requests one notice by id, with the view callback that
 * receives its data, a parameter or token error, or the shared network and server failures.
 */
package com.lannenex.shop.base_gonggao.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_gonggao.model.modelbean.NoticeDetailBean;

public interface NoticeDetailContract {
    interface NoticeDetailPresenter {
        void sendNoticeDetailRequest(String id);

        void setINoticeDetailCallBack(INoticeDetailCallBack iNoticeDetailCallBack);
    }

    interface INoticeDetailCallBack extends BaseCallBack {
        void getNoticeDetailSuccess(String msg, NoticeDetailBean.DataBean data);

        void ParamsNoticeDetailError(String msg);

        void TokenNoticeDetailError(String msg);
    }
}
