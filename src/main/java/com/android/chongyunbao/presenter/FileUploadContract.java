/*
 * Declares the operations of an upload screen: single image uploads, tagged image uploads, saving
 * a name, sex and avatar, and deleting a file.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

import java.io.File;

public interface FileUploadContract {
    void uploadImage(Context context, File file);
    void submitInfo(Context context, String name, String sex, String avatar);
    void uploadImageWithTag(Context context, File file, String type, int index);
    void deleteUploadedFile(File file);
}
