/*
 * Fetches the card-opening page data with a POST that carries only the member token, and passes
 * the parsed MemberBean to a registered callback. Register with setMemberCallBack before the
 * response comes back, and release with unMemberCallBack. Every handler null-checks the callback,
 * so results after release are dropped. Code 200 reports success, 201 and 202 report parameter and
 * token errors, and transport failures go to NetWorkError or ServerErrors.
 */
package com.lannenex.shop.base_member.presenter;

import android.content.Context;

import com.lannenex.shop.base_member.contract.MemberContract;
import com.lannenex.shop.base_member.model.modelbean.MemberBean;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * descrip：处理 MemberCallBack Presenter
 */

public class MemberPresenter implements MemberContract.IMemberPresenter {
    private Context mContext;
    private MemberContract.IMemberCallBack iMemberCallBack;

    private static final String TAG = "MemberPresenter1";

    public MemberPresenter(Context context) {
        this.mContext = context;
    }

    //请求Member数据
    @Override
    public void getMemberRequest() {
        final Map<String, String> params = new HashMap<>();
        // The token from the stored "token" preference is the only parameter, so the request
        // identifies the member and nothing more.
        params.put("member_token", PrefUtils.getString(mContext.getApplicationContext(),"token", "1"));
        //Retrofit
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/api/buy_special_page", params, MemberBean.class, new RetrofitRequest.ResultHandler<MemberBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }
            @Override
            public void onResult(MemberBean memberBean) {
                int code = memberBean.getCode();
                String msg = memberBean.getMsg();
                if (code == 200) {
                    // A 200 response whose data is null triggers no callback at all, so the view
                    // hears nothing in that case.
                    MemberBean.DataBean memberDataBean = memberBean.getData();
                    if (memberDataBean != null) {
                        if (iMemberCallBack != null) {
                            iMemberCallBack.getMemberSuccess(memberDataBean);
                        }
                    }
                } else if (code == 201) {
                    if (iMemberCallBack != null) {
                        iMemberCallBack.ParamsMemberError(msg);
                    }
                } else if (code == 202) {
                    if (iMemberCallBack != null) {
                        iMemberCallBack.TokenMemberError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iMemberCallBack != null) {
                    iMemberCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iMemberCallBack != null) {
                    iMemberCallBack.ServerErrors();
                }
            }
        });

    }

    @Override
    public void setMemberCallBack(MemberContract.IMemberCallBack iMemberCallBack) {
        this.iMemberCallBack = iMemberCallBack;
    }

    /**
     * Clearing the field makes every later handler skip delivery, so a finished screen is not
     * called back.
     */
    public void unMemberCallBack() {
        if (iMemberCallBack != null) {
            iMemberCallBack = null;
        }
    }
}
