/*
 * Declares a single request that loads the home screen data.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface HomeContract {
    void loadHome(Context context);
}
