/*
 * Drives the activity goods screen against the local shop server. It opens with an id, title and
 * description, waits for the goods to load, then checks pull-to-refresh, the back-to-top button
 * and the tap that opens a goods page.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayout;
import com.android.chongyunbao.view.constom.refresh.PtrClassicFrameLayoutTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starting the server first makes sure api.base.url is set before the screen sends its
        // first request.
        ShopServer.start();
    }

    @Test
    public void activityGoodsRefreshScrollBackToTopAndOpenGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActListActivity.class)
                .putExtra("id", "1").putExtra("title", "狗狗开学季").putExtra("desc", "精选狗粮、零食和玩具");
        ActListActivity activity = Robolectric.buildActivity(ActListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) activity.findViewById(R.id.refresh_layout);
        assertEquals("狗狗开学季", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        // Waits for items and also for the row at position 1 to be laid out, since the asserts
        // below read that row's views.
        ShopServer.idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(13, list.getAdapter().getItemCount()); // the header image and all 12 goods
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("皇家小型犬成犬狗粮2kg", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥129.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());

        // Child 1 of the frame is read as the refresh header's text view.
        TextView header = (TextView) frame.getChildAt(1);
        // A downward drag from y 50 to y 350 pulls far enough to start a refresh, which the header
        // text shows at once.
        PtrClassicFrameLayoutTest.drag(frame, 50, 350);
        assertEquals("正在刷新…", header.getText().toString());
        // The refresh is over once the content is back at top 0; by then the header reports the
        // last update.
        ShopServer.idleUntil(() -> list.getTop() == 0);
        assertTrue(header.getText().toString().contains("上次更新"));

        View top = activity.findViewById(R.id.start_img);
        // Three upward drags scroll far enough down for the back-to-top button to show.
        for (int i = 0; i < 3; i++) PtrClassicFrameLayoutTest.drag(frame, 350, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, top.getVisibility());
        // After the tap the list is back at the top, so the header row at position 0 is laid out.
        assertTrue(list.findViewHolderForAdapterPosition(0) != null);

        // Position 2 is the second goods row after the header; its goods id, 2, must be passed to
        // the goods page.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("id"));
    }
}
