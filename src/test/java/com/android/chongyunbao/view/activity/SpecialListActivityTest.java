/*
 * Tests the bargain list. It is a RefreshListView that has a GridView among its children, and
 * ShopServer serves 12 bargains, 10 per page. scroll() moves the list the way a finger would to
 * trigger paging. The test checks the item labels, that paging stops after the last page, and that
 * tapping an item opens it with its id and an is_bargain flag.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialListActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    /**
     * The grid is a row of the list, not the list itself, so it is looked up among its children;
     * it returns null until laid out, which the wait below allows for.
     */
    private static GridView grid(RefreshListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof GridView) return (GridView) list.getChildAt(i);
        }
        return null;
    }

    /**
     * position is an index among the grid's child views.
     */
    private static String text(GridView grid, int position, int id) {
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Scrolls the list as a finger would, a screen at a time, to its end. */
    private static void scroll(RefreshListView list, int step) {
        // Twenty steps of 400 pixels move 8000 pixels, enough to pass the end; a negative step
        // goes back to the top.
        for (int i = 0; i < 20; i++) list.scrollListBy(step);
    }

    @Test
    public void bargainsLoadPageByPageUntilTheLastAndOpenTheGoods() throws Exception {
        SpecialListActivity activity = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
        RefreshListView list = (RefreshListView) activity.findViewById(R.id.list_view);
        assertEquals("天天特价", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        ShopServer.idleUntil(() -> grid(list) != null && grid(list).getAdapter().getCount() > 0);
        GridView grid = grid(list);
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("皇家小型犬成犬狗粮2kg", text(grid, 0, R.id.tv_name));
        assertEquals("129.00元", text(grid, 0, R.id.tv_price));
        assertEquals("特价¥99.00", text(grid, 0, R.id.tv_discount));

        scroll(list, 400);
        ShopServer.idleUntil(() -> grid.getAdapter().getCount() > 10);
        // 10 rows from the first page plus the 2 on the second.
        assertEquals(12, grid.getAdapter().getCount());
        scroll(list, -400);
        scroll(list, 400); // the last page came: no more requests
        // One second gives any request started by the second pass time to answer before the count
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, grid.getAdapter().getCount());

        scroll(list, -400);
        // Child 1 is the bargain with id 3; the goods screen also gets is_bargain "1".
        grid.getChildAt(1).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("id"));
        assertEquals("1", goods.getStringExtra("is_bargain"));
    }
}
