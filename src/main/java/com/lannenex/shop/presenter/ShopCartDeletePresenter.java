/*
 * Deletes entries from the member's shopping cart and reports the outcome to a view callback,
 * including the cart count taken from the reply. setShopCartDeleteCallBack registers the receiver,
 * and sendCartDeleteRequest posts the id string together with the stored token. On a 200 reply the
 * original id string is echoed back along with the message and the count. Codes 201 and 202 and
 * transport failures each go to their own callback method.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.bean.mvpBean.ShopCartDeleteBean;
import com.lannenex.shop.contract.ShopCartDeleteContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ShopCartDeletePresenter implements ShopCartDeleteContract.IShopCartDeletePresenter {
    private static final String TAG = "ShopCartDeletePresenter1";
    private Context mContext;
    private ShopCartDeleteContract.IShopCartDeleteCallBack iShopCartDeleteCallBack;
    public ShopCartDeletePresenter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void sendCartDeleteRequest(String member_cart_ids) {
        // Debug log of the id string before it is sent; the text reads "delete ids".
        Log.d(TAG,"删除编号ids = " + member_cart_ids);
        final Map<String, String> map = new HashMap<>();
        //设置请求参数
        if (!TextUtils.isEmpty(member_cart_ids)) {
            map.put("member_cart_ids",member_cart_ids);
        }
        // Falls back to "1" when no token is stored.
        String member_token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        map.put("member_token",member_token);
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/member_cart_del", map, ShopCartDeleteBean.class, new RetrofitRequest.ResultHandler<ShopCartDeleteBean>(mContext){
            @Override
            public void onBeforeResult() {
            }
            @Override
            public void onResult(ShopCartDeleteBean shopCartDeleteBean) {
                int code = shopCartDeleteBean.getCode();
                String msg = shopCartDeleteBean.getMsg();
                if (code == 200) { //返回的数据没有问题
                    ShopCartDeleteBean.DataBean dataBean = shopCartDeleteBean.getData();
                    // Reads the cart count reported in the reply; the view receives it together
                    // with the ids it asked to delete.
                    int cartNumber = dataBean.getCard_number();
                    if (iShopCartDeleteCallBack != null){
                        // member_cart_ids is the captured method parameter, so each reply is
                        // matched to the ids of its own request.
                        iShopCartDeleteCallBack.shopCartDeleteSuccess(msg, member_cart_ids, cartNumber);
                    }
                } else if (code == 201){
                    if (iShopCartDeleteCallBack != null){
                        iShopCartDeleteCallBack.ParamShopCartDeleteError(msg);
                    }
                } else if (code == 202) { //token 过期
                    if (iShopCartDeleteCallBack != null){
                        iShopCartDeleteCallBack.TokenshopCartDeleteError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (iShopCartDeleteCallBack != null){
                    iShopCartDeleteCallBack.NetWorkError();
                }
            }
            // The view gets ServerErrors with no message attached, unlike the code-based branches.
            @Override
            public void onAfterFailure() {
                if (iShopCartDeleteCallBack != null){
                    iShopCartDeleteCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setShopCartDeleteCallBack(ShopCartDeleteContract.IShopCartDeleteCallBack iShopCartDeleteCallBack) {
        this.iShopCartDeleteCallBack = iShopCartDeleteCallBack;
    }
    /**
     * Detaches the view so replies that arrive later are ignored.
     */
    public void unShopCartDeleteCallBack(){
        if (iShopCartDeleteCallBack != null) {
            iShopCartDeleteCallBack = null;
        }
    }
}
