/*
 * Looks up a balance card by its number and passes the card data back through a registered
 * callback. The request carries the card number when present, plus the stored token under
 * member_token. The response code then selects the success, parameter-error or token-error
 * callback, while network and server failures have callbacks of their own.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.BalanceCardBean;
import com.lannenex.shop.contract.BalanceInfoContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class BalanceInfoPresenter implements BalanceInfoContract.IBalanceInfoPresenter{
    private static final String TAG ="BindGiftCardPresenter1";
    private Context mContext;
    private BalanceInfoContract.IBalanceInfoCallBack iBalanceInfoCallBack;

    public BalanceInfoPresenter(Context context){
        this.mContext=context;
    }

    @Override
    public void sendBalanceInfoRequest(String cardNumber) {
        String baseUrl ="https://api.shop.example/home/api/get_balancecard_info";
        Map<String, String> params = new HashMap<>();
        // A null or empty card number is left out of the params rather than sent blank.
        if (!TextUtils.isEmpty(cardNumber)){
            params.put("number",cardNumber);
        }
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        // This endpoint takes the token under member_token, not under token as the refund request
        // does.
        params.put("member_token",token);
        RetrofitRequest.sendPostRequest(baseUrl, params, BalanceCardBean.class, new RetrofitRequest.ResultHandler<BalanceCardBean>(mContext) {

            @Override
            public void onResult(BalanceCardBean balanceCardBean) {
                int code = balanceCardBean.getCode();
                String msg = balanceCardBean.getMsg();
                if (code==200){
                    // Only the 200 branch reads the data object, which is handed to the callback
                    // unchanged along with the server message.
                    BalanceCardBean.DataBean data = balanceCardBean.getData();
                    if (iBalanceInfoCallBack!=null){
                        iBalanceInfoCallBack.getBalanceInfoSuccess(msg,data);
                    }
                }else if(code==201){
                    if (iBalanceInfoCallBack!=null){
                        iBalanceInfoCallBack.ParamBalanceInfoError(msg);
                    }
                }else if(code==202){
                    if (iBalanceInfoCallBack!=null){
                        iBalanceInfoCallBack.TokenBalanceInfoError(msg);
                    }
                }
            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onNetWorkError() {
                if (iBalanceInfoCallBack!=null){
                    iBalanceInfoCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iBalanceInfoCallBack!=null){
                    iBalanceInfoCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setBalanceInfoCallBack(BalanceInfoContract.IBalanceInfoCallBack iBalanceInfoCallBack) {
        this.iBalanceInfoCallBack=iBalanceInfoCallBack;
    }

    /**
     * Clearing the callback makes every handler branch skip its call, so a response arriving after
     * the view is gone is discarded.
     */
    public void unBalanceInfoCallBack(){
        if (iBalanceInfoCallBack!=null){
            iBalanceInfoCallBack=null;
        }
    }
}
