package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Order flow: load the order, submit it, pay, and show a result state.
 */
public interface BuildOrderContract {
    void loadBuildOrder(Context context);

    void submitOrder(Context context, String buyerId, String rejoinerId, String invoice);

    void payOrder(Context context, String id, String code);

    void setLoadingState(String code, boolean cancelable);
}
