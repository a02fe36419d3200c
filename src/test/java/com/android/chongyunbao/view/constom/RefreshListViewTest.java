/*
 * Unit-tests RefreshListView directly on a plain Activity. setUp turns on both pull refresh and
 * load more, records listener calls in calls and reported header heights in heights, and fills an
 * ArrayAdapter with one page of 10 rows. The tests drive the list with setSelection and synthetic
 * touches, and answer with onRefreshComplete and setLoadFinish as a screen would once a load
 * returns. frames() moves the main looper on 100 ms so layout and scroll callbacks run.
 */
package com.android.chongyunbao.view.constom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

    private RefreshListView list;
    private ArrayAdapter<String> adapter;
    private final List<String> calls = new ArrayList<>();
    private final List<Integer> heights = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RefreshListView(activity);
        list.setRefreshEnabled(true, true);
        list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        // Every header height the list reports is appended, so the last entry is the current
        // height.
        list.setOnRefreshHeightChangeListener(heights::add);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // The first page is added before setAdapter, so the first layout already has 10 rows.
        addPage();
        list.setAdapter(adapter);
        activity.setContentView(list);
        frames();
    }

    private void addPage() {
        // Rows are named by the running count: "row 0" to "row 9", then "row 10" onward for the
        // next page.
        for (int i = 0; i < 10; i++) adapter.add("row " + adapter.getCount());
    }

    private void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void scrollToEnd() {
        // The pull header sits at list position 0, so adapter.getCount() is the list position of
        // the last data row.
        list.setSelection(adapter.getCount());
        frames();
    }

    private int firstRowTop() {
        // With the header at list position 0, list position 1 is the first data row; this child
        // index is right only while the first visible position is 0 or 1.
        return list.getChildAt(1 - list.getFirstVisiblePosition()).getTop();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x=50 and identical down and event times; only y matters to the pull.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void loadMoreStopsAfterTheLastPage() {
        scrollToEnd();
        assertTrue("the screen's first load is still under way", calls.isEmpty());
        // Completing the screen's first load is what allows reaching the end to ask for more.
        list.onRefreshComplete();
        scrollToEnd();
        assertEquals(1, calls.size());
        scrollToEnd();
        assertEquals("a load under way is not asked again", 1, calls.size());

        addPage();
        list.onRefreshComplete();
        // Passing false says more pages remain, so the next time the end is reached it loads
        // again.
        list.setLoadFinish(false);
        scrollToEnd();
        assertEquals(2, calls.size());

        addPage();
        list.onRefreshComplete();
        // Once set to true, reaching the end asks for nothing, even after scrolling away and back.
        list.setLoadFinish(true);
        scrollToEnd();
        list.setSelection(0);
        frames();
        scrollToEnd();
        assertEquals(2, calls.size());
        // At the end, the last child is the footer, which now shows the no-more text.
        TextView foot = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals(list.getContext().getString(R.string.refresh_no_more), foot.getText().toString());
    }

    @Test
    public void pullingPastTheHeaderHeightRefreshes() {
        // With no divider, the first row's top is exactly 0 while the header is closed.
        list.setDivider(null);
        frames();
        assertEquals("the closed header takes no space", 0, firstRowTop());
        touch(MotionEvent.ACTION_DOWN, 10);
        // A 50-pixel pull (10 to 60) does not go past the header height.
        touch(MotionEvent.ACTION_MOVE, 40);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_UP, 60);
        assertTrue("a short pull springs back", calls.isEmpty());
        assertEquals(0, (int) heights.get(heights.size() - 1));

        touch(MotionEvent.ACTION_DOWN, 10);
        // A 290-pixel pull goes well past the header height, so releasing it starts a refresh.
        touch(MotionEvent.ACTION_MOVE, 100);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        assertEquals(1, calls.size());
        assertEquals("refresh", calls.get(0));
        assertTrue(heights.get(heights.size() - 1) > 0);
        frames();
        // While refreshing, the open header pushes the rows down.
        assertTrue(firstRowTop() > 0);
        // Completing closes the header at once and reports height 0; the rows move back on the
        // next frames.
        list.onRefreshComplete();
        assertEquals(0, (int) heights.get(heights.size() - 1));
        frames();
        assertEquals(0, firstRowTop());
    }
}
