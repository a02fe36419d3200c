/*
 * Declares the SMS code check for a phone number and the callback that receives the outcome.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Checks the SMS code sent to a phone number.
 */
public interface VerifyModel {

    interface VerifyCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void checkVerifyCode(String phone, String code, VerifyCallback callback);
}
