package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Loads the logistics timeline for the given number.
 */
public interface LogisticsContract {
    void loadLogistics(Context context, final String num);
}
