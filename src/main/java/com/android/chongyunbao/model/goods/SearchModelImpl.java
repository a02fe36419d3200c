/*
 * Looks up the goods a coupon covers by posting its id alone, then routes the reply to a
 * SearchCallback. A successful reply goes to onSuccess, a failed reply's message to onError, and a
 * null reply to onComplete only.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the coupon id to "Goods/ticket_goods".
 */
public class SearchModelImpl implements SearchModel {

    @Override
    public void searchGoods(String id, final SearchCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The id is the only field and no uid is added, so this lookup does not read the cached
        // login.
        params.put("id", id);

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

        ApiClient.getInstance().post(subscriber, "Goods/ticket_goods", params);
    }
}
