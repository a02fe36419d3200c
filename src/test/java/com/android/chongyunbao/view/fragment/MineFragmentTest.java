package com.android.chongyunbao.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.android.chongyunbao.model.entity.MineEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.activity.IntegrationActivity;
import com.android.chongyunbao.view.activity.MsgListActivity;
import com.android.chongyunbao.view.activity.PersonalActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Swipes the first row open, taps its delete button and confirms. */
    private static void swipeAndDelete(ListView list) {
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        float width = list.getWidth();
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
    public void personalInfoUploadsTheAvatarAndSavesNameAndSex() throws Exception {
        String uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
        MineEntity entity = new MineEntity();
        entity.setName("Tester");
        entity.setSex("0");
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("entity", entity)).setup().get();
        assertEquals("Tester", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("男", text(activity.getWindow().getDecorView(), R.id.tv_sex));

        activity.findViewById(R.id.layout_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ShopServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) activity.findViewById(R.id.tv_name)).setText("新名字");
        activity.findViewById(R.id.layout_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nv).performClick();
        assertEquals("女", text(activity.getWindow().getDecorView(), R.id.tv_sex));
        activity.findViewById(R.id.layout_right).performClick();
        ShopServer.idleUntil(activity::isFinishing);

        JSONObject profile = ShopServer.post("User/index", "uid", uid).getJSONObject("data");
        assertEquals("新名字", profile.getString("name"));
        assertEquals("1", profile.getString("sex"));
        try (InputStream in = new URL(profile.getString("avatar")).openStream()) {
            byte[] served = new byte[bytes.length];
            new DataInputStream(in).readFully(served);
            assertArrayEquals(bytes, served);
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void pointsShowTheBalanceAndEntries() {
        IntegrationActivity activity = Robolectric.buildActivity(IntegrationActivity.class).setup().get();
        frames();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals("当前10积分", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.integration_detail), ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("+2", text(list.getChildAt(2), R.id.tv_number));
    }

    @Test
    public void messagesListSessionsAndDeleteOneBySwipe() {
        System.setProperty("unicorn.sessions", "shop1|您好，有什么可以帮您？|1700000000000;shop2|已为您发货|1700000100000");
        MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        frames();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(3, list.getCount());
        assertEquals("您好，有什么可以帮您？", text(list.getChildAt(1), R.id.tv_content));
        assertEquals(CommonUtils.formatMillisToDateTime(1700000100000L), text(list.getChildAt(2), R.id.tv_time));

        swipeAndDelete(list);
        assertEquals(2, list.getCount());
        assertEquals("已为您发货", text(list.getChildAt(1), R.id.tv_content));
        swipeAndDelete(list);
        assertEquals(2, list.getCount());
        assertEquals(activity.getString(R.string.msg_none), text(list.getChildAt(1), R.id.tv_content));
    }
}
