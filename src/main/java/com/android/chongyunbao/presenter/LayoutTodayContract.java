/*
 * Declares the single request that loads today's layout data.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface LayoutTodayContract {
    void loadLayoutToday(Context context);
}
