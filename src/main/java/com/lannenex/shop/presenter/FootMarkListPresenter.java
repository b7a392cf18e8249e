/*
 * Loads one page of the user's browsing track list and passes the total page count and the entries
 * to a registered view callback. sendFootMarkListRequest posts the page and the stored token, with
 * no page size. The anonymous ResultHandler maps code 200 to success, 201 and 202 to the parameter
 * and token errors, and network or server failures to their own callbacks. Unlike the collection
 * and dislike lists, total_page is always taken from the reply, with no message check. The
 * callback must be registered before replies can be delivered.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpFootMarkBean;
import com.lannenex.shop.contract.FootMarkListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootMarkListPresenter implements FootMarkListContract.IFootMarkListPresenter {
    private static final String TAG = "ScoreListPresenter1";
    private Context mContext;
    private FootMarkListContract.IFootMarkListCallBack iFootMarkListCallBack;

    public FootMarkListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendFootMarkListRequest(String page) {
        Map<String, String> map = new HashMap<>();
        // An empty page is left out. member_token falls back to "1" when no token is stored.
        if (!TextUtils.isEmpty(page))
            map.put("page", page);
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/goods_track_list", map,
                MvpFootMarkBean.class, new RetrofitRequest.ResultHandler<MvpFootMarkBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                    }

                    @Override
                    public void onResult(MvpFootMarkBean mvpFootMarkBean) {
                        int code = mvpFootMarkBean.getCode();
                        String msg = mvpFootMarkBean.getMsg();
                        // Codes other than 200, 201 and 202 end with no callback.
                        if (code == 200) {
                            //成功
                            MvpFootMarkBean.DataBean dataBean = mvpFootMarkBean.getData();
                            List<MvpFootMarkBean.DataBean.ListBean> list = dataBean.getList();
                            int total_page = dataBean.getTotal_page();
                            if (iFootMarkListCallBack != null) {
                                iFootMarkListCallBack.getFootMarkListSuccess(total_page, list);
                            }
                        } else if (code == 201) {
                            //参数错误
                            if (iFootMarkListCallBack != null) {
                                iFootMarkListCallBack.ParamFootMarkListError(msg);
                            }
                        } else if (code == 202) {
                            //token错误
                            if (iFootMarkListCallBack != null) {
                                iFootMarkListCallBack.TokenFootMarkListError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iFootMarkListCallBack != null) {
                            iFootMarkListCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iFootMarkListCallBack != null) {
                            iFootMarkListCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setFootMarkListCallBack(FootMarkListContract.IFootMarkListCallBack iFootMarkListCallBack) {
        this.iFootMarkListCallBack = iFootMarkListCallBack;
    }

    //解除绑定
    public void unFootMarkListCallBack() {
        // Clearing the field makes later replies no-ops, because each branch checks it for null.
        if (iFootMarkListCallBack != null) {
            iFootMarkListCallBack = null;
        }
    }
}
