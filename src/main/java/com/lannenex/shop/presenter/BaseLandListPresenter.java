/*
 * Builds a paged list query from optional filters, posts it through RetrofitRequest and turns the
 * reply into calls on one registered view callback. sendBaseListRequest puts only non-empty
 * arguments into the form. It also adds the stored address, a fixed page size and the saved token,
 * and the anonymous ResultHandler then routes on the reply's code. The caller registers the
 * listener with setBaseListCallBack before sending and clears it with unBaseLandListCallBack. A
 * reply that arrives while no listener is set is dropped.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.Application.MyApplication;
import com.lannenex.shop.bean.mvpBean.BaseLandBean;
import com.lannenex.shop.contract.BaseLandListContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseLandListPresenter implements BaseLandListContract.IBaseLandListPresenter {

    private static final String TAG = "BaseLandListPresenter";
    /**
     * Used for the token lookup and handed to each ResultHandler.
     */
    private Context mContext;
    /**
     * The single listener; every reply branch checks it for null before calling it.
     */
    private BaseLandListContract.IBaseListCallBack iBaseLandListCallBack;

    public BaseLandListPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void sendBaseListRequest(String page, String listId, String search,
                                    String inSeason, String ifLive, String ifReal) {

        final Map<String, String> params = new HashMap<>();
        boolean justRightList = false;

        // The flag is true only for a plain list browse, for example search "" and listId "5".
        // With search "shoes" and listId "5" it is false, whatever listId holds.
        if (TextUtils.isEmpty(search) && !TextUtils.isEmpty(listId)) {
            // search为空且list_id不为空时，回调中标记为true
            justRightList = true;
        } else {
            justRightList = false;
        }

        // The flag is assigned twice above, so it is copied into a final local that the anonymous
        // handler can capture.
        final boolean finalJustRightList = justRightList;

        if (!TextUtils.isEmpty(listId)) {
            params.put("list_id",listId);
        }

        if (!TextUtils.isEmpty(page)) {
            params.put("page",page);
        }

        // The address is sent as mergename only when MyApplication holds a non-empty one.
        if (!TextUtils.isEmpty(MyApplication.getAddress())) {
            params.put("mergename", MyApplication.getAddress());
        }

        if (!TextUtils.isEmpty(search)) {
            params.put("search",search);
        }

        // The page size is fixed here and is not a parameter of the method.
        params.put("num", "10");

        if (!TextUtils.isEmpty(inSeason)) {
            params.put("in_season",inSeason);
        }

        if (!TextUtils.isEmpty(ifLive)) {
            params.put("if_live",ifLive);
        }

        if (!TextUtils.isEmpty(ifReal)) {
            params.put("if_real",ifReal);
        }

        Log.d(TAG, "page = " + page + ", list_id = " + listId
                + ", search = " + search + ", in_season = "
                + inSeason + ", if_live = " + ifLive +" ,if_real =" +ifReal);

        // Falls back to "1" when no token has been saved.
        params.put("token",PrefUtils.getString(mContext.getApplicationContext(),"token","1"));

        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apizhibo/base_list", params, BaseLandBean.class, new RetrofitRequest.ResultHandler<BaseLandBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(BaseLandBean obj) {
                int code = obj.getCode();
                String msg = obj.getMsg();
                if (code == 200) {                            //200代表成功之后的内部各个处理代码
                    if (iBaseLandListCallBack != null) {
                        // The total page count is passed on together with the browse flag worked
                        // out before the request.
                        BaseLandBean.DataBean data = obj.getData();
                        int total_page = data.getTotal_page();
                        iBaseLandListCallBack.getContentsListSuccess(data, total_page, finalJustRightList);
                    }
                } else if (code == 201) {                    //code码为201代表参数错误
                    if (iBaseLandListCallBack != null) {
                        iBaseLandListCallBack.ParamsContentsListError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                // A transport failure maps to NetWorkError; onAfterFailure below maps to
                // ServerErrors.
                if (iBaseLandListCallBack != null) {
                    iBaseLandListCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (iBaseLandListCallBack != null){
                    iBaseLandListCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setBaseListCallBack(BaseLandListContract.IBaseListCallBack iBaseLandListCallBack) {
        this.iBaseLandListCallBack = iBaseLandListCallBack;
    }

    /**
     * After this call, replies from requests still in flight are ignored.
     */
    public void unBaseLandListCallBack(){
        if (iBaseLandListCallBack != null){
            iBaseLandListCallBack = null;
        }
    }
}
