/*
 * Pairs a presenter that stores a callback and requests a page filtered by a state string with a
 * callback receiving a total and the order list, or a parameter or token error.
 */
package com.lannenex.shop.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.bean.mvpBean.MvpRefundBean;

import java.util.List;

public interface RefundListContract {

    interface IRefundListPresenter{

        void setRefundListCallBack(RefundListContract.IRefundListCallBack refundListCallBack);

        void sendRefundListRequest(String pageId,String state);
    }

    interface IRefundListCallBack extends BaseCallBack{

        void getRefundListSuccess(int total,List<MvpRefundBean.DataBean.OrderListBean> orderList);

        void ParamRefundListError(String Msg);

        void TokenRefundListError(String Msg);
    }
}
