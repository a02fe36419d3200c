/*
 * Sends goods_id and spec through the shared ApiClient and routes the answer to the callback by
 * its code: "200" goes to onSuccess, any other code to onError.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the goods id and the chosen value ids (comma list) to "Goods/get_spec".
 */
public class SpecModelImpl implements SpecModel {

    @Override
    public void fetchSpecs(String goodsId, String spec, final SpecCallback callback) {
        // Sorted by key, the parameters iterate as goods_id then spec.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("goods_id", goodsId);
        params.put("spec", spec);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // Without a callback the request is still made and its answer discarded.
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        // Only a null response lands here; a parsed answer always ends in
                        // onSuccess or onError instead.
                        callback.onComplete();
                    }
                }
            }
        }), "Goods/get_spec", params);
    }
}
