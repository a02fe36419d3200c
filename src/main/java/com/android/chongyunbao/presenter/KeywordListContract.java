package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * 搜索关键字页面的契约类
 */
public interface KeywordListContract {
    /**
     * Loads the search keywords. context shows the error toast.
     */
    void loadKeywords(Context context);
}
