package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.model.entity.AgentManagerEntity;

/**
 * Loads agent-manager data and lets callers show it or an empty state.
 */
public interface AgentManagerContract {
    void loadAgentManagers(Context context);
    void showAgentManager(AgentManagerEntity entity);
    void showEmpty();
}
