/*
 * Asks the server to send a verification code to a phone number through the authcode endpoint and
 * reports the outcome to a view callback. setSendCodeCallBack registers the receiver and setPhone
 * posts the phone alone, with no token. The server message goes with the echoed phone to
 * Sendsuccess on 200 and alone to ParamsError on 201. Transport failures go to NetWorkError or
 * ServerErrors.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.ISendCodeContract;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class SendCodePresenter implements ISendCodeContract.ISendCodePresneter {
    private static final String TAG = "SendCodePresenter1";
    private Context mContext;
    private ISendCodeContract.ISendCodeCallBack iSendCodeCallBack;
    public SendCodePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setPhone(String phone) {
        // A blank phone is omitted, so the request then carries an empty map.
        Map<String,String> map = new HashMap<>(1);
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apizhibo/app_send_authcode", map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpUsuallyBean mvpMessageListBean) {
                int code = mvpMessageListBean.getCode();
                String msg = mvpMessageListBean.getMsg();
                if (code == 200) { //返回的数据没有问题
                    if (iSendCodeCallBack != null) {
                        // Echoes back the phone captured from this call's parameter, so the view
                        // learns which number the code was sent to.
                        iSendCodeCallBack.Sendsuccess(msg, phone);
                    }
                } else if (code == 201) {
                    if (iSendCodeCallBack != null) {
                        iSendCodeCallBack.ParamsError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iSendCodeCallBack != null) {
                    iSendCodeCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iSendCodeCallBack != null) {
                    iSendCodeCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setSendCodeCallBack(ISendCodeContract.ISendCodeCallBack iSendCodeCallBack) {
        this.iSendCodeCallBack = iSendCodeCallBack;
    }
    /**
     * Clears the listener; calling it again has no further effect.
     */
    public void unSendCodeCallBack(){
        if (iSendCodeCallBack != null) {
            iSendCodeCallBack = null;
        }
    }
}
