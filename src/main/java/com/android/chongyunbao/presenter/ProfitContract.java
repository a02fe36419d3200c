package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Loads profits of a type between two times, which are passed as strings.
 */
public interface ProfitContract {
    void loadProfits(Context context, String type, String startTime, String endTime);
}
