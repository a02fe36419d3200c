/*
 * Drives MainActivity's home tab (fragment tag "0") and find tab (tag "2") against ShopServer.
 * startHome waits until the home list has its 4 rows; the tests then tap banners, headlines,
 * entries and goods and read the screen each tap opened through opened(). pull() simulates
 * pull-to-refresh and headHeight() shows its progress. Two tests change global state: the release
 * system property, cleared in tearDown, and a paused ShadowChoreographer together with the
 * server's "home?down" switch, both restored in finally.
 */
package com.android.chongyunbao.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeAndFindTabsTest {

    /**
     * Set by startHome or by the test itself; tab() and opened() read it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("pgyer.release");
    }

    private View tab(int index) {
        // Each tab's fragment is tagged with its index as a string.
        return main.getFragmentManager().findFragmentByTag(String.valueOf(index)).getView();
    }

    private static int rows(ListView list) {
        // The list wraps its adapter in a HeaderViewListAdapter, so this counts data rows only,
        // without the pull header or footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen and the extra the last tap opened. */
    private String opened(String extra) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // Returns the simple class name plus a space and the extra, for example "GoodsInfoActivity
        // 7"; it consumes the recorded intent.
        return name.substring(name.lastIndexOf('.') + 1) + (extra == null ? "" : " " + intent.getStringExtra(extra));
    }

    /** Pulls the list down past its header height and lets go. */
    private static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        // Down at 10, moves to 100 and 300, up at 300, all at one time stamp: a 290-pixel pull,
        // the same one RefreshListViewTest uses to start a refresh.
        float[] ys = {10, 100, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 50, ys[i], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The pull header's height, set on the text it holds. */
    private static int headHeight(ListView list) {
        // For header positions HeaderViewListAdapter returns the header view itself, so this reads
        // its live state.
        return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getLayoutParams().height;
    }

    private MainActivity startHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) tab(0).findViewById(R.id.list_view);
        ShopServer.idleUntil(() -> rows(list) == 4);
        return main;
    }

    @Test
    public void homeFeedShowsAndItsEntriesOpenTheirScreens() throws Exception {
        startHome();
        View home = tab(0);
        ListView list = (ListView) home.findViewById(R.id.list_view);
        // One second lets the banner and the feed lay out before their children are read.
        frames(1000);
        ViewGroup banner = (ViewGroup) list.findViewById(R.id.banner);
        assertEquals(3, banner.getChildCount());
        banner.getChildAt(0).performClick();
        assertEquals("GoodsInfoActivity 7", opened("id"));
        banner.getChildAt(1).performClick();
        assertEquals("ActListActivity 1", opened("id"));
        banner.getChildAt(2).performClick();
        assertEquals("SearchGoodsListActivity 21", opened("id"));

        TextView news = (TextView) list.findViewById(R.id.tv_news);
        assertEquals("夏季给狗狗防暑的五个办法", news.getText().toString());
        news.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/id/1"));
        // After three seconds the headline rotates to the next item.
        frames(3000);
        assertEquals("猫咪换粮要循序渐进", news.getText().toString());

        list.findViewById(R.id.news_recommend).performClick();
        assertEquals("SpecialListActivity", opened(null));
        list.findViewById(R.id.news_img3).performClick();
        assertEquals("SearchGoodsListActivity 32", opened("id"));
        ViewGroup hot = (ViewGroup) list.findViewById(R.id.recycler_view);
        assertEquals("逗猫棒羽毛猫玩具", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        hot.getChildAt(0).performClick();
        assertEquals("GoodsInfoActivity 18", opened("id"));

        // Scrolling one row at a time down to position 3 makes start_img visible.
        for (int i = 1; i <= 3; i++) {
            list.setSelection(i);
            frames(100);
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.start_img).getVisibility());
        // At this scroll, child 0 is the entry for the activity with id 2.
        list.getChildAt(0).performClick();
        assertEquals("ActListActivity 2", opened("id"));
        ViewGroup grid = (ViewGroup) list.getChildAt(1).findViewById(R.id.recycler_view);
        grid.getChildAt(0).findViewById(R.id.img).performClick();
        assertEquals("GoodsInfoActivity 1", opened("id"));
        // Tapping start_img brings the list back to the banner and hides start_img again.
        home.findViewById(R.id.start_img).performClick();
        frames(100);
        assertTrue(list.findViewById(R.id.banner).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.start_img).getVisibility());

        home.findViewById(R.id.layout_search).performClick();
        assertEquals("SearchKeyActivity", opened(null));
        home.findViewById(R.id.img_scan).performClick();
        // The permission request is recorded as an intent carrying the permission names; the
        // fragment's result callback is then called directly with request code 101 and a grant,
        // which opens the scanner.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(Manifest.permission.CAMERA, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        main.getFragmentManager().findFragmentByTag("0").onRequestPermissionsResult(101,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("ScanQcActivity", opened(null));
    }

    @Test
    public void pullReloadsTheHomeFeed() throws Exception {
        startHome();
        ListView list = (ListView) tab(0).findViewById(R.id.list_view);
        pull(list);
        // Right after release, the header stays open while the reload runs.
        assertTrue(headHeight(list) > 0);
        // The header closes once the reload answers, and the feed still has 4 rows.
        ShopServer.idleUntil(() -> headHeight(list) == 0);
        assertEquals(0, headHeight(list));
        assertEquals(4, rows(list));
    }

    @Test
    public void aPullAfterBannersAndHeadlinesAreTakenDownEmptiesThem() throws Exception {
        startHome();
        ListView list = (ListView) tab(0).findViewById(R.id.list_view);
        View news = list.findViewById(R.id.tv_news);
        ShadowChoreographer.setPaused(true); // frames come at the clock's pace, as on a device
        // Switches the server to take the banners and headlines down.
        ShopServer.test("home?down=1");
        try {
            // Waits up to 100 steps of 50 ms for the headline to start animating.
            for (int i = 0; i < 100 && news.getAnimation() == null; i++) frames(50);
            pull(list); // while the headline is on its way out
            for (int i = 0; i < 300 && headHeight(list) > 0; i++) { // the answer, with the clock barely moved
                // The clock moves only 1 ms per step, while the real-time sleep gives the server
                // time to answer.
                frames(1);
                Thread.sleep(10);
            }
            // Three more seconds let the animations and layout settle.
            for (int i = 0; i < 30; i++) frames(100);
            assertEquals(0, ((ViewGroup) list.findViewById(R.id.banner)).getChildCount());
        } finally {
            ShadowChoreographer.setPaused(false);
            ShopServer.test("home?down=0");
        }
    }

    @Test
    public void aNewerReleaseAsksToUpdateOnResume() throws Exception {
        // Release data with versionCode "1" shows no dialog on launch.
        System.setProperty("pgyer.release", "{\"data\":{\"versionCode\":\"1\",\"releaseNote\":\"旧版本\"}}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertNull(ShadowDialog.getLatestDialog());

        System.setProperty("pgyer.release", "{\"data\":{\"versionCode\":\"2\",\"releaseNote\":\"修复若干问题\"}}");
        // The check runs again on resume and now finds versionCode "2".
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // The dialog cannot be cancelled, so its two buttons are the only way out: the right one
        // opens the download URL with ACTION_VIEW, the left one finishes the app.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_right).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/app.apk", download.getDataString());
        dialog.findViewById(R.id.tv_left).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void findTabLoadsCoursesAndPagesMaterials() throws Exception {
        startHome();
        main.findViewById(R.id.tab_find).performClick();
        View find = tab(2);
        ListView courses = (ListView) find.findViewById(R.id.list_view);
        // It also waits for more than one child, so that child 1, the first course row, exists.
        ShopServer.idleUntil(() -> rows(courses) == 3 && courses.getChildCount() > 1);
        courses.getChildAt(1).performClick();
        Intent act = shadowOf(main).getNextStartedActivity();
        // The short class name may begin with the package or a dot; the regex keeps only the last
        // part.
        assertEquals("ActListActivity", act.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("1", act.getStringExtra("id"));
        assertEquals("狗狗开学季课堂", act.getStringExtra("title"));
        assertEquals("精选狗粮、零食和玩具", act.getStringExtra("desc"));

        // layout_right switches to the materials list and hides the courses.
        find.findViewById(R.id.layout_right).performClick();
        ListView materials = (ListView) find.findViewById(R.id.list_right);
        assertEquals(View.GONE, courses.getVisibility());
        ShopServer.idleUntil(() -> rows(materials) == 10);
        frames(100);
        // Reaching row 10 loads the next page: 10 rows become 12.
        materials.setSelection(10);
        ShopServer.idleUntil(() -> rows(materials) == 12);
        assertEquals(12, rows(materials));
        materials.setSelection(0);
        frames(100);
        // A pull at the top reloads only the first page, so the count falls back to 10.
        pull(materials);
        ShopServer.idleUntil(() -> rows(materials) == 10);
        assertEquals(10, rows(materials));
        materials.getChildAt(1).performClick();
        Intent html = shadowOf(main).getNextStartedActivity();
        // The share extra is the string "true", not a boolean.
        assertEquals("true", html.getStringExtra("share"));
        assertEquals("夏季给狗狗防暑的五个办法", html.getStringExtra("title"));
        assertTrue(html.getStringExtra("url").endsWith("/id/1"));
    }

    @Test
    public void homeShowsFirstAndTabsKeepTheirState() throws Exception {
        startHome();
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(tab(0).isShown());
        assertFalse(tab(2).isShown());
        ListView list = (ListView) tab(0).findViewById(R.id.list_view);
        ViewGroup banner = (ViewGroup) list.findViewById(R.id.banner);
        assertTrue(banner.getChildAt(0).isShown());
        // The banner moves on every three seconds while home is shown.
        frames(3000);
        assertTrue("the banner plays while home shows", banner.getChildAt(1).isShown());

        main.findViewById(R.id.tab_find).performClick();
        ListView courses = (ListView) tab(2).findViewById(R.id.list_view);
        ShopServer.idleUntil(() -> rows(courses) == 3);
        assertFalse(tab(0).isShown());
        assertTrue(main.findViewById(R.id.tab_find).isSelected());
        // Six seconds on the find tab, and after returning the banner is still on page 1, because
        // a hidden home tab pauses it.
        frames(6000);
        main.findViewById(R.id.tab_home).performClick();
        frames(100);
        assertTrue("it stops while hidden", banner.getChildAt(1).isShown());
        frames(3000);
        assertTrue(banner.getChildAt(2).isShown());

        list.setSelection(2);
        frames(100);
        main.findViewById(R.id.tab_find).performClick();
        main.findViewById(R.id.tab_home).performClick();
        frames(100);
        // Switching tabs keeps the home list's scroll position and rows, and the find tab keeps
        // its courses without reloading them.
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals(4, rows(list));
        main.findViewById(R.id.tab_find).performClick();
        frames(100);
        assertEquals(3, rows(courses));
    }
}
