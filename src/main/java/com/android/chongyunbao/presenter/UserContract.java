/*
 * Declares the account entry points: code login, sending a registration code, registering, WeChat
 * login, and the shared step that stores a logged-in user.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.model.entity.UserEntity;
import com.android.chongyunbao.view.constom.SelectRegisterView;

public interface UserContract {
    void login(String phone, String code, Context context);

    void sendRegisterCode(String phone, Context context, SelectRegisterView selectRegisterView);

    void register(String phone, Context context, String code, String userName, String password, String companyInfo);

    void weChatLogin(Context context);

    void onLoginSuccess(Context context, UserEntity userEntity);
}
