/*
 * Presenter/callback pair for submitting a gift-card order, implemented by
 * CommitGiftOrderPresenter. Success reports only a message; failures split into parameter and
 * token errors.
 */
package com.lannenex.shop.base_order_create.contract;

import com.lannenex.shop.base.BaseCallBack;

// 提交订单页
public interface CommitGiftOrderContract {
    interface ICommitGiftOrderCallBack extends BaseCallBack {
        void getCommitGiftOrderSuccess(String msg);
        void ParamCommitGiftOrderError(String msg);
        void TokenCommitGiftOrderError(String msg);
    }

    interface CommitGiftOrderPresenter {
        void setCommitGiftOrderCallBack(ICommitGiftOrderCallBack iCommitGiftOrderCallBack);
        void sendCommitGiftOrderRequest(String card_number, String address_id);
    }
}
