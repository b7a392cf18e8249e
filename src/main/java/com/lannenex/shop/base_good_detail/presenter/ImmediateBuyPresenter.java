/*
 * Sends a buy-now order for a product and reports the server's verdict to a single registered
 * callback. sendImmediateBuyRequest builds the form map and adds the stored login token. The
 * ResultHandler then maps the decoded MvpUsuallyBean code onto the success, parameter-error or
 * token-error callback, and routes failures to the network or server callback. The callback field
 * is set through setImmediateBuyCallBack and cleared by unImmediateBuyCallBack, and every path
 * checks it for null.
 */
package com.lannenex.shop.base_good_detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_good_detail.contract.ImmediateBuyContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ImmediateBuyPresenter implements ImmediateBuyContract.ImmediateBuyPresenter {

    private static final String TAG = "VersionPresenter1";

    private Context mContext;

    private ImmediateBuyContract.ImmediateBuyCallBack immediateBuyCallBack;

    public ImmediateBuyPresenter(Context mContext) {
        this.mContext = mContext;
    }

    //立即购买的请求
    @Override
    public void sendImmediateBuyRequest(String goods_id,
                                        String number,
                                        String address) {
        //添加参数
        Map<String, String> map = new HashMap<>();
        // goods_id, goods_num and address are each added only when non-empty, so a blank argument
        // is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(goods_id)) {
            map.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(number)) {
            map.put("goods_num", number);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        // member_token is always sent. It is read from the "token" preference through the
        // application context on every call.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        //网络请求
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/now_go_buy", map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean bean) {
                int code = bean.getCode();
                String msg = bean.getMsg();

                //让回调不为空时才能成功的回调
                if (code == 200) {
                    if (immediateBuyCallBack != null) {
                        // Success echoes back the caller's own goods_id, number and address,
                        // captured by the anonymous handler, so the view can continue with the
                        // same order details.
                        immediateBuyCallBack.getImmediateBuySuccess(msg,goods_id,number,address);
                    }

                    //失败的回调
                } else if(code == 201) {
                    if (immediateBuyCallBack != null) {
                        immediateBuyCallBack.ParamsImmediateBuyError(msg);
                    }
                }else if(code == 202){
                    // 202 is reported as a token error. Codes other than 200, 201 and 202 produce
                    // no callback.
                    if (immediateBuyCallBack != null) {
                    immediateBuyCallBack.TokenImmediateBuyError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (immediateBuyCallBack != null) {
                ImmediateBuyPresenter.this.immediateBuyCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (immediateBuyCallBack != null) {
                ImmediateBuyPresenter.this.immediateBuyCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setImmediateBuyCallBack(ImmediateBuyContract.ImmediateBuyCallBack immediateBuyCallBack) {
        this.immediateBuyCallBack = immediateBuyCallBack;
    }


    //解绑回调
    public void unImmediateBuyCallBack() {
        // Nulling the field makes any reply that arrives later end without notifying anyone.
        if (immediateBuyCallBack != null) {
            immediateBuyCallBack = null;
        }
    }
}
