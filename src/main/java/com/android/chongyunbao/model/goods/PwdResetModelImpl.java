/*
 * Resets a password by posting the phone number with both password fields hashed, then routes the
 * reply to a PwdResetCallback. A successful reply reaches onSuccess, a failed one gives onError
 * its message, and a null reply calls onComplete only.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;
import com.android.chongyunbao.util.EncryptUtils;

import java.util.TreeMap;

/**
 * Posts the new password and its confirmation, both hashed as at login, to "Login/reset_pwd".
 */
public class PwdResetModelImpl implements PwdResetModel {

    @Override
    public void resetPassword(String phone, String pwd, String pwdConfirm, final PwdResetCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The phone is sent in plain form, and only the two password fields pass through
        // EncryptUtils.hashString.
        params.put("phone", phone);
        // Nothing in this method compares pwd with pwdConfirm; each is hashed on its own and sent
        // as given.
        params.put("pwd", EncryptUtils.hashString(pwd));
        params.put("repwd", EncryptUtils.hashString(pwdConfirm));

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "Login/reset_pwd", params);
    }
}
