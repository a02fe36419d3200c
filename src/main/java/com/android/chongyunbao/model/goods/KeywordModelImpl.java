/*
 * Fetches hot keywords with an empty parameter map and forwards the reply. A successful response
 * goes to onSuccess, a failed one's message to onError, and a missing response to onComplete.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts to "Goods/hot_keyword".
 */
public class KeywordModelImpl implements KeywordModel {

    @Override
    public void fetchKeywords(final KeywordCallback callback) {
        // The map stays empty, so no field is sent, but post still receives a map rather than
        // null.
        TreeMap<String, String> params = new TreeMap<>();

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback means the reply is ignored, but the request is sent anyway.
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

        ApiClient.getInstance().post(subscriber, "Goods/hot_keyword", params);
    }
}
