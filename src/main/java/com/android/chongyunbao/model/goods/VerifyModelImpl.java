/*
 * Posts the phone number and the entered code through the shared ApiClient. The answer goes to
 * onSuccess on code "200", to onError with the server message otherwise, and to onComplete when
 * null.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the phone number and its SMS code to "Login/check_code".
 */
public class VerifyModelImpl implements VerifyModel {

    @Override
    public void checkVerifyCode(String phone, String code, final VerifyCallback callback) {
        // Sorted by key, "code" comes before "phone".
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("code", code);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            // Any code other than "200" ends up here as the server's message.
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "Login/check_code", params);
    }
}
