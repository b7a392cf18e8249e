/*
 * Posts a new quantity for one cart item and reports the server's verdict to one registered
 * listener. sendChangeCartNumRequest adds the goods id and quantity only when non-empty, logging
 * each one it adds, and always adds the saved token. The reply is a generic bean whose code picks
 * success, parameter error or token error. Network and server failures go to their own listener
 * methods. The listener is registered with setChangeCartNumCallBack and dropped with
 * unChangeCartNumCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.ChangeCartNumContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeCartNumberPresenter implements ChangeCartNumContract.IChangeCartNumPresenter {

    private static final String TAG = "ChangeCartNumberPresenter1";
    private Context mContext;
    private ChangeCartNumContract.IChangeCartNumCallBack iChangeCartNumCallBack;

    public ChangeCartNumberPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendChangeCartNumRequest(String goodsid, String goodsnum) {
        final Map<String,String> params = new HashMap<>();
        // An empty goodsid or goodsnum is left out of the form rather than sent blank, so the
        // server sees a missing field.
        if (!TextUtils.isEmpty(goodsid)) {
            params.put("goods_id",goodsid);
            Log.d(TAG, "goods_id = " + goodsid);
        }
        if (!TextUtils.isEmpty(goodsnum)) {
            params.put("goods_num",goodsnum);
            Log.d(TAG, "goods_num = " + goodsnum);
        }
        String token = PrefUtils.getString(mContext.getApplicationContext(),"token","1");
        // Sent under member_token, like the cart count request, with "1" as the fallback when no
        // token is saved.
        params.put("member_token",token);

        String changeCartNumURL = "https://api.shop.example/home/api/change_cart_num";
        RetrofitRequest.sendPostRequest(changeCartNumURL, params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean obj) {
                int code = obj.getCode();
                String msg = obj.getMsg();
                if (code == 200) {                                 //200代表内部处理代码
                    if (iChangeCartNumCallBack != null){
                        // Success carries only the server message. Callers that need the new
                        // quantity must keep the value they sent or ask for it again.
                        iChangeCartNumCallBack.ChangeCartNumSuccess(msg);
                    }
                } else if (code == 201) {                          //code码为201代表参数错误
                    if (iChangeCartNumCallBack != null) {
                        iChangeCartNumCallBack.ParamsChangeCartNumError(msg);
                    }
                } else if (code == 202) {                          //code码为202代表token错误或时间过期
                    if (iChangeCartNumCallBack != null) {
                        iChangeCartNumCallBack.TokenChangeCartNumError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iChangeCartNumCallBack != null) {
                    iChangeCartNumCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iChangeCartNumCallBack != null) {
                    iChangeCartNumCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setChangeCartNumCallBack(ChangeCartNumContract.IChangeCartNumCallBack iChangeCartNumCallBack) {
        this.iChangeCartNumCallBack = iChangeCartNumCallBack;
    }

    /**
     * Requests already sent will then finish without notifying anyone.
     */
    public void unChangeCartNumCallBack(){
        if (iChangeCartNumCallBack != null) {
            iChangeCartNumCallBack = null;
        }
    }

}
