/*
 * Sends the gift card binding request and turns the reply into calls on one callback, set through
 * setBindGiftCardCallBack. sendBindGiftCardRequest builds a form map from the card number and the
 * saved member token, then posts it through RetrofitRequest. The handler maps response codes 200,
 * 201 and 202 to success, parameter error and token error, and maps network or server failure to
 * NetWorkError and ServerErrors. A reply is dropped when the callback is null, so the callback
 * must be set before the reply arrives. unBindGiftCardCallBack clears it, so a late reply reaches
 * nothing.
 */
package com.lannenex.shop.base_card.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.base_card.contract.BindGiftCardContract;
import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送绑定礼品卡请求
 */
public class BindGiftCardPresenter implements BindGiftCardContract.IBindGiftCardPresenter {

    //上下文
    private Context mContext;

    private final static String TAG = "BindGiftCardPresenter1";

    //回调的逻辑用户处理
    private BindGiftCardContract.IBindGiftCardCallBack iBindGiftCardCallBack;

    //构造方法
    public BindGiftCardPresenter(Context context) {
        mContext = context;

    }

    //发送绑定礼品卡请求
    @Override
    public void sendBindGiftCardRequest(String msg) {

        Map<String, String> map = new HashMap<>();

        // A null or empty card number leaves card_number out of the map rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(msg)) {
            map.put("card_number", msg);
        }

        // The token is read from preferences under the key token; the literal default shown is
        // used when nothing is stored.
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/binding_gift", map, MvpUsuallyBean.class, new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(MvpUsuallyBean mvpUsuallyBean) {

                // A code other than 200, 201 or 202 matches no branch, so the callback hears
                // nothing for that reply.
                int code = mvpUsuallyBean.getCode();
                String msg = mvpUsuallyBean.getMsg();

                //1.成功
                if (code == 200) {
                    if (iBindGiftCardCallBack != null) {
                        iBindGiftCardCallBack.getBindGiftCardSuccess(msg);
                    }
                }

                //2.参数异常
                else if (code == 201) {
                    if (iBindGiftCardCallBack != null) {
                        iBindGiftCardCallBack.ParamBindGiftCardError(msg);
                    }
                }

                //3.token无效
                else if (code == 202) {
                    if (iBindGiftCardCallBack != null) {
                        iBindGiftCardCallBack.TokenBindGiftCardError(msg);
                    }
                }

            }

            //网络连接失败
            @Override
            public void onNetWorkError() {
                if (iBindGiftCardCallBack != null) {
                    iBindGiftCardCallBack.NetWorkError();
                }
            }

            //服务器错误
            @Override
            public void onAfterFailure() {
                if (iBindGiftCardCallBack != null) {
                    iBindGiftCardCallBack.ServerErrors();
                }
            }

        });

    }

    //接口回调方法
    @Override
    public void setBindGiftCardCallBack(BindGiftCardContract.IBindGiftCardCallBack IBindGiftCardCallBack) {
        iBindGiftCardCallBack = IBindGiftCardCallBack;
    }

    //解除回调
    public void unBindGiftCardCallBack() {
        // Clearing the field makes each pending handler branch skip its call, since every branch
        // checks for null first.
        if (iBindGiftCardCallBack != null) {
            iBindGiftCardCallBack = null;
        }
    }

}
