/*
 * Posts only the openid through the shared ApiClient and passes the answer to the callback
 * according to its response code.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the WeChat openid to "Login/wx_login".
 */
public class WeChatLoginModelImpl implements WeChatLoginModel {

    @Override
    public void login(String openId, final WeChatLoginCallback callback) {
        // The openid is the only parameter; no cached uid is sent.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("openid", openId);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        // Success here depends only on the code, so whether a user came back has
                        // to be read from the payload.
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

        ApiClient.getInstance().post(subscriber, "Login/wx_login", params);
    }
}
