/*
 * The frame asks the check methods during a drag's first moves whether to take it over. The begin
 * methods run on release, and the work each one starts must end with refreshComplete.
 */
package com.android.chongyunbao.view.constom.refresh;

import android.view.View;

/**
 * What a PtrFrameLayout asks of its screen: whether the content allows a pull down (refresh) or
 * a pull up (load more) now, and the work each one starts.
 */
public interface PtrRefreshHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMore(PtrFrameLayout frame);
}
