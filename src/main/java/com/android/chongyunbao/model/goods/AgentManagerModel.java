/*
 * Declares the agent-card fetch, whose result comes back through AgentManagerCallback as the raw
 * response, an error message or a bare completion.
 */
package com.android.chongyunbao.model.goods;

import android.content.Context;

import com.android.chongyunbao.model.network.ApiResponse;

/**
 * Loads the logged-in agent's own card (one AgentManagerEntity).
 */
public interface AgentManagerModel {

    interface AgentManagerCallback {
        void onSuccess(ApiResponse apiResponse);

        void onError(String msg);

        void onComplete();
    }

    void fetchAgentInfo(Context context, AgentManagerCallback callback);
}
