/*
 * StaggeredGridLayoutManager that sizes itself from its items so a RecyclerView can wrap its
 * content. onMeasure measures each item into childSize, then adds its extent (its height when
 * vertical, its width when horizontal) to whichever span in spanSizes has the smallest running
 * total. The largest span total becomes the size along the orientation. The cross-axis size is
 * never computed and stays 0 unless its spec is EXACTLY.
 */
package com.lzy.widget.layout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可用于 RecyclerView 的 STAGGERED_GRID 的 WRAP_CONTENT
 */
public class AutoMeasureStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private int[] childSize = new int[2];
    /**
     * Rebuilt at every onMeasure with one running total per span, so totals never carry over
     * between passes.
     */
    private int[] spanSizes;

    public AutoMeasureStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);         //获取宽度的模式
        int widthSize = View.MeasureSpec.getSize(widthSpec);         //获取宽度的尺寸
        int heightMode = View.MeasureSpec.getMode(heightSpec);       //获取高度的模式
        int heightSize = View.MeasureSpec.getSize(heightSpec);       //获取高度的尺寸

        int width = 0;
        int height = 0;
        int itemCount = getItemCount();
        spanSizes = new int[getSpanCount()];

        // Example: vertical, 2 spans, item heights 100, 50, 80. The 100 goes to span 0, the 50 to
        // span 1, then the 80 to span 1 because 50 < 100, giving totals [100, 130] and height 130.
        for (int i = 0; i < itemCount; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                spanSizes[shortestSpanIndex(spanSizes)] += childSize[1];
            } else {
                spanSizes[shortestSpanIndex(spanSizes)] += childSize[0];
            }
        }

        if (getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            height = maxSpan(spanSizes);
        } else {
            width = maxSpan(spanSizes);
        }

        // Only the orientation axis was filled above; the other dimension is still 0 unless this
        // switch or the next replaces it.
        switch (widthMode) {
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
        // Positions past the adapter count are skipped; an exception is printed and leaves size at
        // the previous item's values.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    size[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    size[1] = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assumes at least one span, because spanSizes[0] seeds the maximum.
     */
    private int maxSpan(int[] spanSizes) {
        int maxSize = spanSizes[0];
        for (int size : spanSizes) {
            maxSize = size > maxSize ? size : maxSize;
        }
        return maxSize;
    }

    /**
     * Ties go to the lowest index, because only a strictly smaller total replaces the current
     * choice; all-equal totals, such as the zeros at the start, pick span 0.
     */
    private int shortestSpanIndex(int[] spanSizes) {
        int spanSize = spanSizes[0];
        int spanIndex = 0;

        for (int i = 0; i < spanSizes.length; i++)
            if (spanSizes[i] < spanSize) {
                spanSize = spanSizes[i];
                spanIndex = i;
            }

        return spanIndex;
    }
}
