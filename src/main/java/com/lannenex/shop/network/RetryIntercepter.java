/*
 * OkHttp interceptor that repeats a request while the response is not successful, up to maxRetry
 * extra attempts.
 */
package com.lannenex.shop.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重新请求。。。
 */

public class RetryIntercepter implements Interceptor {
    public int maxRetry;//最大重试次数
    private int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
    private static final String TAG = "RetryIntercepter1";

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;
        Log.d(TAG, "retryNum=" + retryNum);

        Response response = chain.proceed(request);
        // isSuccessful means a 2xx code, so a maxRetry of 0 gives one attempt. An IOException from
        // proceed is not retried and propagates.
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            Log.d(TAG, "retryNum=" + retryNum);
            // Closing releases the previous response before the next proceed.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
