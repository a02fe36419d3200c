/*
 * Drives an upload screen by sending each request to one of three models and routing the reply
 * back to the UploadView. Every operation calls callOnStart before its model request, and each
 * callback it handles calls callOnStop. Results reach the view only while it is attached, and for
 * the ApiResponse callbacks only when the response is non-null and successful. Errors are shown as
 * short toasts and are not passed to the view. The three models are created once in the
 * constructor and reused for every call.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.base.Presenter;
import com.android.chongyunbao.model.goods.BindModel;
import com.android.chongyunbao.model.goods.BindModelImpl;
import com.android.chongyunbao.model.goods.DeleteFileModel;
import com.android.chongyunbao.model.goods.DeleteFileModelImpl;
import com.android.chongyunbao.model.goods.FileUploadModel;
import com.android.chongyunbao.model.goods.FileUploadModelImpl;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.view.activity.UploadView;

import java.io.File;

/**
 * Description: 上传图片后的Presenter控制类
 */

public class FileUploadPresenter extends Presenter<UploadView> implements FileUploadContract {
    /**
     * 提交资料的model
     */
    private BindModel bindModel;
    /**
     * 上传图片的model
     */
    private FileUploadModel fileUploadModel;
    /**
     * 删除文件的model
     */
    private DeleteFileModel deleteFileModel;

    /**
     * All three models are built here, so each presenter instance has its own model objects.
     */
    public FileUploadPresenter(UploadView uploadView) {
        super(uploadView);
        bindModel = new BindModelImpl();
        fileUploadModel = new FileUploadModelImpl();
        deleteFileModel = new DeleteFileModelImpl();
    }

    /**
     * The model is given only the callback. The file stays in this closure and goes back to the
     * view together with the response's "list" string.
     */
    @Override
    public void deleteUploadedFile(final File file) {
        //显示show
        callOnStart();
        deleteFileModel.deleteFile(new DeleteFileModel.DeleteFileCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    view.showUploadProgress(response.getString("list"), file);

                }
            }

            @Override
            public void onError(String message) {
                // This method has no Context parameter, so the error toast uses the application
                // context.
                Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();

            }
        });
    }

    /**
     * Sends name, sex and avatar to the bind model, with an empty string as the fifth argument. A
     * successful, non-null response with the view attached triggers onInfoSaved, and nothing else
     * reaches the view.
     */
    @Override
    public void submitInfo(final Context context, String name, String sex, String avatar) {
        callOnStart();
        bindModel.submitInfo(context, name, sex,avatar,"", new BindModel.BindCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    view.onInfoSaved();
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();

            }
        });
    }

    /**
     * Uploads one file. On a successful response the view receives the response's "pic_url" value
     * together with the file that was passed in.
     */
    @Override
    public void uploadImage(final Context context, final File file) {
        callOnStart();
        //上传单个
        fileUploadModel.uploadImage(file, new FileUploadModel.UploadCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                callOnStop();
                if (response != null && response.isSuccess() && isViewAttached()) {
                    view.showUploadFile(response.getString("pic_url"), file);
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }

            @Override
            public void onComplete() {
                callOnStop();

            }
        });
    }

    /**
     * The tagged callback differs from the others here: it has no onComplete, and it delivers a
     * file and URL instead of an ApiResponse, so success depends only on the view being attached.
     * The index and context are passed to the model after the callback, and this presenter does
     * not read index itself.
     */
    @Override
    public void uploadImageWithTag(final Context context, final File file, String tag, final int index) {
        callOnStart();
        fileUploadModel.uploadImageWithTag(file, tag, new FileUploadModel.UploadTagCallback() {
            // The model's start notification is ignored, because callOnStart has already run
            // before the request.
            @Override
            public void onStart() {

            }

            // This file parameter shadows the method's argument, so the view receives the file
            // that the model reports.
            @Override
            public void onSuccess(File file, String url) {
                callOnStop();
                if (isViewAttached()) {
                    view.showUploadFile(url, file);
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callOnStop();
            }
        }, index,context);
    }

}
