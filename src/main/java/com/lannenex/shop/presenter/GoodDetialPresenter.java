/*
 * Loads one product's detail from the server and passes it to a registered view callback.
 * sendGoodDetialRequest builds a form map from the stored delivery address, the goods id and the
 * saved token, then posts it. The anonymous ResultHandler routes each outcome to
 * iGoodDetialCallBack. That callback is the shared state: set it with setGoodDetialCallBack before
 * sending, and clear it with unGoodDetialCallBack so that later responses reach nothing.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.bean.mvpBean.MvpGoodDetialBean;
import com.lannenex.shop.contract.GoodDetialContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodDetialPresenter implements GoodDetialContract.IGoodDetialPresenter {
    private static final String TAG = "GoodDetialPresenter1";
    private Context mContext;
    /**
     * Receives every result of the request. Each handler branch checks it for null because it can
     * be cleared while a request is still outstanding.
     */
    private GoodDetialContract.IGoodDetialCallBack iGoodDetialCallBack;

    public GoodDetialPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendGoodDetialRequest(String goods_id, String date_type) {
        Map<String, String> mPrams = new HashMap<String, String>();
        // A null or empty address or goods id is left out of the map rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(MyApplication.getAddress())) {
            mPrams.put("mergename", MyApplication.getAddress());
        }
        if (!TextUtils.isEmpty(goods_id)) {
            mPrams.put("goods_id", goods_id);
        }
        // This endpoint takes the key "token". The saved value is read with "1" passed as the
        // default to PrefUtils.
        mPrams.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/new_goods_details", mPrams, MvpGoodDetialBean.class, new RetrofitRequest.ResultHandler<MvpGoodDetialBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpGoodDetialBean response) {
                int code = response.getCode();
                String msg = response.getMsg();
                MvpGoodDetialBean.DataBean data = response.getData();

                // Only codes 200 and 201 are handled, so any other code reaches no callback. A 200
                // reply with null data is also dropped without a callback.
                if (code == 200) {
                    if (iGoodDetialCallBack != null && data != null) {
                        iGoodDetialCallBack.getGoodDetialSuccess(data);
                    }
                } else if (code == 201) {
                    if (iGoodDetialCallBack != null) {
                        iGoodDetialCallBack.ParamsGoodDetialError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iGoodDetialCallBack != null) {
                    iGoodDetialCallBack.NetWorkError();
                }
            }

            // ResultHandler calls this for failures it does not report as network errors, and it
            // maps them to ServerErrors.
            @Override
            public void onAfterFailure() {
                if (iGoodDetialCallBack != null) {
                    iGoodDetialCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setGoodDetialCallBack(GoodDetialContract.IGoodDetialCallBack GoodDetialCallBack) {
        this.iGoodDetialCallBack = GoodDetialCallBack;
    }


    public void unGoodDetialCallBack() {
        if (iGoodDetialCallBack != null) {
            iGoodDetialCallBack = null;
        }
    }
}
