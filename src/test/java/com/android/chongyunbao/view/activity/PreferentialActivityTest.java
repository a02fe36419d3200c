/*
 * Tests the coupon screen, whose tab strip switches between fragment pages for unused, used and
 * expired coupons. The shown helper renders every adapter row and flattens its TextView texts with
 * '|' separators, so assertions can match runs such as a price followed by its threshold. The
 * tests check that each page lists only its own coupons and that the used page loads only once
 * selected. They also check that a page still loads after the activity is recreated, that an empty
 * cached user id brings a prompt and an empty list, and that an unused coupon opens its goods
 * list.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.view.fragment.FragmentExpire;
import com.android.chongyunbao.view.fragment.FragmentNotUsed;
import com.android.chongyunbao.view.fragment.FragmentRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferentialActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    /** The texts of every row the list's adapter makes, in order. */
    private static String shown(ListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // Rows are made by the adapter rather than read from laid-out children, so rows off screen
        // count too.
        for (int i = 0; i < adapter.getCount(); i++) texts(adapter.getView(i, null, list), out);
        return out.toString();
    }

    /**
     * Walks the view tree depth first, adding each TextView's text and a '|', so a row reads like
     * "￥10|满99元可用|有效期：…".
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static ListView list(PreferentialActivity activity, Class<? extends Fragment> page) {
        // Finds the page by fragment class among the fragments the manager holds; a page not yet
        // created is not found and fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.list_view);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static void tab(PreferentialActivity activity, int position) {
        // The tab layout's first child is taken as the strip holding one view per tab, indexed by
        // position.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        strip.getChildAt(position).performClick();
    }

    @Test
    public void eachTabListsTheCouponsInItsState() throws Exception {
        ShopServer.logIn(RuntimeEnvironment.getApplication());
        PreferentialActivity activity = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        assertEquals("我的优惠券", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals("未使用", ((TextView) strip.getChildAt(0)).getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());

        ListView unused = list(activity, FragmentNotUsed.class);
        ShopServer.idleUntil(() -> shown(unused).contains("￥"));
        assertTrue(shown(unused), shown(unused).contains("￥10|满99元可用|有效期："));
        assertTrue(shown(unused).contains("￥30|满299元可用|"));
        // The ￥5 coupon belongs to the used page and must not show among the unused ones.
        assertFalse(shown(unused).contains("￥5|"));

        // The used tab loads when it is selected.
        ListView used = list(activity, FragmentRecord.class);
        // Before its tab is selected, the used page shows no price.
        assertFalse(shown(used).contains("￥"));
        tab(activity, 1);
        ShopServer.idleUntil(() -> shown(used).contains("￥"));
        assertTrue(shown(used), shown(used).contains("￥5|满49元可用|"));
        assertFalse(shown(used).contains("￥10|"));
        assertTrue(strip.getChildAt(1).isSelected());

        tab(activity, 2);
        ListView expired = list(activity, FragmentExpire.class);
        ShopServer.idleUntil(() -> shown(expired).contains("￥"));
        assertTrue(shown(expired), shown(expired).contains("￥20|满199元可用|"));
        assertFalse(shown(expired).contains("￥10|"));
    }

    @Test
    public void afterARotationTheNextTabStillLoads() throws Exception {
        ShopServer.logIn(RuntimeEnvironment.getApplication());
        ActivityController<PreferentialActivity> controller = Robolectric.buildActivity(PreferentialActivity.class).setup();
        // recreate rebuilds the activity, so the page found below is the fragment present after
        // that rebuild and must still load when its tab is picked.
        controller.recreate();
        tab(controller.get(), 1);
        ListView used = list(controller.get(), FragmentRecord.class);
        ShopServer.idleUntil(() -> shown(used).contains("￥"));
        assertTrue(shown(used), shown(used).contains("￥5|满49元可用|"));
    }

    @Test
    public void withoutAUserTheTabShowsNothingToList() throws Exception {
        CacheManager.getInstance().put(RuntimeEnvironment.getApplication(), "id", "");
        PreferentialActivity activity = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        ListView unused = list(activity, FragmentNotUsed.class);
        ShopServer.idleUntil(() -> shown(unused).contains("暂无内容~"));
        assertTrue(shown(unused).contains("暂无内容~"));
        // Besides the empty row, a toast asks the user to log in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnusedCouponOpensTheGoodsItAppliesTo() throws Exception {
        ShopServer.logIn(RuntimeEnvironment.getApplication());
        PreferentialActivity activity = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        ListView unused = list(activity, FragmentNotUsed.class);
        ShopServer.idleUntil(() -> shown(unused).contains("￥30"));
        View row = null;
        // Scans the laid-out rows for the one whose tv_price reads ￥30; the last match wins, and
        // no match leaves row null.
        for (int i = 0; i < unused.getChildCount(); i++) {
            View child = unused.getChildAt(i);
            TextView price = (TextView) child.findViewById(R.id.tv_price);
            if (price != null && "￥30".contentEquals(price.getText())) row = child;
        }
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferentialListActivity.class.getName(), intent.getComponent().getClassName());
        // The ￥30 coupon carries id 2, for which the goods list then loads three items.
        assertEquals("2", intent.getStringExtra("id"));
        PreferentialListActivity goods = Robolectric.buildActivity(PreferentialListActivity.class, intent).setup().get();
        RecyclerView recycler = (RecyclerView) goods.findViewById(R.id.recycler_view);
        ShopServer.idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(3, recycler.getAdapter().getItemCount());
    }
}
