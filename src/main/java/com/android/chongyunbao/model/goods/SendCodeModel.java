/*
 * Declares the request for an SMS code and the callback through which its outcome arrives: a
 * successful answer, the server's error message, or completion without an answer.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Sends an SMS verification code to a phone number; type says what the code is for ("reg",
 * "bind", ...).
 */
public interface SendCodeModel {

    interface CodeCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void sendVerifyCode(String phone, String type, CodeCallback callback);
}
