/*
 * Declares removal of cart lines by id and the callback for the reply, with a Context needed to
 * read the cached uid.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Removes cart lines (one id or a comma list).
 */
public interface QuantityModel {

    interface QuantityCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void removeItem(Context context, String cartIds, QuantityCallback callback);
}
