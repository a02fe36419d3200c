/*
 * Declares how one page of the user's favorites is requested, with success, error and completion
 * callbacks.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

public interface FavoriteListApi {

    interface FavoriteListCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchFavorites(Context context,String page, FavoriteListCallback callback);
}
