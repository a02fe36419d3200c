/*
 * Fetches one page of the current user's favorites. The cached uid and the page go into a sorted
 * map that is posted to the collection-list endpoint. The result is routed to onSuccess, onError
 * with the server message, or onComplete for a null response. FavoritePresenter reads the favorite
 * list and the hasMore flag from a successful response.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class FavoriteListApiImpl implements FavoriteListApi {


    @Override
    public void fetchFavorites(Context context, String page, final FavoriteListCallback callback) {
        // The uid is read from the cache through the context, not passed by the caller.
        String uid = CacheManager.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        // The page is sent as the caller's string, without any parsing or range check.
        params.put("page", page);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "User/collection", params);
    }
}
