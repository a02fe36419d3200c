/*
 * A RecyclerView that, at the first touch of each gesture, asks its ancestors not to intercept, so
 * drags that start on it stay with it.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal RecyclerView inside a list row: it keeps the drags that start on it, so the list
 * around it does not take them over.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Requested anew on every down because a ViewGroup clears this flag when a gesture
            // starts or ends.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
