/*
 * Tests the goods list for coupon id 2. It waits for three goods, checks the grid layout and its
 * switch icon, then toggles to a list layout. It pulls the refresh frame down and waits until the
 * frame settles with the same three items. Finally it taps a goods row and checks that
 * GoodsInfoActivity starts with that goods' id.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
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
public class PreferentialListActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    @Test
    public void couponGoodsShowAsGridOrListRefreshAndOpenGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferentialListActivity.class).putExtra("id", "2");
        PreferentialListActivity activity = Robolectric.buildActivity(PreferentialListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ImageView tvSwitch = (ImageView) activity.findViewById(R.id.tv_switch);
        ShopServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The switch shows the lb drawable in grid layout and wg after switching.
        assertEquals(R.drawable.lb, shadowOf(tvSwitch.getDrawable()).getCreatedFromResId());
        assertEquals("皇家室内成猫猫粮2kg", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText().toString());

        tvSwitch.performClick();
        // Idling the main looper lets the layout change and icon update run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.wg, shadowOf(tvSwitch.getDrawable()).getCreatedFromResId());

        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) activity.findViewById(R.id.refresh_layout);
        PtrClassicFrameLayoutTest.drag(frame, 50, 350);
        // The drag leaves the list offset below the top; the wait ends when the refresh finishes
        // and the top returns to 0.
        assertTrue(list.getTop() > 0);
        ShopServer.idleUntil(() -> list.getTop() == 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // Lets pending layout finish, so position 1 has a view holder before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // The goods at position 1 carries id 14.
        assertEquals("14", goods.getStringExtra("id"));
    }
}
