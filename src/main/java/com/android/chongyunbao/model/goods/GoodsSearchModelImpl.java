/*
 * Sends the same filters as the all-pages load but pinned to page 1, and reports the reply to a
 * GoodsSearchCallback. The filters go into a sorted TreeMap, an ApiSubscriber wraps the reply
 * handler, and the shared ApiClient posts both. A successful reply, a failure message and a null
 * reply map to onSuccess, onError and onComplete respectively.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the filters with page 1 to "Goods/goods_list".
 */
public class GoodsSearchModelImpl implements GoodsSearchModel {

    @Override
    public void searchGoodsPage(String keyword, String category, String sort, String maxPrice, String minPrice, final GoodsSearchCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("keyword", keyword);
        params.put("cate_id", category);
        params.put("sort", sort);
        params.put("max_price", maxPrice);
        params.put("min_price", minPrice);
        // The page is always the string "1" here, so this call never reaches later pages, and the
        // caller cannot pass another page number.
        params.put("page", "1");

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

        ApiClient.getInstance().post(subscriber, "Goods/goods_list", params);
    }
}
