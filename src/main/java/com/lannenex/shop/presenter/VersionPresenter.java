/*
 * Asks the server for the current Android version string and hands it to a registered callback.
 * The request carries no parameters. Code 200 with data present gives the version, 201 gives a
 * parameter error, and network or server failures call their own methods. The callback is set by
 * setVersionCallBack and cleared by unVersionCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;

import com.lannenex.shop.bean.mvpBean.VersionBean;
import com.lannenex.shop.contract.VersionContract;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;

public class VersionPresenter implements VersionContract.IVersionPresenter {
    private Context mContext;
    private VersionContract.IVersionCallBack iVersionCallBack;
    private static final String TAG = "VersionPresenter1";
    public VersionPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void sendVersionRequest() {
        // An empty parameter map is sent, since this request needs no token or other input.
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/get_android_version", new HashMap<String, String>(), VersionBean.class, new RetrofitRequest.ResultHandler<VersionBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(VersionBean versionBean) {
                int code = versionBean.getCode();
                String msg = versionBean.getMsg();
                // Data is read before the code check, and a 200 reply without data gives no
                // callback at all.
                VersionBean.DataBean dataBean = versionBean.getData();
                if(code == 200){
                    if(iVersionCallBack != null && dataBean != null){
                        iVersionCallBack.getVersionSuccess(dataBean.getVersion());
                    }
                }else if(code == 201){
                    // Code 201 forwards the server message; any other code is silently ignored.
                    if(iVersionCallBack != null)
                        iVersionCallBack.ParamsVersionError(msg);
                }
            }

            @Override
            public void onNetWorkError() {
                // NetWorkError and ServerErrors carry no message.
                if(iVersionCallBack != null){
                    iVersionCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if(iVersionCallBack != null)
                    iVersionCallBack.ServerErrors();
            }
        });

    }

    @Override
    public void setVersionCallBack(VersionContract.IVersionCallBack iVersionCallBack) {
        this.iVersionCallBack = iVersionCallBack;
    }

    /**
     * After this, late version responses are dropped by the null checks.
     */
    public void unVersionCallBack(){
        if(iVersionCallBack != null){
            iVersionCallBack = null;
        }
    }
}
