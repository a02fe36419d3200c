/*
 * Posts cart and order requests for the cached user, each reply routed to the caller's callback.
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
 * Posts to "Cart/index" and "Order/deal_order".
 */
public class CartModelImpl implements CartModel {

    @Override
    public void fetchCart(Context context, String page, final CartListCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        // page is sent exactly as given; this code neither checks it nor tracks which pages were
        // loaded.
        params.put("page", page);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // Without a callback the reply is dropped. A non-null reply goes to onSuccess or
                // onError according to isSuccess; a null reply goes only to onComplete, which is
                // never called after the other two.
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
        }), "Cart/index", params);
    }

    @Override
    public void updateOrderStatus(Context context, String orderId, String status, final CartCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        // The order id goes under the key "id", beside the cached uid and the new status.
        params.put("id", orderId);
        params.put("status", status);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // Same routing as fetchCart: onSuccess or onError for a non-null reply, onComplete
                // alone for a null one.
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
        }), "Order/deal_order", params);
    }
}
