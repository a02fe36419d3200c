/*
 * Declares account registration and the callback for its reply, with all seven fields passed as
 * strings.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Registers an account with a phone number and its SMS code; a WeChat sign-in passes its openid,
 * nickname and avatar to bind them to the new account.
 */
public interface RegisterModel {

    interface RegisterCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    /**
     * invite is passed through unchanged by the implementation, alongside the WeChat fields.
     */
    void register(String phone, String code, String name, String pwd, String openid, String invite, String avatar, RegisterCallback callback);
}
