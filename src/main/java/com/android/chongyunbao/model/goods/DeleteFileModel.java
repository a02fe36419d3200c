/*
 * Declares the file deletion, which takes no parameters.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Deletes the file last uploaded to the server.
 */
public interface DeleteFileModel {

    interface DeleteFileCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void deleteFile(DeleteFileCallback callback);
}
