/*
 * Requests one page of comments for a goods item and forwards the outcome to the registered
 * callback. The goods id is sent only when it is not empty, and the page string is sent as given.
 * On code 200 the response's total page count and list are passed on, code 201 becomes a parameter
 * error, and network and server failures go to BaseCallBack's methods. The callback field is
 * checked before every call, so unCommentListCallBack silences replies that arrive later.
 */
package com.lannenex.shop.base_good_detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_good_detail.contract.CommentListContract;
import com.lannenex.shop.base_good_detail.model.modelbean.MvpCommentBean;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListPresenter implements CommentListContract.ICommentListPresenter {
    private static final String TAG = "CommentListPresenter1";
    private Context mContext;
    private CommentListContract.ICommentListCallBack iCommentListCallBack;

    public CommentListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendCommentListRequest(String page, String goodsId) {
        Map<String, String> map = new HashMap<>();

        // An empty goodsId sends the request without the goods_id parameter.
        if (!TextUtils.isEmpty(goodsId)) {
            map.put("goods_id", goodsId);
        }

        /** 页数*/
        map.put("page", page);

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/goods_show_list", map, MvpCommentBean.class, new RetrofitRequest.ResultHandler<MvpCommentBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(MvpCommentBean bean) {
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (200 == code) {
                    // The total page count, not the requested page, is forwarded as the page
                    // argument; for example, asking for page 2 of 5 reports 5, so the caller can
                    // tell when it has reached the last page.
                    MvpCommentBean.DataBean dataBean = bean.getData();
                    int totalPage = dataBean.getTotal_page();
                    List<MvpCommentBean.DataBean.ListBean> list = dataBean.getList();
                    if (iCommentListCallBack != null) {
                        iCommentListCallBack.getCommentListSuccess(msg, totalPage, list);
                    }
                } else if (201 == code) {
                    if (iCommentListCallBack != null) {
                        iCommentListCallBack.ParamCommentListError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iCommentListCallBack != null) {
                    iCommentListCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iCommentListCallBack != null) {
                    iCommentListCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setCommentListCallBack(CommentListContract.ICommentListCallBack commentListCallBack) {
        this.iCommentListCallBack = commentListCallBack;
    }

    /**
     * Clearing the field lets late responses drop out instead of reaching a screen that has gone
     * away.
     */
    public void unCommentListCallBack() {
        if (iCommentListCallBack != null) {
            iCommentListCallBack = null;
        }
    }
}
