/*
 * Robolectric tests that drive MainActivity's Mine tab and the screens it opens against
 * ShopServer, with one logged-in user per test. setUp logs in and keeps that user's id. Each test
 * seeds server data, the cache or system properties, then calls openMine, which builds
 * MainActivity, switches to the Mine tab and waits for the profile name. tap clicks a row and
 * checks which activity was started. Robolectric only records started intents, so tests build any
 * follow-up screen themselves from the returned intent. tearDown clears the properties that tests
 * set.
 */
package com.android.chongyunbao.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.activity.AgentManagerActivity;
import com.android.chongyunbao.view.activity.BluetoothActivity;
import com.android.chongyunbao.view.activity.CartListActivity;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;
import com.android.chongyunbao.view.activity.HouseListActivity;
import com.android.chongyunbao.view.activity.IntegrationActivity;
import com.android.chongyunbao.view.activity.LocationListActivity;
import com.android.chongyunbao.view.activity.MainActivity;
import com.android.chongyunbao.view.activity.MsgListActivity;
import com.android.chongyunbao.view.activity.OrderListActivity;
import com.android.chongyunbao.view.activity.PersonalActivity;
import com.android.chongyunbao.view.activity.PreferentialActivity;
import com.android.chongyunbao.view.activity.SettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Id of the account logged in by setUp, passed to every ShopServer.post so seeded data lands
     * on the user the app shows.
     */
    private String uid;
    /**
     * Set only by openMine, so mine() and tap() must not be called before it; the avatar test also
     * pauses, stops and restarts it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The login answer's "id" field becomes uid; a failed login throws here and fails the test
        // before it runs.
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so a value such as unicorn.sessions would otherwise
        // carry over into later tests in the same run.
        System.clearProperty("unicorn.sessions");
        System.clearProperty("wechat.openid");
        System.clearProperty("wechat.iconurl");
    }

    static void frames() {
        // Advances the paused main looper's clock by 100 ms, running posted and delayed work due
        // in that window, such as scroll or swipe animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now with metaState 0, and x and y are relative to the
        // view; the event is recycled after dispatch, so it must not be kept.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Mine tab's own views. */
    private View mine() {
        // Looks the Mine fragment up by tag "3" on every call instead of caching its view, so
        // callers always see the fragment currently attached.
        return main.get().getFragmentManager().findFragmentByTag("3").getView();
    }

    /** Starts the main screen, taps 我的 and waits for the profile. */
    private void openMine(String name) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        // The null check lets polling continue while tv_name is not yet inflated; matching the
        // name shows the profile request has answered.
        ShopServer.idleUntil(() -> mine().findViewById(R.id.tv_name) != null && name.equals(text(mine(), R.id.tv_name)));
    }

    /** Taps a row of the Mine tab and returns the screen it starts, of the class given. */
    private Intent tap(int id, Class<?> screen) {
        mine().findViewById(id).performClick();
        // Pops the oldest recorded start, so each tap consumes exactly one; if the click started
        // nothing this is null and the next line throws.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mineTabShowsTheProfileOpensEachScreenAndReloads() throws Exception {
        // Seeded before the tab opens so the profile figures checked below are read from this data
        // rather than from an empty account.
        ShopServer.post("Cart/join_cart", "uid", uid, "goods_id", "12", "goods_num", "2");
        // One session in the "shopId|content|timeMillis" form.
        System.setProperty("unicorn.sessions", "shop1|您好|1700000000000");
        openMine("Tester");
        assertEquals("Tester", text(mine(), R.id.tv_title));
        assertEquals("2", text(mine(), R.id.tv_point));
        assertEquals(View.VISIBLE, mine().findViewById(R.id.img_role).getVisibility());
        assertEquals("1", text(mine(), R.id.tv_count));
        assertEquals(View.GONE, mine().findViewById(R.id.tv_agent).getVisibility());
        // No WeChat is bound for this user, so the row shows the un_binding_wx label.
        assertEquals(main.get().getString(R.string.un_binding_wx), text(mine(), R.id.tv_personal));

        tap(R.id.layout_personal, PersonalActivity.class);
        tap(R.id.tv_install, SettingActivity.class);
        tap(R.id.tv_msg, MsgListActivity.class);
        tap(R.id.tv_house, HouseListActivity.class);
        tap(R.id.tv_address, LocationListActivity.class);
        tap(R.id.layout_cart, CartListActivity.class);
        tap(R.id.layout_order, OrderListActivity.class);
        tap(R.id.tv_preferential, PreferentialActivity.class);
        tap(R.id.tv_integration, IntegrationActivity.class);
        tap(R.id.tv_bluetooth, BluetoothActivity.class);
        // Opening the Bluetooth screen leaves the default adapter enabled.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        ListView list = (ListView) mine().findViewById(R.id.list_view);
        TextView title = (TextView) mine().findViewById(R.id.tv_title);
        // At the top the title text is fully transparent; after scrolling 200 px and one frame its
        // alpha is 255.
        assertEquals(0, Color.alpha(title.getCurrentTextColor()));
        list.scrollListBy(200);
        frames();
        assertEquals(255, Color.alpha(title.getCurrentTextColor()));
        assertTrue(list.getChildAt(0).getTop() < 0);
        // Tapping the already selected Mine tab again scrolls the list back so its first child's
        // top is 0.
        main.get().findViewById(R.id.tab_mine).performClick();
        frames();
        assertEquals(0, list.getChildAt(0).getTop());

        // The rename happens on the server only, so the new name can appear only if the pull
        // gesture below reloads the profile.
        ShopServer.post("User/edit_info", "uid", uid, "name", "Renamed");
        // A downward drag of 290 px, from y 10 to y 300, with the finger lifted at the end.
        touch(list, MotionEvent.ACTION_DOWN, 50, 10);
        touch(list, MotionEvent.ACTION_MOVE, 50, 100);
        touch(list, MotionEvent.ACTION_MOVE, 50, 300);
        touch(list, MotionEvent.ACTION_UP, 50, 300);
        ShopServer.idleUntil(() -> "Renamed".equals(text(mine(), R.id.tv_name)));
        assertEquals("Renamed", text(mine(), R.id.tv_name));
    }

    @Test
    public void agentGradesGetTheAgentCentre() throws Exception {
        // Swapping the cached id makes the tab load a different account, whose profile shows the
        // agent row.
        CacheManager.getInstance().put(RuntimeEnvironment.getApplication(), "id", "9001");
        openMine("林大海");
        assertEquals(View.VISIBLE, mine().findViewById(R.id.tv_agent).getVisibility());
        tap(R.id.tv_agent, AgentManagerActivity.class);
    }

    @Test
    public void bindWeChatThenWeChatLogsThisUserIn() throws Exception {
        // A package named com.tencent.mm makes WeChat appear installed to the app.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The openid embeds uid, so it is unique to this test's user; the last assertion logs in
        // with it.
        System.setProperty("wechat.openid", "wx-mine-" + uid);
        System.setProperty("wechat.iconurl", "http://wx.example/icon.png");
        openMine("Tester");

        mine().findViewById(R.id.tv_personal).performClick();
        String bound = main.get().getString(R.string.binding_wx);
        ShopServer.idleUntil(() -> bound.equals(text(mine(), R.id.tv_personal)));
        assertEquals(bound, text(mine(), R.id.tv_personal));
        assertEquals(main.get().getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        // The bound avatar on the server must be the icon URL given above.
        assertEquals("http://wx.example/icon.png", ShopServer.post("User/index", "uid", uid).getJSONObject("data").getString("avatar"));
        assertEquals(uid, ShopServer.post("Login/wx_login", "openid", "wx-mine-" + uid).getJSONObject("list").getString("id"));
    }

    @Test
    public void personalInfoUploadsTheAvatarAndSavesNameAndSex() throws Exception {
        // Starting from sex "0", which the screen shows as 男, makes the later switch to 女 and the
        // saved "1" observable.
        ShopServer.post("User/edit_info", "uid", uid, "sex", "0");
        openMine("Tester");
        Intent intent = tap(R.id.layout_personal, PersonalActivity.class);
        // Stopping the main screen here lets restart().resume() below run its resume path again.
        main.pause().stop();
        // Built from the captured intent because Robolectric does not launch started activities.
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        assertEquals("Tester", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("男", text(activity.getWindow().getDecorView(), R.id.tv_sex));

        activity.findViewById(R.id.layout_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's result is a content URI whose stream is registered below, so the app reads
        // exactly these seven bytes.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Waits for the dialog shown during the upload to close before editing further.
        ShopServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) activity.findViewById(R.id.tv_name)).setText("新名字");
        activity.findViewById(R.id.layout_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nv).performClick();
        assertEquals("女", text(activity.getWindow().getDecorView(), R.id.tv_sex));
        // layout_right saves; the wait below ends once the activity finishes.
        activity.findViewById(R.id.layout_right).performClick();
        ShopServer.idleUntil(activity::isFinishing);

        JSONObject profile = ShopServer.post("User/index", "uid", uid).getJSONObject("data");
        assertEquals("1", profile.getString("sex"));
        // The stored avatar URL must serve exactly the uploaded bytes: readFully fills seven bytes
        // and read returns -1, so there are no extra bytes.
        try (InputStream in = new URL(profile.getString("avatar")).openStream()) {
            byte[] served = new byte[bytes.length];
            new DataInputStream(in).readFully(served);
            assertArrayEquals(bytes, served);
            assertEquals(-1, in.read());
        }
        // Resuming the main screen must refetch, since the name changed only in PersonalActivity.
        main.restart().resume();
        ShopServer.idleUntil(() -> "新名字".equals(text(mine(), R.id.tv_name)));
        assertEquals("新名字", text(mine(), R.id.tv_name));
    }

    @Test
    public void pointsShowTheBalanceAndEntries() throws Exception {
        openMine("Tester");
        IntegrationActivity activity = Robolectric.buildActivity(IntegrationActivity.class,
                tap(R.id.tv_integration, IntegrationActivity.class)).setup().get();
        frames();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Row 0 is a header whose first child shows the balance, row 1 is the section title and
        // row 2 is the first entry.
        assertEquals("当前10积分", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.integration_detail), ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("+2", text(list.getChildAt(2), R.id.tv_number));
    }

    @Test
    public void goodsDetailOpensTheMessages() throws Exception {
        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        // Waits until the goods name has loaded before tapping the message button.
        ShopServer.idleUntil(() -> text(goods.getWindow().getDecorView(), R.id.tv_name).length() > 0);
        goods.findViewById(R.id.layout_im).performClick();
        assertEquals(MsgListActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    /** Swipes the first row open, taps its delete button and confirms. */
    private static void swipeAndDelete(ListView list) {
        // Child 0 is a header, so child 1 is the first session row.
        View row = list.getChildAt(1);
        // Touches along the row's vertical middle, so the swipe stays on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        float width = list.getWidth();
        // A 180 px left drag starting 20 px from the right edge; after a frame, the tap 10 px from
        // the edge lands on the revealed delete button.
        touch(list, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(list, MotionEvent.ACTION_MOVE, width - 100, y);
        touch(list, MotionEvent.ACTION_MOVE, width - 200, y);
        touch(list, MotionEvent.ACTION_UP, width - 200, y);
        frames();
        touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
        touch(list, MotionEvent.ACTION_UP, width - 10, y);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        frames();
    }

    @Test
    public void messagesListSessionsAndDeleteOneBySwipe() throws Exception {
        System.setProperty("unicorn.sessions", "shop1|您好，有什么可以帮您？|1700000000000;shop2|已为您发货|1700000100000");
        openMine("Tester");
        MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class,
                tap(R.id.tv_msg, MsgListActivity.class)).setup().get();
        frames();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // 3 rows: one header plus two sessions.
        assertEquals(3, list.getCount());
        assertEquals("您好，有什么可以帮您？", text(list.getChildAt(1), R.id.tv_content));
        // Row 2 is shop2, so its time is shop2's millis formatted by CommonUtils.
        assertEquals(CommonUtils.formatMillisToDateTime(1700000100000L), text(list.getChildAt(2), R.id.tv_time));

        swipeAndDelete(list);
        assertEquals(2, list.getCount());
        assertEquals("已为您发货", text(list.getChildAt(1), R.id.tv_content));
        swipeAndDelete(list);
        // Deleting the last session keeps 2 rows, because a row with the msg_none text takes its
        // place.
        assertEquals(2, list.getCount());
        assertEquals(activity.getString(R.string.msg_none), text(list.getChildAt(1), R.id.tv_content));
    }
}
