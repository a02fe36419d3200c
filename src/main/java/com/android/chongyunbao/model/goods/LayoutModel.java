/*
 * Declares the profit-totals fetch, which needs a Context to read the cached uid, and the callback
 * for its reply.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the agent's profit totals for today, all time and each month.
 */
public interface LayoutModel {

    interface LayoutCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchLayoutToday(Context context, LayoutCallback callback);
}
