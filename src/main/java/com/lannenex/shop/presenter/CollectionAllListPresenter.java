/*
 * Fetches one page of the user's collected goods and passes the page count and goods list to a
 * registered view callback. sendCollectionAllListRequest gathers page, type, the address held by
 * MyApplication, a fixed page size and the stored token, then posts them. The anonymous
 * ResultHandler maps codes 200, 201 and 202 to the success, parameter-error and token-error
 * callbacks, and network or server failures to their own callbacks. setCollectionAllListCallBack
 * must be called before replies can be delivered, and unCollectionAllListCallBack detaches the
 * view again.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.bean.mvpBean.MvpCollectionBean;
import com.lannenex.shop.contract.CollectionAllListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAllListPresenter implements CollectionAllListContract.ICollectionAllListPresenter {
    private static final String TAG = "CollectionAllListPresenter1";
    private Context mContext;
    private CollectionAllListContract.ICollectionAllListCallBack iCollectionAllListCallBack;

    public CollectionAllListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void sendCollectionAllListRequest(String page, String type) {
        // page, type and address are each added only when non-empty, so a missing value is left
        // out rather than sent blank.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        String address = MyApplication.getAddress();
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }
        // The page size is fixed at 10. The token goes under member_token and falls back to "1"
        // when none is stored.
        map.put("num", "10");
        map.put("member_token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/like_goods_list",
                map, MvpCollectionBean.class,
                new RetrofitRequest.ResultHandler<MvpCollectionBean>(mContext) {
                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onResult(MvpCollectionBean mvpCollectionBean) {
                        int code = mvpCollectionBean.getCode();
                        String msg = mvpCollectionBean.getMsg();
                        // Any code other than 200, 201 or 202 is ignored and produces no callback.
                        if (code == 200) {
                            //成功

                            int total_page = 0;
                            MvpCollectionBean.DataBean dataBean = mvpCollectionBean.getData();
                            // total_page stays 0 when msg equals 暂无数据. For that reply the view
                            // gets 0 pages together with whatever goods_list the data holds. For
                            // any other success message the server's total_page is used, for
                            // example 3.
                            if (!"暂无数据".equals(msg)) {
                                total_page = dataBean.getTotal_page();
                            }
                            // The list is read whether or not the message matched, so the data
                            // object is expected on every 200 reply.
                            List<MvpCollectionBean.DataBean.GoodsListBean> goods_list = dataBean.getGoods_list();
                            if (iCollectionAllListCallBack != null) {
                                iCollectionAllListCallBack.getCollectionAllListSuccess(total_page, goods_list);
                            }
                        } else if (code == 201) {
                            //参数错误
                            if (iCollectionAllListCallBack != null) {
                                iCollectionAllListCallBack.ParamCollectionAllListError(msg);
                            }
                        } else if (code == 202) {
                            //token错误
                            if (iCollectionAllListCallBack != null) {
                                iCollectionAllListCallBack.TokenCollectionAllListError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iCollectionAllListCallBack != null) {
                            iCollectionAllListCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iCollectionAllListCallBack != null) {
                            iCollectionAllListCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setCollectionAllListCallBack(CollectionAllListContract.ICollectionAllListCallBack iCollectionAllListCallBack) {
        // Replaces any earlier callback, so only the latest view receives results.
        this.iCollectionAllListCallBack = iCollectionAllListCallBack;
    }

    //解除绑定
    public void unCollectionAllListCallBack(){
        // Once the field is cleared, replies still in flight are dropped, because each branch
        // checks it for null.
        if(iCollectionAllListCallBack!=null){
            iCollectionAllListCallBack = null;
        }
    }
}
