/*
 * Sends a form POST through RetrofitRequest's shared Retrofit and passes the answer body to a
 * ResultHandler as text. The text reaches onResult, after onBeforeResult, only when the response
 * is successful and the body parses as a JSON object. A failed read or a transport IOException
 * goes to onNetWorkError, and every other outcome goes to onAfterFailure.
 */
package com.lannenex.shop.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Like RetrofitRequest, but hands the caller the raw answer text (a JSON object) to parse itself.
 * Callbacks run on the main looper.
 */
public class NewRetrofitRequest {

    public static <T> void sendPostRequest(String url, Map<String, String> params, final Class<T> cls, final ResultHandler<T> handler) {
        if (params == null) {
            // A null map is replaced by an empty one before it reaches postMap.
            params = new HashMap<>();
        }
        RetrofitRequest.getRetrofit().create(PostRequest.class).postMap(url, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String text = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        text = response.body().string();
                        // Only checked to be a JSON object: the caller parses it by hand.
                        if (JSON.parseObject(text) == null) {
                            // A null parse result and a parse exception (the RuntimeException
                            // branch below) both leave text null, which ends in onAfterFailure.
                            text = null;
                        }
                    } catch (IOException e) {
                        handler.onNetWorkError();
                        return;
                    } catch (RuntimeException e) {
                        text = null;
                    }
                } else if (response.errorBody() != null) {
                    // The error body of an unsuccessful response is closed because it is never
                    // read.
                    response.errorBody().close();
                }
                if (text == null) {
                    handler.onAfterFailure();
                    return;
                }
                handler.onBeforeResult();
                handler.onResult(text);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // IOException covers connection and timeout failures; any other throwable counts
                // as a plain failure.
                if (t instanceof IOException) {
                    handler.onNetWorkError();
                } else {
                    handler.onAfterFailure();
                }
            }
        });
    }

    public static abstract class ResultHandler<T> {
        protected Context mContext;

        public ResultHandler(Context context) {
            mContext = context;
        }

        public abstract void onBeforeResult();

        public abstract void onResult(String result);

        public abstract void onNetWorkError();

        public abstract void onAfterFailure();
    }
}
