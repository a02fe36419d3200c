/*
 * Declares a password reset for a mobile number, taking the new password and its confirmation.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface PwdResetContract {
    void resetPassword(String mobile, String password, String passwordConfirm, Context context);
}
