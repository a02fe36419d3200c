/*
 * Declares payment of one order by its id, with a callback for the server's reply.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Pays an order through the billing service.
 */
public interface PaymentModel {

    interface PaymentCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void submitPayment(String id, PaymentCallback callback);
}
