/*
 * Loads the order to confirm by posting only the cached uid and routing the reply to the caller's
 * callback.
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
 * Posts uid to "Order/confirm_order".
 */
public class BuildOrderModelImpl implements BuildOrderModel {

    @Override
    public void fetchBuildOrder(Context context, final BuildOrderCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // No cart line ids are sent, only the cached uid, so any choice of lines must already be
        // stored on the server's side.
        params.put("uid", CacheManager.getInstance().getUid(context));
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback drops the reply; a null reply reaches only onComplete, and a
                // non-null one goes to onSuccess or onError by isSuccess.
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
        }), "Order/confirm_order", params);
    }
}
