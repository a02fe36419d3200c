/*
 * Declares the paged request for one activity's list and the callback that receives its answer,
 * its error message, or a completion without an answer.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads an activity's header and a page of its goods.
 */
public interface SpecialListModel {

    interface SpecialListCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void loadSpecialList(String id, String page, SpecialListCallback callback);
}
