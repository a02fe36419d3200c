package com.android.chongyunbao.model.network.api;

import b.y;

import d.d_2;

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
    d_2<String> upload(@Url String url, @Part y.b_2 body);

    @POST
    @FormUrlEncoded
    d_2<String> postForm(@Url String url, @FieldMap Map<String, String> map);

    @GET
    d_2<String> getQuery(@Url String url, @QueryMap Map<String, String> map);
}
