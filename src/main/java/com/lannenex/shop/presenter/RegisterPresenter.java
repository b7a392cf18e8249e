/*
 * Submits a new member registration made of a phone number, a password and a verification code,
 * and reports the server's answer to a view callback. No stored token is read or sent.
 * setRegisterCallBack registers the receiver before setRegister is called. The handler passes the
 * server message to SendRegisterSuccess on 200 or to ParamsRegisterError on 201, and transport
 * failures go to NetWorkError or ServerErrors.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.IRegisterContract;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter implements IRegisterContract.IRegisterPresenter {
    private static final String TAG = "RegisterPresenter1";
    private Context mContext;
    private IRegisterContract.IRegisterCallBack iRegisterCallBack;
    public RegisterPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setRegister(String phone, String password, String code) {
        // Each blank field is left out rather than sent empty, and the request is sent even if the
        // map ends up empty.
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/member_register", map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpUsuallyBean mvpMessageListBean) {
                // Inside this handler, code is the reply status, which hides the method's
                // verification-code parameter of the same name.
                int code = mvpMessageListBean.getCode();
                String msg = mvpMessageListBean.getMsg();
                if (code == 200) { //返回的数据没有问题
                    if (iRegisterCallBack != null) {
                        iRegisterCallBack.SendRegisterSuccess(msg);
                    }
                } else if (code == 201) {
                    if (iRegisterCallBack != null) {
                        iRegisterCallBack.ParamsRegisterError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iRegisterCallBack != null) {
                    iRegisterCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iRegisterCallBack != null) {
                    iRegisterCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setRegisterCallBack(IRegisterContract.IRegisterCallBack iRegisterCallBack) {
        this.iRegisterCallBack = iRegisterCallBack;
    }
    /**
     * Detaches the view; the null checks in the handler then drop any late reply.
     */
    public void unRegisterCallBack(){
        if (iRegisterCallBack != null) {
            iRegisterCallBack = null;
        }
    }
}
