/*
 * Declares how goods are added to the user's cart, with the quantity, spec values and a bargain
 * argument, and a three-way result callback.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

public interface CartApi {

    interface CartCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void joinCart(Context context, String goodsId, String goodsNum, String specArray, String specId, String bargain, CartCallback callback);
}
