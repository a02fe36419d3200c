/*
 * Covers the order detail screen. setUp logs in and adds an address, and each test places and
 * ships an order through the OrderListActivityTest helpers. The detail is then opened either from
 * a goods row in the order list or from an intent carrying the order id. One test confirms receipt
 * from the detail and checks that the detail and the still-open list both change. The other posts
 * express steps and checks that the logistics list shows them newest first.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private String uid;
    private String addressId;

    @Before
    public void setUp() throws Exception {
        // Every order these tests place uses the logged-in user's id and a fresh address.
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
        addressId = LocationListActivityTest.addAddress(uid, "Amy", "1").getString("id");
    }

    private static <T extends android.app.Activity> T start(Intent intent, Class<T> type) {
        // Checks the intent's target class first, so a wrong target fails on the class name rather
        // than when the activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row position of the detail (0 the head, then the goods, then the foot), laid out. */
    private static View row(OrderDetailActivity detail, int position) throws Exception {
        ListView rows = (ListView) detail.findViewById(R.id.list_view);
        // More than two rows means the head, at least one goods row and the foot have loaded.
        ShopServer.idleUntil(() -> rows.getAdapter().getCount() > 2);
        rows.setSelection(position);
        LocationListActivityTest.frames();
        // The child index is relative to the first visible row: after setSelection(2) with first
        // visible 1, child 1 is row 2.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    @Test
    public void aGoodsRowOpensTheDetailWhoseReceiptTheTabHears() throws Exception {
        String sent = OrderListActivityTest.placeOrder(uid, addressId, "3", "1");
        OrderListActivityTest.payAndShip(sent);
        OrderListActivity list = OrderListActivityTest.open();
        ListView all = OrderListActivityTest.tab(list, 0);
        ListView goods = (ListView) OrderListActivityTest.row(all, 0).findViewById(R.id.list_view);
        // Clicking the first goods row of the first order starts the detail, which start() then
        // builds from the recorded intent.
        goods.getChildAt(0).performClick();
        OrderDetailActivity detail = start(shadowOf(list).getNextStartedActivity(), OrderDetailActivity.class);

        View head = row(detail, 0);
        assertEquals("待收货", OrderListActivityTest.text(head, R.id.order_state));
        assertEquals("收货人:Amy", OrderListActivityTest.text(head, R.id.receiver_name));
        assertEquals("伯纳天纯幼犬狗粮1.5kg", OrderListActivityTest.text(row(detail, 1), R.id.tv_name));
        View foot = row(detail, 2);
        assertEquals("运费:  ¥10.00", OrderListActivityTest.text(foot, R.id.tv_freight));
        // The paid total of 99.00 for one unit of goods 3 includes the 10.00 freight shown above
        // it.
        assertEquals("实付款:  ¥99.00", OrderListActivityTest.text(foot, R.id.tv_price));
        row(detail, 1).performClick();
        assertEquals("3", start(shadowOf(detail).getNextStartedActivity(), GoodsInfoActivity.class).getIntent()
                .getStringExtra("id"));

        // Receipt is confirmed from the detail's right button while the list activity is still
        // alive, so its first row is polled for the change.
        OrderListActivityTest.tapAndConfirm(detail.getWindow().getDecorView(), R.id.tv_order_right);
        ShopServer.idleUntil(() -> "已完成".equals(OrderListActivityTest.text(OrderListActivityTest.row(all, 0), R.id.tv_state)));
        assertEquals("已完成", OrderListActivityTest.text(OrderListActivityTest.row(all, 0), R.id.tv_state));
        // The right button switches to "再次购买" once the detail has reloaded the finished order.
        ShopServer.idleUntil(() -> "再次购买".equals(((TextView) detail.findViewById(R.id.tv_order_right)).getText().toString()));
        assertEquals("已完成", OrderListActivityTest.text(row(detail, 0), R.id.order_state));
    }

    @Test
    public void theLogisticsHeadOpensTheStepsNewestFirst() throws Exception {
        String sent = OrderListActivityTest.placeOrder(uid, addressId, "3", "1");
        OrderListActivityTest.payAndShip(sent);
        // Two express steps are added after shipping; with the submit, pay and ship steps, the
        // logistics list should hold five entries.
        ShopServer.test("express?id=" + sent + "&context=" + URLEncoder.encode("快件已揽收", "UTF-8"));
        ShopServer.test("express?id=" + sent + "&context=" + URLEncoder.encode("派送中", "UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", sent);
        OrderDetailActivity detail = start(intent, OrderDetailActivity.class);

        View head = row(detail, 0);
        assertEquals("派送中", OrderListActivityTest.text(head, R.id.express_name));
        head.findViewById(R.id.layout_logistics).performClick();
        LogisticsListActivity logistics = start(shadowOf(detail).getNextStartedActivity(), LogisticsListActivity.class);
        ListView steps = (ListView) logistics.findViewById(R.id.list_view);
        ShopServer.idleUntil(() -> steps.getAdapter().getCount() > 0);
        String[] expected = {"派送中", "快件已揽收", "商家已发货", "订单已付款", "订单已提交"};
        assertEquals(expected.length, steps.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            // Rows are built straight from the adapter, so the check does not depend on which rows
            // are laid out.
            View step = steps.getAdapter().getView(i, null, steps);
            assertEquals(expected[i], OrderListActivityTest.text(step, R.id.tv_content));
        }
        TextView newest = (TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_content);
        // The newest step is drawn in the order_head colour.
        assertEquals(logistics.getResources().getColor(R.color.order_head), newest.getCurrentTextColor());
    }
}
