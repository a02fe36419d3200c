package com.android.chongyunbao.base;

/**
 * A screen that a presenter drives: onStart2 when a request starts, onStop2 when it ends.
 */
public interface MvpView {
    void onStart2();

    void onStop2();
}
