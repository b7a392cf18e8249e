/*
 * Loads one page of videos, optionally filtered by an article id, and gives the page data and
 * total page count to a registered callback. The request always asks for ten items per page. Only
 * codes 200 and 201 are handled; any other code produces no callback. The callback is set by
 * setVedioListCallBack and cleared by unBaseLandListCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.ViewVedioBean;
import com.lannenex.shop.contract.VedioListContract;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class VedioListPresenter implements VedioListContract.IVedioListPresenter {
    private Context mContext;
    private VedioListContract.IVedioListCallBack iVedioListCallBack;
    private static final String TAG = "VedioListPresenter1";
    public VedioListPresenter(Context context){
        this.mContext = context;
    }
    @Override
    public void sendVedioListRequest(String url,String goodsId) {
        Map<String,String> param = new HashMap<>();
        // article_id is sent only for a non-empty goodsId and is left out otherwise.
        if(!TextUtils.isEmpty(goodsId)){
            param.put("article_id", goodsId);
        }
        // The page size is fixed at ten. The page number is the url argument as text, so "2" asks
        // for items 11 to 20.
        param.put("num", "10");
        param.put("page", url);
        RetrofitRequest.sendPostRequest("http://api.shop.example/home/apizhibo/video_list", param, ViewVedioBean.class, new RetrofitRequest.ResultHandler<ViewVedioBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(ViewVedioBean vedioBean) {
                int code = vedioBean.getCode();
                String msg = vedioBean.getMsg();
                // On 200 the whole data object and its total_page are passed, so the caller can
                // stop paging once the page number reaches the total; data is assumed non-null
                // here.
                if(code == 200){
                    if(iVedioListCallBack != null){
                        ViewVedioBean.DataBean dataBeanList = vedioBean.getData();
                        int total = dataBeanList.getTotal_page();
                        iVedioListCallBack.getVedioListSuccess(dataBeanList,total,msg);
                    }
                }else if(code == 201) {
                    // Code 201 forwards the server message as a parameter error; 202 and other
                    // codes are not handled in this presenter.
                    if (iVedioListCallBack != null) {
                        iVedioListCallBack.ParamsVedioListError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                // Network and server failures map to their own callback methods, with no message.
                if(iVedioListCallBack != null)
                    iVedioListCallBack.NetWorkError();
            }

            @Override
            public void onAfterFailure() {
                if(iVedioListCallBack != null)
                    iVedioListCallBack.ServerErrors();
            }

        });
    }

    @Override
    public void setVedioListCallBack(VedioListContract.IVedioListCallBack iVedioListCallBack) {
        this.iVedioListCallBack = iVedioListCallBack;
    }

    /**
     * Clears the video list listener so a response still in flight is ignored.
     */
    public void unBaseLandListCallBack(){
        if(iVedioListCallBack != null){
            iVedioListCallBack = null;
        }
    }
}
