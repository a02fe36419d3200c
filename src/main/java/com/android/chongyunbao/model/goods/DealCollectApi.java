/*
 * Declares a contract with the same shape as CollectApi: a goods id and a type for the current
 * user, answered through three callbacks.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

public interface DealCollectApi {

    interface DealCollectCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void dealCollection(Context context, String goodsId, String type, DealCollectCallback callback);
}
