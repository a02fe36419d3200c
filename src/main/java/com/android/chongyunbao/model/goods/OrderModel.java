/*
 * Declares two cart-and-order calls that share one callback type and both need a Context for the
 * cached uid.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Sets a cart line's quantity, and loads one order's detail.
 */
public interface OrderModel {

    /**
     * One of these receives each reply, and in the implementation onSuccess also gets replies
     * whose code is "199".
     */
    interface OrderCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    /** Sets the quantity of cart line cartId (Cart/edit_num). */
    void editCartNum(Context context, String cartId, String goodsNum, OrderCallback callback);

    /** The order's detail under "list" (Order/order_detail). */
    void loadOrderDetail(Context context, String orderId, OrderCallback callback);
}
