/*
 * Implements both upload paths. uploadImage is a single request whose reply reaches
 * UploadCallback, while uploadImageWithTag runs two steps in order, a token request and then the
 * storage upload, and maps each step's failure to one onError on UploadTagCallback.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;
import com.android.chongyunbao.util.upload.QiniuUploader;

import java.io.File;
import java.util.TreeMap;

/**
 * uploadImage posts the file as the multipart part "picture" to "User/avatar_post";
 * uploadImageWithTag asks "Public/upload_token" for a Qiniu token and hands the file to
 * QiniuUploader, whose path type is the caller's type.
 */
public class FileUploadModelImpl implements FileUploadModel {

    @Override
    public void uploadImage(File file, final UploadCallback callback) {
        // A null callback drops the reply; a null reply reaches only onComplete, a non-null one
        // onSuccess or onError by isSuccess.
        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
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

        // No uid or other field is added here; the request holds only what uploadAvatar puts in
        // it.
        ApiClient.getInstance().uploadAvatar(subscriber, file);
    }

    @Override
    public void uploadImageWithTag(final File file, String tag, final UploadTagCallback callback, final int type, final Context context) {
        // onStart is called before the token request, with no null check, so callback must not be
        // null on this path.
        callback.onStart();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", CacheManager.getInstance().getUid(context));
        params.put("tag", tag);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // Unlike uploadImage, a null reply here becomes onError with the net_work_error
                // string, so context must be usable for getString when the reply arrives.
                if (apiResponse == null) {
                    callback.onError(context.getString(R.string.net_work_error));
                } else if (!apiResponse.isSuccess()) {
                    callback.onError(apiResponse.getMessage());
                } else {
                    // The storage upload starts only after a successful token reply; the reply's
                    // "token" value goes to QiniuUploader with the file, type and context, and its
                    // onSuccess and onFailure map onto the caller's onSuccess and onError.
                    QiniuUploader.getInstance().upload(new QiniuUploader.UploadCallback() {
                        @Override
                        public void onSuccess(File file, String path) {
                            // The file passed on is the one QiniuUploader reports, which shadows
                            // the outer file parameter.
                            callback.onSuccess(file, path);
                        }

                        @Override
                        public void onFailure(String msg) {
                            callback.onError(msg);
                        }
                    }, apiResponse.getString("token"), file, type, context);
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "Public/upload_token", params);
    }
}
