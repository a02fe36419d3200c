/*
 * Declares two profile-update calls with identical parameters and the same BindCallback, which
 * reports success with the raw response, an error message, or a bare completion.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Updates the logged-in user's profile: name, sex, avatar and WeChat openid; an empty value leaves
 * that field as it is. The updated profile comes back under "data".
 */
public interface BindModel {

    interface BindCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void submitInfo(Context context, String name, String sex, String avatar, String openid, BindCallback callback);

    void bindAccount(Context context, String name, String sex, String avatar, String openid, BindCallback callback);
}
