/*
 * Handler that decodes both success and failure bodies to a String with InputStreamUtils, logs it,
 * and passes it to the abstract string callbacks.
 */
package com.lannenex.shop.http;

import android.content.Context;
import android.util.Log;

import com.lannenex.shop.util.InputStreamUtils;

import org.apache.http.Header;

public  abstract class StringHttpCallBack extends BaseHttpCallBack {
    public StringHttpCallBack(Context context, boolean isShowDialog) {
        super(context, isShowDialog);

    }

    @Override
    public abstract void onFailure(int statusCode, Throwable e, String responseString);

    public abstract void onSuccess(int statusCode, String responseString);

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        // If decoding or the subclass callback throws, the exception is printed and swallowed, so
        // the subclass receives nothing for this response.
        try {
            String s = InputStreamUtils.byteTOString(responseBody);
            Log.e("onFailure",s);
            onFailure(statusCode, e, s);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String s = InputStreamUtils.byteTOString(responseBody);
            // This is logged at error level even for successful responses.
            Log.e("onSuccess",s);
            onSuccess(statusCode, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
