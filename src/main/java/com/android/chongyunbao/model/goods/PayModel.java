/*
 * Declares order submission from the cart, taking the address id, coupon id and remark, with a
 * callback for the reply.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Turns the chosen cart lines into an unpaid order; the answer carries total, order_no and order_id.
 */
public interface PayModel {

    interface PayCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void submitOrder(Context context, String addressId, String ticketId, String remark, PayCallback callback);
}
