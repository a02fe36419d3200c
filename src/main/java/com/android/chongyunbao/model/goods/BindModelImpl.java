/*
 * Sends a profile update for the cached user; bindAccount only forwards to submitInfo, so both
 * share one request and one reply path.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts uid, name, sex, avatar and openid to "User/edit_info"; binding WeChat is the same update
 * with the openid filled in.
 */
public class BindModelImpl implements BindModel {

    @Override
    public void submitInfo(Context context, String name, String sex, String avatar, String openid, final BindCallback callback) {
        String uid = CacheManager.getInstance().getUid(context);
        // All five values are put in even when empty; the keys are fixed literals, so the TreeMap
        // never sees a null key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("sex", sex);
        params.put("avatar", avatar);
        params.put("openid", openid);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // With a callback set, a non-null reply goes to onSuccess or onError by isSuccess,
                // and a null reply goes only to onComplete.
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

        ApiClient.getInstance().post(subscriber, "User/edit_info", params);
    }

    @Override
    public void bindAccount(Context context, String name, String sex, String avatar, String openid, BindCallback callback) {
        // Any change to the request built in submitInfo changes binding too.
        submitInfo(context, name, sex, avatar, openid, callback);
    }
}
