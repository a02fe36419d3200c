/*
 * Declares the request that sets which cart lines are chosen, with a callback that receives the
 * resulting answer, the server's error message, or a completion without an answer.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Makes the given cart lines (comma list) the chosen ones; the answer carries their total and discount.
 */
public interface TotalModel {

    interface TotalCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchCartTotal(Context context, String chosenCartIds, TotalCallback callback);
}
