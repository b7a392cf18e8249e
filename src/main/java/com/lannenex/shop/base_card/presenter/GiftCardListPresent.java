/*
 * Requests the member's gift card list and passes the result to one callback, set through
 * setGiftCardListCallBack. sendGiftCardListRequest puts the type and the saved member token in a
 * form map and posts it through RetrofitRequest. The handler maps codes 200, 201 and 202 to
 * success, parameter error and token error, and maps network or server failure to NetWorkError and
 * ServerErrors. On success it forwards the list and the count from the response data.
 * unGiftCardListCallBack clears the callback, so later replies are dropped.
 */
package com.lannenex.shop.base_card.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_card.contract.GiftCardListContract;
import com.lannenex.shop.base_card.model.modelbean.GiftCardBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送礼品卡列表的请求
 */
public class GiftCardListPresent implements GiftCardListContract.IGiftCardListPresenter {

    //上下文
    private Context mContext;

    private final static String TAG = "GiftCardListPresent1";

    //回调的逻辑用户处理
    private GiftCardListContract.IGiftCardListCallBack iGiftCardListCallBack;

    //构造方法
    public GiftCardListPresent(Context context) {
        mContext = context;

    }

    //发送礼品卡列表请求
    @Override
    public void sendGiftCardListRequest(String msg) {

        Map<String, String> map = new HashMap<>();

        // A null or empty type is left out of the request rather than sent as an empty string.
        if (!TextUtils.isEmpty(msg)) {
            map.put("type", msg);
        }

        // The token comes from preferences under the key token, with the literal default shown
        // used when none is saved.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_gift_list", map, GiftCardBean.class, new RetrofitRequest.ResultHandler<GiftCardBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(GiftCardBean mvpUsuallyBean) {

                // A code other than 200, 201 or 202 matches no branch, so no callback method runs.
                int code = mvpUsuallyBean.getCode();
                String msg = mvpUsuallyBean.getMsg();

                //1.成功
                if (code == 200) {
                    GiftCardBean.DataBean data = mvpUsuallyBean.getData();

                    // A 200 reply without a data object produces no callback at all, unlike the
                    // parameter and token branches. When data is present, its list is forwarded as
                    // returned, with no empty-list replacement.
                    if (iGiftCardListCallBack != null && data != null) {
                        List<GiftCardBean.DataBean.ListBean> list = data.getList();
                        // The count is the response's own value, passed as the third argument; it
                        // is not computed from the list size.
                        int count = data.getCount();

                        iGiftCardListCallBack.getGiftCardListSuccess(msg, list, count);
                    }
                }

                //2.参数异常
                else if (code == 201) {
                    if (iGiftCardListCallBack != null) {
                        iGiftCardListCallBack.ParamGiftCardListError(msg);
                    }
                }

                //3.token无效
                else if (code == 202) {
                    if (iGiftCardListCallBack != null) {
                        iGiftCardListCallBack.TokenGiftCardListError(msg);
                    }
                }

            }

            //网络连接失败
            @Override
            public void onNetWorkError() {
                if (iGiftCardListCallBack != null) {
                    iGiftCardListCallBack.NetWorkError();
                }
            }

            //服务器错误
            @Override
            public void onAfterFailure() {
                if (iGiftCardListCallBack != null) {
                    iGiftCardListCallBack.ServerErrors();
                }
            }

        });

    }

    //接口回调方法
    @Override
    public void setGiftCardListCallBack(GiftCardListContract.IGiftCardListCallBack IGiftCardListCallBack) {
        iGiftCardListCallBack = IGiftCardListCallBack;
    }

    //解除回调
    public void unGiftCardListCallBack() {
        if (iGiftCardListCallBack != null) {
            iGiftCardListCallBack = null;
        }
    }

}
