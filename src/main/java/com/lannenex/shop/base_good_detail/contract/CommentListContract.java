/*
 * Pairs a presenter that pages through the comments for a goods item with a callback that receives
 * each page's list or a parameter error.
 */
package com.lannenex.shop.base_good_detail.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpCommentBean;

import java.util.List;

public interface CommentListContract {
    interface ICommentListPresenter {
        void sendCommentListRequest(String page, String goodsId);

        void setCommentListCallBack(ICommentListCallBack commentListCallBack);
    }

    interface ICommentListCallBack extends BaseCallBack {
        /**
         * In the presenter shown, page carries the total page count from the response, not the
         * page that was requested.
         */
        void getCommentListSuccess(String msg, int page, List<MvpCommentBean.DataBean.ListBean> list);

        void ParamCommentListError(String msg);
    }
}
