/*
 * Stacks a header, the content and a footer vertically and shifts all three by offset.
 * dispatchTouchEvent watches each gesture and asks the handler whether a vertical move may be
 * taken over. Once it is, offset follows the finger, and on release the frame starts a refresh,
 * starts a load-more or returns to 0. Every move lays out the children again and calls
 * onStatusChanged. A handler and the content child are needed before any pull works, and the
 * screen ends either action with refreshComplete.
 */
package com.android.chongyunbao.view.constom.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A frame around one content view (its child in the layout). Pulled down past its header it
 * refreshes, pulled up past its footer it loads more, each when its PtrRefreshHandler allows it;
 * refreshComplete() ends either. After setLoadFinish(true) a pull up loads nothing.
 */
public class PtrFrameLayout extends ViewGroup {

    /** A pull moves the content half the finger's distance. */
    private static final float RESISTANCE = 2f;

    protected View content, header, footer;
    private PtrRefreshHandler handler;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    protected int offset;
    protected boolean refreshing, loading, loadFinish;
    private boolean dragging, pullingDown;
    private float lastY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    protected void setHeaderView(View view) {
        header = view;
        addView(view);
    }

    protected void setFooterView(View view) {
        footer = view;
        addView(view);
    }

    public void setPtrHandler(PtrRefreshHandler handler) {
        this.handler = handler;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
        onStatusChanged();
    }

    /** Ends a refresh or a load-more and hides the header or footer. */
    public void refreshComplete() {
        refreshing = false;
        loading = false;
        moveTo(0);
    }

    /** Called whenever the pull, the refresh or the load state changes. */
    protected void onStatusChanged() {
    }

    protected boolean isOverHeader() {
        return header != null && offset >= header.getMeasuredHeight();
    }

    protected boolean isOverFooter() {
        return footer != null && -offset >= footer.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While refreshing or loading, touches pass straight to the content, so no new pull can
        // start until refreshComplete clears both flags.
        if (handler == null || content == null || refreshing || loading) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                // Until the handler accepts, every non-zero move checks the direction again, so a
                // list scrolled back to its top can start a pull in the middle of a gesture.
                if (!dragging && dy != 0) {
                    pullingDown = dy > 0;
                    dragging = pullingDown ? handler.checkCanDoRefresh(this, content, header)
                            : !loadFinish && handler.checkCanDoLoadMore(this, content, footer);
                    if (dragging) {
                        // The content stops following the finger while the frame moves it.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    // Clamping keeps a pull down at or above 0 and a pull up at or below 0, so
                    // reversing the finger stops at rest instead of crossing to the other side.
                    // For example, 60 px of finger travel gives 30 px of offset, so a 120 px
                    // header needs 240 px of travel.
                    int to = (int) (offset + dy);
                    moveTo(pullingDown ? Math.max(0, to) : Math.min(0, to));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // CANCEL also lands here, so an interrupted drag settles the same way as a
                    // lift.
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        if (offset > 0 && isOverHeader()) {
            refreshing = true;
            // Snapping to the exact height keeps the header fully shown while the handler works.
            moveTo(header.getMeasuredHeight());
            handler.onRefreshBegin(this);
        } else if (offset < 0 && isOverFooter()) {
            loading = true;
            moveTo(-footer.getMeasuredHeight());
            handler.onLoadMore(this);
        } else {
            moveTo(0);
        }
    }

    private void moveTo(int to) {
        offset = to;
        // place() moves the children at once, without requesting a new layout pass.
        place();
        onStatusChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the content is forced to the frame's height. The header and footer get an
            // unbounded height, so they measure at their natural height, which isOverHeader and
            // isOverFooter compare against.
            child.measure(exactWidth, child == content ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place();
    }

    private void place() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (content != null) content.layout(0, offset, width, offset + height);
        if (header != null) header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        // For example, a height of 800, an offset of -100 and a 100 px footer put the content at
        // -100 to 700 and the footer at 700 to 800.
        if (footer != null) footer.layout(0, height + offset, width, height + offset + footer.getMeasuredHeight());
    }
}
