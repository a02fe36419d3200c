/*
 * Declares the spec lookup for one goods item and the callback that receives the server's answer,
 * its error message, or a completion without an answer.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Looks up a goods' spec choice: the attributes under "data", and the price, stock and id of the chosen combination.
 */
public interface SpecModel {

    interface SpecCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchSpecs(String goodsId, String spec, SpecCallback callback);
}
