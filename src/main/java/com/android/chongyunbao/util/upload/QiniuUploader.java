/*
 * Uploads a file to Qiniu cloud storage and reports the public URL of the stored object back on
 * the main thread. A single UploadManager is configured once, inside the lazily created singleton.
 * upload builds the object key from an upload path and the file's extension, then starts an
 * asynchronous put. The SDK's completion callback is marshalled to the main thread before the
 * caller's UploadCallback runs.
 */
package com.android.chongyunbao.util.upload;

import android.content.Context;

import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.AsyncRun;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploader {

    private UploadManager uploadManager;

    private QiniuUploader() {
        // Files above the 1 MiB threshold are uploaded in 512 KiB chunks; for example, a 3 MiB
        // file goes up as 6 chunks. Smaller files go in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时, 每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(5) // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Holder idiom: the JVM initialises this class, and so builds the single uploader, the first
     * time getInstance is called.
     */
    private static class InstanceHolder {
        private static final QiniuUploader INSTANCE = new QiniuUploader();
    }

    public static QiniuUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns at once; the result arrives later through the callback, which may be null. The key
     * is the path from buildUploadPath for this type, followed by the file's extension.
     */
    public void upload(final UploadCallback callback, final String token, final File file, int type, Context context) {
        String key = CommonUtils.buildUploadPath(type, context) + CommonUtils.getFileExtension(file);
        // The token authorises the upload. The trailing null means no extra upload options are
        // passed.
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, final ResponseInfo info, final JSONObject response) {
                // Hops to the main thread, so callback methods can touch views directly.
                AsyncRun.runInMain(new Runnable() {
                    public void run() {
                        if (info.isOK()) {
                            LogUtil.i("文件上传成功:http://img.uploads.example/" + key);
                            if (callback != null) {
                                // The public URL is a fixed host prefix followed by the object key
                                // the SDK returned.
                                callback.onSuccess(file, "http://img.uploads.example/" + key);
                            }
                        } else {
                            LogUtil.e(info.toString());
                            if (callback != null) {
                                // On failure, the caller gets only a generic message; the full
                                // ResponseInfo is logged just above.
                                callback.onFailure("上传失败！");
                            }
                        }
                    }
                });
            }
        }, null);
    }

    public interface UploadCallback {

        void onSuccess(File file, String path);

        void onFailure(String msg);
    }
}
