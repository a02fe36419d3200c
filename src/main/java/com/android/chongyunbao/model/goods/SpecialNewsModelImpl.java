/*
 * Reads the cached uid through CacheManager and posts it with the page number through the shared
 * ApiClient. The answer is routed by its code: "200" to onSuccess, other codes to onError with the
 * server message, and a null response to onComplete.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts uid and page to "Goods/bargain_list".
 */
public class SpecialNewsModelImpl implements SpecialNewsModel {

    @Override
    public void fetchSpecialNews(Context context, String page, final SpecialNewsCallback callback) {
        // The uid is read from the cache on each call, so the request follows whichever user is
        // cached at that moment.
        String uid = CacheManager.getInstance().getUid(context);
        // In the sorted map "page" comes before "uid".
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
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
                        // Only a null response ends here, with no message for the caller.
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "Goods/bargain_list", params);
    }
}
