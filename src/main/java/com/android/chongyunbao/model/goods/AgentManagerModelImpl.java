/*
 * Fetches the agent card by posting the cached uid and routing the reply to the caller's callback.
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
 * Posts the cached uid to "User/agent_info".
 */
public class AgentManagerModelImpl implements AgentManagerModel {

    @Override
    public void fetchAgentInfo(Context context, final AgentManagerCallback callback) {
        // The uid comes from CacheManager, so the user's id must already be cached for this
        // request to carry it.
        String uid = CacheManager.getInstance().getUid(context);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);

        ApiSubscriber subscriber = new ApiSubscriber(new ApiCallback() {
            @Override
            public void onResult(ApiResponse apiResponse) {
                // A null callback discards the reply. A non-null reply goes to onSuccess or
                // onError by isSuccess; a null reply goes only to onComplete, and this code never
                // calls onComplete after onSuccess or onError.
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

        ApiClient.getInstance().post(subscriber, "User/agent_info", params);
    }
}
