/*
 * Puts the phone number and code type into a parameter map and wraps the caller's callback in an
 * ApiSubscriber. It then hands both to the shared ApiClient, and the answer is routed by its
 * response code.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

/**
 * Posts the phone number and the code's type to "Login/send_code".
 */
public class SendCodeModelImpl implements SendCodeModel {

    @Override
    public void sendVerifyCode(String phone, String type, final CodeCallback callback) {
        // TreeMap keeps the keys sorted, so the parameters iterate as phone then type, whatever
        // the insertion order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("type", type);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback still sends the request; the answer is then dropped.
                if (callback != null) {
                    if (apiResponse != null) {
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(apiResponse);
                        } else {
                            callback.onError(apiResponse.getMessage());
                        }
                    } else {
                        // Reached only for a null response, so onComplete never follows onSuccess
                        // or onError here.
                        callback.onComplete();
                    }
                }
            }
        });

        ApiClient.getInstance().post(subscriber, "Login/send_code", params);
    }
}
