/*
 * Submits a gift-card order. sendCommitGiftOrderRequest posts the stored token, plus the card
 * number and address id when each is non-empty, to a single URL through RetrofitRequest. The
 * handler then turns the reply code into a call on the registered ICommitGiftOrderCallBack.
 * Success passes only the message and forwards nothing from the response data. Set the callback
 * before sending, and clear it with unCommitGiftOrderCallBack when the view goes away.
 */
package com.lannenex.shop.base_order_create.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_create.contract.CommitGiftOrderContract;
import com.lannenex.shop.base_order_create.model.modelbean.CommitOrderBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class CommitGiftOrderPresenter implements CommitGiftOrderContract.CommitGiftOrderPresenter {

    private static final String TAG = "Retrofit";
    private Context mContext;

    private CommitGiftOrderContract.ICommitGiftOrderCallBack iCommitGiftOrderCallBack;

    public CommitGiftOrderPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendCommitGiftOrderRequest(String card_number, String address_id) {
        // 请求携带的参数
        Map<String, String> params = new HashMap<>();
        // Same "1" fallback as the cart presenter, so member_token is always in the map even when
        // no token is stored.
        String token = PrefUtils.getString(mContext.getApplicationContext(),"token","1");
        params.put("member_token", token);
        // 编号
        if (!TextUtils.isEmpty(card_number)) {
            // A null or empty card number is omitted entirely rather than sent as a blank value;
            // address_id below follows the same rule.
            params.put("card_number", card_number);
        }
        // 地址id
        if (!TextUtils.isEmpty(address_id)) {
            params.put("address_id", address_id);
        }

        // Unlike the cart presenter, this has a single URL with no type switch; the request shape
        // is fixed.
        String urlPath = "https://api.shop.example/home/api/create_gift_order";

        // 使用RetrofitRequest
        RetrofitRequest.sendPostRequest(urlPath,
                params, CommitOrderBean.class,
                new RetrofitRequest.ResultHandler<CommitOrderBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResult(CommitOrderBean result) {
                        // 数据访问成功
                        int code = result.getCode();
                        String msg = result.getMsg();
                        // Only codes 200, 201 and 202 reach the view; any other code ends here
                        // with no callback.
                        if (code == 200) {
                            result.getData();
                            if (iCommitGiftOrderCallBack != null) {
                                // The view receives only msg, so anything it shows after success
                                // must come from its own state, not this reply.
                                iCommitGiftOrderCallBack.getCommitGiftOrderSuccess(msg);
                            }
                        } else if (code == 201) {
                            if (iCommitGiftOrderCallBack != null) {
                                iCommitGiftOrderCallBack.ParamCommitGiftOrderError(msg);
                            }
                        } else if (code == 202) {
                            // 202 goes to the token error callback and 201 above to the parameter
                            // one, each with the server's msg unchanged.
                            if (iCommitGiftOrderCallBack != null) {
                                iCommitGiftOrderCallBack.TokenCommitGiftOrderError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        // Network and server failures map to BaseCallBack's NetWorkError and
                        // ServerErrors, which carry no message.
                        if (iCommitGiftOrderCallBack != null) {
                            iCommitGiftOrderCallBack.NetWorkError();
                        }
                    }
                    @Override
                    public void onAfterFailure() {
                        if (iCommitGiftOrderCallBack != null) {
                            iCommitGiftOrderCallBack.ServerErrors();
                        }
                    }
        });
    }

    @Override
    public void setCommitGiftOrderCallBack(CommitGiftOrderContract.ICommitGiftOrderCallBack commitGiftOrderCallBack) {
        // Replaces any previously set callback; only the latest one receives results.
        iCommitGiftOrderCallBack = commitGiftOrderCallBack;
    }

    /**
     * After this, replies still in flight are dropped by the null checks in the handler.
     */
    public void unCommitGiftOrderCallBack() {
        if (iCommitGiftOrderCallBack != null) {
            iCommitGiftOrderCallBack = null;
        }
    }
}
