/*
 * Sends a request that changes the member's phone number, persists the confirmed number and
 * reports the outcome to one registered listener. BindPhone always sends the saved token and adds
 * the new phone and verification code only when they are non-empty. The reply handler maps code
 * 200, 201 and 202 and the two failure hooks onto separate listener methods. The listener is set
 * with setICheckPhoneCallBack and cleared with UnBindPhoneCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.BindPhoneBean;
import com.lannenex.shop.contract.IBindPhoneContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter implements IBindPhoneContract.IBindPhonePresenter {

    private IBindPhoneContract.IBindPhoneCallBack iBindPhoneCallBack;
    private Context mContext;

    public BindPhonePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPhone(String newphone, String code) {

        String bindPhoneURL = "https://api.shop.example/home/apitest/change_member_phone";
        Map<String,String> params = new HashMap<>(1);
        // The token is read from preferences with "1" as the fallback, and it is sent even when
        // both other fields are empty.
        params.put("token",PrefUtils.getString(mContext.getApplicationContext(),"token","1"));
        if (!TextUtils.isEmpty(newphone)) {
            params.put("newphone",newphone);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code",code);
        }

        RetrofitRequest.sendPostRequest(bindPhoneURL, params, BindPhoneBean.class, new RetrofitRequest.ResultHandler<BindPhoneBean>(mContext) {
            @Override
            public void onBeforeResult() {}
            @Override
            public void onResult(BindPhoneBean obj) {
                int code = obj.getCode();
                String msg = obj.getMsg();
                if (code == 200) {               //200代表成功之后的内部各个处理代码
                    if (iBindPhoneCallBack != null) {
                        // The phone number comes from the server reply, not from the argument. It
                        // is written to the "phone" preference before the listener is told, so
                        // anything reading that preference sees the new number. The write happens
                        // only while a listener is registered.
                        String phone = obj.getData().getPhone();
                        PrefUtils.putString(mContext.getApplicationContext(),"phone",phone);
                        iBindPhoneCallBack.BindPhoneSuccess(msg,phone);
                    }
                } else if (code == 201) {      //code码为201代表参数错误
                    if (iBindPhoneCallBack != null) {
                        iBindPhoneCallBack.BindPhoneParamsError(msg);
                    }
                } else if (code == 202) {      //code码为202代表token错误或时间过期
                    if (iBindPhoneCallBack != null) {
                        iBindPhoneCallBack.BindPhoneTokenError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iBindPhoneCallBack != null) {
                    iBindPhoneCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iBindPhoneCallBack != null) {
                    iBindPhoneCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setICheckPhoneCallBack(IBindPhoneContract.IBindPhoneCallBack iBindPhoneCallBack) {
        this.iBindPhoneCallBack = iBindPhoneCallBack;
    }

    /**
     * Clearing the listener also stops the success branch from saving the phone.
     */
    public void UnBindPhoneCallBack(){
        if (iBindPhoneCallBack != null) {
            iBindPhoneCallBack = null;
        }
    }

}
