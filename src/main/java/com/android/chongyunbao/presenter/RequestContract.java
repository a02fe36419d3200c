package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Cancels or submits a request by id; submitWithDetails also sends a reason and a count.
 */
public interface RequestContract {
    void cancelRequest(Context context, String requestId);

    void submit(Context context, String requestId);

    void submitWithDetails(Context context, String requestId, String reason, int volumeCount);
}
