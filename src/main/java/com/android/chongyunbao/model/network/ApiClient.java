package com.android.chongyunbao.model.network;

import android.text.TextUtils;

import b.ad;
import b.x;
import b.y;
import b.z;

import com.android.chongyunbao.model.network.api.ApiService;
import com.android.chongyunbao.model.network.converter.JsonConverterFactory;
import com.android.chongyunbao.util.LogUtil;

import d.d.o;
import d.d_2;
import d.j_2;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    private static final int TIMEOUT = 5;

    private ApiService apiService;

    private Retrofit retrofit;

    private ApiClient() {
        final z.a_2 builder = new z.a_2();
        builder.a(TIMEOUT, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .client(builder.c())
                .addConverterFactory(JsonConverterFactory.getInstance())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("http://www.petshop.example/Api/").build();

        apiService = retrofit.create(ApiService.class);
    }

    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    public void post(j_2<ApiResponse> s, String route, TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String val = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
            sb.append("&" + entry.getKey() + "=" + val);
        }
        LogUtil.log(route + " ——》" + sb.toString());
        d_2<String> observable = apiService.postForm(route, params);

        subscribe(observable.r(new ResponseMapper()), s);
    }

    public void get(j_2<ApiResponse> s, String route, TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String val = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
            sb.append("&" + entry.getKey() + "=" + val);
        }
        LogUtil.log(route + " ——》" + sb.toString());
        d_2<String> observable = apiService.getQuery(route, params);

        subscribe(observable.r(new ResponseMapper()), s);
    }

    public void uploadAvatar(j_2<ApiResponse> s, File file) {
        ad requestBody = ad.create(x.a("/image/jpg"), file);
        y.b_2 body = y.b_2.a("picture", file.getName(), requestBody);
        subscribe(apiService.upload("User/avatar_post", body).r(new ResponseMapper()), s);
    }

    private <T> void subscribe(d_2<T> observable, j_2<T> s) {
        observable.d(d.i.c_2.e())
                .g(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .b(s);
    }

    // Wraps the raw response text into an ApiResponse.
    private class ResponseMapper<T> implements o {
        @Override
        public Object call(Object t) {
            return toResponse((T) t);
        }

        public ApiResponse toResponse(T t) {
            LogUtil.log(t.toString());
            return new ApiResponse(t.toString());
        }
    }
}
