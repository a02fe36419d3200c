/*
 * Requests the index data. The cached uid is included only when it is non-empty, so the same call
 * serves both signed-in and anonymous use. For example, an empty uid posts an empty parameter map
 * to the index endpoint. The reply becomes onSuccess or onError by its success flag, or onComplete
 * when the response is null.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;
import android.text.TextUtils;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class HouseIndexApiImpl implements HouseIndexApi {


    @Override
    public void fetchHouseIndex(Context context, final HouseIndexCallback callback) {
        // The map is created before the uid is read because it may stay empty.
        TreeMap<String, String> params = new TreeMap<>();
        String uid = CacheManager.getInstance().getUid(context);
        // The uid is only sent when a user is logged in
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // Nothing is reported when the callback is null.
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

        ApiClient.getInstance().post(subscriber, "Index/index", params);
    }
}
