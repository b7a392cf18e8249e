/*
 * Asks the server whether the current member has an order and passes the server's message to a
 * registered view callback. sendHaveOrderRequest posts only the saved token, and the anonymous
 * ResultHandler dispatches on the reply code. Register the callback with setHaveOrderCallBack
 * before sending and detach it with unHaveOrderCallBack. Each handler skips the call when the
 * field is null.
 */
package com.lannenex.shop.presenter;

import android.content.Context;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.HaveOrderContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class HaveOrderPresenter implements HaveOrderContract.HaveOrderPresenter {
    private static final String TAG = "HaveOrderPresenter1";
    private Context mContext;
    private HaveOrderContract.HaveOrderCallBack haveOrderCallBack;

    public HaveOrderPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendHaveOrderRequest() {
        Map<String, String> mPrams = new HashMap<String, String>();
        // The request takes no arguments. The whole form is the token, read from the "token"
        // preference with "1" given as the default.
        mPrams.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));


        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/check_has_order", mPrams, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean response) {
                int code = response.getCode();
                String msg = response.getMsg();

                // The answer is carried in msg alone. A 200 passes msg to getHaveOrderCodeSuccess,
                // 201 and 202 pass it to the parameter and token error methods, and any other code
                // is ignored.
                if (code == 200) {
                    if (haveOrderCallBack != null) {
                        haveOrderCallBack.getHaveOrderCodeSuccess(msg);
                    }
                } else if (code == 201) {
                    if (haveOrderCallBack != null) {
                        haveOrderCallBack.ParamsHaveOrderError(msg);
                    }
                } else if (code == 202) {
                    if (haveOrderCallBack != null) {
                        haveOrderCallBack.TokenHaveOrderError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (haveOrderCallBack != null) {
                    haveOrderCallBack.NetWorkError();
                }
            }

            // Network failures and other failures go to separate callback methods, so the view can
            // tell an unreachable server from a failed call.
            @Override
            public void onAfterFailure() {
                if (haveOrderCallBack != null) {
                    haveOrderCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setHaveOrderCallBack(HaveOrderContract.HaveOrderCallBack HaveOrderCallBack) {
        this.haveOrderCallBack = HaveOrderCallBack;
    }


    public void unHaveOrderCallBack() {
        if (haveOrderCallBack != null) {
            haveOrderCallBack = null;
        }
    }
}
