/*
 * Fetches the province, city and district tree with an empty request and passes the reply to the
 * caller's CityCallback.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Fetches the province, city and district tree from "Public/get_city".
 */
public class CityModelImpl implements CityApi {

    @Override
    public void fetchCities(final CityCallback callback) {
        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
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
        });

        // A fresh empty TreeMap is passed, so the request carries no parameters.
        ApiClient.getInstance().post(subscriber, "Public/get_city", new TreeMap<String, String>());
    }
}
