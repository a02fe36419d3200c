/*
 * Tests the order list screen and holds helpers the other order tests share. The helpers place an
 * order through the cart and create_order routes, pay and ship it through ShopServer test hooks,
 * open the list, pick a tab and read laid-out rows. Each tab is a fragment page whose ListView
 * wraps its orders adapter with a refresh header, so data row n is list row n + 1. Tests set order
 * states on the server first, open the activity, then act through row buttons and check both the
 * rows and the server's status.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private String uid;
    private String addressId;

    @Before
    public void setUp() throws Exception {
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
        addressId = LocationListActivityTest.addAddress(uid, "Amy", "1").getString("id");
    }

    private String placeOrder(String goodsId, String num) throws Exception {
        // Uses the user and address created in setUp.
        return placeOrder(uid, addressId, goodsId, num);
    }

    /** Orders goods through the app's cart and checkout routes; returns the order's id. */
    static String placeOrder(String uid, String addressId, String goodsId, String num) throws Exception {
        // The goods are chosen in the cart before create_order is posted, with an empty ticket id
        // and an empty remark.
        BuildOrderActivityTest.chooseInCart(uid, goodsId, "", num);
        return ShopServer.post("Order/create_order", "uid", uid, "addr_id", addressId, "ticket_id", "", "remark", "")
                .getString("order_id");
    }

    /** Pays order id and sends it, as the payment service and the shop would. */
    static void payAndShip(String id) throws Exception {
        ShopServer.test("pay?id=" + id);
        ShopServer.test("ship?id=" + id + "&company=SF&number=SF100");
    }

    static OrderListActivity open() {
        return Robolectric.buildActivity(OrderListActivity.class).setup().get();
    }

    /** The list of tab index, once it shows rows. */
    static ListView tab(OrderListActivity activity, int index) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // setCurrentItem is called only when the pager is not already on that tab.
        if (pager.getCurrentItem() != index) pager.setCurrentItem(index);
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView()
                .findViewById(R.id.list_view);
        // An empty tab still counts one row, the order_none placeholder, so this wait also ends
        // for empty tabs; frames() then lays the rows out.
        ShopServer.idleUntil(() -> orders(list).getCount() > 0);
        LocationListActivityTest.frames();
        return list;
    }

    static ListAdapter orders(ListView list) {
        // Unwraps the HeaderViewListAdapter that carries the refresh header to reach the adapter
        // holding the orders.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Data row position of list (the refresh header is row 0), laid out. */
    static View row(ListView list, int position) {
        // Scrolls first because getChildAt covers only laid-out rows: data row 0 is list row 1,
        // and with first visible 1 its child index is 0.
        list.setSelection(position + 1);
        LocationListActivityTest.frames();
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row's button id and confirms the dialog it asks. */
    static void tapAndConfirm(View root, int id) {
        root.findViewById(id).performClick();
        // The confirm button is tv_right in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    /**
     * Reads the order's status from the server's test listing; an id missing from the list is
     * reported as "deleted".
     */
    private String serverStatus(String id) throws Exception {
        JSONArray orders = ShopServer.test("orders?uid=" + uid).getJSONArray("list");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("id").equals(id)) return orders.getJSONObject(i).getString("status");
        }
        return "deleted";
    }

    @Test
    public void tabsShowTheOrdersOfTheirStatePageByPage() throws Exception {
        // Eleven orders against a first load of ten: scrolling to the tenth row must load the
        // eleventh.
        for (int i = 0; i < 10; i++) placeOrder("3", "2");
        String paid = placeOrder("3", "1");
        ShopServer.test("pay?id=" + paid);
        OrderListActivity activity = open();

        ListView all = tab(activity, 0);
        assertEquals(10, orders(all).getCount());
        all.setSelection(10);
        ShopServer.idleUntil(() -> orders(all).getCount() == 11);
        assertEquals(11, orders(all).getCount());
        // The paid order, placed last, comes first.
        assertEquals("待发货", text(row(all, 0), R.id.tv_state));
        assertEquals("共1件商品 合计：¥99.00（含运费¥10.00）", text(row(all, 0), R.id.tv_label));
        View unpaidRow = row(all, 1);
        assertEquals("待付款", text(unpaidRow, R.id.tv_state));
        // Two units cost 178.00 with 0.00 freight, while one unit cost 99.00 including 10.00
        // freight.
        assertEquals("共2件商品 合计：¥178.00（含运费¥0.00）", text(unpaidRow, R.id.tv_label));
        ListView goods = (ListView) unpaidRow.findViewById(R.id.list_view);
        assertEquals("伯纳天纯幼犬狗粮1.5kg", text(goods.getAdapter().getView(0, null, goods), R.id.tv_name));

        ListView unpaid = tab(activity, 1);
        // The unpaid tab holds the ten unpaid orders and leaves out the paid one.
        assertEquals(10, orders(unpaid).getCount());
        assertEquals("去付款", text(row(unpaid, 0), R.id.tv_right));
        ListView finished = tab(activity, 3);
        assertEquals(activity.getString(R.string.order_none), text(row(finished, 0), R.id.tv_none));
    }

    @Test
    public void cancelLeavesTheUnpaidTabAndReceiptMovesAnOrderOn() throws Exception {
        String unpaid = placeOrder("3", "1");
        String sent = placeOrder("3", "2");
        payAndShip(sent);
        OrderListActivity activity = open();

        ListView unpaidTab = tab(activity, 1);
        tapAndConfirm(row(unpaidTab, 0), R.id.tv_left);
        // View type 0 is the empty placeholder, so this waits until the cancelled order has left
        // the tab.
        ShopServer.idleUntil(() -> orders(unpaidTab).getItemViewType(0) == 0);
        assertEquals(activity.getString(R.string.order_none), text(row(unpaidTab, 0), R.id.tv_none));
        // After the cancel, the server holds status 5 for the order.
        assertEquals("5", serverStatus(unpaid));

        ListView sentTab = tab(activity, 2);
        assertEquals("待收货", text(row(sentTab, 0), R.id.tv_state));
        tapAndConfirm(row(sentTab, 0), R.id.tv_right);
        ShopServer.idleUntil(() -> orders(sentTab).getItemViewType(0) == 0);
        assertEquals("4", serverStatus(sent));

        ListView finished = tab(activity, 3);
        assertEquals(1, orders(finished).getCount());
        assertEquals("已完成", text(row(finished, 0), R.id.tv_state));
    }

    @Test
    public void anEndedOrderIsDeletedAndAFinishedOneBoughtAgain() throws Exception {
        String cancelled = placeOrder("3", "1");
        // Posting deal_order with status 1 ends this order before the list opens; status 3 below
        // confirms receipt of the other, making it finished.
        ShopServer.post("Order/deal_order", "uid", uid, "id", cancelled, "status", "1");
        String done = placeOrder("5", "1");
        payAndShip(done);
        ShopServer.post("Order/deal_order", "uid", uid, "id", done, "status", "3");
        OrderListActivity activity = open();

        ListView all = tab(activity, 0);
        // The ended order sits at row 1, below the newer finished order.
        assertEquals("订单已取消", text(row(all, 1), R.id.tv_state));
        tapAndConfirm(row(all, 1), R.id.tv_left);
        ShopServer.idleUntil(() -> orders(all).getCount() == 1);
        // After the delete, the order is gone from the server's listing.
        assertEquals("deleted", serverStatus(cancelled));

        ListView finished = tab(activity, 3);
        tapAndConfirm(row(finished, 0), R.id.tv_right);
        // Buying again finishes the list activity and starts the cart, whose server lines then
        // hold only goods 5.
        ShopServer.idleUntil(activity::isFinishing);
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartListActivity.class.getName(), cart.getComponent().getClassName());
        JSONArray lines = ShopServer.post("Cart/index", "uid", uid, "page", "1").getJSONArray("list");
        assertEquals(1, lines.length());
        assertEquals("5", lines.getJSONObject(0).getString("goods_id"));
    }
}
