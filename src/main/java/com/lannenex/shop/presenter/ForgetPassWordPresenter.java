/*
 * Resets a password from a phone number and a verification code, then reports the result to a
 * registered view callback. setForgetPassWord posts the stored token, the phone, the code and the
 * new password. The anonymous ResultHandler maps code 200 to success, 201 and 202 to the parameter
 * and token errors, and network or server failures to their own callbacks.
 * setForgetPassWordCallBack must be called before the request for any result to arrive, and
 * unChangePassWordCallBack detaches it.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.ForgetPassWordContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassWordPresenter implements ForgetPassWordContract.IForgetPassWordPresenter {
    private Context mContext;
    /**
     * The single view that receives every outcome. Each branch of the reply handler reads it and
     * skips the call when it is null.
     */
    private ForgetPassWordContract.IForgetPassWordCallBack forgetPassWordCallBack;

    public ForgetPassWordPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void setForgetPassWord(String phone, String code, String newPassword) {
        Map<String, String> map = new HashMap<>();
        // The token is sent here as well, falling back to "1" when none is stored.
        map.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        // The same new password fills both newpassword and repassword, so the two always match. An
        // empty password leaves out both fields.
        if (!TextUtils.isEmpty(newPassword)) {
            map.put("newpassword", newPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            map.put("repassword", newPassword);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/forget_pass",
                map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                    }

                    @Override
                    public void onResult(MvpUsuallyBean mvpUsuallyBean) {
                        // This local code holds the response code and shadows the code parameter
                        // inside the handler. Codes other than 200, 201 and 202 produce no
                        // callback.
                        int code = mvpUsuallyBean.getCode();
                        String mag = mvpUsuallyBean.getMsg();
                        if (code == 200) {
                            //成功
                            if (forgetPassWordCallBack != null) {
                                forgetPassWordCallBack.ForgetPassWordSuccess(mag);
                            }
                        } else if (code == 201) {
                            //参数错误
                            if (forgetPassWordCallBack != null) {
                                forgetPassWordCallBack.ParamsForgetPassWordError(mag);
                            }
                        } else if (code == 202) {
                            //token错误
                            if (forgetPassWordCallBack != null) {
                                forgetPassWordCallBack.TokenForgetPassWordError(mag);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (forgetPassWordCallBack != null) {
                            forgetPassWordCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (forgetPassWordCallBack != null) {
                            forgetPassWordCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setForgetPassWordCallBack(ForgetPassWordContract.IForgetPassWordCallBack ForgetPassWordCallBack) {
        this.forgetPassWordCallBack = ForgetPassWordCallBack;
    }

    //解除绑定
    public void unChangePassWordCallBack() {
        // Once the field is cleared, replies still in flight are dropped, because each branch
        // checks it for null.
        if (forgetPassWordCallBack != null)
            this.forgetPassWordCallBack = null;
    }
}
