/*
 * Requests the deletion with an empty request and passes the reply to the caller's callback.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts to "User/del_file".
 */
public class DeleteFileModelImpl implements DeleteFileModel {

    @Override
    public void deleteFile(final DeleteFileCallback callback) {
        // No file name or uid goes with this request.
        TreeMap<String, String> params = new TreeMap<>();

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // With a callback set, a null reply reaches only onComplete; a non-null one goes
                // to onSuccess or onError by isSuccess.
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "User/del_file", params);
    }
}
