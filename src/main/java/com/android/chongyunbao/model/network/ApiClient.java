/*
 * Sends every request of the app through one shared Retrofit instance and delivers a parsed
 * ApiResponse to a caller's Subscriber. post and get take a route plus parameters, log them, call
 * the matching ApiService method and map the string body through ResponseMapper. uploadAvatar does
 * the same with a multipart JPEG. The private subscribe step runs the network call on the IO
 * scheduler and hands results to the Android main thread.
 */
package com.android.chongyunbao.model.network;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import com.android.chongyunbao.model.network.api.ApiService;
import com.android.chongyunbao.model.network.converter.JsonConverterFactory;
import com.android.chongyunbao.util.LogUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    /**
     * In seconds. It applies only to connecting, and read and write timeouts stay at the OkHttp
     * builder defaults.
     */
    private static final int TIMEOUT = 5;

    private ApiService apiService;

    private Retrofit retrofit;

    private ApiClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);

        // The base URL can be overridden through the api.base.url system property. Each ApiService
        // call passes a relative route that is resolved against it.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(JsonConverterFactory.getInstance())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("api.base.url", "http://www.petshop.example/Api/")).build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, so the client and its
     * Retrofit set-up are built lazily and only once.
     */
    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The loop builds a string only for logging. Empty or null values print as empty, while params
     * is sent unchanged. Because params is a TreeMap, keys log in sorted order, and a null map
     * throws before any request.
     */
    public void post(Subscriber<ApiResponse> s, String route, TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String val = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
            sb.append("&" + entry.getKey() + "=" + val);
        }
        LogUtil.log(route + " ——》" + sb.toString());
        subscribe(apiService.postForm(route, params).map(new ResponseMapper()), s);
    }

    /**
     * Same flow as post, but the parameters become URL query values.
     */
    public void get(Subscriber<ApiResponse> s, String route, TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String val = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
            sb.append("&" + entry.getKey() + "=" + val);
        }
        LogUtil.log(route + " ——》" + sb.toString());
        subscribe(apiService.getQuery(route, params).map(new ResponseMapper()), s);
    }

    /**
     * Sends the file as form part picture with its own file name and a fixed image/jpeg type, to
     * the fixed User/avatar_post route.
     */
    public void uploadAvatar(Subscriber<ApiResponse> s, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
        subscribe(apiService.upload("User/avatar_post", body).map(new ResponseMapper()), s);
    }

    /**
     * The work runs on Schedulers.io and so does unsubscribing, while onNext, onError and
     * onCompleted reach the Subscriber on the main thread, where UI updates are allowed.
     */
    private <T> void subscribe(Observable<T> observable, Subscriber<T> s) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    // Wraps the raw response text into an ApiResponse.
    private class ResponseMapper<T> implements Func1 {
        @Override
        public Object call(Object t) {
            return toResponse((T) t);
        }

        /**
         * Logs the body, then builds the ApiResponse from its toString text.
         */
        public ApiResponse toResponse(T t) {
            LogUtil.log(t.toString());
            return new ApiResponse(t.toString());
        }
    }
}
