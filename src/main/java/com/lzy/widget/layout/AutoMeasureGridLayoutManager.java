/*
 * GridLayoutManager that measures itself from its items so a RecyclerView can wrap its content.
 * onMeasure obtains each adapter position from the recycler, measures it with margins into the
 * shared childSize array and recycles it. Along the orientation it sums one item per row or
 * column, the items whose index is a multiple of the span count, and it takes the cross size from
 * item 0 alone. A dimension whose spec is EXACTLY uses the spec size instead.
 */
package com.lzy.widget.layout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可用于 RecyclerView 的 GRID 的 WRAP_CONTENT
 */
public class AutoMeasureGridLayoutManager extends GridLayoutManager {

    /**
     * Output buffer reused by every measureChild call as [width, height]; if a measure throws, the
     * previous item's values remain and are counted again.
     */
    private int[] childSize = new int[2];

    public AutoMeasureGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoMeasureGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);    //获取宽度的模式
        int heightMode = View.MeasureSpec.getMode(heightSpec);  //获取高度的模式
        int widthSize = View.MeasureSpec.getSize(widthSpec);    //获取宽度的尺寸
        int heightSize = View.MeasureSpec.getSize(heightSpec);  //获取高度的尺寸

        int width = 0;
        int height = 0;
        int itemCount = getItemCount();
        int spanCount = getSpanCount();

        // Example: vertical, spanCount 3, seven items 100 px tall. Indices 0, 3 and 6 are added,
        // giving height 300, and width is item 0's width. With no items both sizes stay 0.
        for (int i = 0; i < itemCount; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == GridLayoutManager.HORIZONTAL) {
                if (i % spanCount == 0) {
                    width += childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        //确定width和height
        switch (widthMode) {
            // AT_MOST and UNSPECIFIED keep the summed size even when it exceeds the spec size.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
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
        // Positions past the adapter count are skipped; an exception while obtaining or measuring
        // the view is printed and leaves size unchanged.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Padding is subtracted from the parent spec, and the item's own layout width
                    // or height then picks the child spec, as ViewGroup does for its children.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    size[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    size[1] = view.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                    // Gives the view back so the real layout pass can reuse it instead of creating
                    // another.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
