/*
 * Declares how a login is requested with a phone number and password, with three result callbacks.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

public interface LoginApi {

    interface LoginCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void login(String phone, String pwd, LoginCallback callback);
}
