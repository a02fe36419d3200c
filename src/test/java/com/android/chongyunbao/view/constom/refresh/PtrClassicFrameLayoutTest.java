/*
 * Tests PtrClassicFrameLayout with one blank View as content, measured and laid out at 320x400.
 * The handler passes the can-refresh and can-load-more checks to PtrContentChecker and counts the
 * refresh and load callbacks. The static drag() is also used by SearchGoodsListActivityTest on
 * other frames. The test reads frame.header through package access.
 */
package com.android.chongyunbao.view.constom.refresh;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PtrClassicFrameLayoutTest {

    private PtrClassicFrameLayout frame;
    private View content;
    /**
     * Counts of onRefreshBegin and onLoadMore calls.
     */
    private int refreshes, loads;

    @Before
    public void setUp() {
        frame = new PtrClassicFrameLayout(RuntimeEnvironment.getApplication(), null);
        content = new View(RuntimeEnvironment.getApplication());
        frame.addView(content);
        // The frame is built in code, not inflated, so onFinishInflate is called by hand once the
        // content view is in place.
        frame.onFinishInflate();
        frame.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View c, View header) {
                return PtrContentChecker.canRefresh(f, c, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout f, View c, View footer) {
                return PtrContentChecker.canLoadMore(f, c, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PtrFrameLayout f) {
                loads++;
            }
        });
        // Exact measure and layout give the header and content real sizes, which the assertions on
        // content.getTop() rely on.
        frame.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 320, 400);
    }

    private void drag(float fromY, float toY) {
        drag(frame, fromY, toY);
    }

    /** A finger moving slowly from fromY to toY over the view (so it flings nothing). */
    public static void drag(View view, float fromY, float toY) {
        // All events share the down time t; moves come 100 ms apart and the up at 2200 ms, slow
        // enough that nothing is flung.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            // From 50 to 350, each of the 20 steps moves 15 pixels, and step 20 lands exactly on
            // toY.
            float y = fromY + (toY - fromY) * i / 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsUntilTheLastPage() {
        drag(50, 350);
        assertEquals(1, refreshes);
        // While the refresh runs, the content stays pushed down by exactly the header height.
        assertEquals(frame.header.getMeasuredHeight(), content.getTop());
        drag(50, 350); // a refresh is running: nothing starts
        assertEquals(1, refreshes);
        // Completing the refresh puts the content back at the top.
        frame.refreshComplete();
        assertEquals(0, content.getTop());

        drag(350, 330); // a short pull springs back
        assertEquals(0, loads);
        assertEquals(0, content.getTop());
        // Pulling up 300 pixels from the bottom asks for more.
        drag(350, 50);
        assertEquals(1, loads);
        frame.refreshComplete();

        // With loading marked finished, a pull-up starts nothing and the content does not move.
        frame.setLoadFinish(true);
        drag(350, 50);
        assertEquals(1, loads);
        assertEquals(0, content.getTop());
        // Clearing the flag allows loading more again.
        frame.setLoadFinish(false);
        drag(350, 50);
        assertEquals(2, loads);
    }
}
