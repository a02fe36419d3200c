/*
 * Drives the weighing screen end to end against a scale played by Robolectric's Bluetooth shadows
 * (adapter, scanned device and its GATT), while a ScaleHost runs BLEService. Each test opens the
 * activity through open, optionally with a cached profile. measureAndConnect then starts a scan,
 * feeds one advertisement and answers the connection with a discoverable service. send pushes
 * notification frames through the GATT callback. After every step the test calls host.run() before
 * asserting. Further tests cover disconnects, adapter state broadcasts, teardown, the location
 * permission, the missing-profile dialog and an empty report.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.ScaleHost;
import com.android.chongyunbao.common.CacheManager;
import com.jalbetec.scale.model.WeightData;
import com.jalbetec.scale.service.BLEService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The test plays the scale through Robolectric's Bluetooth shadows; ScaleHost runs BLEService. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothActivityTest {

    /**
     * One host per test instance; leavingTheScreenStopsTheService reads its isRunning after the
     * activity has been destroyed.
     */
    private final ScaleHost host = new ScaleHost();
    private BluetoothAdapter adapter;
    private ActivityController<BluetoothActivity> controller;
    private BluetoothActivity activity;
    /**
     * scale, gatt and notify are only set by measureAndConnect, so send and the disconnect checks
     * can only be used after it has run.
     */
    private BluetoothDevice scale;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    @Before
    public void setUp() throws Exception {
        ScaleHost.installLibrary();
        // All three permissions are granted up front; measuringAsksForLocationBeforeItScans
        // revokes the location one afterwards to force the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The shadowed default adapter lets tests toggle its enabled flag, read its LE scan
        // callbacks and create remote devices.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * withProfile stores age 30, stature 170 and sex before the activity is created; without a
     * stored profile a tap on measure shows a dialog instead of scanning.
     */
    private void open(boolean withProfile) {
        if (withProfile) {
            CacheManager cache = CacheManager.getInstance();
            cache.putString(RuntimeEnvironment.getApplication(), "bluetooth_age", "30");
            cache.putString(RuntimeEnvironment.getApplication(), "bluetooth_stature", "170");
            cache.putString(RuntimeEnvironment.getApplication(), "bluetooth_sex", "男");
        }
        // setup() takes the activity through create, start and resume, so its views exist before
        // host.run() is called.
        controller = Robolectric.buildActivity(BluetoothActivity.class).setup();
        activity = controller.get();
        host.run();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts measuring, advertises as a scale, and lets the app connect and set up the GATT. */
    private void measureAndConnect() {
        activity.findViewById(R.id.tv_measurement).performClick();
        host.run();
        // The title switching to open_bluetooth is taken as the sign that the scan started; the
        // advertisement below needs that scan callback.
        assertEquals(activity.getString(R.string.open_bluetooth), text(R.id.tv_bar_title)); // the scan started
        // The device gets a fixed address and name before it is reported, since the advertisement
        // is delivered together with this device object.
        scale = adapter.getRemoteDevice("C8:B2:1E:00:00:01");
        shadowOf(scale).setName("JALBETEC-Scale");
        byte[] advert = {2, 1, 6, 9, -1, 0x10, 0x00, 0x04, 0x02, 0x7C, 0x00, 0x04, 0x00};
        // getSingleLeScanCallback expects exactly one registered LE scan callback, so a second
        // active scan would make this step fail.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, advert);
        host.run();

        // Index 0 is the first GATT opened on this device; the disconnect test later expects a
        // second one after reconnecting.
        gatt = shadowOf(scale).getBluetoothGatts().get(0);
        // The service carries BLEService's UUIDs: a notify characteristic with its configuration
        // descriptor, and a write characteristic for frames the app sends.
        BluetoothGattService service = new BluetoothGattService(BLEService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(BLEService.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BLEService.CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BLEService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is made discoverable before the connection is reported, so discovery after
        // connecting finds it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(scale.getAddress());
        host.run();
    }

    /** A 20-byte frame: kind, raw weight (0.1 kg), command, then bytes 6.. as given. */
    private void send(int kind, int cmd, int raw, int... rest) {
        // Layout: byte 0 is 0x10, byte 1 stays 0, byte 2 the kind, bytes 3 and 4 the raw weight
        // big-endian, byte 5 the command; raw 636 (0x027C) gives bytes 3 and 4 of 0x02 and 0x7C.
        byte[] frame = new byte[20];
        frame[0] = 0x10;
        frame[2] = (byte) kind;
        frame[3] = (byte) (raw >> 8);
        frame[4] = (byte) raw;
        frame[5] = (byte) cmd;
        // Extra values start at byte 6 and are cut to a byte each, so at most 14 fit and a 15th
        // throws ArrayIndexOutOfBoundsException; the 13-value body frame fills bytes 6 to 18.
        for (int i = 0; i < rest.length; i++) frame[6 + i] = (byte) rest[i];
        // Setting the value on the characteristic as well means code reading it from the
        // characteristic or from the callback argument sees the same frame.
        notify.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);
        host.run();
    }

    @Test
    public void measuresOverBleThenOpensTheReport() {
        open(true);
        assertEquals(activity.getString(R.string.open_bluetooth), text(R.id.tv_bar_title));
        measureAndConnect();
        assertEquals(activity.getString(R.string.measurement_ing), text(R.id.tv_measurement));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_state).getVisibility());
        assertEquals(activity.getString(R.string.conn_bluetooth), text(R.id.tv_bar_title));
        // Right after connecting, the last GATT write is the enable-notification value, meaning
        // notifications were switched on at the descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());

        // Raw 630 is 63.0 kg, shown as 63.0 × 2 = 126.0 jin.
        send(0x01, 0x00, 630);
        assertEquals("126.0", text(R.id.tv_number)); // jin
        // Raw 636 is 63.6 kg, shown as 127.2 jin; after this command 0x01 frame the app's latest
        // write must be exactly the 16 bytes below.
        send(0x01, 0x01, 636);
        assertEquals("127.2", text(R.id.tv_number));
        byte[] user = shadowOf(gatt).getLatestWrittenBytes();
        assertArrayEquals(new byte[]{0x09, 0x10, 0x12, 0x11, 0x0d, 0x01, (byte) 170, 30, 0, 4, 0, 0, 0, 0, 0, (byte) 235}, user);

        // The same body frame, still with raw weight 636, is sent three times before the report is
        // opened.
        int[] body = {0, 171, 0, 155, 45, 0x02, 0x28, 0x06, 0x2F, 30, 0x01, (byte) 0xAB, 31};
        for (int i = 0; i < 3; i++) send(0x01, 0x02, 636, body);
        activity.findViewById(R.id.tv_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthReportActivity.class.getName(), report.getComponent().getClassName());
        WeightData data = (WeightData) report.getSerializableExtra("bean");
        // The report bean holds kilograms, and BMI 22.0 agrees with 63.6 / 1.70² ≈ 22.01 for the
        // cached stature of 170.
        assertEquals(63.6f, data.getWeight(), 0);
        assertEquals(22.0f, data.getBmi(), 0);
        assertEquals(17.1f, data.getFat(), 0);
        assertEquals(55.2f, data.getWater(), 0);
        assertEquals(1583, data.getBmr());
        assertEquals(42.7f, data.getMuscle(), 0);
        assertEquals(97, data.getScore());

        // The report screen is built from the very intent the weighing screen started, so it reads
        // the same bean extra.
        HealthReportActivity screen = Robolectric.buildActivity(HealthReportActivity.class, report).setup().get();
        assertEquals("体重 63.6kg", ((TextView) screen.findViewById(R.id.tv_report_weight)).getText().toString());
        String values = ((TextView) screen.findViewById(R.id.tv_report_body)).getText().toString();
        // Only the start and the end of the body text are fixed, so the lines between are not
        // checked.
        assertTrue(values, values.startsWith("BMI：22.0\n体脂率：17.1%\n皮下脂肪：15.5%\n内脏脂肪：5.5\n水分：55.2%"));
        assertTrue(values, values.endsWith("基础代谢：1583kcal\n身体年龄：30岁\n身体得分：97分"));
    }

    @Test
    public void bodyStableFrameAndAckReachTheScreen() {
        open(true);
        measureAndConnect();
        // A kind 0x04, command 0x01 frame with raw 636 shows 63.6, not the 127.2 a kind 0x01 frame
        // gives for the same raw value.
        send(0x04, 0x01, 636, 1);
        assertEquals("63.6", text(R.id.tv_number));
        // A kind 0x81 frame is only checked for the label_bluetooth toast it raises.
        send(0x81, 0x00, 0);
        assertEquals(activity.getString(R.string.label_bluetooth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disconnectShowsItAndReconnects() {
        open(true);
        measureAndConnect();
        shadowOf(gatt).notifyDisconnection(scale.getAddress());
        host.run();
        assertEquals(activity.getString(R.string.un_conn_bluetooth), text(R.id.tv_bar_title));
        assertEquals(activity.getString(R.string.reset_measurement), text(R.id.tv_measurement));
        // The old GATT is closed and a new one opened for the same device, so the device now lists
        // two GATT objects.
        assertTrue(shadowOf(gatt).isClosed());
        assertEquals(2, shadowOf(scale).getBluetoothGatts().size());
    }

    @Test
    public void bluetoothOffAndOnShowInTheTitle() {
        open(true);
        shadowOf(adapter).setEnabled(false);
        // The broadcast carries no extras; only the shadow adapter's enabled flag differs between
        // the two broadcasts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        host.run();
        assertEquals(activity.getString(R.string.close_bluetooth), text(R.id.tv_bar_title));
        shadowOf(adapter).setEnabled(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        host.run();
        assertEquals(activity.getString(R.string.open_bluetooth), text(R.id.tv_bar_title));
    }

    @Test
    public void leavingTheScreenStopsTheService() {
        open(true);
        activity.findViewById(R.id.tv_measurement).performClick();
        host.run();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Pausing, stopping and destroying the activity must stop the host and unregister every LE
        // scan callback.
        controller.pause().stop().destroy();
        host.run();
        assertFalse(host.isRunning());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void measuringAsksForLocationBeforeItScans() {
        // Overrides the grant made in setUp, so tapping measure must request the permission
        // instead of scanning.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open(true);
        activity.findViewById(R.id.tv_measurement).performClick();
        host.run();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, ask.requestedPermissions[0]);
        // Answering with the request's own code and a grant lets the held-back scan start.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        host.run();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void withoutProfileOffersTheProfileScreen() {
        open(false);
        // No host.run() is needed: the dialog appears on the tap itself, and its right button
        // opens BluetoothInfoActivity without any scan being registered.
        activity.findViewById(R.id.tv_measurement).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(BluetoothInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void reportWithoutResultSaysSo() {
        open(true);
        // With no frames received, the report tap still starts HealthReportActivity, which then
        // shows no_report.
        activity.findViewById(R.id.tv_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        HealthReportActivity screen = Robolectric.buildActivity(HealthReportActivity.class, report).setup().get();
        assertEquals(screen.getString(R.string.no_report),
                ((TextView) screen.findViewById(R.id.tv_report_weight)).getText().toString());
    }
}
