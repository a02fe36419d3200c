/*
 * Declares the cart page fetch and the order status change. The two callback interfaces have the
 * same three methods but are separate types, so one object may serve both calls only by
 * implementing both.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * The cart, a page at a time, with the chosen lines' total and discount; and an order's status change.
 */
public interface CartModel {

    interface CartListCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    interface CartCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchCart(Context context, String page, CartListCallback callback);

    /** Sets order orderId's status ("2" deletes it). */
    void updateOrderStatus(Context context, String orderId, String status, CartCallback callback);
}
