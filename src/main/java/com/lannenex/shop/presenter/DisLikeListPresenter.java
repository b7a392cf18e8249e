/*
 * Fetches one page of the user's disliked goods and hands the total page count and goods list to a
 * registered view callback. sendDisLikeListRequest posts the page, a fixed page size and the
 * stored token. The anonymous ResultHandler maps codes 200, 201 and 202 to the success,
 * parameter-error and token-error callbacks, and network or server failures to their own
 * callbacks. The reply is parsed into MvpCollectionBean, the same bean type the collection list
 * uses. The callback must be set before the request for its result to be delivered.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpCollectionBean;
import com.lannenex.shop.contract.DisLikeListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisLikeListPresenter implements DisLikeListContract.IDisLikeListPresenter {
    private static final String TAG = "DisLikeListPresenter1";
    private Context mContext;
    private DisLikeListContract.IDisLikeListCallBack iDisLikeListCallBack;

    public DisLikeListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendDisLikeListRequest(String page) {
        Map<String, String> map = new HashMap<>();
        // An empty page is left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        // The page size is fixed at 10, and member_token falls back to "1" when no token is
        // stored.
        map.put("num", "10");
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/dislike_goods_list",
                map, MvpCollectionBean.class,
                new RetrofitRequest.ResultHandler<MvpCollectionBean>(mContext) {
                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onResult(MvpCollectionBean mvpCollectionBean) {
                        int code = mvpCollectionBean.getCode();
                        String msg = mvpCollectionBean.getMsg();
                        // Codes other than 200, 201 and 202 lead to no callback at all.
                        if (code == 200) {
                            //成功
                            int total_page = 0;
                            MvpCollectionBean.DataBean dataBean = mvpCollectionBean.getData();
                            // When msg equals 暂无数据, the page count stays 0 and only the list is
                            // taken from the data. Any other success message uses the server's
                            // total_page.
                            if (!"暂无数据".equals(msg)) {
                                total_page = dataBean.getTotal_page();
                            }
                            // The list is read on every 200 reply, so a data object is expected
                            // even when the message matched.
                            List<MvpCollectionBean.DataBean.GoodsListBean> goods_list = dataBean.getGoods_list();
                            if (iDisLikeListCallBack != null) {
                                iDisLikeListCallBack.getDisLikeListSuccess(total_page, goods_list);
                            }
                        } else if (code == 201) {
                            //参数错误
                            if (iDisLikeListCallBack != null) {
                                iDisLikeListCallBack.ParamDisLikeListError(msg);
                            }
                        } else if (code == 202) {
                            //token错误
                            if (iDisLikeListCallBack != null) {
                                iDisLikeListCallBack.TokenDisLikeListError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iDisLikeListCallBack != null) {
                            iDisLikeListCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iDisLikeListCallBack != null) {
                            iDisLikeListCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setDisLikeListCallBack(DisLikeListContract.IDisLikeListCallBack iDisLikeListCallBack) {
        this.iDisLikeListCallBack = iDisLikeListCallBack;
    }

    //解除绑定
    public void unDisLikeListCallBack() {
        // Clearing the field turns later replies into no-ops, since each branch checks it for
        // null.
        if (iDisLikeListCallBack != null) {
            iDisLikeListCallBack = null;
        }
    }
}
