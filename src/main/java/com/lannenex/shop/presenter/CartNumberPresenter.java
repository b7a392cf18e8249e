/*
 * Asks the server for the current cart count of the member whose token is saved, and passes the
 * count or the error to one registered listener. sendCartNumberRequest takes no arguments; the
 * only form field is the token. The reply handler routes codes 200, 201 and 202 and the network
 * and server failure hooks to matching listener methods. The listener is set with
 * setCartNumberCallBack and removed with unCartNumberCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;

import com.lannenex.shop.bean.mvpBean.CartNumberBean;
import com.lannenex.shop.contract.CartNumberContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class CartNumberPresenter implements CartNumberContract.ICartNumberPresenter {

    private static final String TAG = "CartNumberPresenter1";
    private Context mContext;
    private CartNumberContract.ICartNumberCallBack iCartNumberCallBack;

    public CartNumberPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendCartNumberRequest() {

        final Map<String,String> params = new HashMap<>();
        String token = PrefUtils.getString(mContext.getApplicationContext(),"token","1");
        // This endpoint takes the token under member_token rather than token, with "1" as the
        // fallback when none is saved.
        params.put("member_token",token);

        String cartnumberURL = "https://api.shop.example/home/api/get_card_number";
        RetrofitRequest.sendPostRequest(cartnumberURL, params, CartNumberBean.class, new RetrofitRequest.ResultHandler<CartNumberBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(CartNumberBean obj) {
                int code = obj.getCode();
                String msg = obj.getMsg();
                if (code == 200) {                             //200代表内部逻辑代码
                    // The data and the count are read before the listener check, so the count is
                    // taken out even when nobody is listening.
                    CartNumberBean.DataBean data = obj.getData();
                    int cardNumber = data.getCard_number();
                    if (iCartNumberCallBack != null){
                        // Both the server message and the integer count are passed on.
                        iCartNumberCallBack.getCartNumberSuccess(msg,cardNumber);
                    }
                } else if (code == 201) {                      //code码为201代表参数错误
                    if (iCartNumberCallBack != null) {
                        iCartNumberCallBack.ParamCartNumberError(msg);
                    }
                } else if (code == 202) {                      //code码为202代表token错误或时间过期
                    if (iCartNumberCallBack != null) {
                        iCartNumberCallBack.TokenCartNumberError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iCartNumberCallBack != null) {
                    iCartNumberCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iCartNumberCallBack != null) {
                    iCartNumberCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setCartNumberCallBack(CartNumberContract.ICartNumberCallBack iCartNumberCallBack) {
        this.iCartNumberCallBack = iCartNumberCallBack;
    }

    /**
     * Replies after this point are discarded.
     */
    public void unCartNumberCallBack(){
        if (iCartNumberCallBack != null) {
            iCartNumberCallBack = null;
        }
    }

}
