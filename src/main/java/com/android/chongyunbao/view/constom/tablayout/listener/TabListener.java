/*
 * Callback pair that reports a tab position becoming selected or deselected.
 */
package com.android.chongyunbao.view.constom.tablayout.listener;

/**
 * 切换监听
 */
public interface TabListener {
    void onTabSelected(int position);

    void onTabDeselected(int position);
}
