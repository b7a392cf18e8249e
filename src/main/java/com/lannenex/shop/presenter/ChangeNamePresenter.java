/*
 * Sends a new display name to the server and, when it is accepted, mirrors the name returned by
 * the server into preferences before notifying one registered listener. changeName always sends
 * the token and adds member_name only when non-empty. Reply codes 200, 201 and 202 and the two
 * failure hooks each map to a listener method. The listener is managed with setChangeNameCallBack
 * and unSetChangeNameCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lannenex.shop.bean.mvpBean.NameBean;
import com.lannenex.shop.contract.IChangeNameContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeNamePresenter implements IChangeNameContract.IChangeNamePresenter {

    private static final String TAG = "ChangeNamePresenter1";
    private Context mContext;
    private IChangeNameContract.IChangeNameCallBack iChangeNameCallBack;

    public ChangeNamePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void changeName(String memberName) {

        String MemberNameURL = "https://api.shop.example/home/apitest/change_member_name";
        Map<String, String> params = new HashMap<>();
        // The token is read through mContext itself here rather than its application context, with
        // "1" as the fallback.
        String token = PrefUtils.getString(mContext, "token", "1");
        params.put("token", token);
        if (!TextUtils.isEmpty(memberName)) {
            params.put("member_name", memberName);
        }

        RetrofitRequest.sendPostRequest(MemberNameURL, params, NameBean.class, new RetrofitRequest.ResultHandler<NameBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(NameBean obj) {
                int code = obj.getCode();
                String msg = obj.getMsg();
                if (code == 200) {                                   // 200代表内部逻辑代码
                    NameBean.DataBean data = obj.getData();
                    if (iChangeNameCallBack != null) {
                        // The stored name is the one in the server reply, not the argument.
                        String member_name = data.getMember_name();
                        if (!TextUtils.isEmpty(member_name)) {
                            // The default here is an empty string, which TextUtils.isEmpty treats
                            // the same as a missing marker.
                            String denglu = PrefUtils.getString(mContext.getApplicationContext(), "weixindenglu", "");
                            if (!TextUtils.isEmpty(denglu)) {      //denglu不为空，说明是用的微信登录，还要存到wx_nickname
                                PrefUtils.putString(mContext.getApplicationContext(), "wx_nickname", member_name);
                            }
                            // member_name is written on every non-empty reply. wx_nickname is
                            // written as well only for a WeChat sign-in, so both keys can hold the
                            // name, whereas the avatar presenter writes only one key.
                            PrefUtils.putString(mContext.getApplicationContext(), "member_name", member_name);
                        }
                        // Called even when the reply's name is empty, in which case no preference
                        // changes.
                        iChangeNameCallBack.getChangeNameSuccess(msg);
                    }
                } else if (code == 201) {         //code码为201代表参数错误
                    if (iChangeNameCallBack != null) {
                        iChangeNameCallBack.ChangeNameParamsError(msg);
                    }
                } else if (code == 202) {         //code码为202代表token错误或时间过期
                    if (iChangeNameCallBack != null) {
                        iChangeNameCallBack.ChangeNameTokenError(msg);
                    }
                }
            }

            @Override
            public void onNetWorkError() {
                if (iChangeNameCallBack != null) {
                    iChangeNameCallBack.NetWorkError();
                }
            }

            @Override
            public void onAfterFailure() {
                if (iChangeNameCallBack != null) {
                    iChangeNameCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setChangeNameCallBack(IChangeNameContract.IChangeNameCallBack iChangeNameCallBack) {
        this.iChangeNameCallBack = iChangeNameCallBack;
    }

    /**
     * With no listener, the success branch also skips the preference writes.
     */
    public void unSetChangeNameCallBack() {
        if (iChangeNameCallBack != null) {
            iChangeNameCallBack = null;
        }
    }

}
