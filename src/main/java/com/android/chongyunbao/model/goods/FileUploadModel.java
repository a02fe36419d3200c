/*
 * Declares two upload paths with different callbacks: UploadCallback gets the raw response, while
 * UploadTagCallback hears onStart first and then either the file and its URL or an error message.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

import java.io.File;

/**
 * Uploads an image: to the shop server (its URL comes back as "pic_url"), or to Qiniu's storage
 * with an upload token from the shop server.
 */
public interface FileUploadModel {

    interface UploadCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    interface UploadTagCallback {
        void onStart();

        void onSuccess(File file, String url);

        void onError(String msg);
    }

    void uploadImage(File file, UploadCallback callback);

    void uploadImageWithTag(File file, String tag, UploadTagCallback callback, int type, Context context);
}
