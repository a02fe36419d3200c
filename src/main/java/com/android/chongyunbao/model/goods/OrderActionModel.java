/*
 * Declares the buy-again action, keyed by an order id plus a Context for the cached uid, and its
 * callback.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Buys an order again: its goods go back into the cart.
 */
public interface OrderActionModel {

    interface OrderActionCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void buyAgain(Context context, String orderId, OrderActionCallback callback);
}
