/*
 * Declares how one of the user's addresses is deleted by id, with three result callbacks. Unlike
 * the other calls, the id comes before the context.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

public interface DeleteAddressApi {

    interface DeleteAddressCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void deleteAddress(String id, Context context, DeleteAddressCallback callback);
}
