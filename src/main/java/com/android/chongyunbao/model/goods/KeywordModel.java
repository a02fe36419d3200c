/*
 * Declares the hot-keyword fetch, which takes no input, and the callback that receives its reply.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the hot search keywords.
 */
public interface KeywordModel {

    interface KeywordCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchKeywords(KeywordCallback callback);
}
