/*
 * Retrofit GET to a full URL supplied by the caller, returning the raw response body.
 */
package com.lannenex.shop.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetRequest {
    @GET
    Call<ResponseBody> getUrl(@Url String url);
}
