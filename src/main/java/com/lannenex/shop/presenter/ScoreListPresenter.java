/*
 * Fetches one page of the member's points history, ten entries at a time, and reports the page
 * count, the entries and the member's total points to a view callback. setScoreListCallBack
 * registers the receiver and sendScoreListRequest posts the page number, the fixed size and the
 * stored token. On a 200 reply three values are unpacked from the data bean and delivered in a
 * single callback. Codes 201 and 202 and transport failures each have their own callback method.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpScoreBean;
import com.lannenex.shop.contract.ScoreListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreListPresenter implements ScoreListContract.IScoreListPresenter {
    private static final String TAG = "ScoreListPresenter1";
    private Context mContext;
    private ScoreListContract.IScoreListCallBack iScoreListCallBack;
    public ScoreListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void sendScoreListRequest(String page) {
        final Map<String, String> map = new HashMap<>();
        //设置请求参数
        if (!TextUtils.isEmpty(page)) {
            // A null or empty page is omitted, and the request still goes out.
            map.put("page", page);
        }
        // The page size is fixed at 10 for every request; callers choose only the page number.
        map.put("num", "10");
        // This endpoint takes the token under the key "token" rather than "member_token"; it falls
        // back to "1" when none is stored.
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        map.put("token",token);
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/member_integral", map, MvpScoreBean.class, new RetrofitRequest.ResultHandler<MvpScoreBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpScoreBean mvpScoreBean) {
                int code = mvpScoreBean.getCode();
                String msg = mvpScoreBean.getMsg();
                if (code == 200) { //返回的数据没有问题
                    MvpScoreBean.DataBean dataBean = mvpScoreBean.getData();
                    // maxPage, the entry list and the overall integral total are unpacked here and
                    // delivered together in one getScoreListSuccess call.
                    int maxPage = dataBean.getMaxPage();
                    List<MvpScoreBean.DataBean.IntegralListInfoBean> scoreList = dataBean.getIntegral_list_info();
                    int total_integral = dataBean.getIntegral();
                    if (iScoreListCallBack != null) {
                        iScoreListCallBack.getScoreListSuccess(maxPage, scoreList, total_integral);
                    }
                } else if (code == 201) {
                    if (iScoreListCallBack != null) {
                        iScoreListCallBack.ParamScoreListError(msg);
                    }
                } else if (code == 202) { //token 过期
                    if (iScoreListCallBack != null) {
                        iScoreListCallBack.TokenScoreListError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iScoreListCallBack != null) {
                    iScoreListCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iScoreListCallBack != null) {
                    iScoreListCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setScoreListCallBack(ScoreListContract.IScoreListCallBack iScoreListCallBack) {
        this.iScoreListCallBack = iScoreListCallBack;
    }
    /**
     * Clears the listener so replies that arrive later are ignored.
     */
    public void unScoreListCallBack(){
        if (iScoreListCallBack != null) {
            iScoreListCallBack = null;
        }
    }
}
