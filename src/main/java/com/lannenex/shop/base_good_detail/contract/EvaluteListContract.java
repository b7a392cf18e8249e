/*
 * Pairs a presenter that asks for a goods item's evaluations, using a member token, with a
 * callback that receives the evaluation list and a page value, or else a parameter error.
 */
package com.lannenex.shop.base_good_detail.contract;

import com.lannenex.shop.base.BaseCallBack;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpEvaluateBean;

import java.util.List;

public interface EvaluteListContract {
    interface IEvaluteListPresenter {
        void sendEvaluteListRequest(String member_token, String goodsId);

        void setEvaluteListCallBack(IEvaluteListCallBack commentListCallBack);
    }

    interface IEvaluteListCallBack extends BaseCallBack {
        void getEvaluteListSuccess(String msg, int page, List<MvpEvaluateBean.DataBean.GoodsCommentBean> list);

        void ParamEvaluteListError(String msg);
    }
}
