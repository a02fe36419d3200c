/*
 * Declares the password reset for a verified phone number, taking the new password twice, with its
 * callback.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Sets a new password for a phone number whose SMS code was checked.
 */
public interface PwdResetModel {

    interface PwdResetCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void resetPassword(String phone, String pwd, String pwdConfirm, PwdResetCallback callback);
}
