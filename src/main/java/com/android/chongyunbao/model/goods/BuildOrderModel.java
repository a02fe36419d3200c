/*
 * Declares the order-confirmation fetch; the outcome comes through BuildOrderCallback as the raw
 * response, an error message or a bare completion.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the order to confirm: the chosen cart lines, the default address, the usable coupons and the postage.
 */
public interface BuildOrderModel {

    interface BuildOrderCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchBuildOrder(Context context, BuildOrderCallback callback);
}
