/*
 * Drives the main screen's type tab under Robolectric. After the tab is clicked, the test waits
 * for the left category list and the right kinds grid to fill, then selects a second category and
 * checks that the grid shows its kinds. Tapping a kind must start SearchGoodsListActivity with
 * that kind's id.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTypeTabTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    /**
     * Joins the tv_name text of each laid-out grid child, each followed by ';', so three kinds
     * give "a;b;c;" and an empty grid gives an empty string; only rows the grid has drawn are
     * seen.
     */
    private static String kinds(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void categoriesShowTheirKindsAndAKindOpensItsGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_type).performClick();
        ListView left = (ListView) main.findViewById(R.id.list_left);
        // The right list is found through the left list's parent, so both lists must share that
        // container.
        ListView right = (ListView) ((View) left.getParent()).findViewById(R.id.list_view);
        // Waits for three categories and for a drawn kind row on the right before any assertion
        // reads them.
        ShopServer.idleUntil(() -> left.isShown() && left.getChildCount() == 3 && right.findViewById(R.id.tv_name) != null);
        assertEquals("猫咪", ((TextView) left.getChildAt(1)).getText().toString());
        GridView grid = (GridView) findGrid(right);
        assertEquals("狗粮;零食;玩具;", kinds(grid));

        left.performItemClick(left.getChildAt(1), 1, 1);
        // The same grid object is reused, so this waits until its children change to the second
        // category's kinds.
        ShopServer.idleUntil(() -> kinds(grid).startsWith("猫粮"));
        assertEquals("猫粮;猫砂;玩具;", kinds(grid));
        assertTrue(left.isItemChecked(1));

        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("22", intent.getStringExtra("id"));
    }

    /**
     * Returns the first direct child that is a GridView, because the grid sits as a row inside the
     * right ListView; with no such row the test fails with "no grid".
     */
    private static View findGrid(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof GridView) return list.getChildAt(i);
        }
        throw new AssertionError("no grid");
    }
}
