/*
 * Sends one of three kinds of login request to the shop backend, chosen by an integer type. On
 * success it replaces the locally stored member profile with the data the server returns.
 * setLoadingCallBack must be called before setLoading, or no outcome reaches the view. The
 * response handler reads the callback field only when the reply arrives, so calling
 * unLoadingCallBack silences replies that are still in flight. Success, parameter error, network
 * error and server failure each go to their own callback method.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.bean.mvpBean.MvpUserBean;
import com.lannenex.shop.contract.ILoadingContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.DataClear;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class IUserLoginPresenter implements ILoadingContract.ILoadingPresenter {
    private static final String TAG = "IUserLoginPresenter1";
    /**
     * Used to build the response handler and, through its application context, to read and write
     * preferences.
     */
    private Context mContext;
    /**
     * Set by setLoadingCallBack and cleared by unLoadingCallBack. Every handler branch checks it
     * for null, so a result with no view attached is simply dropped.
     */
    private ILoadingContract.ILoadingCallBack iLoadingCallBack;

    public IUserLoginPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void setLoading(String account, String pass, String token, int type) {
        Log.d(TAG, "phone = " + account + "，type= " + type);
        String url = null;
        // Type 1 is account plus password, 2 is phone plus code, and 3 is WeChat. Any other value
        // returns before a request is built, so no callback fires; for example, type 0 ends
        // silently.
        if (type == 1) {
            //账号+密码登录
            url = "https://api.shop.example/home/apitest/member_login";
        } else if (type == 2) {
            //验证码登录
            url = "https://api.shop.example/home/apitest/phone_login";
        } else if (type == 3){
            //微信登录
            url = "https://api.shop.example/home/apitest/wxLogin";
        }else {
            return;
        }
        // The capacity of 1 is only a starting size; the map grows to hold both entries sent for
        // types 1 and 2.
        Map<String, String> params = new HashMap<>(1);

        // For WeChat login only the token is sent, under the key "code"; account and pass are
        // ignored.
        if(type == 3){
            if (!TextUtils.isEmpty(token)) {
                params.put("code", token);
            }
        }else {
            // Empty or null fields are left out of the request entirely rather than sent as blank
            // values.
            if (!TextUtils.isEmpty(account)) {
                params.put("phone", account);
            }

            if (!TextUtils.isEmpty(pass)) {
                // The same pass argument is sent as "password" for type 1 and as "code" for type
                // 2, so callers put the verification code in pass.
                if (type == 1) {
                    params.put("password", pass);
                } else {
                    params.put("code", pass);
                }
            }
        }


        RetrofitRequest.sendPostRequest(url, params, MvpUserBean.class, new RetrofitRequest.ResultHandler<MvpUserBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUserBean mvpUserBean) {
                int code = mvpUserBean.getCode();
                String mag = mvpUserBean.getMsg();
                // Only codes 200 and 201 are handled; any other code returns without notifying the
                // callback.
                if (code == 200) {
                    //成功的时候将后台返回给我们的个人信息，保存到本地
                    MvpUserBean.DataBean data = mvpUserBean.getData();
                    // A 200 reply with null data reaches no callback and leaves stored data
                    // unchanged.
                    if (data != null) {
                        // Previously stored login data is cleared before any new field is written,
                        // so the WeChat marker and profile fields below are written onto a cleared
                        // store.
                        DataClear.DataLoginClear(mContext.getApplicationContext());
                        if (type == 3){
                            // Records that this session came from WeChat login; the other login
                            // types never write this key.
                            PrefUtils.putString(mContext.getApplicationContext(),"weixindenglu","weixin");
                        }
                        // Each profile field goes under its own preference key. id, status,
                        // integral and is_special are stored with putInt, while sex is turned into
                        // a String by concatenating it with "".
                        PrefUtils.putInt(mContext.getApplicationContext(), "id", data.getId());
                        PrefUtils.putString(mContext.getApplicationContext(), "phone", data.getPhone());
                        PrefUtils.putString(mContext.getApplicationContext(), "member_name", data.getMember_name());
                        PrefUtils.putString(mContext.getApplicationContext(), "sex", data.getSex() + "");
                        PrefUtils.putString(mContext.getApplicationContext(), "member_img", data.getMember_img());
                        PrefUtils.putString(mContext.getApplicationContext(), "create_time", data.getCreate_time());
                        PrefUtils.putInt(mContext.getApplicationContext(), "status", data.getStatus());
                        PrefUtils.putString(mContext.getApplicationContext(), "consumption_total", data.getConsumption_total());
                        PrefUtils.putString(mContext.getApplicationContext(), "balance", data.getBalance());
                        PrefUtils.putInt(mContext.getApplicationContext(), "integral", data.getIntegral());
                        PrefUtils.putInt(mContext.getApplicationContext(), "is_special", data.getIs_special());
                        PrefUtils.putString(mContext.getApplicationContext(), "pay_pass", data.getPay_pass());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_openid", data.getWx_openid());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_nickname", data.getWx_nickname());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_sex", data.getWx_sex());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_province", data.getWx_province());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_city", data.getWx_city());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_country", data.getWx_country());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_headimgurl", data.getWx_headimgurl());
                        PrefUtils.putString(mContext.getApplicationContext(), "wx_unionid", data.getWx_unionid());
                        // The token saved here is what the other presenters read back under the
                        // key "token" for their requests.
                        PrefUtils.putString(mContext.getApplicationContext(), "token", data.getToken());
                        // The success callback fires only after every field is written, so the
                        // view can read the new profile from preferences straight away.
                        if (iLoadingCallBack != null) {
                            iLoadingCallBack.SendLoadingSuccess(mag);
                        }
                    }
                } else if (code == 201) {
                    if (iLoadingCallBack != null) {
                        iLoadingCallBack.ParamsLoadingError(mag);
                    }
                }
            }

            // Network failures and server failures go to separate callbacks, distinct from the 201
            // parameter error.
            @Override
            public void onNetWorkError() {
                if (iLoadingCallBack != null) {
                    iLoadingCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iLoadingCallBack != null) {
                    iLoadingCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setLoadingCallBack(ILoadingContract.ILoadingCallBack iLoadingCallBack) {
        this.iLoadingCallBack = iLoadingCallBack;
    }

    /**
     * Drops the callback so that a reply arriving after the view has gone is ignored.
     */
    public void unLoadingCallBack() {
        if (iLoadingCallBack != null) {
            iLoadingCallBack = null;
        }
    }

}
