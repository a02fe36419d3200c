/*
 * Reads the cached uid inline and posts it with the chosen cart ids through the shared ApiClient.
 * The answer is routed by code: "200" to onSuccess, other codes to onError with the message, and a
 * null response to onComplete.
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
 * Posts uid and the chosen cart ids to "Cart/choose_cart".
 */
public class TotalModelImpl implements TotalModel {

    @Override
    public void fetchCartTotal(Context context, String chosenCartIds, final TotalCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The uid comes from CacheManager at call time rather than from the caller.
        params.put("uid", CacheManager.getInstance().getUid(context));
        // The whole comma list travels as one value, so "12,15" is sent as a single cart_id;
        // sorted, cart_id comes before uid.
        params.put("cart_id", chosenCartIds);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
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
                        // Reached only for a null response, never after onSuccess or onError.
                        callback.onComplete();
                    }
                }
            }
        }), "Cart/choose_cart", params);
    }
}
