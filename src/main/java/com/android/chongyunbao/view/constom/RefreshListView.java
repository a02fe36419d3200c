/*
 * Adds a pull-down header and an automatic load-more footer to a ListView. dispatchTouchEvent
 * records where each gesture starts; onTouchEvent turns a downward drag at the top into the
 * header's height, moves state through pull, release and refreshing, and calls onRefresh on a
 * release past refreshHeight. onScroll calls onLoadMore when the last row shows, and the loading
 * flag blocks another load until onRefreshComplete, which also closes the header. With openSlide
 * on, dispatchTouchEvent first passes each gesture to slide, where a horizontal swipe on a
 * SlideView row takes the gesture from the list.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;

/**
 * ListView with pull-down refresh (one header row before the data rows), automatic load-more at
 * the bottom until setLoadFinish(true), scroll callbacks, and, with setOpenSlide(true), horizontal
 * swipes handed to the SlideView row under the finger.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnRefreshHeightChangeListener {
        /** The height in px the header is pulled out to (0 when closed). */
        void onHeightChanged(int topHeight);
    }

    public interface OnListScrollListener {
        void onListScroll(AbsListView view, int firstVisibleItem, int totalCount);
    }

    /**
     * NONE: header closed; PULL: open below refreshHeight; RELEASE: open at least refreshHeight,
     * so letting go refreshes; REFRESHING: held open until onRefreshComplete.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private LinearLayout headView;
    private TextView headText;
    private TextView footView;
    /**
     * 60dp in px: the pull needed to refresh, the header's height while refreshing and the
     * footer's height.
     */
    private int refreshHeight;
    private int touchSlop;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean loadFinish;
    /** A load is under way; the screen's first load is, until its first onRefreshComplete. */
    private boolean loading = true;
    private int state = STATE_NONE;
    /**
     * Where the current gesture went down; both the pull height and the swipe test measure from
     * here.
     */
    private float downX, downY;

    private boolean openSlide;
    private boolean sliding;
    private SlideView slideView;
    /**
     * The row last left open by a swipe, closed when the next gesture starts on another row.
     */
    private SlideView openedSlide;

    private OnRefreshListener refreshListener;
    private OnRefreshHeightChangeListener heightListener;
    private OnListScrollListener listScrollListener;
    private OnScrollListener scrollListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        refreshHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = new LinearLayout(context);
        headView.setGravity(Gravity.CENTER);
        headView.setBackgroundResource(R.color.white);
        headText = new TextView(context);
        headText.setTextColor(getResources().getColor(R.color.text_gray));
        headText.setGravity(Gravity.CENTER);
        // ListView measures a row of height 0 as tall as its content: the text's own height opens the header
        headView.addView(headText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Not selectable and always at position 0, so data rows start at position 1.
        addHeaderView(headView, null, false);
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        footView.setTextColor(getResources().getColor(R.color.text_gray));
        // Added only through setRefreshEnabled, so a list starts without a footer.
        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, refreshHeight));
        // Registered on the superclass directly; the overridden setOnScrollListener only stores a
        // callback, so callers cannot replace this one.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshHeightChangeListener(OnRefreshHeightChangeListener listener) {
        heightListener = listener;
    }

    public void setOnListScrollListener(OnListScrollListener listener) {
        listScrollListener = listener;
    }

    /** Chained with the list's own listener, which drives load-more. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Turns pull-down refresh and automatic load-more on or off. */
    public void setRefreshEnabled(boolean refresh, boolean loadMore) {
        refreshEnabled = refresh;
        // The footer is added or removed only when the setting changes, so it is never added
        // twice.
        if (loadMore && !loadMoreEnabled) {
            addFooterView(footView, null, false);
        } else if (!loadMore && loadMoreEnabled) {
            removeFooterView(footView);
        }
        loadMoreEnabled = loadMore;
        updateFoot();
    }

    /** No page follows: load-more stops until this is set back to false. */
    public void setLoadFinish(boolean finish) {
        loadFinish = finish;
        updateFoot();
    }

    /** Ends the refresh or load-more under way. */
    public void onRefreshComplete() {
        // Clearing loading lets onScroll start the next load-more; the header is closed only if it
        // was open.
        loading = false;
        if (state != STATE_NONE) {
            state = STATE_NONE;
            setHeadHeight(0);
        }
        updateFoot();
    }

    public void setHeadViewColor(int colorRes) {
        headView.setBackgroundResource(colorRes);
    }

    public void setHeadTextColor(int colorRes) {
        headText.setTextColor(getResources().getColor(colorRes));
    }

    public void setOpenSlide(boolean openSlide) {
        this.openSlide = openSlide;
    }

    private void updateFoot() {
        footView.setText(loadFinish ? R.string.refresh_no_more : R.string.loading);
    }

    private void setHeadHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headText.getLayoutParams();
        params.height = height;
        headText.setLayoutParams(params);
        // Only when the list is at its top, so resizing the header does not jump a list that is
        // scrolled further down.
        if (atTop()) {
            setSelectionFromTop(1, height); // the rows follow the header: a selected row would hold its place
        }
        if (heightListener != null) {
            heightListener.onHeightChanged(height);
        }
    }

    /** The closed header has no height, and a list scrolled back up leaves it out. */
    private boolean atTop() {
        // For example first visible position 0 (the header) or 1 (the first data row), with the
        // top child not scrolled above the list's top.
        return getFirstVisiblePosition() <= 1 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before any other handling, with or without openSlide.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (openSlide && slide(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Hands the gesture to the SlideView row under the finger; true once it is a horizontal swipe. */
    private boolean slide(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // pointToPosition gives -1 when no row is under the finger, and getChildAt returns
                // null for an index out of range, so slideView becomes null.
                View row = getChildAt(pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition());
                slideView = row instanceof SlideView ? (SlideView) row : null;
                // A gesture starting on another row closes the row left open.
                if (openedSlide != null && openedSlide != slideView) {
                    openedSlide.closeMenu();
                    openedSlide = null;
                }
                sliding = false;
                if (slideView != null) {
                    slideView.setLastPosition(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The gesture becomes a swipe once the horizontal drag passes the touch slop and
                // exceeds the vertical drag; the list then gets a cancelling copy so its own press
                // or scroll ends before events are withheld from it.
                if (slideView != null && !sliding && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
        }
        if (slideView == null) {
            return false;
        }
        // The row sees every event of a gesture that starts on it, even before the gesture counts
        // as a swipe.
        slideView.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (sliding && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // A true result from snapToEdge keeps the row as the one to close when the next
            // gesture starts elsewhere.
            openedSlide = slideView.snapToEdge() ? slideView : null;
        }
        // Until the gesture is a swipe, false lets the list handle taps and vertical scrolls as
        // usual.
        return sliding;
    }

    /** A row with its own click listener (a favourite's SlideView) takes the tap itself. */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Otherwise the list's item click listener would receive the tap instead of the row's own
        // listener.
        return view.hasOnClickListeners() ? view.performClick() : super.performItemClick(view, position, id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // No pull during a refresh: the header stays at refreshHeight until
                // onRefreshComplete.
                if (refreshEnabled && state != STATE_REFRESHING && atTop()) {
                    // Half the finger's drag since down: at density 2 refreshHeight is 120 px, so
                    // a 240 px drag reaches RELEASE.
                    int height = (int) ((ev.getY() - downY) / 2);
                    if (height > 0) {
                        setHeadHeight(height);
                        state = height >= refreshHeight ? STATE_RELEASE : STATE_PULL;
                        headText.setText(state == STATE_RELEASE ? R.string.refresh_release : R.string.refresh_pull);
                        // Consumed, so the list does not scroll while the header is being pulled.
                        return true;
                    } else if (state != STATE_NONE) {
                        state = STATE_NONE;
                        setHeadHeight(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so an interrupted pull still refreshes or closes the
                // header instead of staying open.
                if (state == STATE_RELEASE) {
                    state = STATE_REFRESHING;
                    setHeadHeight(refreshHeight);
                    headText.setText(R.string.refresh_ing);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    return true;
                } else if (state == STATE_PULL) {
                    state = STATE_NONE;
                    setHeadHeight(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (listScrollListener != null) {
            listScrollListener.onListScroll(view, firstVisibleItem, totalItemCount);
        }
        // Needs at least one data row and the last item visible; for example a header, 10 rows and
        // a footer make 12 items, and with first 6 and 6 visible, 12 reaches 12 and onLoadMore
        // runs once, since loading is set first.
        if (loadMoreEnabled && !loadFinish && !loading && state != STATE_REFRESHING && refreshListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            refreshListener.onLoadMore();
        }
    }
}
