/*
 * Holds one lazily built Retrofit, shared with NewRetrofitRequest, and sends form or multipart
 * POSTs whose answer body fastjson parses into the caller's class. BeanCallback routes each
 * outcome to the ResultHandler: onBeforeResult then onResult for a parsed bean, onNetWorkError for
 * IOExceptions, and onAfterFailure for everything else. Every request goes through the
 * ServerSetting rewrite before it leaves.
 */
package com.lannenex.shop.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lannenex.shop.constant.ConstantUrl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Posts forms (and multipart uploads) with Retrofit and parses the JSON answer with fastjson into
 * the given bean class. Every callback runs on the main looper.
 */
public class RetrofitRequest {
    private static Retrofit sRetrofit;

    /**
     * synchronized, so threads racing on the first call build a single instance, and later calls
     * return that instance.
     */
    static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    // The server setting moves requests for the code's hosts to shop.server.
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String url = request.url().toString();
                        String target = ServerSetting.apply(url);
                        // The request is rebuilt only when the setting changed the URL; otherwise
                        // it passes on as it is.
                        if (!url.equals(target)) {
                            request = request.newBuilder().url(target).build();
                        }
                        return chain.proceed(request);
                    })
                    // No retries: a repeated POST could act twice.
                    .addInterceptor(new RetryIntercepter(0))
                    .build();
            // Posting each callback to the main looper lets handlers touch views directly.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(ConstantUrl.NEWURL1)
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return sRetrofit;
    }

    public static <T> void sendPostRequest(String url, Map<String, String> params, Class<T> cls, ResultHandler<T> handler) {
        if (params == null) {
            // A null map is replaced by an empty one before it reaches postMap.
            params = new HashMap<>();
        }
        getRetrofit().create(PostRequest.class).postMap(url, params).enqueue(new BeanCallback<>(cls, handler));
    }

    /**
     * Multipart upload: File values become file parts, every other value a text part.
     */
    public static <T> void filesAndParamsLoad(String url, Map<String, Object> params, Class<T> cls, ResultHandler<T> handler) {
        // Entries with null values are dropped. For example, {avatar: File a.jpg, uid: 7} gives a
        // file part avatar with filename a.jpg and type application/octet-stream, plus a text part
        // uid with value "7".
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    parts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(), body));
                } else if (value != null) {
                    parts.add(MultipartBody.Part.createFormData(entry.getKey(), String.valueOf(value)));
                }
            }
        }
        getRetrofit().create(PostRequest.class).postFileAndParams(url, parts).enqueue(new BeanCallback<>(cls, handler));
    }

    private static class BeanCallback<T> implements Callback<ResponseBody> {
        private final Class<T> mCls;
        private final ResultHandler<T> mHandler;

        BeanCallback(Class<T> cls, ResultHandler<T> handler) {
            mCls = cls;
            mHandler = handler;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            T result = null;
            if (response.isSuccessful() && response.body() != null) {
                try {
                    // A null result and a parse exception both end in onAfterFailure below, so the
                    // handler never receives a null bean.
                    result = JSON.parseObject(response.body().string(), mCls);
                } catch (IOException e) {
                    // A body read that breaks part way counts as a network error, and the method
                    // returns before any other handler call.
                    mHandler.onNetWorkError();
                    return;
                } catch (RuntimeException e) {
                    result = null;
                }
            } else if (response.errorBody() != null) {
                // Non-2xx responses close the unread error body and then report onAfterFailure.
                response.errorBody().close();
            }
            if (result == null) {
                mHandler.onAfterFailure();
                return;
            }
            // onBeforeResult runs just before each onResult, so work common to every success can
            // live there.
            mHandler.onBeforeResult();
            mHandler.onResult(result);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // IOException means the request did not complete; any other throwable counts as a
            // plain failure.
            if (t instanceof IOException) {
                mHandler.onNetWorkError();
            } else {
                mHandler.onAfterFailure();
            }
        }
    }

    /**
     * The callbacks a caller implements. The context is stored for subclasses and is not read in
     * this class.
     */
    public static abstract class ResultHandler<T> {
        protected Context mContext;

        public ResultHandler(Context context) {
            mContext = context;
        }

        public abstract void onBeforeResult();

        public abstract void onResult(T result);

        public abstract void onNetWorkError();

        public abstract void onAfterFailure();
    }
}
