/*
 * Sends POST requests through the loopj async client, passing each URL through
 * ServerSetting.apply. postString, postFile and postByte share one static client, swap null params
 * for an empty set and reset its timeout before sending, while post builds a separate client on
 * each call. Results go to the supplied callback.
 */
package com.lannenex.shop.http;

import android.content.res.AssetManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lannenex.shop.network.ServerSetting;

public class AsyncHttpManager {
    /**
     * The arguments are the library's fixNoHttpResponseException flag, then the HTTP and HTTPS
     * ports.
     */
    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443);
    private static AssetManager mAssetManager;

    public static void postString(String url, RequestParams params, StringHttpCallBack stringHttpCallBack) {
        if (params == null) {
            params = new RequestParams();
        }
        setHttpPostHead();
        asyncHttpClient.post(ServerSetting.apply(url), params, stringHttpCallBack);
    }

    public static void postFile(String url, RequestParams params, FileHttpCallBack stringHttpCallBack) {
        if (params == null) {
            params = new RequestParams();
        }
        setHttpPostHead();
        asyncHttpClient.post(ServerSetting.apply(url), params, stringHttpCallBack);
    }

    public static void postByte(String url, RequestParams params, BaseHttpCallBack stringHttpCallBack) {
        if (params == null) {
            params = new RequestParams();
        }
        setHttpPostHead();
        asyncHttpClient.post(ServerSetting.apply(url), params, stringHttpCallBack);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler httpResponseHandler) {
        // A new client per call keeps this timeout off the shared client, and null params are
        // passed on as given.
        AsyncHttpClient client = new AsyncHttpClient();
        //设置请求的超时时间
        client.setTimeout(10*1000);
        client.post(ServerSetting.apply(url), params, httpResponseHandler);
    }

    private static void setHttpPostHead() {
        asyncHttpClient.setTimeout(10*1000);
    }
}
