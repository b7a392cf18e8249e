/*
 * Fetches the member's balance history and current balance, caches that balance in preferences,
 * and reports both to a registered callback. Only the token is sent. Response code 200 yields the
 * list and balance, 201 and 202 report parameter and token errors with the server message, and
 * network or server failures go to separate callbacks.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpBalanceBean;
import com.lannenex.shop.contract.BalanceListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceListPresenter implements BalanceListContract.IBalanceListPresenter{
    private static final String TAG ="BalanceListPresenter1";
    private Context mContext;
    private BalanceListContract.IBalanceListCallBack iBalanceListCallBack;

    public BalanceListPresenter(Context context){
        this.mContext=context;
    }

    @Override
    public void sendBalanceListRequest() {
        String baseUrl ="https://api.shop.example/home/api/member_balance_list";
        Map<String, String> params = new HashMap<>();
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        params.put("member_token",token);
        RetrofitRequest.sendPostRequest(baseUrl, params, MvpBalanceBean.class, new RetrofitRequest.ResultHandler<MvpBalanceBean>(mContext) {

            @Override
            public void onResult(MvpBalanceBean balanceListBean) {
                int code = balanceListBean.getCode();
                String msg = balanceListBean.getMsg();
                // On success both the list and the balance come from the single data object, and
                // the list is passed on without filtering.
                if (code==200){
                    MvpBalanceBean.DataBean data = balanceListBean.getData();
                    List<MvpBalanceBean.DataBean.ListBean> list = data.getList();
                    String balance = data.getBalance();
                    // cache the latest balance locally
                    if (!TextUtils.isEmpty(balance)){
                        // This write comes before the callback check, so the stored balance
                        // updates even when no view is attached; an empty balance skips the write
                        // and leaves the earlier cached value in place.
                        PrefUtils.putString(mContext.getApplicationContext(), "balance", balance);
                    }
                    // The balance string goes to the view exactly as the server sent it, even when
                    // it was empty and therefore not cached.
                    if (iBalanceListCallBack!=null){
                        iBalanceListCallBack.getBalanceListSuccess(list,balance);
                    }
                }else if(code==201){
                    if (iBalanceListCallBack!=null){
                        iBalanceListCallBack.ParamBalanceListError(msg);
                    }
                }else if(code==202){
                    if (iBalanceListCallBack!=null){
                        iBalanceListCallBack.TokenBalanceListError(msg);
                    }
                }
            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onNetWorkError() {
                if (iBalanceListCallBack!=null){
                    iBalanceListCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iBalanceListCallBack!=null){
                    iBalanceListCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setBalanceListCallBack(BalanceListContract.IBalanceListCallBack iBalanceListCallBack) {
        this.iBalanceListCallBack=iBalanceListCallBack;
    }

    /**
     * Call this when the view goes away; later responses still update the cached balance but reach
     * no callback.
     */
    public void unBalanceListCallBack(){
        if (iBalanceListCallBack!=null){
            iBalanceListCallBack=null;
        }
    }
}
