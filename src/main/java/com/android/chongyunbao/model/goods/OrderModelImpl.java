/*
 * Implements the cart-quantity edit and the order-detail load with the same reply routing. Each
 * method puts the cached uid and its ids into a sorted map and posts it through the shared
 * ApiClient with an inline ApiSubscriber. A reply that succeeds or carries code "199" goes to
 * onSuccess, any other reply gives onError its message, and a null reply calls onComplete only.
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
 * A "199" answer is a warning (e.g. short stock) that still reaches onSuccess.
 */
public class OrderModelImpl implements OrderModel {

    @Override
    public void editCartNum(Context context, String cartId, String goodsNum, final OrderCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        params.put("cart_id", cartId);
        params.put("goods_num", goodsNum);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        // onSuccess receives both real successes and "199" answers, so a receiver
                        // that must tell them apart reads getCode. With the literal first, a null
                        // code counts as not "199" and the reply goes to onError.
                        if (apiResponse.isSuccess() || "199".equals(apiResponse.getCode())) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        }), "Cart/edit_num", params);
    }

    @Override
    public void loadOrderDetail(Context context, String orderId, final OrderCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        params.put("id", orderId);
        ApiClient.getInstance().post(new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        // The detail load accepts "199" the same way as the quantity edit, so
                        // onSuccess can receive a warning reply here too.
                        if (apiResponse.isSuccess() || "199".equals(apiResponse.getCode())) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        }), "Order/order_detail", params);
    }
}
