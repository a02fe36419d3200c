/*
 * Declares the pay-type list fetch, which needs no input, and the callback that receives its
 * reply.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Lists the pay types the shop offers.
 */
public interface PayTypeModel {

    interface PayTypeCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void loadPayTypes(PayTypeCallback callback);
}
