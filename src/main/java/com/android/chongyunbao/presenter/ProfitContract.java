package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Loads a page of profits of a type, filtered by status; all are passed as strings.
 */
public interface ProfitContract {
    void loadProfits(Context context, String type, String page, String status);
}
