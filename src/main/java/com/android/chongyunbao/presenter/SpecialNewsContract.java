package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Entry point to load a special-news page identified by id.
 */
public interface SpecialNewsContract {
    void loadSpecialNews(Context context, String id);
}
