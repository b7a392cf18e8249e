/*
 * Sends the balance-payment card-opening POST and reports the outcome through a registered
 * callback. The response is parsed as MvpUsuallyBean, read here only for its code and message, so
 * success passes just the message. setPayToBalanceCallBack must be called before the response
 * arrives. unBalanceInfoCallBack clears the callback, and since each handler null-checks it, later
 * results are discarded.
 */
package com.lannenex.shop.base_member.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_member.contract.BalancePayMemberContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：余额支付回调BalancePresenter implements接口
 */

public class BalanceMemberPresenter implements BalancePayMemberContract.IPayToBalancePresenter{
    //声明
    private BalancePayMemberContract.IPayToBalanceCallBack iPayToBalanceCallBack;

    /**
     * Supplies the application context for the token lookup and is also handed to the result
     * handler.
     */
    private Context mContext;
    private static final String TAG = "PayToBalancePresenter1";

    public BalanceMemberPresenter(Context mContext) {
        this.mContext = mContext;
    }

    //余额支付  开薯卡
    @Override
    public void sendPayToBalanceRequest(String type, String pay_pass) {
        // "type" and "pay_pass" are sent only when non-empty, so an empty argument omits the key
        // entirely. The token is always included.
        Map<String, String> params = new HashMap<>();
        params.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(pay_pass)) {
            params.put("pay_pass", pay_pass);
        }
        //Retrofit
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/new_open_special_card", params, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean mvpUsuallyBean) {
                // Codes 200, 201 and 202 select success, parameter error and token error in that
                // order. Any other code produces no callback.
                int code = mvpUsuallyBean.getCode();
                String msg = mvpUsuallyBean.getMsg();
                if (code == 200) {
                    if (iPayToBalanceCallBack != null) {
                        iPayToBalanceCallBack.getPayToBalanceSuccess(msg);
                    }
                } else if (code == 201) {
                    if (iPayToBalanceCallBack != null) {
                        iPayToBalanceCallBack.ParamsPayToBalanceError(msg);
                    }
                } else if (code == 202) {
                    if (iPayToBalanceCallBack != null) {
                        iPayToBalanceCallBack.TokenPayToBalanceError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iPayToBalanceCallBack != null) {
                    iPayToBalanceCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iPayToBalanceCallBack != null) {
                    iPayToBalanceCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setPayToBalanceCallBack(BalancePayMemberContract.IPayToBalanceCallBack iCallBack) {
        this.iPayToBalanceCallBack = iCallBack;
    }
    /**
     * After this, a response still in flight reaches no view.
     */
    public void unBalanceInfoCallBack() {
        if (iPayToBalanceCallBack != null) {
            iPayToBalanceCallBack = null;
        }
    }
}
