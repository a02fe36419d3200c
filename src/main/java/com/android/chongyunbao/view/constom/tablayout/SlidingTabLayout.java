/*
 * Builds a horizontally scrolling row of TextView tabs from a ViewPager adapter's page titles and
 * keeps it in step with the pager. Taps go to the pager, and the pager's page-selected callback
 * goes to select. select marks the tab, scrolls it toward the centre, redraws the underline and
 * notifies the listener. current is the state onDraw reads to place the underline.
 */
package com.android.chongyunbao.view.constom.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.view.constom.tablayout.listener.TabListener;

/**
 * Tab strip over a ViewPager: one tab per page title, the selected one marked and underlined.
 * Tapping a tab turns the pager; the TabListener hears each change of selection.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    private TabListener listener;
    private int current;
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the equal-weight tabs stretch across the full width when they
        // fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // View groups skip onDraw by default; without this line the indicator would never be
        // drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.app_color));
        // Two dp rounded to pixels, for example 6 at density 3.
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Priming current with the pager's page makes previous equal position inside select, so
        // the first marking sends no listener calls.
        current = pager.getCurrentItem();
        select(current);
    }

    public void setOnTabSelectListener(TabListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        int previous = current;
        current = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        View tab = tabsContainer.getChildAt(position);
        // Centres the tab: a tab with left 300 and width 100 in a 400-wide strip scrolls to 150,
        // and the scroll view clamps negative targets.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
        // Deselect is sent before select, and nothing is sent when the same tab is chosen again.
        if (listener != null && previous != position) {
            listener.onTabDeselected(previous);
            listener.onTabSelected(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
                    indicatorPaint);
        }
    }
}
