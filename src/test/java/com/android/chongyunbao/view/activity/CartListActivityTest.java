/*
 * Tests the cart screen against ShopServer. Lines are joined on the server, the screen is used
 * once its adapter holds the expected count, and rows are reached past the list's refresh header.
 * Ticking lines sums their prices into tvPrice, and checkout carries that total into
 * BuildOrderActivity. The plus and minus buttons write quantities back and report stock limits,
 * and lines are removed by swipe or in edit mode, each deletion confirmed in a dialog. Every
 * server round trip is awaited with ShopServer.idleUntil before asserting.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.view.adapter.CartAdapter;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartListActivityTest {

    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
    }

    static CartAdapter adapter(CartListActivity activity) {
        // The list's adapter is a HeaderViewListAdapter because of the refresh header; the
        // CartAdapter inside it holds the cart lines.
        return (CartAdapter) ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
    }

    /**
     * Joins a plain line: no spec and not a bargain.
     */
    private void join(String goodsId, String num) throws Exception {
        ShopServer.post("Cart/join_cart", "uid", uid, "goods_id", goodsId, "spec_id", "", "spec_arry", "",
                "goods_num", num, "is_bargain", "0");
    }

    private static CartListActivity open(int lines) throws Exception {
        CartListActivity activity = Robolectric.buildActivity(CartListActivity.class).setup().get();
        // Waits until the adapter has rows and exactly the given number of data lines, so a partly
        // loaded cart is never used.
        ShopServer.idleUntil(() -> adapter(activity).getCount() > 0 && adapter(activity).getDataSize() == lines);
        LocationListActivityTest.frames();
        return activity;
    }

    /** The row of cart line index (the refresh header is row 0). */
    private static View row(CartListActivity activity, int index) {
        // Position index + 1 skips the header; the child index is relative to the first visible
        // row.
        activity.listView.setSelection(index + 1);
        LocationListActivityTest.frames();
        return activity.listView.getChildAt(index + 1 - activity.listView.getFirstVisiblePosition());
    }

    private JSONArray serverCart() throws Exception {
        return ShopServer.post("Cart/index", "uid", uid, "page", "1").getJSONArray("list");
    }

    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event goes to the list itself in list coordinates and is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Swipes the line left, taps its delete button and confirms. */
    private static void swipeDelete(CartListActivity activity, int index) {
        View line = row(activity, index);
        // The touch height is the middle of the line, in list coordinates.
        float y = line.getTop() + line.getHeight() / 2f;
        int width = activity.listView.getWidth();
        // The finger moves from 20 px to 200 px inside the right edge in two steps; a second tap
        // back at 20 px then hits the revealed delete button, and the dialog's right button
        // confirms.
        touch(activity.listView, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(activity.listView, MotionEvent.ACTION_MOVE, width - 60, y);
        touch(activity.listView, MotionEvent.ACTION_MOVE, width - 200, y);
        touch(activity.listView, MotionEvent.ACTION_UP, width - 200, y);
        touch(activity.listView, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(activity.listView, MotionEvent.ACTION_UP, width - 20, y);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void tickingLinesTotalsThemAndChecksOut() throws Exception {
        join("3", "2");
        join("5", "1");
        CartListActivity activity = open(2);
        assertEquals("伯纳天纯幼犬狗粮1.5kg", ((TextView) row(activity, 0).findViewById(R.id.tv_name)).getText().toString());
        // Checkout with no ticked line only toasts.
        activity.tvAccounts.performClick();
        assertEquals("请选择需要结算的商品", ShadowToast.getTextOfLatestToast());

        row(activity, 0).findViewById(R.id.img_balance).performClick();
        // Ticking goods 3 × 2 gives 178.00; also ticking goods 5 × 1 gives 207.90, so that line
        // costs 29.90.
        ShopServer.idleUntil(() -> "¥178.00".equals(activity.tvPrice.getText().toString()));
        row(activity, 1).findViewById(R.id.img_balance).performClick();
        ShopServer.idleUntil(() -> "¥207.90".equals(activity.tvPrice.getText().toString()));
        activity.listView.performItemClick(row(activity, 1), 2, 2);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("id"));

        activity.tvAccounts.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuildOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the ticked total as a string without the currency sign.
        assertEquals("207.90", order.getStringExtra("total_price"));
        LocationListActivityTest.addAddress(uid, "Amy", "1");
        BuildOrderActivity build = Robolectric.buildActivity(BuildOrderActivity.class, order).setup().get();
        ShopServer.idleUntil(() -> ((ListView) build.findViewById(R.id.list_view)).getAdapter().getCount() > 2);
        build.findViewById(R.id.tv_commit).performClick();
        // Committing the order must also empty the data of the cart screen that is still open.
        ShopServer.idleUntil(() -> adapter(activity).getDataSize() == 0);
        assertEquals("the ordered lines left the cart", 0, adapter(activity).getDataSize());
    }

    @Test
    public void plusAndMinusSetTheQuantityAndShortStockWarns() throws Exception {
        // buyer gets an address so it can place an order; uid is then replaced by a fresh login
        // that owns the cart under test.
        String buyer = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
        LocationListActivityTest.addAddress(buyer, "Other", "1");
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
        join("3", "1");
        join("2", "3");
        CartListActivity activity = open(2);
        row(activity, 0).findViewById(R.id.tv_add).performClick();
        ShopServer.idleUntil(() -> "2".equals(((TextView) row(activity, 0).findViewById(R.id.tv_number)).getText().toString()));
        assertEquals("2", serverCart().getJSONObject(0).getString("goods_num"));

        // Another buyer takes two of the three left, so this cart's 3 no longer fit the stock.
        ShopServer.post("Cart/join_cart", "uid", buyer, "goods_id", "2", "spec_id", "", "spec_arry", "",
                "goods_num", "2", "is_bargain", "0");
        String line = ShopServer.post("Cart/index", "uid", buyer, "page", "1").getJSONArray("list")
                .getJSONObject(0).getString("cart_id");
        ShopServer.post("Cart/choose_cart", "uid", buyer, "cart_id", line);
        String address = ShopServer.post("User/get_address", "uid", buyer, "page", "1").getJSONArray("list")
                .getJSONObject(0).getString("id");
        ShopServer.post("Order/create_order", "uid", buyer, "addr_id", address, "ticket_id", "", "remark", "");
        // The other order leaves 3 − 2 = 1 of goods 2, so even 2 after minus is too many; the
        // toast names the limit and the server line is set to 1.
        row(activity, 1).findViewById(R.id.tv_minus).performClick();
        ShopServer.idleUntil(() -> "库存不足，最多可购买1件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", serverCart().getJSONObject(1).getString("goods_num"));
    }

    @Test
    public void swipeDeletesOneLineAndEditModeDeletesTheRest() throws Exception {
        join("3", "1");
        join("5", "1");
        // Goods 7 is joined as a bargain line of 2.
        ShopServer.post("Cart/join_cart", "uid", uid, "goods_id", "7", "spec_id", "", "spec_arry", "",
                "goods_num", "2", "is_bargain", "1");
        CartListActivity activity = open(3);
        row(activity, 1).findViewById(R.id.img_balance).performClick();
        ShopServer.idleUntil(() -> "¥29.90".equals(activity.tvPrice.getText().toString()));
        row(activity, 2).findViewById(R.id.img_balance).performClick();
        ShopServer.idleUntil(() -> "¥55.70".equals(activity.tvPrice.getText().toString()));
        swipeDelete(activity, 0);
        ShopServer.idleUntil(() -> adapter(activity).getDataSize() == 2);
        assertEquals(2, serverCart().length());
        assertEquals("an unticked line leaves the total", "¥55.70", activity.tvPrice.getText().toString());
        // After the first deletion index 1 is the bargain line: 55.70 − 25.80 = 29.90.
        swipeDelete(activity, 1);
        ShopServer.idleUntil(() -> adapter(activity).getDataSize() == 1);
        assertEquals("a ticked bargain line takes 2 × 12.90 off", "¥29.90", activity.tvPrice.getText().toString());

        // The right title button switches to edit mode and its label turns to finish; select all,
        // delete and the dialog's confirm clear the server cart, leaving only the cart_none row.
        activity.findViewById(R.id.layout_right).performClick();
        assertEquals(activity.getString(R.string.finish), ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        activity.tvAll.performClick();
        activity.tvDel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ShopServer.idleUntil(() -> adapter(activity).getDataSize() == 0);
        assertEquals(0, serverCart().length());
        assertEquals(activity.getString(R.string.cart_none),
                ((TextView) row(activity, 0).findViewById(R.id.tv_none)).getText().toString());
    }
}
