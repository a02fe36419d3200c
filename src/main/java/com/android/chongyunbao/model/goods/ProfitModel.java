/*
 * Declares the paged profit-record fetch and the callback that receives its reply.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads a page of profit records; type is "income" (shop) or "team", status the period
 * ("today", "all" or a month's start in millis).
 */
public interface ProfitModel {

    interface ProfitCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    /**
     * status may be null, and the implementation sends it as an empty string.
     */
    void loadProfits(Context context, String type, String page, String status, ProfitCallback callback);
}
