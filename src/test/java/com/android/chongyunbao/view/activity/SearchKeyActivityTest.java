/*
 * Tests the keyword entry screen. Its ListView's first row holds a GridView of hot tags loaded
 * from ShopServer, and the rows after it show the search history. Each way of searching (tapping a
 * tag, the IME search action, tapping a history row) must start SearchGoodsListActivity with a
 * "key" extra, which searched() checks. setUp empties the cached "history" string so every test
 * starts with no history.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.common.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchKeyActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        // The cache outlives a single activity, so without this, searches from one test would show
        // up as history in the next.
        CacheManager.getInstance().putString(RuntimeEnvironment.getApplication(), "history", "");
    }

    private static String searched(SearchKeyActivity activity) {
        // This pops the recorded intent, so each search is checked exactly once and in the order
        // it happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("key");
    }

    /** The texts of the history rows under the list's "搜索历史" row. */
    private static String history(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name, such as the tag row and the history header, are skipped;
            // each name ends in ';', so two entries read "a;b;" and no history reads "".
            if (name != null) rows.append(name.getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void hotTagsTypedKeywordsAndHistoryOpenTheResults() throws Exception {
        ActivityController<SearchKeyActivity> controller = Robolectric.buildActivity(SearchKeyActivity.class).setup();
        SearchKeyActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The tag grid is the second child of the list's first row.
        GridView grid = (GridView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        ShopServer.idleUntil(() -> grid.getChildCount() > 0);
        assertEquals(6, grid.getAdapter().getCount());
        TextView tag = (TextView) grid.getChildAt(2).findViewById(R.id.tv_tag);
        assertEquals("猫砂", tag.getText().toString());
        // Position and id are both 2, the third tag.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("猫砂", searched(activity));

        // The padded input reaches the results screen trimmed.
        activity.editSearch.setText(" 狗粮 ");
        activity.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("狗粮", searched(activity));
        // Pausing and resuming reloads the history, which lists the newest search first.
        controller.pause().resume();
        ShopServer.idleUntil(() -> !history(list).isEmpty());
        assertEquals("狗粮;猫砂;", history(list));

        // Child 0 is the tag row and child 1 the history header, so child 3 is the second history
        // entry, the older keyword.
        list.getChildAt(3).performClick();
        assertEquals("猫砂", searched(activity));
        // The delete control sits on the header row and empties the whole history, both on screen
        // and in the cache.
        list.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ShopServer.idleUntil(() -> history(list).isEmpty());
        assertEquals("", CacheManager.getInstance().getString(activity, "history"));

        activity.tvCancel.performClick();
        assertTrue(activity.isFinishing());
    }
}
