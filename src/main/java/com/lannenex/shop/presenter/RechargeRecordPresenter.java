/*
 * Fetches the logged-in member's balance-card usage records and reports the outcome to a
 * registered view callback. The caller registers a callback with setBalanceInfoCallBack and then
 * calls sendRechargeRecordRequest, which posts the stored token as member_token. The anonymous
 * ResultHandler routes the reply by its code field to the matching callback method. Each callback
 * call is null-checked, so once unRechargeRecordCallBack clears the reference, later replies are
 * dropped without effect.
 */
package com.lannenex.shop.presenter;

import android.content.Context;

import com.lannenex.shop.bean.mvpBean.MvpRecordBean;
import com.lannenex.shop.contract.RechargeRecordContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordPresenter implements RechargeRecordContract.IRechargeRecordPresenter {
    private static final String TAG = "BindGiftCardPresenter1";
    private Context mContext;
    /**
     * The one listener every handler branch reports to. It is read when the reply arrives rather
     * than when the request is sent, so swapping it mid-request redirects the result.
     */
    private RechargeRecordContract.IRechargeRecordCallBack iRechargeRecordCallBack;
    public RechargeRecordPresenter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public void sendRechargeRecordRequest() {
        final Map<String, String> map = new HashMap<>();
        //设置请求参数
        String member_token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        map.put("member_token",member_token);
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/use_balancecard_list", map, MvpRecordBean.class, new RetrofitRequest.ResultHandler<MvpRecordBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(MvpRecordBean mvpRecordBean) {
                int code = mvpRecordBean.getCode();
                String msg = mvpRecordBean.getMsg();
                // Only codes 200, 201 and 202 have branches; a reply with any other code reaches
                // no callback method.
                if (code == 200) { //返回的数据没有问题
                    // The card_balance list from the reply is handed on together with the server
                    // message.
                    List<MvpRecordBean.DataBean.CardBalanceBean> cartBalanceBeanList = mvpRecordBean.getData().getCard_balance();
                    if (iRechargeRecordCallBack != null) {
                        iRechargeRecordCallBack.getRechargeRecordSuccess(msg, cartBalanceBeanList);
                    }
                } else if (code == 201) {
                    if (iRechargeRecordCallBack != null) {
                        iRechargeRecordCallBack.ParamRechargeRecordError(msg);
                    }
                } else if (code == 202) {
                    if (iRechargeRecordCallBack != null) {
                        iRechargeRecordCallBack.TokenRechargeRecordError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iRechargeRecordCallBack != null) {
                    iRechargeRecordCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iRechargeRecordCallBack != null) {
                    iRechargeRecordCallBack.ServerErrors();
                }
            }
        });
    }
    @Override
    public void setBalanceInfoCallBack(RechargeRecordContract.IRechargeRecordCallBack iRechargeRecordCallBack) {
        this.iRechargeRecordCallBack = iRechargeRecordCallBack;
    }
    /**
     * Detaches the view so that replies still in flight no longer reach it; calling it again has
     * no further effect.
     */
    public void unRechargeRecordCallBack(){
        if (iRechargeRecordCallBack != null) {
            iRechargeRecordCallBack = null;
        }
    }
}
