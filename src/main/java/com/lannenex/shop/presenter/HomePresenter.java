/*
 * Drives the home screen with two independent requests that report to one shared callback.
 * sendHomeRequest posts the stored delivery address and the saved token to load the home page
 * data. sendChangeListRequest posts only the token to fetch a fresh batch from the hot list
 * endpoint. Both anonymous ResultHandlers dispatch through iHomeCallBack, so setHomeCallBack must
 * be called first, and unHomeCallBack stops delivery for both. NetWorkError and ServerErrors do
 * not say which request failed.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.bean.mvpBean.ChangeBetchBean;
import com.lannenex.shop.bean.mvpBean.MvpHomeBean;
import com.lannenex.shop.contract.HomeContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter implements HomeContract.IHomePresenter {
    private static final String TAG = "HomePresenter1";
    private Context mContext;
    /**
     * Both requests share this field. Every branch reads it at delivery time, so clearing it drops
     * any answers still on the way.
     */
    private HomeContract.IHomeCallBack iHomeCallBack;

    public HomePresenter(Context context) {
        mContext = context;
    }


    @Override
    public void sendHomeRequest(String user_id) {
        Map<String, String> mPrams = new HashMap<String, String>();
        // The address goes under the key mergename and is sent only when MyApplication holds a
        // non-empty address.
        if (!TextUtils.isEmpty(MyApplication.getAddress())) {
            mPrams.put("mergename", MyApplication.getAddress());
        }
        // Logs the raw address, even when it is null or empty.
        Log.d(TAG, "MyApplication.getAddress() = " + MyApplication.getAddress());
        mPrams.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/home", mPrams, MvpHomeBean.class, new RetrofitRequest.ResultHandler<MvpHomeBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpHomeBean response) {
                int code = response.getCode();
                String msg = response.getMsg();
                MvpHomeBean.DataBean data = response.getData();
                Log.d(TAG, "data = " + data);


                // Success needs code 200 and non-null data. Code 201 goes to ParamsHomeError,
                // while any other code, or a 200 without data, triggers no callback.
                if (code == 200) {
                    if (iHomeCallBack != null && data != null) {
                        iHomeCallBack.getHomeListSuccess(data);
                    }
                } else if (code == 201) {
                    if (iHomeCallBack != null) {
                        iHomeCallBack.ParamsHomeError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iHomeCallBack != null) {
                    iHomeCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iHomeCallBack != null) {
                    iHomeCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setHomeCallBack(HomeContract.IHomeCallBack iHomeCallBack) {
        this.iHomeCallBack = iHomeCallBack;
    }


    // 换一换
    @Override
    public void sendChangeListRequest() {
        // Unlike the home request, this sends no address, only the token under member_token.
        Map<String, String> mPrams = new HashMap<String, String>();
        mPrams.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apizhibo/hot_list", mPrams, ChangeBetchBean.class, new RetrofitRequest.ResultHandler<ChangeBetchBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(ChangeBetchBean response) {

                int code = response.getCode();
                String msg = response.getMsg();
                ChangeBetchBean.DataBean data = response.getData();

                // Follows the same rule as the home reply: 200 with data goes to
                // getChangeListSuccess, 201 goes to ParamsChangeListError, and anything else is
                // dropped.
                if (code == 200) {
                    if (iHomeCallBack != null && data != null) {
                        iHomeCallBack.getChangeListSuccess(data);
                    }
                } else if (code == 201) {
                    if (iHomeCallBack != null) {
                        iHomeCallBack.ParamsChangeListError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iHomeCallBack != null) {
                    iHomeCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iHomeCallBack != null) {
                    iHomeCallBack.ServerErrors();
                }
            }
        });
    }



    /**
     * Nulls the one field both requests use, so neither request delivers afterwards. The null
     * check makes repeated calls harmless.
     */
    public void unHomeCallBack() {
        if (iHomeCallBack != null) {
            iHomeCallBack = null;
        }
    }
}
