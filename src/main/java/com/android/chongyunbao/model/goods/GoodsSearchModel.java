/*
 * Declares the first-page goods search and the callback that receives its outcome.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Searches goods by keyword or category, sort and price range: the first page.
 */
public interface GoodsSearchModel {

    /**
     * One of these receives each reply: onSuccess the whole response, onError the server's
     * message, or onComplete when no response arrived.
     */
    interface GoodsSearchCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void searchGoodsPage(String keyword, String category, String sort, String maxPrice, String minPrice, GoodsSearchCallback callback);
}
