/*
 * Sends the user's new sex to the server and relays the reply to one registered view callback.
 * changeSex builds a form map from the stored token and the argument, then posts it. An anonymous
 * ResultHandler maps response codes 200, 201 and 202 to the success, parameter-error and
 * token-error callbacks, and network and server failures to their own callbacks. On success the
 * returned sex is also written to preferences before the view is told. Every branch of the handler
 * reads the one callback field, so setChangeSexCallBack must be called before the request for
 * results to be delivered.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.SexBean;
import com.lannenex.shop.contract.IChangeSexContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeSexPresenter implements IChangeSexContract.IChangeSexPresenter {
    private static final String TAG = "ChangeSexPresenter1";
    /**
     * Used to read preferences through its application context and to build the ResultHandler.
     */
    private Context mContext;
    private IChangeSexContract.IChangeSexCallBack iChangeSexCallBack;

    public ChangeSexPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void changeSex(String sex) {
        Map<String, String> map = new HashMap<>();
        // The token comes from preferences, and the literal "1" is sent when none is stored. An
        // empty sex is left out of the map rather than sent blank.
        map.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/change_member_sex",
                map, SexBean.class, new RetrofitRequest.ResultHandler<SexBean>(mContext) {
                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onResult(SexBean sexBean) {
                        int code = sexBean.getCode();
                        String mag = sexBean.getMsg();
                        // Codes other than 200, 201 and 202 fall through every branch, so the view
                        // gets no callback for them.
                        if (code == 200) {
                            //成功
                            SexBean.DataBean dataBean = sexBean.getData();
                            // The preference writes sit inside this null check. With no callback
                            // registered, or with an empty returned sex, the new sex is not stored
                            // locally either.
                            if (iChangeSexCallBack != null) {
                                String sex = dataBean.getSex();
                                if (!TextUtils.isEmpty(sex)) {
                                    String weixindenglu = PrefUtils.getString(mContext.getApplicationContext(), "weixindenglu", "");
                                    // wx_sex is updated only when a non-empty weixindenglu value
                                    // is already stored, while sex is written in every case that
                                    // reaches here.
                                    if (!TextUtils.isEmpty(weixindenglu)) {
                                        PrefUtils.putString(mContext.getApplicationContext(), "wx_sex", sex);
                                    }
                                    PrefUtils.putString(mContext.getApplicationContext(), "sex", sex);
                                    iChangeSexCallBack.getChangeSexSuccess(mag, sex);
                                }
                            }
                        } else if (code == 201) {
                            //参数错误
                            if (iChangeSexCallBack != null) {
                                iChangeSexCallBack.ChangeSexParamsError(mag);
                            }
                        } else if (code == 202) {
                            //token错误
                            if (iChangeSexCallBack != null) {
                                iChangeSexCallBack.ChangeSexTokenError(mag);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iChangeSexCallBack != null) {
                            iChangeSexCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iChangeSexCallBack != null) {
                            iChangeSexCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setChangeSexCallBack(IChangeSexContract.IChangeSexCallBack iChangeSexCallBack) {
        this.iChangeSexCallBack = iChangeSexCallBack;
    }

    //设置不调用
    public void unSetChangeSexCallBack() {
        // After this, replies to requests still in flight reach no view, since every handler
        // branch checks the field for null.
        if (iChangeSexCallBack != null)
            iChangeSexCallBack = null;
    }
}
