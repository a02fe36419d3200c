/*
 * Declares a goods lookup by a codes string whose outcome reaches a callback as empty, success or
 * error.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * 通过商品码获取商品信息
 *
 */
public interface GoodsCodesApi {

    void fetchByCodes(Context context, String codes, CodesCallback callback);

    interface CodesCallback {

        void onEmpty();

        void onSuccess(ApiResponse response);

        void onError(String msg);
    }
}
