/*
 * Declares the category fetch, which needs no context or parameters.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the goods categories with their kinds.
 */
public interface CategoryModel {

    interface CategoryCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchCategories(CategoryCallback callback);
}
