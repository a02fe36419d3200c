/*
 * Declares how the index data is requested, given a context from which the current uid is read.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

public interface HouseIndexApi {

    interface HouseIndexCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchHouseIndex(Context context, HouseIndexCallback callback);
}
