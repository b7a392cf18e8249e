/*
 * Asks the server to send a login verification code to a phone number and tells a view callback
 * whether the request was accepted. setSendCodeLoginCallBack registers the receiver and
 * setSendCodeLogin posts only the phone, with no token. On a 200 reply the phone from the call is
 * passed back along with the message. A 201 reply goes to the parameter error method, and
 * transport failures go to NetWorkError or ServerErrors.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.ISendCodeLoginContract;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class SendCodeLoginPresenter implements ISendCodeLoginContract.ISendCodeLoginPresneter {
    private static final String TAG = "SendCodeLoginPresenter1";
    private Context mContext;
    private ISendCodeLoginContract.ISendCodeLoginCallBack iSendCodeLoginCallBack;
    public SendCodeLoginPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setSendCodeLogin(String phone) {
        // Sized for the single phone entry; a blank phone leaves the map empty, and the request is
        // sent anyway.
        Map<String,String> map = new HashMap<>(1);
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apizhibo/get_send_app", map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpUsuallyBean mvpMessageListBean) {
                int code = mvpMessageListBean.getCode();
                String msg = mvpMessageListBean.getMsg();
                if (code == 200) { //返回的数据没有问题
                    if (iSendCodeLoginCallBack != null) {
                        // phone is the method parameter, captured by the anonymous handler, so the
                        // number echoed back is the one this particular request was sent with.
                        iSendCodeLoginCallBack.SendCodeLoginSuccess(msg, phone);
                    }
                } else if (code == 201) {
                    if (iSendCodeLoginCallBack != null) {
                        iSendCodeLoginCallBack.ParamsSendCodeLoginError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iSendCodeLoginCallBack != null) {
                    iSendCodeLoginCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iSendCodeLoginCallBack != null) {
                    iSendCodeLoginCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setSendCodeLoginCallBack(ISendCodeLoginContract.ISendCodeLoginCallBack iSendCodeLoginCallBack) {
        this.iSendCodeLoginCallBack = iSendCodeLoginCallBack;
    }
    /**
     * Detaches the view; late replies are then dropped by the null checks.
     */
    public void unSendCodeLoginCallBack(){
        if (iSendCodeLoginCallBack != null) {
            iSendCodeLoginCallBack = null;
        }
    }
}
