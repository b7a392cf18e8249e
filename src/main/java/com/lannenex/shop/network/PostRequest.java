/*
 * Retrofit POST calls to a URL supplied by the caller, each returning the raw body. One sends
 * prebuilt multipart parts and the other sends a map as form-URL-encoded fields.
 */
package com.lannenex.shop.network;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface PostRequest {
    @Multipart
    @POST
    Call<ResponseBody> postFileAndParams(@Url String url, @Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postMap(@Url String url, @FieldMap Map<String,String> maps);

}
