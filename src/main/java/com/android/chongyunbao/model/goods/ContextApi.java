package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Fetch that takes only a Context; results come back through ContextCallback.
 */
public interface ContextApi {

    interface ContextCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchData(Context context, ContextCallback callback);
}
