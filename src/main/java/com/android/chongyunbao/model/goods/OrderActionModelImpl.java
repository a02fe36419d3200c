/*
 * Sends a buy-again request for one order and reports the reply to an OrderActionCallback. The uid
 * comes from CacheManager at call time, and the order id goes under the key "id". A successful
 * reply reaches onSuccess, a failed one gives onError its message, and a null reply calls
 * onComplete alone.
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
 * Posts uid and the order id to "Order/buy_again".
 */
public class OrderActionModelImpl implements OrderActionModel {

    @Override
    public void buyAgain(Context context, String orderId, final OrderActionCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The uid is fetched inline on each call, and the map sorts its keys, so "id" precedes
        // "uid" whatever order they are put in.
        params.put("uid", CacheManager.getInstance().getUid(context));
        params.put("id", orderId);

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

        ApiClient.getInstance().post(subscriber, "Order/buy_again", params);
    }
}
