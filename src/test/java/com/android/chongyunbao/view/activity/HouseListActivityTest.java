/*
 * Robolectric tests for the favourites list, driven by real touch events on the ListView so that
 * tapping a row and swiping one go through the list's own touch handling. Favourites are created
 * on the server with User/deal_collection before the screen is built. row scrolls to an item, lets
 * frames run and maps its adapter position to a visible child, allowing for the refresh header at
 * row 0. collected reads the stored is_collect flag, so removals are checked on the server as well
 * as on screen.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.view.adapter.HouseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HouseListActivityTest {

    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
    }

    private static HouseListAdapter adapter(HouseListActivity activity) {
        // The list's adapter is a HeaderViewListAdapter because of the header; the unwrapped
        // HouseListAdapter counts only data rows, or the single empty-state row.
        return (HouseListAdapter) ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
    }

    /** The row of favourite index (the refresh header is row 0). */
    private static View row(HouseListActivity activity, int index) {
        // setSelection does not lay out children by itself, so frames runs the main looper before
        // getChildAt is used.
        activity.listView.setSelection(index + 1);
        LocationListActivityTest.frames();
        // Adapter position index + 1, minus the first visible position, gives the child index:
        // favourite 1 with the header still visible (first visible 0) is child 2.
        return activity.listView.getChildAt(index + 1 - activity.listView.getFirstVisiblePosition());
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Events go to the list, not a row, so the list picks the row from y; each event is recycled
     * right after dispatch.
     */
    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private String collected(String goodsId) throws Exception {
        return ShopServer.post("Goods/index", "uid", uid, "id", goodsId).getJSONObject("goods").getString("is_collect");
    }

    @Test
    public void favouritesOpenTheirGoodsAndASwipeRemovesOne() throws Exception {
        // Goods 3 is added before goods 5, and the later checks show row 0 is goods 5 and row 1 is
        // goods 3, so the list is newest first.
        ShopServer.post("User/deal_collection", "uid", uid, "goods_id", "3", "type", "add");
        ShopServer.post("User/deal_collection", "uid", uid, "goods_id", "5", "type", "add");
        HouseListActivity activity = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        ShopServer.idleUntil(() -> adapter(activity).getCount() == 2);
        LocationListActivityTest.frames();
        View first = row(activity, 0);
        assertEquals("鸡肉干狗零食200g", title(first));
        assertEquals("¥29.90", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("伯纳天纯幼犬狗粮1.5kg", title(row(activity, 1)));

        View second = row(activity, 1);
        // A down and up in the middle of the second row, with no movement, acts as a tap on it.
        float tapY = second.getTop() + second.getHeight() / 2f;
        touch(activity.listView, MotionEvent.ACTION_DOWN, 100, tapY);
        touch(activity.listView, MotionEvent.ACTION_UP, 100, tapY);
        // Idling one second lets click handling that the list posts with a delay run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("id"));

        first = row(activity, 0);
        float y = first.getTop() + first.getHeight() / 2f;
        int width = activity.listView.getWidth();
        // A 180 px drag leftward from near the right edge of row 0 uncovers its swipe control; the
        // following down and up at the right edge tap that control, which asks for confirmation.
        touch(activity.listView, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(activity.listView, MotionEvent.ACTION_MOVE, width - 60, y);
        touch(activity.listView, MotionEvent.ACTION_MOVE, width - 200, y);
        touch(activity.listView, MotionEvent.ACTION_UP, width - 200, y);
        touch(activity.listView, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(activity.listView, MotionEvent.ACTION_UP, width - 20, y);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("是否取消收藏?", message.getText().toString());
        // Confirming with the right button removes only goods 5; the checks below show goods 3 is
        // still collected on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ShopServer.idleUntil(() -> adapter(activity).getCount() == 1);
        assertEquals("伯纳天纯幼犬狗粮1.5kg", title(row(activity, 0)));
        assertEquals("0", collected("5"));
        assertEquals("1", collected("3"));
    }

    @Test
    public void noFavouritesThenPagesOfThem() throws Exception {
        HouseListActivity empty = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        // With no favourites the adapter holds one row, the empty-state row with tv_none.
        ShopServer.idleUntil(() -> adapter(empty).getCount() == 1);
        assertEquals("暂无收藏", ((TextView) row(empty, 0).findViewById(R.id.tv_none)).getText().toString());

        // Twelve favourites exceed the first page of 10, so selecting list position 10, the last
        // data row after the header, loads the second page.
        for (int i = 1; i <= 12; i++) {
            ShopServer.post("User/deal_collection", "uid", uid, "goods_id", String.valueOf(i), "type", "add");
        }
        HouseListActivity activity = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        ShopServer.idleUntil(() -> adapter(activity).getCount() == 10);
        LocationListActivityTest.frames();
        activity.listView.setSelection(10);
        ShopServer.idleUntil(() -> adapter(activity).getCount() == 12);
        // Goods 1 was added first, so in newest-first order it is the twelfth row.
        assertEquals("皇家小型犬成犬狗粮2kg", title(row(activity, 11)));
        // Once the last page has loaded, the list's last child shows the no-more text.
        assertEquals(activity.getString(R.string.refresh_no_more),
                ((TextView) activity.listView.getChildAt(activity.listView.getChildCount() - 1)).getText().toString());
    }
}
