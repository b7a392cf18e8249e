/*
 * Pairs a presenter that sends a member-token request for the footstep record with a callback that
 * receives its success message.
 */
package com.lannenex.shop.base_good_detail.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface MyFootStepContract {
    interface IMyFootStepPresenter {
        void sendMyFootStepRequest(String member_token);

        void setMyFootStepCallBack(IMyFootStepCallBack getGoodDetailCallBack);
    }

    interface IMyFootStepCallBack extends BaseCallBack {
        void getMyFootStepSuccess(String msg);
    }
}
