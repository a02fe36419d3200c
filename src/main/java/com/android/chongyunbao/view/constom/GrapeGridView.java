/*
 * A GridView that measures to the full height of all its rows.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, so that a scrolling list can hold it; built in code.
 */
public class GrapeGridView extends GridView {

    public GrapeGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets every row count; the shift keeps the size clear of the
        // spec's two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
