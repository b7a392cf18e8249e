/*
 * Submits an address form as a POST and reports the outcome to one registered callback. Each
 * non-empty field is copied into the request body under its server key, alongside the stored
 * token. The position argument is not sent; the response handler captures it and hands it back on
 * success so the caller can update the matching row. Results reach the view only while a callback
 * is set: setChangeAddressCallBack must come before the response, and after
 * unChangeAddressCallBack later responses stay silent.
 */
package com.lannenex.shop.base_address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_address.contract.ChangeAddressContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeAddressPresenter implements ChangeAddressContract.ChangeAddressPresenter {
    private static final String TAG = "ChangeAddressPresenter1";

    private Context mContext;

    /**
     * Shared by every response branch and replaced or cleared from outside at any time; it is read
     * only when the response arrives, not when the request is sent.
     */
    private ChangeAddressContract.IChangeAddressCallBack iChangeAddressCallBack;

    public ChangeAddressPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendChangeAddressRequest(String addressName,
                                         String addressPhone,
                                         String province,
                                         String city,
                                         String county,
                                         String address,
                                         String isDefault,
                                         String addressId,
                                         final int position) {
        //从SP中获取参数
        Map<String, String> params = new HashMap<>();
        // The token defaults to a fixed value when none is stored, so the request goes out
        // regardless.
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        params.put("token", token);

        // Fields are optional one by one: a null or empty argument omits its key, so passing only
        // addressName and addressId sends just token, address_name and address_id.
        if (!TextUtils.isEmpty(addressName)){
            params.put("address_name", addressName);//收货联系人
        }
        if (!TextUtils.isEmpty(addressPhone)){
            params.put("address_phone", addressPhone);//收货联系人电话
        }
        if (!TextUtils.isEmpty(province)){
            params.put("province", province);//省
        }
        if (!TextUtils.isEmpty(city)){
            params.put("city", city);//市
        }
        if (!TextUtils.isEmpty(county)){
            params.put("county", county);//区/县
        }
        if (!TextUtils.isEmpty(address)){
            params.put("address", address);//详细地址
        }
        // isDefault is forwarded as given; the presenter does not check its value.
        if (!TextUtils.isEmpty(isDefault)){
            params.put("is_default", isDefault);//是否默认
        }
        if (!TextUtils.isEmpty(addressId)){
            params.put("address_id", addressId);//收货地址id
        }
        // 调用RetrofitRequest对网络请求进行封装，并进行回调
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/member_address", params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            // Transport failures and server failures map to NetWorkError and ServerErrors from
            // BaseCallBack.
            @Override
            public void onNetWorkError() {//网络异常
                if (iChangeAddressCallBack != null) {
                    iChangeAddressCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {//服务器异常
                if (iChangeAddressCallBack != null) {
                    iChangeAddressCallBack.ServerErrors();
                }
            }
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpUsuallyBean mvpUsuallyBeanResult) {
                //修改操作响应
                // 获取code
                int code = mvpUsuallyBeanResult.getCode();
                // 获取msg
                String msg = mvpUsuallyBeanResult.getMsg();
                // Code 200 returns the captured position, 201 a parameter error and 202 an expired
                // token, each with the server message; other codes produce no callback.
                if (code== 200) {//成功
                    if (iChangeAddressCallBack != null) {
                        iChangeAddressCallBack.getChangeAddressSuccess(msg, position);
                    }
                } else if (code == 201) {
                    if (iChangeAddressCallBack != null) {
                        iChangeAddressCallBack.ParamChangeAddressError(msg);
                    }
                } else if (code == 202) { //token失效
                    if (iChangeAddressCallBack != null) {
                        iChangeAddressCallBack.TokenChangeAddressError(msg);
                    }
                }
            }
        });
    }

    //设置修改地址回调
    @Override
    public void setChangeAddressCallBack(ChangeAddressContract.IChangeAddressCallBack callBack){
        this.iChangeAddressCallBack = callBack;
    }

    //解绑修改地址回调
    public void unChangeAddressCallBack(){
        // Only detaches the callback; a request already in flight still completes, but its result
        // is discarded.
        if (iChangeAddressCallBack != null){
            iChangeAddressCallBack = null;
        }
    }
}
