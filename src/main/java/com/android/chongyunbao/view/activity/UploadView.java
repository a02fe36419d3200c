/*
 * Screen contract for file uploads: upload progress, a result per tag, the chosen file, and a
 * saved-info callback.
 */
package com.android.chongyunbao.view.activity;

import com.android.chongyunbao.base.MvpView;

import java.io.File;

/**
 * 文件上传界面
 */
public interface UploadView extends MvpView {

    void showUploadProgress(String name, File file);

    void showUploadResult(boolean isSuccess, int tag);

    void showUploadFile(String name, File file);

    void onInfoSaved();

}
