/*
 * Adds a quantity of one goods item to the cart in a single request and reports the resulting cart
 * count to a registered view callback. sendFastEnjoyCartRequest posts the goods id, the quantity,
 * the address held by MyApplication and the stored token. The anonymous ResultHandler maps code
 * 200 to a success that carries the server message and card_number, and maps 201 and 202 to the
 * parameter and token errors. Network or server failures go to their own callbacks.
 * setFastEnjoyCartCallBack must be called first for results to reach the view.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.bean.mvpBean.EnjoyCartBean;
import com.lannenex.shop.contract.FastEnjoyCartContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class FastEnjoyCartPresenter implements FastEnjoyCartContract.IFastEnjoyCartPresenter {
    private static final String TAG = "FastEnjoyCartPresenter1";
    private Context mContext;
    /**
     * The one view that receives results. Each setFastEnjoyCartCallBack call replaces it, and
     * every branch of the reply handler reads it.
     */
    private FastEnjoyCartContract.IFastEnjoyCartCallBack iFastEnjoyCartCallBack;

    public FastEnjoyCartPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendFastEnjoyCartRequest(String goodsId, String goodsNum) {
        // goods_id, goods_num and address are each included only when non-empty. The token is
        // always sent, with "1" when none is stored.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(goodsId)) {
            map.put("goods_id", goodsId);
        }
        if (!TextUtils.isEmpty(goodsNum)) {
            map.put("goods_num", goodsNum);
        }
        String address = MyApplication.getAddress();
        if(!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/fast_add_cart",
                map, EnjoyCartBean.class,
                new RetrofitRequest.ResultHandler<EnjoyCartBean>(mContext) {
                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onResult(EnjoyCartBean enjoyCartBean) {
                        int code = enjoyCartBean.getCode();
                        String msg = enjoyCartBean.getMsg();
                        // Codes other than 200, 201 and 202 produce no callback.
                        if (code == 200) {
                            //成功
                            EnjoyCartBean.DataBean dataBean = enjoyCartBean.getData();
                            // card_number is read from the data object before the callback check,
                            // so a 200 reply is expected to carry data. For example, a reply with
                            // card_number 4 leads to getFastEnjoyCartSuccess(msg, 4).
                            int card_number = dataBean.getCard_number();
                            if (iFastEnjoyCartCallBack != null) {
                                iFastEnjoyCartCallBack.getFastEnjoyCartSuccess(msg, card_number);
                            }
                        } else if (code == 201) {
                            //参数错误
                            if (iFastEnjoyCartCallBack != null) {
                                iFastEnjoyCartCallBack.ParamsFastEnjoyCartCartError(msg);
                            }
                        } else if (code == 202) {
                            //token错误
                            if (iFastEnjoyCartCallBack != null) {
                                iFastEnjoyCartCallBack.TokenFastEnjoyCartCartError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iFastEnjoyCartCallBack != null) {
                            iFastEnjoyCartCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iFastEnjoyCartCallBack != null) {
                            iFastEnjoyCartCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setFastEnjoyCartCallBack(FastEnjoyCartContract.IFastEnjoyCartCallBack iFastEnjoyCartCallBack) {
        this.iFastEnjoyCartCallBack = iFastEnjoyCartCallBack;
    }

    //解除绑定
    public void unFastEnjoyCartCallBack() {
        // After clearing, replies to requests still in flight are dropped, because every branch
        // checks the field for null.
        if (this.iFastEnjoyCartCallBack != null) {
            iFastEnjoyCartCallBack = null;
        }
    }
}
