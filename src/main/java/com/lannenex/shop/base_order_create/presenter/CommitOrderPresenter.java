/*
 * Builds and posts an order-commit request, then passes the server's reply to a single registered
 * callback. The caller sets the callback with setCommitOrderCallBack, calls
 * sendCommitOrderRequest, and can drop the callback with unCommitOrderCallBack. The callback field
 * is the only state shared between sending and the reply handlers. Each handler checks that field
 * for null, so a reply that arrives after the callback is removed is dropped. The flag chooses
 * between the cart endpoint and the single-goods endpoint, which send different parameters.
 */
package com.lannenex.shop.base_order_create.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_order_create.contract.CommitOrderContract;
import com.lannenex.shop.base_order_create.model.modelbean.CommitOrderBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class CommitOrderPresenter implements CommitOrderContract.CommitOrderPresenter {
    private static final String TAG = "Retrofit";
    private Context mContext;
    private CommitOrderContract.ICommitOrderCallBack iCommitOrderCallBack;

    public CommitOrderPresenter(Context context) {
        this.mContext = context;
    }


    @Override
    public void sendCommitOrderRequest(String flag, String cart_ids, String goods_id, String address_id, String remark, String member_voucher_id, String goods_num, String address) {
        // The token is read through PrefUtils on every call, so a newly saved token is used on the
        // next request; when none is stored a fixed fallback is sent instead.
        String tokens = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        String url = "";
        Map<String, String> steamsMap = new HashMap<>();
        steamsMap.put("member_token", tokens);
        // Only the exact string "cart" takes the cart branch; any other flag, null included, sends
        // a single-goods commit built from goods_id, goods_num, address and address_id.
        if ("cart".equals(flag)) {
            url = "https://api.shop.example/home/api/commit_order";
            // TextUtils.isEmpty treats null and "" alike, so a missing optional value is left out
            // of the map instead of being sent as a blank parameter.
            if (!TextUtils.isEmpty(cart_ids)) {
                steamsMap.put("cart_ids", cart_ids);
            }
            if (!TextUtils.isEmpty(address_id)) {
                steamsMap.put("address_id", address_id);
            }
        } else {
            url = "https://api.shop.example/home/api/detail_commit_order";
            if (!TextUtils.isEmpty(goods_id)) {
                steamsMap.put("goods_id", goods_id);
            }
            if (!TextUtils.isEmpty(goods_num)) {
                steamsMap.put("goods_num", goods_num);
            }
            if (!TextUtils.isEmpty(address)) {
                steamsMap.put("address", address);
            }
            if (!TextUtils.isEmpty(address_id)) {
                steamsMap.put("address_id", address_id);
            }

        }
        //如果选择了商品使用优惠券
        if (!TextUtils.isEmpty(member_voucher_id)) {
            steamsMap.put("member_voucher_id", member_voucher_id);
        }

        //如果备注了
        if (!TextUtils.isEmpty(remark)) {
            steamsMap.put("remark", remark);
        }


        // The result is not returned from this method; it is delivered later through the handler's
        // methods, using CommitOrderBean as the reply type.
        RetrofitRequest.sendPostRequest(url, steamsMap, CommitOrderBean.class, new RetrofitRequest.ResultHandler<CommitOrderBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResult(CommitOrderBean commitOrderBean) {
                int code = commitOrderBean.getCode();
                String msg = commitOrderBean.getMsg();

                // Code 200 passes the message and data to the success callback, 201 reports a
                // parameter error and 202 a token error; any other code triggers no callback.
                if (code == 200) {
                    CommitOrderBean.DataBean data = commitOrderBean.getData();
                    if (iCommitOrderCallBack != null) {
                        iCommitOrderCallBack.getCommitOrderSuccess(msg, data);
                    }

                } else if (code == 201) {
                    if (iCommitOrderCallBack != null) {
                        iCommitOrderCallBack.ParamCommitOrderError(msg);
                    }
                } else if (code == 202) {

                    if (iCommitOrderCallBack != null) {
                        iCommitOrderCallBack.TokenCommitOrderError(msg);
                    }
                }
            }

            // Network failures and server failures reach separate handler methods, and each is
            // mapped to its own callback method.
            @Override
            public void onNetWorkError() {
                if (iCommitOrderCallBack != null) {
                    iCommitOrderCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iCommitOrderCallBack != null) {
                    iCommitOrderCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setCommitOrderCallBack(CommitOrderContract.ICommitOrderCallBack iCommitOrderCallBack) {
        this.iCommitOrderCallBack = iCommitOrderCallBack;
    }

    /**
     * After this, every later reply to a request already sent is ignored, because each handler
     * finds the callback null.
     */
    public void unCommitOrderCallBack() {
        if (this.iCommitOrderCallBack != null) {
            this.iCommitOrderCallBack = null;
        }
    }
}
