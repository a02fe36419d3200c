/*
 * Declares how the city list is requested, reporting the outcome through success, error and
 * completion callbacks.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

public interface CityApi {

    interface CityCallback{
        void onSuccess(ApiResponse apiResponse);
        void onError(String msg);
        void onComplete();
    }

    void fetchCities(CityCallback cityCallback);
}
