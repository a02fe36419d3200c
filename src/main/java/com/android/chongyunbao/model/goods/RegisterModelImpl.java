/*
 * Registers an account by posting all seven fields, with only the password hashed, then routes the
 * reply to a RegisterCallback. A successful reply reaches onSuccess, a failed one gives onError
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
 * Posts a new account to "Login/register"; the password is sent hashed, as at login.
 */
public class RegisterModelImpl implements RegisterModel {

    @Override
    public void register(String phone, String code, String name, String pwd, String openid, String invite, String avatar, final RegisterCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("name", name);
        params.put("pwd", EncryptUtils.hashString(pwd));
        // If openid, invite or avatar is null, the TreeMap keeps it as a null value under its key,
        // so the map always holds all seven keys.
        params.put("openid", openid);
        params.put("invite", invite);
        params.put("avatar", avatar);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback drops the reply, but the account request is still sent.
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

        ApiClient.getInstance().post(subscriber, "Login/register", params);
    }
}
