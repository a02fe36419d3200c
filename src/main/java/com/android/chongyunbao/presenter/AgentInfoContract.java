/*
 * Declares the single call that asks for agent info to be loaded.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface AgentInfoContract {
    void loadAgentInfo(Context context);
}
