/*
 * Handler that gives a successful body to subclasses as an InputStream built by InputStreamUtils.
 * Any conversion problem goes to the string failure callback instead.
 */
package com.lannenex.shop.http;

import android.content.Context;

import com.lannenex.shop.util.InputStreamUtils;

import java.io.InputStream;

import org.apache.http.Header;

public  abstract class FileHttpCallBack extends BaseHttpCallBack {

    public FileHttpCallBack(Context context, boolean isShowDialog) {
        super(context, isShowDialog);
    }

    @Override
    public abstract void onFailure(int statusCode, Throwable e, String responseString);

    public abstract void onSuccess(int statusCode, InputStream responseStream);

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        onFailure(statusCode, e, responseBody == null ? null : new String(responseBody));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null stream reports a NullPointerException, and any thrown exception reports that
        // exception. Both go through onFailure with a fixed message, so onSuccess is called here
        // only with a non-null stream.
        try {
            InputStream is = InputStreamUtils.byteTOInputStream(responseBody);
            if (is != null) {
                onSuccess(statusCode, is);
            } else {
                onFailure(statusCode, new NullPointerException(), "IO流，空指针异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(statusCode, e,"byte[] to InputStream  转化异常" );
        }
    }
}
