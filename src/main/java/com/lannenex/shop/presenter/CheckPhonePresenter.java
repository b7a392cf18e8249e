/*
 * Checks a phone number with the server and reports the outcome to one registered view callback.
 * CheckPhone posts only the phone, with no token. The anonymous ResultHandler turns code 200 into
 * a success that carries the same phone and 201 into a parameter error, and network and server
 * failures go to their own callbacks. setICheckPhoneCallBack must be called before replies can
 * reach the view.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.MvpUsuallyBean;
import com.lannenex.shop.contract.ICheckPhoneContract;
import com.lannenex.shop.network.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckPhonePresenter implements ICheckPhoneContract.ICheckPhonePresenter {
    private Context mContext;
    private ICheckPhoneContract.ICheckPhoneCallBack iCheckPhoneCallBack;

    public CheckPhonePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void CheckPhone(final String phone) {
        // A capacity of 1 fits the single possible entry. An empty phone leaves the map empty, and
        // the request then goes out with no fields.
        Map<String, String> map = new HashMap<>(1);
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/check_code",
                map, MvpUsuallyBean.class,
                new RetrofitRequest.ResultHandler<MvpUsuallyBean>(mContext) {
                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onResult(MvpUsuallyBean mvpUsuallyBean) {
                        int code = mvpUsuallyBean.getCode();
                        String msg = mvpUsuallyBean.getMsg();
                        // Only 200 and 201 are handled, so any other code, 202 included, produces
                        // no callback.
                        if (code == 200) {
                            //成功
                            if (iCheckPhoneCallBack != null) {
                                iCheckPhoneCallBack.CheckPhoneSuccess(msg, phone);
                            }
                        } else if (code == 201) {
                            //参数错误
                            if (iCheckPhoneCallBack != null) {
                                iCheckPhoneCallBack.CheckPhoneParamsError(msg);
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        if (iCheckPhoneCallBack != null) {
                            iCheckPhoneCallBack.NetWorkError();
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        if (iCheckPhoneCallBack != null) {
                            iCheckPhoneCallBack.ServerErrors();
                        }
                    }
                });
    }

    @Override
    public void setICheckPhoneCallBack(ICheckPhoneContract.ICheckPhoneCallBack iCheckPhoneCallBack) {
        // Replaces any earlier callback, so one view is served at a time.
        this.iCheckPhoneCallBack = iCheckPhoneCallBack;
    }


    //解除绑定函数
    public void UnSetCheckPhoneCallBack() {
        // Clearing the field turns later replies into no-ops, because each branch checks it for
        // null.
        if (iCheckPhoneCallBack != null)
            iCheckPhoneCallBack = null;
    }
}
