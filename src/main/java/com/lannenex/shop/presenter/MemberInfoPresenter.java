/*
 * Fetches the current member's profile using the stored token, copies the returned fields into
 * preferences, and then passes the whole data bean to the callback. Because the preference writes
 * run only when a callback is attached, setMemberInfoCallBack must be called before
 * changeMemberInfo for the local copy to be refreshed. Codes 201 and 202 report parameter and
 * token errors with the server message. Network and server failures go to their own callbacks.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.util.Log;

import com.lannenex.shop.bean.mvpBean.MembersInfoBean;
import com.lannenex.shop.contract.IMemberInfoContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class MemberInfoPresenter implements IMemberInfoContract.IMemberInfoPresenter {
    private static final String TAG = "MemberInfoPresenter1";
    private Context mContext;
    private IMemberInfoContract.IMemberInfoCallBack iMemberInfoCallBack;

    public MemberInfoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void changeMemberInfo() {
        Map<String, String> params = new HashMap<>();

        // The token is sent under the key "token". If none is stored, the PrefUtils fallback "1"
        // is sent.
        params.put("token", PrefUtils.getString(mContext.getApplicationContext(), "token", "1"));
        Log.d(TAG, "requesting member info");
        RetrofitRequest.sendPostRequest("https://api.shop.example/home/apitest/member_info", params, MembersInfoBean.class, new RetrofitRequest.ResultHandler<MembersInfoBean>(mContext) {
            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onResult(MembersInfoBean mvpUserBean) {
                int code = mvpUserBean.getCode();
                String mag = mvpUserBean.getMsg();
                if (code == 200) {
                    //成功的时候将后台返回给我们的个人信息，保存到本地
                    MembersInfoBean.DataBean data = mvpUserBean.getData();
                    // The preference writes sit inside the callback check, so a 200 reply with no
                    // callback attached changes nothing locally.
                    if (iMemberInfoCallBack != null) {
                        MembersInfoBean.DataBean.MemberInfoBean member_info = data.getMember_info();
                        // Every field is stored with putString, including numbers. integral,
                        // is_special and sex are converted by concatenating them with ""; for
                        // example, an integral of 50 is stored as "50".
                        PrefUtils.putString(mContext.getApplicationContext(), "consumption_total",member_info.getConsumption_total());
                        PrefUtils.putString(mContext.getApplicationContext(), "balance",member_info.getBalance());
                        PrefUtils.putString(mContext.getApplicationContext(), "integral",member_info.getIntegral() + "");
                        PrefUtils.putString(mContext.getApplicationContext(), "is_special",member_info.getIs_special() + "");
                        PrefUtils.putString(mContext.getApplicationContext(), "restaurant",member_info.getRestaurant());
                        PrefUtils.putString(mContext.getApplicationContext(), "sex",member_info.getSex() + "");
                        PrefUtils.putString(mContext.getApplicationContext(), "member_name",member_info.getMember_name());
                        PrefUtils.putString(mContext.getApplicationContext(), "member_img",member_info.getMember_img());
                        PrefUtils.putString(mContext.getApplicationContext(), "phone",member_info.getPhone());
                        // Called after all the writes, so the view can read the refreshed values
                        // from preferences.
                        iMemberInfoCallBack.getMemberInfoSuccess(data);
                    }
                } else if (code == 201) {
                    if (iMemberInfoCallBack != null) {
                        // Codes other than 200, 201 and 202 return without any callback.
                        iMemberInfoCallBack.MemberInfoParamsError(mag);
                    }
                } else if (code == 202) {
                    if (iMemberInfoCallBack != null) {
                        iMemberInfoCallBack.MemberInfoTokenError(mag);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iMemberInfoCallBack != null) {
                    iMemberInfoCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iMemberInfoCallBack != null) {
                    iMemberInfoCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setMemberInfoCallBack(IMemberInfoContract.IMemberInfoCallBack iLoadingCallBack) {
        this.iMemberInfoCallBack = iLoadingCallBack;
    }

    /**
     * Besides dropping late replies, clearing the callback also stops a late 200 reply from
     * writing to preferences.
     */
    public void unMemberInfoCallBack() {
        if (iMemberInfoCallBack != null) {
            iMemberInfoCallBack = null;
        }
    }
}
