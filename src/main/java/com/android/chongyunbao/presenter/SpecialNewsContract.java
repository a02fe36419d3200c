package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Entry point to load a page of special news.
 */
public interface SpecialNewsContract {
    void loadSpecialNews(Context context, String page);
}
