/*
 * Redeems a balance card by posting its number together with the member token, then reports the
 * outcome to a registered callback. The handler maps code 200 to success with the server message,
 * 201 to a parameter error and 202 to a token error. Other codes produce no callback. The callback
 * is set by setUseBalanceCardCallBack and cleared by unUseBalanceCardCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.BalanceCardBean;
import com.lannenex.shop.contract.UseBalanceCardContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class UseBalanceCardPresenter implements UseBalanceCardContract.IUseBalanceCardPresenter {
    private Context mContext;
    private UseBalanceCardContract.IUseBalanceCardCallBack iUseBalanceCardCallBack;
    private static final String TAG = "BindGiftCardPresenter1";
    public UseBalanceCardPresenter(Context context){
        this.mContext = context;
    }
    @Override
    public void sendUseBalanceCardRequest(String url) {
        Map<String, String> param = new HashMap<>();
        // The card number comes from the url argument and is added only when it is non-empty;
        // otherwise only the token is sent.
        if(!TextUtils.isEmpty(url))
            param.put("number",url);
        // Token from preferences, with "1" passed as the fallback argument.
        param.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/use_balance_card", param, BalanceCardBean.class, new RetrofitRequest.ResultHandler<BalanceCardBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(BalanceCardBean balanceCardBean) {
                int code = balanceCardBean.getCode();
                String msg = balanceCardBean.getMsg();
                // Success passes only the server message to the view; any code besides 200, 201
                // and 202 is ignored.
                if(code == 200){
                    balanceCardBean.getData();
                    if(iUseBalanceCardCallBack != null){
                        iUseBalanceCardCallBack.getUseBalanceCardSuccess(msg);
                    }
                }else if(code == 201){
                    // Code 201 is a parameter error and code 202 a token error; both carry the
                    // server message.
                    if(iUseBalanceCardCallBack != null){
                        iUseBalanceCardCallBack.ParamUseBalanceCardError(msg);
                    }
                }else if(code == 202){
                    if(iUseBalanceCardCallBack != null)
                        iUseBalanceCardCallBack.TokenUseBalanceCardError(msg);
                }
            }

            @Override
            public void onNetWorkError() {
                // Network and server failures each go to their own callback method, with no
                // message.
                if(iUseBalanceCardCallBack != null)
                    iUseBalanceCardCallBack.NetWorkError();
            }

            @Override
            public void onAfterFailure() {
                if(iUseBalanceCardCallBack != null)
                    iUseBalanceCardCallBack.ServerErrors();
            }
        });
    }

    @Override
    public void setUseBalanceCardCallBack(UseBalanceCardContract.IUseBalanceCardCallBack iUseBalanceCardCallBack) {
        this.iUseBalanceCardCallBack = iUseBalanceCardCallBack;
    }

    /**
     * Clears the listener so a late response produces no call.
     */
    public void unUseBalanceCardCallBack(){
        if(iUseBalanceCardCallBack != null){
            iUseBalanceCardCallBack = null;
        }
    }
}
