/*
 * Pairs the complaint presenter with the view callback it reports to: success, parameter error or
 * token error, plus the network and server failures shared through the base callback.
 */
package com.lannenex.shop.base_complaint.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface ComplaintContract {
    interface ComplaintPresenter {

        void ComplaintQuest(String article_id, String phone, String content);

        void setComplaintCallBack(IComplaintCallBack iComplaintCallBack);
    }

    interface IComplaintCallBack extends BaseCallBack {
        void ComplaintSuccess(String msg);

        void ParamsComplaintError(String msg);

        void TokenComplaintError(String msg);
    }
}
