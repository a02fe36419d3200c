/*
 * LinearLayoutManager that computes its own size from its items so a RecyclerView can wrap its
 * content. For each adapter position, onMeasure obtains the view, measures it with margins into
 * the shared childSize array and recycles it. It then adds the item's extent along the
 * orientation, and takes the cross size from item 0 only. A dimension whose spec is EXACTLY takes
 * the spec size instead.
 */
package com.lzy.widget.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可用于 RecyclerView 的 LINE 的 WRAP_CONTENT
 */
public class AutoMeasureLinearLayoutManager extends LinearLayoutManager {

    @SuppressWarnings("unused")
    private static final String TAG = AutoMeasureLinearLayoutManager.class.getSimpleName();

    private int[] childSize = new int[2];

    public AutoMeasureLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoMeasureLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);    //获取宽度的模式
        int heightMode = View.MeasureSpec.getMode(heightSpec);  //获取高度的模式
        int widthSize = View.MeasureSpec.getSize(widthSpec);    //获取宽度的尺寸
        int heightSize = View.MeasureSpec.getSize(heightSpec);  //获取高度的尺寸

        int width = 0;
        int height = 0;

        // Example: vertical list with items 80, 120 and 60 px tall, margins included, gives height
        // 260 and the width of item 0; an empty adapter leaves both at 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        //确定width和height
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
        // Without EXACTLY the total is not clamped, so under AT_MOST a long list can report more
        // than the parent offers.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 模拟测量Item View
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] size) {
        // Positions come only from the loop bound; any exception is printed and leaves size
        // holding the previous item's values, which are then added again.
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
                view.measure(childWidthSpec, childHeightSpec);
                // Margins are included so the spacing around each item counts toward the total.
                size[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                size[1] = view.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
