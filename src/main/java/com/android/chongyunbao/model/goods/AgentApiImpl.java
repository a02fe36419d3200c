/*
 * Posts a caller-given uid to the manager endpoint and turns the subscriber's result into a
 * callback. A successful response goes to onSuccess, a failed one sends only its message to
 * onError, and a null response becomes onComplete.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiClient;
import com.android.chongyunbao.model.network.ApiResponse;
import com.android.chongyunbao.model.network.subscriber.ApiCallback;
import com.android.chongyunbao.model.network.subscriber.ApiSubscriber;

import java.util.TreeMap;

public class AgentApiImpl implements AgentApi {


    @Override
    public void fetchAgentManagers(String uid, final AgentCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // This is the only parameter, and the uid is not read from the cache, so whatever the
        // caller passes is what gets sent.
        params.put("uid", uid);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // Nothing is reported when the callback is null.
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

        ApiClient.getInstance().post(subscriber, "user/minivan_manager", params);
    }
}
