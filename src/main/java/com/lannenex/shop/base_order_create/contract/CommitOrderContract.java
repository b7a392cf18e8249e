/*
 * Presenter/callback pair for submitting a normal order. The request repeats the confirmation
 * arguments and adds pay_type and remark. Success hands back the CommitOrderBean data; failures
 * split into parameter and token errors.
 */
package com.lannenex.shop.base_order_create.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_order_create.model.modelbean.CommitOrderBean;

// 提交订单页
public interface CommitOrderContract {
    interface ICommitOrderCallBack extends BaseCallBack {
        void getCommitOrderSuccess(String msg, CommitOrderBean.DataBean data);
        void ParamCommitOrderError(String msg);
        void TokenCommitOrderError(String msg);
    }

    interface CommitOrderPresenter {
        void setCommitOrderCallBack(ICommitOrderCallBack iCommitOrderCallBack);
        void sendCommitOrderRequest(String type, String ids, String goods_num, String address, String address_id,
                                    String voucherId, String pay_type, String remark);
    }
}
