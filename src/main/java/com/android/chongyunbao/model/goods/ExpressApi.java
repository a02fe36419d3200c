/*
 * Declares how express information for an order number is requested, with a three-way result
 * callback.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

public interface ExpressApi {

    interface ExpressCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchExpress(String orderNo, ExpressCallback callback);
}
