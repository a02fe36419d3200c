/*
 * Exercises the search results screen against ShopServer, started before each test. open builds
 * the screen with a "key" (keyword) or "id" (kind) extra, and ShopServer.idleUntil waits until the
 * list has data. The keyword test then pages with pull-up drags on refreshLayout, re-sorts by
 * price and by count, switches the layout and taps a result, reading the activity's view fields
 * directly. The expected numbers come from the server's data: 12 goods for the keyword, served 10
 * per page.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayoutTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodsListActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    /**
     * A single string extra is enough to start either a keyword search or a kind listing, so one
     * helper covers both.
     */
    private static SearchGoodsListActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsListActivity.class).putExtra(extra, value);
        return Robolectric.buildActivity(SearchGoodsListActivity.class, intent).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
     * scroll to the row and idle first or this throws.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static String price(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void keywordResultsLoadAllPagesSortSwitchAndOpenGoods() throws Exception {
        SearchGoodsListActivity activity = open("key", "狗");
        RecyclerView list = activity.recyclerView;
        ShopServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("狗", activity.tvKey.getText().toString());
        assertEquals(10, list.getAdapter().getItemCount());
        // The page label reads current/total: 10 rows loaded out of 12 results gives "1/2".
        assertEquals("1/2", activity.tvPage.getText().toString());
        assertEquals(View.GONE, activity.tvNone.getVisibility());

        // Scrolling to the last loaded row first puts the list at its bottom, so the drag from
        // y=350 to y=50 is a pull-up that loads page 2.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        PtrClassicFrameLayoutTest.drag(activity.refreshLayout, 350, 50);
        ShopServer.idleUntil(() -> list.getAdapter().getItemCount() > 10);
        // 10 rows from page 1 plus the 2 left on page 2.
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        // The label follows the scroll position, so it reaches "2/2" only once row 11 is shown.
        ShopServer.idleUntil(() -> activity.tvPage.getText().toString().equals("2/2"));
        assertEquals("2/2", activity.tvPage.getText().toString());
        PtrClassicFrameLayoutTest.drag(activity.refreshLayout, 350, 50); // the last page: no request
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());

        // Changing the sort reloads from the first page, which is why the count falls back to
        // exactly 10.
        activity.btnPrice.performClick();
        ShopServer.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap sorts ascending, so the cheapest item, 12.50, comes first.
        assertEquals("价格↑", activity.tvPrice.getText().toString());
        assertEquals("¥12.50", price(list, 0));
        // A second tap reverses the order and flips the arrow in tvPrice.
        activity.btnPrice.performClick();
        ShopServer.idleUntil(() -> price(list, 0).equals("¥399.00"));
        assertEquals("价格↓", activity.tvPrice.getText().toString());
        // Sorting by count puts a different item first and marks tvNum selected.
        activity.btnNum.performClick();
        ShopServer.idleUntil(() -> title(list, 0).equals("洁齿骨狗零食10支"));
        assertTrue(activity.tvNum.isSelected());

        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // tvSwitch toggles the list between the grid and a non-grid layout.
        activity.tvSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));

        // After the count sort, the first row is the goods with id 7, passed on as the "id" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("7", goods.getStringExtra("id"));
    }

    @Test
    public void aKindShowsItsGoodsAndNoMatchSaysSo() throws Exception {
        // An "id" extra lists a kind instead of searching; kind 22 has just two goods.
        SearchGoodsListActivity kind = open("id", "22");
        ShopServer.idleUntil(() -> kind.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(2, kind.recyclerView.getAdapter().getItemCount());
        assertEquals("豆腐猫砂6L", title(kind.recyclerView, 0));

        // A keyword with no matches shows tvNone with its message instead of rows.
        SearchGoodsListActivity none = open("key", "鹦鹉");
        ShopServer.idleUntil(() -> none.tvNone.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关商品", none.tvNone.getText().toString());
    }
}
