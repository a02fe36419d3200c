/*
 * Exercises the order confirmation screen against ShopServer, which the tests use both to seed
 * data and to read back what the app did. A user is logged in before each test, chooseInCart fills
 * and chooses cart lines, and open waits until the list fills or the activity quits. row scrolls a
 * list position into view and returns its child view. The list holds the address head at 0, then
 * the goods rows, then the foot with postage and coupons. The tests read prices, change quantity,
 * coupon and address, and submit into PayTypeActivity.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.view.constom.PayDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuildOrderActivityTest {

    /**
     * Id from the login in setUp, used for every cart, address and order call.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
    }

    /** Puts goods in the cart and chooses all of the cart's lines, as the cart screen would. */
    static void chooseInCart(String uid, String... goodsSpecNum) throws Exception {
        // Arguments come in triples of goods id, spec id and quantity; a count not divisible by
        // three throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < goodsSpecNum.length; i += 3) {
            ShopServer.post("Cart/join_cart", "uid", uid, "goods_id", goodsSpecNum[i], "spec_id", goodsSpecNum[i + 1],
                    "spec_arry", "", "goods_num", goodsSpecNum[i + 2], "is_bargain", "0");
        }
        // Every line on the cart's first page is chosen, not only the ones added here.
        JSONArray lines = ShopServer.post("Cart/index", "uid", uid, "page", "1").getJSONArray("list");
        StringBuilder ids = new StringBuilder();
        // Ids are joined with a comma before each id after the first, so two lines give "a,b".
        for (int i = 0; i < lines.length(); i++) ids.append(i == 0 ? "" : ",").append(lines.getJSONObject(i).getString("cart_id"));
        ShopServer.post("Cart/choose_cart", "uid", uid, "cart_id", ids.toString());
    }

    private static BuildOrderActivity open() throws Exception {
        BuildOrderActivity activity = Robolectric.buildActivity(BuildOrderActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // More than two rows means the head, at least one goods row and the foot are there; the
        // finishing check covers an empty choice, where the screen closes itself.
        ShopServer.idleUntil(() -> list.getAdapter().getCount() > 2 || activity.isFinishing());
        return activity;
    }

    /** The list row at position (0 the address head, then the goods, then the foot). */
    private static View row(BuildOrderActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // ListView keeps views only for visible rows, so the row is scrolled to first and its
        // child index is shifted by the first visible position.
        list.setSelection(position);
        LocationListActivityTest.frames();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmShowsTheChosenLinesAddressPostageAndTotal() throws Exception {
        // With nothing chosen the screen toasts and finishes.
        BuildOrderActivity nothing = open();
        assertTrue(nothing.isFinishing());
        assertEquals("请选择需要结算的商品", ShadowToast.getTextOfLatestToast());

        LocationListActivityTest.addAddress(uid, "Amy", "1");
        chooseInCart(uid, "3", "", "1");
        BuildOrderActivity activity = open();
        assertEquals("Amy", text(row(activity, 0), R.id.tv_receiver));
        View goods = row(activity, 1);
        assertEquals("伯纳天纯幼犬狗粮1.5kg", text(goods, R.id.tv_name));
        assertEquals("¥89.00", text(goods, R.id.tv_price));
        assertEquals("¥109.00", text(goods, R.id.tv_old_price));
        assertEquals("1", text(goods, R.id.tv_number));
        // Price 89.00 plus the 10.00 postage in the foot gives the 99.00 total.
        assertEquals("10.00元", text(row(activity, 2), R.id.tv_type));
        assertEquals("¥99.00", activity.tvPrice.getText().toString());
    }

    @Test
    public void plusChangesTheQuantityAndTheTotal() throws Exception {
        LocationListActivityTest.addAddress(uid, "Amy", "1");
        chooseInCart(uid, "3", "", "1");
        BuildOrderActivity activity = open();
        // Empties goods 3's market price on the server; the finally block puts 109.00 back so
        // later tests still see that old price.
        ShopServer.test("market?id=3&price=");
        try {
            row(activity, 1).findViewById(R.id.img_add).performClick();
            // The quantity change goes through the server, so the test waits for the row to show
            // 2.
            ShopServer.idleUntil(() -> "2".equals(text(row(activity, 1), R.id.tv_number)));
            assertEquals("", text(row(activity, 1), R.id.tv_old_price));
        } finally {
            ShopServer.test("market?id=3&price=109.00");
        }
        assertEquals("2", text(row(activity, 1), R.id.tv_number));
        // At quantity 2 postage shows 0.00, so the total is 2 × 89.00 = 178.00.
        assertEquals("0.00元", text(row(activity, 2), R.id.tv_type));
        assertEquals("¥178.00", activity.tvPrice.getText().toString());
    }

    @Test
    public void aCouponUnderItsThresholdIsRefusedAndAReachedOneTakesItsDiscount() throws Exception {
        LocationListActivityTest.addAddress(uid, "Amy", "1");
        chooseInCart(uid, "1", "101", "1");
        BuildOrderActivity activity = open();
        // The spec 101 line totals 129.00 before any coupon.
        assertEquals("¥129.00", activity.tvPrice.getText().toString());
        row(activity, 2).findViewById(R.id.layout_activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.list_view);
        assertEquals(3, options.getAdapter().getCount());
        // Option 2 is the 299 threshold coupon; 129.00 is below it, so choosing it only toasts the
        // amount still missing.
        View high = options.getAdapter().getView(2, null, options);
        assertTrue(text(high, R.id.tv_select).startsWith("满299减30"));
        high.findViewById(R.id.tv_select).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("还差"));
        // Option 1 is accepted and the dialog closed: 129.00 − 10.00 = 119.00, with the 10.00
        // shown as the discount and the coupon named in the foot.
        options.getAdapter().getView(1, null, options).findViewById(R.id.tv_select).performClick();
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals("¥119.00", activity.tvPrice.getText().toString());
        assertEquals("已优惠¥10.00", activity.tvDiscount.getText().toString());
        assertEquals("满99减10", text(row(activity, 2), R.id.tv_activity));
    }

    @Test
    public void theAddressPickedInTheListComesBack() throws Exception {
        LocationListActivityTest.addAddress(uid, "Amy", "1");
        LocationListActivityTest.addAddress(uid, "Ben", "0");
        chooseInCart(uid, "3", "", "1");
        BuildOrderActivity activity = open();
        row(activity, 0).findViewById(R.id.layout_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationListActivity.class.getName(), pick.getComponent().getClassName());
        // The pick intent carries no_location as the string "true".
        assertEquals("true", pick.getStringExtra("no_location"));
        LocationListActivity list = Robolectric.buildActivity(LocationListActivity.class, pick).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        // Four rows are awaited for the two saved addresses; the row tapped at position 2 holds
        // Ben.
        ShopServer.idleUntil(() -> rows.getAdapter().getCount() == 4);
        rows.setSelection(2);
        LocationListActivityTest.frames();
        // Tapping a row finishes the list, and the confirm screen's head then shows Ben.
        rows.getChildAt(2 - rows.getFirstVisiblePosition()).performClick();
        assertTrue(list.isFinishing());
        assertEquals("Ben", text(row(activity, 0), R.id.tv_receiver));
    }

    @Test
    public void submitMakesAnUnpaidOrderAndPayingIsRefused() throws Exception {
        LocationListActivityTest.addAddress(uid, "Amy", "1");
        chooseInCart(uid, "3", "", "2");
        // Goods 5 is added after the choice, so it stays unchosen and must remain in the cart once
        // the order is made.
        ShopServer.post("Cart/join_cart", "uid", uid, "goods_id", "5", "spec_id", "", "spec_arry", "",
                "goods_num", "1", "is_bargain", "0");
        BuildOrderActivity activity = open();
        activity.findViewById(R.id.tv_commit).performClick();
        ShopServer.idleUntil(activity::isFinishing);
        Intent payIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), payIntent.getComponent().getClassName());
        JSONObject order = ShopServer.test("orders?uid=" + uid).getJSONArray("list").getJSONObject(0);
        assertEquals(order.getString("id"), payIntent.getStringExtra("order_id"));
        // The order total is 2 × 89.00 = 178.00 with no postage.
        assertEquals("178.00", payIntent.getStringExtra("total"));
        JSONArray cart = ShopServer.post("Cart/index", "uid", uid, "page", "1").getJSONArray("list");
        assertEquals(1, cart.length());
        assertEquals("5", cart.getJSONObject(0).getString("goods_id"));

        PayTypeActivity pay = Robolectric.buildActivity(PayTypeActivity.class, payIntent).setup().get();
        ListView types = (ListView) pay.findViewById(R.id.list_view);
        ShopServer.idleUntil(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("¥178.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        // The first pay type is chosen with a null view; the pay attempt then fails with the
        // toast, the PayDialog stays shown and the order status is still "1".
        types.performItemClick(null, 0, 0);
        pay.findViewById(R.id.tv_pay).performClick();
        ShopServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals("支付未完成：支付服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals("1", ShopServer.test("orders?uid=" + uid).getJSONArray("list").getJSONObject(0).getString("status"));
    }
}
