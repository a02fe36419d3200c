/*
 * Declares the coupon lookup for the cached user; the type string picks which coupons come back,
 * and the callback receives the outcome.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the user's coupons of one type: "normal" (unused), "use" (used) or "overdue" (expired).
 */
public interface TicketModel {

    interface TicketCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchTickets(Context context, String type, TicketCallback callback);
}
