/*
 * Implemented by screens; Presenter.callOnStart and callOnStop call these two methods.
 */
package com.android.chongyunbao.base;

/**
 * A screen that a presenter drives: onRequestStart when a request starts, onRequestEnd when it ends.
 */
public interface MvpView {
    void onRequestStart();

    void onRequestEnd();
}
