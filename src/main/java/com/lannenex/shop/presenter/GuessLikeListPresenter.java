/*
 * Fetches one page of recommended goods for the member and delivers the page count and the goods
 * list to a registered view callback. sendGuessLikeListRequest posts the page number, a fixed page
 * size and the saved token. The anonymous ResultHandler reads the reply and dispatches by code.
 * iGuessLikeListCallBack is the shared state: set it before requesting and clear it with
 * unGuessLikeListCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpGuessLikeBean;
import com.lannenex.shop.contract.GuessLikeListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuessLikeListPresenter implements GuessLikeListContract.IGuessLikeListPresenter {
    private static final String TAG = "CollectionAllListPresenter1";
    private Context mContext;
    private GuessLikeListContract.IGuessLikeListCallBack iGuessLikeListCallBack;

    public GuessLikeListPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendGuessLikeListRequest(String page) {
        Map<String, String> mPrams = new HashMap<String, String>();
        // An empty page string is left out of the form.
        if (!TextUtils.isEmpty(page)) {
            mPrams.put("page", page);
        }
        // The page size is fixed at 10 items per request.
        mPrams.put("num", "10");
        mPrams.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/guess_like", mPrams, MvpGuessLikeBean.class, new RetrofitRequest.ResultHandler<MvpGuessLikeBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpGuessLikeBean response) {
                int code = response.getCode();
                String msg = response.getMsg();
                // Stays 0 unless a success reply carries a message other than the no-data text
                // checked below.
                int totalPage = 0;


                if (code == 200) {
                    MvpGuessLikeBean.DataBean dataBean = response.getData();

                    // msg is compared against a fixed no-data message. If msg equals it, totalPage
                    // stays 0; any other msg on code 200 takes getTotal_page() from the data.
                    if (!"暂无数据".equals(msg)) {
                        totalPage = dataBean.getTotal_page();
                    }
                    // The goods list is read and passed on in both cases, so the callback receives
                    // whatever list the server sent, whether empty or not.
                    List<MvpGuessLikeBean.DataBean.GoodsListBean> goods_list = dataBean.getGoods_list();

                    if (iGuessLikeListCallBack != null) {
                        iGuessLikeListCallBack.getGuessLikeListSuccess(totalPage, goods_list);
                    }

                } else if (code == 201) {
                    // Code 201 signals a parameter error and 202 a token error; any other code
                    // reaches no callback.
                    if (iGuessLikeListCallBack != null) {
                        iGuessLikeListCallBack.ParamGuessLikeListError(msg);
                    }
                } else if (code == 202) {
                    if (iGuessLikeListCallBack != null) {
                        iGuessLikeListCallBack.TokenGuessLikeListError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iGuessLikeListCallBack != null) {
                    iGuessLikeListCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iGuessLikeListCallBack != null) {
                    iGuessLikeListCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setGuessLikeListCallBack(GuessLikeListContract.IGuessLikeListCallBack GuessLikeListCallBack) {
        this.iGuessLikeListCallBack = GuessLikeListCallBack;
    }


    public void unGuessLikeListCallBack() {
        if (iGuessLikeListCallBack != null) {
            iGuessLikeListCallBack = null;
        }
    }
}
