/*
 * Static helpers that decide from the content view alone. If canScrollVertically(-1) is false the
 * content is at its top, and if canScrollVertically(1) is false it is at its bottom.
 */
package com.android.chongyunbao.view.constom.refresh;

import android.view.View;

/**
 * The usual answers for PtrRefreshHandler: refresh when the content is at its top, load more when
 * it is at its bottom.
 */
public class PtrContentChecker {

    public static boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    public static boolean canLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
