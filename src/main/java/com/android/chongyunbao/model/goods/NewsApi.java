/*
 * Declares how one page of the news list is requested, with a three-way result callback.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

public interface NewsApi {

    interface NewsCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchNewsList(String page, NewsCallback callback);
}
