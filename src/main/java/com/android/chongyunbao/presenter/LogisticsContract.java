package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Loads the logistics timeline for the given order number.
 */
public interface LogisticsContract {
    void loadLogistics(Context context, final String orderNo);
}
