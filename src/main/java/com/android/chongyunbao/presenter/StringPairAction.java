package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Action taking the calling context, a request id and a free-text reason.
 */
public interface StringPairAction {
    void performAction(Context context, String requestId, String reason);
}
