/*
 * Declares the paged order-list fetch, whose status and page strings are sent unchanged, with the
 * callback receiving the reply.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads a page of the user's orders; status "0" all, "1" unpaid, "2" to receive, "4" finished.
 */
public interface OrderListModel {

    interface OrderListCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void loadOrderList(Context context, String status, String page, OrderListCallback callback);
}
