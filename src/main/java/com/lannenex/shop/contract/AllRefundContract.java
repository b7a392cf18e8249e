/*
 * Groups a presenter interface that registers a callback and issues a paged request with token,
 * user id and return option, and a callback interface that receives a status string with a count,
 * or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;

public interface AllRefundContract {


    interface IAllRefundPresenter {
        void setAllRefundCallBack(AllRefundContract.IAllRefundCallBack allRefundCallBack);

        void sendAllRefundRequest(int pageNum, String token, String userId, String returnOption);
    }

    interface IAllRefundCallBack extends BaseCallBack {

        void getAllRefundSuccess(String orderStatus, int count);

        void ParamAllRefundError(String Msg);

        void TokenAllRefundError(String Msg);
    }
}
