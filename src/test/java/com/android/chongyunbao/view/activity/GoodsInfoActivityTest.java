/*
 * Robolectric tests for the goods detail screen, run against the test server with a user logged in
 * by setUp, so cart and favourite state start from that user's account. open builds the activity
 * with an "id" extra and waits until the name view has text, which shows the detail request has
 * returned. The tests then read the activity's view fields directly. Server state is checked by
 * posting to the same endpoints the app uses, or through the cart screen's adapter, so each flow
 * is checked both on screen and in stored data.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.view.constom.GoodsInfoDialog;
import com.android.chongyunbao.view.constom.SpecDialog;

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
public class GoodsInfoActivityTest {

    private String uid;

    @Before
    public void setUp() throws Exception {
        // The user id is kept because server-side checks must pass it as "uid"; logIn gets the
        // application context, so the app under test shares this session.
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
    }

    /**
     * setup() returns before the asynchronous detail request completes, so the wait on tvName is
     * what makes the other fields safe to read afterwards.
     */
    private static GoodsInfoActivity open(String id) throws Exception {
        GoodsInfoActivity activity = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        ShopServer.idleUntil(() -> activity.tvName.getText().length() > 0);
        return activity;
    }

    /**
     * Fetches the goods record as this user sees it, which carries the per-user is_collect flag
     * checked by the favourite test.
     */
    private JSONObject goodsOnServer(String id) throws Exception {
        return ShopServer.post("Goods/index", "uid", uid, "id", id);
    }

    @Test
    public void detailShowsImagesPricesBadgePageAndIntro() throws Exception {
        // Two units of a different goods item go into the cart first, so the badge on goods 1's
        // page must show the cart total of 2 rather than anything tied to goods 1.
        ShopServer.post("Cart/join_cart", "uid", uid, "goods_id", "3", "spec_id", "", "spec_arry", "",
                "goods_num", "2", "is_bargain", "0");
        GoodsInfoActivity activity = open("1");
        assertEquals("皇家小型犬成犬狗粮2kg", activity.tvName.getText().toString());
        assertEquals("¥129.00", activity.tvPrice.getText().toString());
        assertEquals("¥159.00", activity.tvOldPrice.getText().toString());
        assertEquals("2", activity.tvNum.getText().toString());
        assertEquals(3, activity.banner.getChildCount());
        // Only the path suffix is compared, so the assertion does not depend on the server's host
        // or port.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("/detail/1.html"));
        assertEquals(4, activity.gridView.getAdapter().getCount());

        // The cart link must start the cart list screen, and the back layout must finish this
        // activity.
        activity.layoutCart.performClick();
        assertEquals(CartListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.layoutBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void parametersListInTheirDialog() throws Exception {
        GoodsInfoActivity activity = open("1");
        activity.tvParameter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GoodsInfoDialog);
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView inflates the first row on its own, so its name and value
        // views can be read without laying out the list.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("品牌", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("皇家", ((TextView) first.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void theHeartTogglesTheFavouriteOnTheServer() throws Exception {
        // Goods 2 starts uncollected for this user and each tap flips is_collect on the server;
        // the toast is awaited before reading the flag because the request is asynchronous.
        GoodsInfoActivity activity = open("2");
        activity.tvHouse.performClick();
        ShopServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", goodsOnServer("2").getJSONObject("goods").getString("is_collect"));
        activity.tvHouse.performClick();
        ShopServer.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", goodsOnServer("2").getJSONObject("goods").getString("is_collect"));
    }

    @Test
    public void specAndQuantityWithinStockGoIntoTheCart() throws Exception {
        // The cart screen is opened and loaded before the add, so the last assertions show it
        // picking up the new line without being recreated.
        CartListActivity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        ShopServer.idleUntil(() -> cart.listView.getAdapter().getCount() == 2);
        GoodsInfoActivity activity = open("1");
        activity.addHouse.performClick();
        SpecDialog spec = null;
        // The shown-dialog list can hold other dialogs, so it is scanned and the last SpecDialog
        // found is used.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SpecDialog) spec = (SpecDialog) d;
        ViewGroup select = (ViewGroup) spec.findViewById(R.id.select_view);
        TextView price = (TextView) spec.findViewById(R.id.tv_price);
        TextView number = (TextView) spec.findViewById(R.id.edit_number);
        // Adding before any attribute is chosen must be refused with a toast and nothing sent.
        spec.findViewById(R.id.tv_add).performClick();
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) select.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) select.getChildAt(3)).getChildAt(1).performClick();
        // The two clicks above pick one option in each of two attribute rows; the spec price
        // arrives asynchronously, so the test waits for the price view to change.
        ShopServer.idleUntil(() -> "¥289.00".equals(price.getText().toString()));
        // Five presses of the plus control leave the count at 5 and end on the stock-limit toast,
        // so this spec's stock caps the quantity within those presses.
        for (int i = 0; i < 5; i++) spec.findViewById(R.id.img_add).performClick();
        assertEquals("5", number.getText().toString());
        assertEquals("库存数量已达上限", ShadowToast.getTextOfLatestToast());
        spec.findViewById(R.id.tv_add).performClick();
        // The badge on the detail page moving to 5 also shows the add request has finished.
        ShopServer.idleUntil(() -> "5".equals(activity.tvNum.getText().toString()));
        // The server cart must hold exactly one line, with the chosen spec name, the quantity and
        // the spec price rather than the base price.
        JSONArray lines = ShopServer.post("Cart/index", "uid", uid, "page", "1").getJSONArray("list");
        assertEquals(1, lines.length());
        assertEquals("5", lines.getJSONObject(0).getString("goods_num"));
        assertEquals("鸡肉 5kg", lines.getJSONObject(0).getString("spec_name"));
        assertEquals("289.00", lines.getJSONObject(0).getString("price"));
        // CartListActivityTest.adapter unwraps the cart list adapter; the already-open cart screen
        // must refresh to one line on its own.
        ShopServer.idleUntil(() -> CartListActivityTest.adapter(cart).getDataSize() == 1);
        assertEquals("皇家小型犬成犬狗粮2kg", CartListActivityTest.adapter(cart).getEntity(0).getTitle());
    }
}
