/*
 * Deletes one stored address with a POST that carries the token and the address id, then reports
 * the outcome to a single registered callback. Both arguments are final so the anonymous response
 * handler can read them when the reply arrives. Position is passed back untouched, and address_id
 * is converted to an int for the success callback. Setting and clearing the callback follow the
 * same pattern as the other address presenters.
 */
package com.lannenex.shop.base_address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_address.contract.DeleteAddressContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class DeleteAddressPresenter implements DeleteAddressContract.DeleteAddressPresenter {
    private static final String TAG = "DeleteAddressPresenter1";

    private Context mContext;

    /**
     * Read only inside the response handler, so clearing it before the reply suppresses every
     * outcome.
     */
    private DeleteAddressContract.IDeleteAddressCallBack iDeleteAddressCallBack;

    public DeleteAddressPresenter(Context context) {
        mContext = context;
    }

    //删除操作
    @Override
    public void sendDeleteAddressRequest(final String address_id, final int position) {
        //从SP中获取参数
        Map<String, String> params = new HashMap<>();
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        params.put("token", token);
        // A null or empty id is left out of the body, and the server's answer then decides which
        // callback runs.
        if (!TextUtils.isEmpty(address_id)){
            params.put("address_id", address_id);//收货地址id
        }
        // 调用RetrofitRequest对网络请求进行封装，并进行回调
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/member_address_del", params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            // Network and server failures are reported without the position or the id.
            @Override
            public void onNetWorkError() {//网络异常
                if (iDeleteAddressCallBack != null) {
                    iDeleteAddressCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {//服务器异常
                if (iDeleteAddressCallBack != null) {
                    iDeleteAddressCallBack.ServerErrors();
                }
            }
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpUsuallyBean mvpUsuallyBeanResult) {
                //删除操作响应
                // 获取code
                int code = mvpUsuallyBeanResult.getCode();
                // 获取msg
                String msg = mvpUsuallyBeanResult.getMsg();
                // On 200 the id string is parsed to an int, so a value such as "15" reaches the
                // callback as 15 next to the untouched position.
                if (code== 200) {//成功
                    if (iDeleteAddressCallBack != null) {
                        iDeleteAddressCallBack.getDeleteAddressSuccess(msg, position, Integer.parseInt(address_id));
                    }
                } else if (code == 201) {//参数缺失或错误
                    if (iDeleteAddressCallBack != null) {
                        iDeleteAddressCallBack.ParamDeleteAddressError(msg);
                    }
                } else if (code == 202) { //token失效
                    if (iDeleteAddressCallBack != null) {
                        iDeleteAddressCallBack.TokenDeleteAddressError(msg);
                    }
                }
            }
        });
    }

    //设置删除地址回调
    @Override
    public void setDeleteAddressCallBack(DeleteAddressContract.IDeleteAddressCallBack callBack){
        this.iDeleteAddressCallBack = callBack;
    }

    //解绑删除地址
    public void unDeleteAddressCallBack(){
        // Detaching does not cancel the request.
        if (iDeleteAddressCallBack != null){
            iDeleteAddressCallBack = null;
        }
    }
}
