/*
 * Sends a login request. The phone number and the output of EncryptUtils.hashString for the
 * password are posted in a sorted map to the login endpoint. No uid is read. The response goes to
 * onSuccess or onError by its success flag, or to onComplete when it is null.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;
import com.android.chongyunbao.util.EncryptUtils;

import java.util.TreeMap;

public class LoginApiImpl implements LoginApi {


    @Override
    public void login(String phone, String pwd, final LoginCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        // The map holds the value that hashString returns, not the raw pwd argument.
        params.put("pwd", EncryptUtils.hashString(pwd));

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    // A null response means there is nothing to judge, so onComplete is called
                    // instead of onError.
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

        ApiClient.getInstance().post(subscriber, "Login/login", params);
    }
}
