/*
 * Records a product in the signed-in member's browsing footprint by POST and tells a registered
 * callback when the server accepts it. The request carries goods_id when it is non-empty, plus the
 * stored token. Only code 200 reaches the view, as success; other codes end without a callback.
 * Network and server failures go to NetWorkError and ServerErrors. Each path is guarded by a null
 * check on the single callback field.
 */
package com.lannenex.shop.base_good_detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_good_detail.contract.MyFootStepContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class MyFootStepPresenter implements MyFootStepContract.IMyFootStepPresenter {

    private static final String TAG = "MyFootStepPresenter1";

    private Context mContext;

    private MyFootStepContract.IMyFootStepCallBack iMyFootStepCallBack;

    public MyFootStepPresenter(Context mContext) {
        this.mContext = mContext;
    }

    //添加商品足迹的请求
    @Override
    public void sendMyFootStepRequest(String goods_id) {
        //添加参数
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goods_id)) {
            map.put("goods_id", goods_id);
        }
        // The token is read from preferences on every call; the presenter does not keep its own
        // copy.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        //网络请求
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/add_goods_track", map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean bean) {
                int code = bean.getCode();
                String msg = bean.getMsg();

                //让回调不为空时才能成功的回调
                if (code == 200) {
                    // Only a 200 reply notifies the view; any other code the server returns ends
                    // without a callback.
                    if (iMyFootStepCallBack != null) {
                        iMyFootStepCallBack.getMyFootStepSuccess(msg);
                    }

                }
            }

            @Override
            public void onNetWorkError() {
                if (iMyFootStepCallBack != null) {
                    MyFootStepPresenter.this.iMyFootStepCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iMyFootStepCallBack != null) {
                    MyFootStepPresenter.this.iMyFootStepCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setMyFootStepCallBack(MyFootStepContract.IMyFootStepCallBack iMyFootStepCallBack) {
        this.iMyFootStepCallBack = iMyFootStepCallBack;
    }

    //解绑回调
    public void unMyFootStepCallBack() {
        // Clearing the field turns later replies into no-ops, since every handler branch checks
        // for null.
        if (iMyFootStepCallBack != null) {
            iMyFootStepCallBack = null;
        }
    }
}
