/*
 * Declares how the agent managers for a caller-given uid are requested, with success, error and
 * completion callbacks.
 */
package com.android.chongyunbao.model.goods;

import com.android.chongyunbao.model.network.ApiResponse;

public interface AgentApi {

    interface AgentCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchAgentManagers(String uid, AgentCallback callback);
}
