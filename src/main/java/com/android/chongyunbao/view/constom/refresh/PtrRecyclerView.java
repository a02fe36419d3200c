package com.android.chongyunbao.view.constom.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The content of a PtrClassicFrameLayout: a RecyclerView.
 */
public class PtrRecyclerView extends RecyclerView {

    /**
     * A RecyclerView with only the attribute-set constructor, for use in layout XML as a frame's
     * content. It adds no behaviour of its own.
     */
    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
