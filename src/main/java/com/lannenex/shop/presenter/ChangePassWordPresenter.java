/*
 * Submits a password change, made of the old password, the new one and a confirmation, with the
 * saved token, and reports the result to one registered listener. setChangePassWord only collects
 * fields; it sends no value checks such as whether the two new passwords match. The reply handler
 * maps codes and failures onto listener methods, and setChangePassWordCallBack and
 * unChangePassWordCallBack manage the listener.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.ChangePassWordContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePassWordPresenter implements ChangePassWordContract.IChangePassPresenter {

    private Context mContext;
    private ChangePassWordContract.IChangePassCallBack iChangePassCallBack;

    public ChangePassWordPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void setChangePassWord(String oldPass, String newPass, String rePass) {
        String changePassword = "https://api.shop.example/home/apitest/change_password";
        Map<String, String> params = new HashMap<>();
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        // The token falls back to "1" when none is saved.
        params.put("token", token);

        // Each password is sent only when non-empty, so a blank field is left out of the form and
        // any comparison is left to the server.
        if (!TextUtils.isEmpty(oldPass)) {
            params.put("password", oldPass);
        }
        if (!TextUtils.isEmpty(newPass)) {
            params.put("newpassword", newPass);
        }
        if (!TextUtils.isEmpty(rePass)) {
            params.put("repassword", rePass);
        }

        RetrofitRequest.sendPostRequest(changePassword, params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(MvpUsuallyBean obj) {
                int code = obj.getCode();
                String msg = obj.getMsg();
                if (code == 200) {                            //200代表成功之后的内部各个处理代码
                    if (iChangePassCallBack != null) {
                        // Only the message is passed on; nothing is stored locally on success.
                        iChangePassCallBack.ChangePassSuccess(msg);
                    }
                } else if (code == 201) {               //code码为201代表参数错误
                    if (iChangePassCallBack != null) {
                        iChangePassCallBack.ParamsChangePassError(msg);
                    }
                } else if (code == 202) {               //code码为202代表token错误或时间过期
                    if (iChangePassCallBack != null) {
                        iChangePassCallBack.TokenChangePassError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                // A transport failure goes to NetWorkError; the server-side failure hook below
                // goes to ServerErrors.
                if (iChangePassCallBack != null) {
                    iChangePassCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iChangePassCallBack != null){
                    iChangePassCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setChangePassWordCallBack(ChangePassWordContract.IChangePassCallBack iChangePassCallBack) {
        this.iChangePassCallBack = iChangePassCallBack;
    }

    /**
     * A reply arriving after this call is ignored.
     */
    public void unChangePassWordCallBack(){
        if (iChangePassCallBack != null){
            iChangePassCallBack = null;
        }
    }

}
