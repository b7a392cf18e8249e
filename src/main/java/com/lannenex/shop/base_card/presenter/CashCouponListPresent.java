/*
 * Requests the member's voucher list and passes the result to one callback, set through
 * setCashCouponListCallBack. sendCashCouponRequest puts the type and the saved member token in a
 * form map and posts it through RetrofitRequest. The handler maps codes 200, 201 and 202 to
 * success, parameter error and token error, and maps network or server failure to NetWorkError and
 * ServerErrors. On success the callback always receives a non-null list. unCashCouponListCallBack
 * clears the callback, so replies that arrive later are dropped.
 */
package com.lannenex.shop.base_card.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.base_card.contract.CashCouponListContract;
import com.lannenex.shop.base_card.model.modelbean.MvpCashBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashCouponListPresent implements CashCouponListContract.ICashCouponListPresenter {

    //上下文
    private Context mContext;

    private final static String TAG = "GiftCardListPresent1";

    //回调的逻辑用户处理
    private CashCouponListContract.ICashCouponListCallBack iCashCouponListCallBack;

    //构造方法
    public CashCouponListPresent(Context context) {
        mContext = context;

    }

    //发送代金券列表请求
    @Override
    public void sendCashCouponRequest(String msg) {

        Map<String, String> map = new HashMap<>();

        // A null or empty type is left out of the request instead of being sent as an empty
        // string.
        if (!TextUtils.isEmpty(msg)) {
            map.put("type", msg);
        }

        // Falls back to the literal default shown when no token is saved under the key token.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        Log.d(TAG, "voucher_detail = " + "发起请求");
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_voucher_list", map, MvpCashBean.class, new RetrofitRequest.ResultHandler<MvpCashBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpCashBean mvpUsuallyBean) {

                // A code other than 200, 201 or 202 matches no branch and is ignored.
                int code = mvpUsuallyBean.getCode();
                String msg = mvpUsuallyBean.getMsg();

                //1.成功
                if (code == 200) {
                    // The response is unpacked only when a callback is set; with no callback, the
                    // success reply is ignored.
                    if (iCashCouponListCallBack != null) {

                        MvpCashBean.DataBean data = mvpUsuallyBean.getData();
                        // A missing data object and a missing voucher_detail both become an empty
                        // list below. For example, a reply with data null reaches the callback as
                        // a list of size 0, and the log shows 0.
                        List<MvpCashBean.DataBean.VoucherDetailBean> voucher_detail = data != null ? data.getVoucher_detail() : null;
                        if (voucher_detail == null) {
                            voucher_detail = new ArrayList<>();
                        }

                        Log.d(TAG, "voucher_detail = " + voucher_detail.size());

                        iCashCouponListCallBack.getCashCouponListSuccess(msg, voucher_detail);
                    }
                }

                //2.参数异常
                else if (code == 201) {
                    if (iCashCouponListCallBack != null) {
                        iCashCouponListCallBack.ParamCashCouponListError(msg);
                    }
                }

                //3.token无效
                else if (code == 202) {
                    if (iCashCouponListCallBack != null) {
                        iCashCouponListCallBack.TokenCashCouponListError(msg);
                    }
                }

            }

            //网络连接失败
            @Override
            public void onNetWorkError() {
                if (iCashCouponListCallBack != null) {
                    iCashCouponListCallBack.NetWorkError();
                }
            }

            //服务器错误
            @Override
            public void onAfterFailure() {
                if (iCashCouponListCallBack != null) {
                    iCashCouponListCallBack.ServerErrors();
                }
            }

        });

    }

    //接口回调方法
    @Override
    public void setCashCouponListCallBack(CashCouponListContract.ICashCouponListCallBack ICashCouponListCallBack) {
        iCashCouponListCallBack = ICashCouponListCallBack;
    }

    //解除回调
    public void unCashCouponListCallBack() {
        if (iCashCouponListCallBack != null) {
            iCashCouponListCallBack = null;
        }
    }

}
