/*
 * Sends a logout request carrying the stored token and reports the outcome through the quit
 * callback interface. Code 200 delivers the success message. Codes 201 and 202 deliver the message
 * as a parameter error or a token error. Network and server failures each have their own callback.
 * Nothing stored locally is removed here.
 */
package com.lannenex.shop.presenter;

import android.content.Context;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.QuitContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class QuitPresenter implements QuitContract.IQuitPresenter {
    private static final String TAG = "QuitPresenter1";
    private Context mContext;
    private QuitContract.IQuitCallBack iQuitCallBack;

    public QuitPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendQuitRequest() {
        Map<String, String> params = new HashMap<>();
        // The token saved at login is read back from preferences. If none is stored, the PrefUtils
        // fallback "1" is sent instead.
        params.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/member_logout", params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpUsuallyBean mvpUserBean) {
                int code = mvpUserBean.getCode();
                String mag = mvpUserBean.getMsg();
                if (code == 200) {
                    // Only the server message is passed on. Codes outside 200, 201 and 202 reach
                    // no callback.
                    if (iQuitCallBack != null) {
                        iQuitCallBack.QuitSuccess(mag);
                    }
                } else if (code == 201) {
                    if (iQuitCallBack != null) {
                        iQuitCallBack.QuitParamsError(mag);
                    }
                } else if (code == 202) {
                    if (iQuitCallBack != null) {
                        iQuitCallBack.QuitTokenError(mag);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iQuitCallBack != null) {
                    iQuitCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iQuitCallBack != null) {
                    iQuitCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setQuitCallBack(QuitContract.IQuitCallBack iQuitCallBack) {
        this.iQuitCallBack = iQuitCallBack;
    }

    /**
     * After this, a logout reply still in flight completes without notifying anyone.
     */
    public void unQuitCallBack() {
        if (iQuitCallBack != null) {
            iQuitCallBack = null;
        }
    }
}
