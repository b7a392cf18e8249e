/*
 * Fetches the saved address list with a POST request and routes the outcome to a single registered
 * callback. The stored token and any non-empty filter arguments form the request body, and the
 * response code then picks the callback method. setAddressListCallBack must be called before the
 * response arrives for anything to be delivered, and unAddressListCallBack detaches the callback
 * so that a late response is dropped.
 */
package com.lannenex.shop.base_address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_address.contract.AddressListContract;
import com.lannenex.shop.base_address.model.modelbean.MvpAddressBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListPresenter implements AddressListContract.AddressListPresenter {
    private static final String TAG = "AddressListPresenter1";

    private Context mContext;
    /**
     * Null until set; every response branch checks it, so results arriving after unbinding are
     * discarded.
     */
    private AddressListContract.IAddressListCallBack iAddressListCallBack;

    public AddressListPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendAddressListRequest(String isDefault, String addressId) {
        //从SP中获取参数
        Map<String, String> params = new HashMap<>();
        // Falls back to a fixed default when no token is stored, so the request is still sent
        // without one.
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        params.put("token", token);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out of
        // the body entirely.
        if (!TextUtils.isEmpty(isDefault)){
            params.put("is_default", isDefault);//是否默认
        }
        if (!TextUtils.isEmpty(addressId)){
            params.put("address_id", addressId);//收货地址id
        }
        // 调用RetrofitRequest对网络请求进行封装，并进行回调
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/member_address_list", params, MvpAddressBean.class, new RetrofitRequest.ResultHandler<MvpAddressBean>(mContext) {
            // Network and server failures go through the BaseCallBack methods shared with the
            // other address callbacks.
            @Override
            public void onNetWorkError() {//网络异常
                if (iAddressListCallBack != null) {
                    iAddressListCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {//服务器异常
                if (iAddressListCallBack != null) {
                    iAddressListCallBack.ServerErrors();
                }
            }
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpAddressBean mvpAddressBeanResult) {
                //地址列表请求响应
                // 获取code
                int code = mvpAddressBeanResult.getCode();
                // 获取msg
                String msg = mvpAddressBeanResult.getMsg();
                // 200 passes the data list as parsed; 201 reports a parameter error and 202 an
                // expired token; any other code triggers no callback at all.
                if (code== 200) {//成功
                    List<MvpAddressBean.DataBean> data = mvpAddressBeanResult.getData();
                    if (iAddressListCallBack != null){
                        iAddressListCallBack.getAddressListSuccess(msg, data);
                    }
                } else if (code == 201) {
                    if (iAddressListCallBack != null) {
                        iAddressListCallBack.ParamAddressListError(msg);
                    }
                } else if (code == 202) { //token失效
                    if (iAddressListCallBack != null) {
                        iAddressListCallBack.TokenAddressListError(msg);
                    }
                }
            }
        });
    }

    @Override
    public void setAddressListCallBack(AddressListContract.IAddressListCallBack callBack) {
        this.iAddressListCallBack = callBack;
    }

    //解绑地址列表回调
    public void unAddressListCallBack(){
        // Clearing the field is what turns a pending response into a no-op, since each branch
        // null-checks it.
        if (iAddressListCallBack != null){
            iAddressListCallBack = null;
        }
    }
}
