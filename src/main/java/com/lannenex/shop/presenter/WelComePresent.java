/*
 * Requests the welcome data for the start screen with no parameters and passes the server message
 * and data object to a registered callback. Code 200 is success and 201 a parameter error. Network
 * and server failures call their own methods, and other codes produce no callback. The callback is
 * set by setWelcomeCallBack and cleared by unWelcomeCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;

import com.lannenex.shop.bean.mvpBean.MvpAdvertiseBean;
import com.lannenex.shop.contract.MvpWelcomeContract;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;

public class WelComePresent implements MvpWelcomeContract.IWelcomePresenter {
    private Context mContext;
    private MvpWelcomeContract.IWelcomeCallBack iWelcomeCallBack;
    private static final String TAG = "WelComePresent1";
    public WelComePresent(Context context){
        this.mContext = context;
    }

    @Override
    public void sendWelcomeRequest() {
        // Sent with an empty parameter map, so it needs no stored token.
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/launch_image", new HashMap<String, String>(), MvpAdvertiseBean.class, new RetrofitRequest.ResultHandler<MvpAdvertiseBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpAdvertiseBean mvpAdvertiseBean) {
                int code = mvpAdvertiseBean.getCode();
                String msg = mvpAdvertiseBean.getMsg();
                // On 200 the data object is passed through as it is, along with the message; it is
                // not checked for null here.
                if(200 == code){
                    if(iWelcomeCallBack != null){
                        MvpAdvertiseBean.DataBean image = mvpAdvertiseBean.getData();
                        iWelcomeCallBack.getWelcomeSuccess(msg,image);
                    }
                }else if(201 == code){
                    // Code 201 forwards the server message as a parameter error.
                    if(iWelcomeCallBack != null)
                        iWelcomeCallBack.ParamWelcomeError(msg);
                }
            }

            @Override
            public void onNetWorkError() {
                // Network failures reach NetWorkError and handler failures reach ServerErrors,
                // neither with a message.
                if(iWelcomeCallBack != null){
                    iWelcomeCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if(iWelcomeCallBack != null)
                    iWelcomeCallBack.ServerErrors();
            }
        });
    }

    /**
     * Replaces any earlier listener; this must happen before the response arrives, or the result
     * is lost.
     */
    @Override
    public void setWelcomeCallBack(MvpWelcomeContract.IWelcomeCallBack iWelcomeCallBack) {
            this.iWelcomeCallBack = iWelcomeCallBack;
    }

    /**
     * Clears the listener so a welcome response that arrives after the screen is gone is ignored.
     */
    public void unWelcomeCallBack(){
        if(iWelcomeCallBack != null){
            iWelcomeCallBack = null;
        }
    }
}
