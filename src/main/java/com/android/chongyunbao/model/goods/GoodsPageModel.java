/*
 * Declares the all-pages goods load: keyword, category, sort and both price bounds go in as
 * strings, and the outcome arrives through GoodsPageCallback.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads every page of the goods matching the same filters as GoodsSearchModel at once.
 */
public interface GoodsPageModel {

    interface GoodsPageCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void loadGoodsAllPages(String keyword, String category, String sort, String maxPrice, String minPrice, GoodsPageCallback callback);
}
