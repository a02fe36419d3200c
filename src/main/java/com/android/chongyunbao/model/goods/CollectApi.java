/*
 * Declares a collection action on one goods item for the current user, with a caller-given type
 * string and three result callbacks.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

public interface CollectApi {

    interface CollectCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void dealCollection(Context context, String goodsId, String type, CollectCallback callback);
}
