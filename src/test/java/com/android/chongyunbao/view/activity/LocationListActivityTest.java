/*
 * Robolectric tests for the address list and the add/edit screen, with addresses created through
 * the same server endpoint the app uses. open builds the list activity, waits until the unwrapped
 * LocationAdapter holds the expected number of rows, then runs frames so the rows exist. rowView
 * scrolls to a data position and reads one of its views, skipping the refresh header at row 0.
 * Lifecycle calls on the ActivityController stand in for coming back from the add screen, after
 * which the list reloads. addAddress and frames are shared with other tests.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.R;
import com.android.chongyunbao.ShopServer;
import com.android.chongyunbao.model.ObjectHolder;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.view.adapter.LocationAdapter;
import com.android.chongyunbao.view.constom.CityPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationListActivityTest {

    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = ShopServer.logIn(RuntimeEnvironment.getApplication()).getString("id");
    }

    /** Puts an address on the server as the app's save route would. */
    public static JSONObject addAddress(String uid, String name, String isDefault) throws Exception {
        return ShopServer.post("User/deal_address", "uid", uid, "contact_name", name, "contact_phone", "13800000000",
                "address", "1号", "is_default", isDefault, "province_id", "110000", "city_id", "110100",
                "country_id", "110105", "province_name", "北京市", "city_name", "北京市", "country_name", "朝阳区")
                .getJSONObject("list");
    }

    private JSONArray serverAddresses() throws Exception {
        return ShopServer.post("User/get_address", "uid", uid, "page", "1").getJSONArray("list");
    }

    /**
     * Advances the main looper by 100 ms so posted layout and scroll work runs before views are
     * read.
     */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The list's adapter is wrapped for its header and footer, so the LocationAdapter is unwrapped
     * to count data rows only.
     */
    private static LocationAdapter adapter(ListView list) {
        return (LocationAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The text of view id in the data row at position (the refresh header is row 0). */
    private static TextView rowView(ListView list, int position, int id) {
        // The +1 skips the refresh header; position minus the first visible position maps to a
        // child, so position 11 seen from first visible 3 is child 9.
        list.setSelection(position + 1);
        frames();
        return (TextView) list.getChildAt(position + 1 - list.getFirstVisiblePosition()).findViewById(id);
    }

    private static ActivityController<LocationListActivity> open(Intent intent, int rows) throws Exception {
        ActivityController<LocationListActivity> controller = Robolectric.buildActivity(LocationListActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list_view);
        // rows counts adapter rows, so an empty list is waited for as 1 because of its empty-state
        // row.
        ShopServer.idleUntil(() -> adapter(list).getCount() == rows);
        frames();
        return controller;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void emptyListThenPagesOfAddresses() throws Exception {
        LocationListActivity empty = open(new Intent(), 1).get();
        ListView list = (ListView) empty.findViewById(R.id.list_view);
        assertEquals(empty.getString(R.string.location_none), rowView(list, 0, R.id.tv_none).getText().toString());

        // Twelve addresses exceed a page of 10; R1 in row 0 and R12 in row 11 show the list is
        // oldest first.
        for (int i = 1; i <= 12; i++) addAddress(uid, "R" + i, "0");
        LocationListActivity activity = open(new Intent(), 10).get();
        ListView paged = (ListView) activity.findViewById(R.id.list_view);
        assertEquals("R1", rowView(paged, 0, R.id.tv_name).getText().toString());
        // Selecting position 10, the last data row of the first page after the header, makes the
        // list fetch the next page.
        paged.setSelection(10);
        ShopServer.idleUntil(() -> adapter(paged).getCount() == 12);
        assertEquals("R12", rowView(paged, 11, R.id.tv_name).getText().toString());
        assertEquals("13800000000", rowView(paged, 11, R.id.tv_phone).getText().toString());
        // The address line is province, city and district joined without spaces, then a space and
        // the street.
        assertEquals("北京市北京市朝阳区 1号", rowView(paged, 11, R.id.tv_address).getText().toString());
    }

    @Test
    public void addThroughCityPickerThenEditKeepsThePlace() throws Exception {
        addAddress(uid, "First", "1");
        ActivityController<LocationListActivity> controller = open(new Intent(), 1);
        LocationListActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);

        activity.findViewById(R.id.tv_add).performClick();
        Intent addIntent = shadowOf(activity).getNextStartedActivity();
        LocationAddActivity add = Robolectric.buildActivity(LocationAddActivity.class, addIntent).setup().get();
        // The city picker needs the city list the app loads into MyApplication.cityList, so the
        // test waits for it before opening the picker.
        ShopServer.idleUntil(() -> MyApplication.cityList != null);
        View root = add.getWindow().getDecorView();
        type(root, R.id.edit_receiver, "Second");
        type(root, R.id.edit_phone, "13900000001");
        type(root, R.id.editText, "科技园 8 栋");
        add.findViewById(R.id.tv_city).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        CityPicker cityPicker = (CityPicker) picker.findViewById(R.id.check_view);
        ListView provinces = (ListView) cityPicker.getChildAt(0);
        // The picker's lists appear level by level; indexes 2, 1 and 1 lead to the place the
        // assertion below names, and the confirm control writes the names with spaces into
        // tv_city.
        provinces.performItemClick(null, 2, 2);
        ListView cities = (ListView) cityPicker.getChildAt(1);
        cities.performItemClick(null, 1, 1);
        ListView districts = (ListView) cityPicker.getChildAt(2);
        districts.performItemClick(null, 1, 1);
        picker.findViewById(R.id.selected_address).performClick();
        assertEquals("广东省 深圳市 南山区", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        add.findViewById(R.id.tv_save).performClick();
        ShopServer.idleUntil(add::isFinishing);

        // Running the lifecycle through stop and restart stands in for returning from the add
        // screen; the list reloads and the new non-default address comes second.
        controller.pause().stop().restart().start().resume();
        ShopServer.idleUntil(() -> adapter(list).getCount() == 2);
        assertEquals("Second", rowView(list, 1, R.id.tv_name).getText().toString());
        assertEquals("广东省深圳市南山区 科技园 8 栋", rowView(list, 1, R.id.tv_address).getText().toString());

        rowView(list, 1, R.id.tv_edit).performClick();
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        // The edit intent carries type 1, and the edit screen is filled from the row's receiver
        // and place.
        assertEquals(1, editIntent.getIntExtra("type", 0));
        LocationAddActivity edit = Robolectric.buildActivity(LocationAddActivity.class, editIntent).setup().get();
        assertEquals("Second", ((EditText) edit.findViewById(R.id.edit_receiver)).getText().toString());
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
        type(edit.getWindow().getDecorView(), R.id.edit_receiver, "Second B");
        edit.findViewById(R.id.tv_save).performClick();
        ShopServer.idleUntil(edit::isFinishing);

        controller.pause().stop().restart().start().resume();
        // Waiting on the adapter's entity rather than a row view makes sure the reload has
        // happened before rows are read.
        ShopServer.idleUntil(() -> "Second B".equals(adapter(list).getLocation(1).getContact_name()));
        assertEquals("First", rowView(list, 0, R.id.tv_name).getText().toString());
        assertEquals("Second B", rowView(list, 1, R.id.tv_name).getText().toString());
        // Saving an edit updates the record instead of adding one, so the server still holds two.
        assertEquals(2, serverAddresses().length());
    }

    @Test
    public void deleteAsksThenRemovesTheRow() throws Exception {
        addAddress(uid, "Keep", "1");
        addAddress(uid, "Gone", "0");
        ListView list = (ListView) open(new Intent(), 2).get().findViewById(R.id.list_view);
        // Delete on the second row asks with the or_delete text; confirming with the right button
        // removes only that row, on screen and on the server.
        rowView(list, 1, R.id.tv_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.or_delete),
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        ShopServer.idleUntil(() -> adapter(list).getCount() == 1);
        assertEquals("Keep", rowView(list, 0, R.id.tv_name).getText().toString());
        assertEquals(1, serverAddresses().length());
    }

    @Test
    public void tappingTheMarkMakesTheOnlyDefault() throws Exception {
        addAddress(uid, "Old", "1");
        addAddress(uid, "New", "0");
        ListView list = (ListView) open(new Intent(), 2).get().findViewById(R.id.list_view);
        // Tapping the default mark on the second row makes it the default; both the list and the
        // server then put it first and clear the old default.
        rowView(list, 1, R.id.tv_default).performClick();
        ShopServer.idleUntil(() -> "New".equals(adapter(list).getLocation(0).getContact_name()));
        assertEquals("1", adapter(list).getLocation(0).getIs_default());
        assertEquals("0", adapter(list).getLocation(1).getIs_default());
        JSONArray server = serverAddresses();
        assertEquals("New", server.getJSONObject(0).getString("contact_name"));
        assertEquals("1", server.getJSONObject(0).getString("is_default"));
        assertEquals("0", server.getJSONObject(1).getString("is_default"));
    }

    /**
     * EventBus subscriber that keeps the LocationEntity carried by the last ObjectHolder posted.
     */
    public static class Picked {
        LocationEntity location;

        @Subscribe
        public void onPicked(ObjectHolder holder) {
            location = (LocationEntity) holder.getObject();
        }
    }

    @Test
    public void pickForAnOrderPostsTheAddressAndCloses() throws Exception {
        addAddress(uid, "Home", "1");
        // With "no_location" set, tapping a row posts the address and finishes the list instead of
        // opening it.
        Intent intent = new Intent().putExtra("no_location", "true");
        LocationListActivity activity = open(intent, 1).get();
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            ListView list = (ListView) activity.findViewById(R.id.list_view);
            ((View) rowView(list, 0, R.id.tv_name).getParent().getParent()).performClick();
            // The row's root is two parents above its name view; the result is read with no wait,
            // since EventBus's default mode delivers on the posting thread.
            assertEquals("Home", picked.location.getContact_name());
            assertTrue(activity.isFinishing());
        } finally {
            // Unregistering in finally keeps the subscriber off the default bus for later tests
            // even when an assertion fails.
            EventBus.getDefault().unregister(picked);
        }
    }
}
