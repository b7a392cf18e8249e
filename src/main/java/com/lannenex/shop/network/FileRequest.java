/*
 * Retrofit interface for multipart uploads and streamed downloads. Each method takes a complete
 * URL through @Url rather than a path relative to the base URL.
 */
package com.lannenex.shop.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileRequest {
    @Multipart
    @POST
    Call<ResponseBody> postFile(@Url String url, @PartMap Map<String, RequestBody> maps);
    @Multipart
    @POST
    Call<ResponseBody> postFileswithParams(@Url String url, @PartMap Map<String, String> Params, @PartMap Map<String, RequestBody> files);

    @Streaming//大文件时要加不然会OOM
    @GET
    Call<ResponseBody> download(@Url String url);


}
