/*
 * Declares the paged bargain list request; the Context lets the implementation read the cached
 * user id, and the callback receives the outcome.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads a page of the day's bargain goods.
 */
public interface SpecialNewsModel {

    interface SpecialNewsCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchSpecialNews(Context context, String page, SpecialNewsCallback callback);
}
