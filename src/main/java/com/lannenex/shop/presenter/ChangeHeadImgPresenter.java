/*
 * Uploads a new avatar file as a multipart request and, on success, stores the returned image path
 * in preferences under a key that depends on how the user signed in. changeHeadIamge puts the
 * token and a File built from the path into an object map for filesAndParamsLoad. The reply
 * handler saves the path and then notifies the single registered listener. Listener registration
 * and removal go through setChangeHeadCallBack and unSetChangeHeadCallBack.
 */
package com.lannenex.shop.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannenex.shop.bean.mvpBean.HeadImageBean;
import com.lannenex.shop.contract.IChangeHeadContract;
import com.lannenex.shop.network.RetrofitRequest;
import com.lannenex.shop.util.PrefUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChangeHeadImgPresenter implements IChangeHeadContract.IChangeHeadImagePresenter {

    private static final String TAG = "ChangeHeadImgPresenter";
    private Context mContext;
    private IChangeHeadContract.IChangeHeadCallBack changeHeadCallBack;

    public ChangeHeadImgPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void changeHeadIamge(String imagePath) {

        String changeHeadImgURL = "https://api.shop.example/home/apitest/member_upload_img";
        // The map holds Object values because the image entry is a File, not a string.
        Map<String, Object> params = new HashMap<>();
        String token = PrefUtils.getString(mContext.getApplicationContext(), "token", "1");
        params.put("token", token);
        // With an empty path, the request still goes out carrying only the token.
        if (!TextUtils.isEmpty(imagePath)) {
            try {
                File logoImg = new File(imagePath);
                params.put("image", logoImg);
            } catch (Exception e) {
                e.printStackTrace();
                if (changeHeadCallBack != null) {
                    changeHeadCallBack.ChangeHeadParamsError("上传头像失败，请重新上传");
                }
                return;
            }
        }
        // Unlike the other presenters, the upload helper is used here so that the File entry can
        // be sent as a file part.
        RetrofitRequest.filesAndParamsLoad(changeHeadImgURL, params, HeadImageBean.class,
                new RetrofitRequest.ResultHandler<HeadImageBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }
            @Override
            public void onResult(HeadImageBean obj) {
                int code = obj.getCode();
                String msg = obj.getMsg();
                if (code == 200) {                                         //200代表内部逻辑代码
                    HeadImageBean.DataBean data = obj.getData();
                    if (changeHeadCallBack != null) {
                        String imgPath = data.getImgPath();
                        // Preferences are updated only when the server returns a non-empty path.
                        // The success callback on the line after this block fires either way.
                        if (!TextUtils.isEmpty(imgPath)) {
                            Log.d(TAG, "imgPath = " + imgPath);
                            // The default here is null, so a missing sign-in marker counts as a
                            // phone sign-in.
                            String weixindenglu = PrefUtils.getString(mContext.getApplicationContext(), "weixindenglu", null);
                            // Exactly one key is written: a non-empty weixindenglu leads to
                            // wx_headimgurl, otherwise member_img.
                            if (!TextUtils.isEmpty(weixindenglu)) {
                                //如果是weixindenglu不为空，说明这是用微信登录的，存到wx_headimgurl
                                PrefUtils.putString(mContext.getApplicationContext(), "wx_headimgurl", imgPath);
                            } else {
                                // 手机登录，存到member_img中
                                PrefUtils.putString(mContext.getApplicationContext(), "member_img", imgPath);
                            }
                        }
                        changeHeadCallBack.getChangeHeadSuccess(msg);
                    }
                } else if (code == 201) {       //code码为201代表参数错误
                    if (changeHeadCallBack != null) {
                        changeHeadCallBack.ChangeHeadParamsError(msg);
                    }
                } else if (code == 202) {       //code码为202代表token错误或时间过期
                    if (changeHeadCallBack != null) {
                        changeHeadCallBack.ChangeHeadTokenError(msg);
                    }
                }
            }
            @Override
            public void onNetWorkError() {
                if (changeHeadCallBack != null) {
                    changeHeadCallBack.NetWorkError();
                }
            }
            @Override
            public void onAfterFailure() {
                if (changeHeadCallBack != null) {
                    changeHeadCallBack.ServerErrors();
                }
            }
        });
    }

    @Override
    public void setChangeHeadCallBack(IChangeHeadContract.IChangeHeadCallBack changeHeadCallBack) {
        this.changeHeadCallBack = changeHeadCallBack;
    }

    /**
     * Once cleared, a later success no longer updates the stored image path, since that happens
     * inside the listener check.
     */
    public void unSetChangeHeadCallBack() {
        if (changeHeadCallBack != null) {
            changeHeadCallBack = null;
        }
    }

}
