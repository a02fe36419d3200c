/*
 * Declares the coupon-goods lookup, keyed by a coupon id, and the callback for the reply.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the goods a coupon applies to.
 */
public interface SearchModel {

    interface SearchCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void searchGoods(String id, SearchCallback callback);
}
