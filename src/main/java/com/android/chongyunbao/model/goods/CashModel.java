/*
 * Declares the cash fetch, answered through CashCallback with the raw response, an error message
 * or a bare completion.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the agent's withdrawable cash with the income and team totals.
 */
public interface CashModel {

    interface CashCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchCash(Context context, CashCallback callback);
}
