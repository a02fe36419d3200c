/*
 * Declares loading the city list, either every time or only when none is cached yet.
 */
package com.android.chongyunbao.presenter;

import android.content.Context;

public interface CityContract {
    void initCities(final Context context);

    void loadCities(final Context context);
}
