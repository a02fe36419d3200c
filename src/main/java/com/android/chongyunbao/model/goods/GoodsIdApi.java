/*
 * Declares a goods lookup by id whose outcome reaches a callback as empty, success or error.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * 通过ID获取商品信息
 *
 */
public interface GoodsIdApi {

    void fetch(Context context, String id, IdCallback callback);

    interface IdCallback {

        void onEmpty();

        void onSuccess(ApiResponse response);

        void onError(String msg);
    }
}
