/*
 * Sends a restaurant value with the saved token to the server and returns its reply to a
 * registered view callback. sendHouseKeeperRequest builds the form, and the anonymous
 * ResultHandler maps the reply code to one callback method. iHouseKeeperCallBack is the shared
 * state, set by setHouseKeeperCallBack and cleared by unHouseKeeperCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.HouseKeeperBean;
import com.lannenex.shop.contract.HouseKeeperContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class HouseKeeperPresenter implements HouseKeeperContract.IHouseKeeperPresenter {
    private static final String TAG = "HouseKeeperPresenter1";
    private Context mContext;
    private HouseKeeperContract.IHouseKeeperCallBack iHouseKeeperCallBack;

    public HouseKeeperPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendHouseKeeperRequest(String restaurant) {
        Map<String, String> mPrams = new HashMap<String, String>();
        // A null or empty restaurant is left out, so only the token is posted.
        if (!TextUtils.isEmpty(restaurant)) {
            mPrams.put("restaurant", restaurant);
        }
        // This endpoint takes the key "token", not member_token.
        mPrams.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/restaurant", mPrams, HouseKeeperBean.class, new RetrofitRequest.ResultHandler<HouseKeeperBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(HouseKeeperBean response) {
                int code = response.getCode();
                String msg = response.getMsg();


                // On 200, the payload is read through getDate, not getData, and passed on with msg
                // without a null check. Codes 201 and 202 map to the parameter and token errors,
                // and other codes reach no callback.
                if (code == 200) {
                    HouseKeeperBean.DateBean date = response.getDate();
                    if (iHouseKeeperCallBack != null) {
                        iHouseKeeperCallBack.getHouseKeeperSuccess(msg, date);
                    }
                } else if (code == 201) {
                    if (iHouseKeeperCallBack != null) {
                        iHouseKeeperCallBack.ParamsHouseKeeperError(msg);
                    }
                } else if (code == 202) {
                    if (iHouseKeeperCallBack != null) {
                        iHouseKeeperCallBack.TokenHouseKeeperError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iHouseKeeperCallBack != null) {
                    iHouseKeeperCallBack.NetWorkError();
                }
            }

            // Non-network failures reported by ResultHandler go to ServerErrors.
            @Override
            public void onAfterFailure() {
                if (iHouseKeeperCallBack != null) {
                    iHouseKeeperCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setHouseKeeperCallBack(HouseKeeperContract.IHouseKeeperCallBack HouseKeeperCallBack) {
        this.iHouseKeeperCallBack = HouseKeeperCallBack;
    }


    /**
     * Repeated calls are harmless, and any response handled after this reaches no callback.
     */
    public void unHouseKeeperCallBack() {
        if (iHouseKeeperCallBack != null) {
            iHouseKeeperCallBack = null;
        }
    }
}
