/*
 * Declares the single request that loads cash data for a screen.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface CashContract {
    void loadCash(Context context);
}
