/*
 * Retrofit interface for all endpoints. Each method takes its route through @Url rather than a
 * fixed path, and returns the body as a String through the configured converter.
 */
package com.android.chongyunbao.model.network.api;

import okhttp3.MultipartBody;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part body);

    /**
     * The map is sent as a form-encoded body, while getQuery appends its map to the URL instead.
     */
    @POST
    @FormUrlEncoded
    Observable<String> postForm(@Url String url, @FieldMap Map<String, String> map);

    @GET
    Observable<String> getQuery(@Url String url, @QueryMap Map<String, String> map);
}
