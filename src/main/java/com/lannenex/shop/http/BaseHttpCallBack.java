/*
 * Base response handler that shows a loading dialog during a request and maps the library's
 * header-carrying callbacks onto simpler methods that subclasses can override. The library calls
 * onStart, then a success or failure method, then onFinish, which hides the dialog only while the
 * owning Activity is still alive.
 */
package com.lannenex.shop.http;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannenex.shop.dialog.LoadingDialog;

import org.apache.http.Header;

public  abstract class BaseHttpCallBack extends AsyncHttpResponseHandler {
    public LoadingDialog loadingDialog;
    boolean isShowDialog;
    Context context;
    /**
     * The context must be an Activity, because onFinish casts it. The dialog is built here even
     * when isShowDialog is false.
     */
    public BaseHttpCallBack(Context context, final boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(context).creates();
        }
    }

    public void onFailure(int statusCode, Throwable e, String responseString){};

    public void onSuccess(int statusCode, byte[] responseStream){};

    @Override
    public void onStart() {
        super.onStart();
        if (isShowDialog)
            loadingDialog.show();
    }

    @Override
    public void onFinish() {
        // This runs whatever isShowDialog was, and it is skipped once the Activity is finishing or
        // destroyed.
        super.onFinish();
        if(isValidContext(context)){
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        // The body bytes become a String with the platform default charset, and a null body gives
        // a null string.
        onFailure(statusCode, e, responseBody == null ? null : new String(responseBody));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, responseBody);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isValidContext(Context c) {
        Activity a = (Activity) c;
        if (a.isDestroyed() || a.isFinishing()) {
            Log.i("YXH","Activity is invalid. isDestoryed-->"+a.isDestroyed()+" isFinishing-->"+a.isFinishing());
            return false;
        } else {
            return true;
        }
    }
}
