package com.android.chongyunbao.presenter;

import android.content.Context;

import com.android.chongyunbao.model.entity.AgentManagerEntity;

/**
 * Loads agent-manager data and lets callers share it or ask to save its QR code.
 */
public interface AgentManagerContract {
    void loadAgentManagers(Context context);
    void showAgentManager(AgentManagerEntity entity);
    void askSaveQrCode();
}
