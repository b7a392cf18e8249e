/*
 * Adds a quantity of one product to the member's cart on the server and reports the outcome to a
 * registered view callback. sendGoodEnjoyCartRequest fills a form map with goods_id, goods_num and
 * the saved token under member_token, then posts it. The anonymous ResultHandler turns the reply
 * code into a call to one of the callback's methods. The callback field is the only shared state:
 * register it with setGoodEnjoyCartCallBack before sending, and clear it with unGoodEnjoyCallBack
 * once the view goes away.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.EnjoyCartBean;
import com.lannenex.shop.contract.GoodEnjoyCartContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodEnjoyCartPresenter implements GoodEnjoyCartContract.IGoodEnjoyCartPresenter {
    private static final String TAG = "CollectionPresenter1";
    private Context mContext;
    private GoodEnjoyCartContract.IGoodEnjoyCartCallBack iGoodEnjoyCartCallBack;

    public GoodEnjoyCartPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendGoodEnjoyCartRequest(String goods_id, String goods_num) {
        Map<String, String> mPrams = new HashMap<String, String>();
        // An empty id or count is omitted from the form entirely, so the server sees a missing
        // field rather than an empty one.
        if (!TextUtils.isEmpty(goods_id)) {
            mPrams.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(goods_num)) {
            mPrams.put("goods_num", goods_num);
        }
        // The form parameter is named member_token, while the stored preference key is still
        // "token". "1" is the default handed to PrefUtils.
        mPrams.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/add_member_cart", mPrams, EnjoyCartBean.class, new RetrofitRequest.ResultHandler<EnjoyCartBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(EnjoyCartBean response) {
                int code = response.getCode();
                String msg = response.getMsg();


                // Code 200 maps to success, 201 to a parameter error and 202 to a token error;
                // other codes call nothing. On success, both msg and the whole response object are
                // passed on, not just a data part.
                if (code == 200) {
                    if (iGoodEnjoyCartCallBack != null) {
                        iGoodEnjoyCartCallBack.getGoodEnjoyCartSuccess(msg, response);
                    }
                } else if (code == 201) {
                    if (iGoodEnjoyCartCallBack != null) {
                        iGoodEnjoyCartCallBack.ParamsGoodEnjoyCartError(msg);
                    }
                } else if (code == 202) {
                    if (iGoodEnjoyCartCallBack != null) {
                        iGoodEnjoyCartCallBack.TokenGoodEnjoyCartError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iGoodEnjoyCartCallBack != null) {
                    iGoodEnjoyCartCallBack.NetWorkError();
                }
            }

            // Non-network failures reported by ResultHandler go to ServerErrors.
            @Override
            public void onAfterFailure() {
                if (iGoodEnjoyCartCallBack != null) {
                    iGoodEnjoyCartCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setGoodEnjoyCartCallBack(GoodEnjoyCartContract.IGoodEnjoyCartCallBack GoodEnjoyCartCallBack) {
        this.iGoodEnjoyCartCallBack = GoodEnjoyCartCallBack;
    }


    public void unGoodEnjoyCallBack() {
        if (iGoodEnjoyCartCallBack != null) {
            iGoodEnjoyCartCallBack = null;
        }
    }
}
