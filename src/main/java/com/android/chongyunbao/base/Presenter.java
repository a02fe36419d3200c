/*
 * Keeps the view given to the constructor. callOnStart and callOnStop forward to onRequestStart
 * and onRequestEnd only while view is non-null, so a presenter built with null skips both.
 */
package com.android.chongyunbao.base;

/**
 * Base of the presenters: holds the view and tells it when a request starts and stops.
 */
public abstract class Presenter<V extends MvpView> {

    protected V view;

    public Presenter(V view) {
        this.view = view;
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    protected void callOnStart() {
        if (isViewAttached()) view.onRequestStart();
    }

    protected void callOnStop() {
        if (isViewAttached()) view.onRequestEnd();
    }
}
