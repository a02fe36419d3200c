/*
 * Declares the login steps: caching a logged-in user, registering with a verification code, and
 * sending a bind code.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.model.entity.UserEntity;

public interface UserLoginContract {
    void onLoginSuccess(Context context, UserEntity entity);

    void register(Context context, String phone, String code, String pass, String invite, String openId, String nickname, String avatar);

    void sendBindCode(String phone, Context context);
}
