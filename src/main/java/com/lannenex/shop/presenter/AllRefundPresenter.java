/*
 * Posts a refund request for one order and reports the outcome to a registered view callback.
 * Optional fields go into the request only when non-empty, and the stored token is always sent.
 * The server's code field picks the callback: 200 for success, 201 for a parameter error, 202 for
 * a token error. Transport and server failures each have their own callback.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.AllRefundContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class AllRefundPresenter implements AllRefundContract.IAllRefundPresenter{
    private static final String TAG ="AllRefundPresenter1";
    private Context mContext;
    private AllRefundContract.IAllRefundCallBack iAllRefundCallBack;

    public AllRefundPresenter(Context context){
        this.mContext=context;
    }

    /**
     * type is final so the anonymous handler can capture it and hand it back on success, which
     * lets the caller tell which payment path was refunded; for example, type 2 posts to the
     * second endpoint and getAllRefundSuccess receives 2.
     */
    @Override
    public void sendAllRefundRequest(final int type,String orderSn, String orderState, String reason) {
        // pick the refund endpoint by payment type
        String baseUrl ="";
        if (type==1){
            baseUrl="https://api.shop.example/home/apitest/new_wxRefund";
        }else if(type==2){
            baseUrl="https://api.shop.example/home/apitest/aliRefund";
        }else if(type==3){
            baseUrl="https://api.shop.example/home/apitest/blcRefund";
        }
        else if(type==5){
            baseUrl="https://api.shop.example/home/api/hwxrefund";
        }
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for null as well as "", so an omitted or blank field leaves
        // its key out of the request entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(orderSn)){
            params.put("order_sn",orderSn);
        }

        if (!TextUtils.isEmpty(orderState)){
            params.put("order_state",orderState);
        }

        if (!TextUtils.isEmpty(reason)){
            params.put("reason",reason);
        }

        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        params.put("token",token);
        RetrofitRequest.sendPostRequest(baseUrl, params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {

            @Override
            public void onResult(MvpUsuallyBean allRefundBean) {
                int code = allRefundBean.getCode();
                String msg = allRefundBean.getMsg();
                if (code==200){
                    // The callback field is read when the response arrives, so if
                    // unAllRefundCallBack ran in between, the result is dropped instead of
                    // reaching a detached view.
                    if (iAllRefundCallBack!=null){
                        iAllRefundCallBack.getAllRefundSuccess(msg,type);
                    }
                }else if(code==201){
                    if (iAllRefundCallBack!=null){
                        iAllRefundCallBack.ParamAllRefundError(msg);
                    }
                }else if(code==202){
                    if (iAllRefundCallBack!=null){
                        iAllRefundCallBack.TokenAllRefundError(msg);
                    }
                }
            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onNetWorkError() {
                if (iAllRefundCallBack!=null){
                    iAllRefundCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iAllRefundCallBack!=null){
                    iAllRefundCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setAllRefundCallBack(AllRefundContract.IAllRefundCallBack iAllRefundCallBack) {
        this.iAllRefundCallBack=iAllRefundCallBack;
    }

    public void unAllRefundCallBack(){
        if (iAllRefundCallBack!=null){
            iAllRefundCallBack=null;
        }
    }
}
