package com.android.chongyunbao.presenter;

import android.content.Context;

/**
 * Loads one page of an activity's goods list (the activity id and the page number).
 */
public interface StringPairAction {
    void loadSpecialList(Context context, String id, String pageNum);
}
