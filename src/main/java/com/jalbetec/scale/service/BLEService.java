/*
 * Runs Bluetooth LE scanning and one GATT connection for the scale inside a started service,
 * driven entirely by intents. onStartCommand first writes any command frame, then acts on the ble
 * code. connect stops the scan, drops an old connection and opens a new one whose callback is
 * given this service. The static helpers read and set private state for code outside the class,
 * and closeGatt is the single place that returns the state to disconnected.
 */
package com.jalbetec.scale.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.UUID;

import unnamed.BleGattCallback;
import unnamed.BleListener;
import unnamed.BleStateReceiver;

/**
 * The scale's Bluetooth LE side. Each startService may carry a "ble" command (scan, stop the scan,
 * connect the EXTRA_DEVICE, disconnect) and a "cmd" frame to write to the scale; scan results,
 * connection changes and notifications go to the listener that ScaleManager sets.
 */
public class BLEService extends Service {

    /** "ble" commands; CMD_STOP_SCAN is ScaleManager's bleCommand. */
    public static final int CMD_SCAN = 0x01;
    public static final int CMD_STOP_SCAN = 0x02;
    public static final int CMD_CONNECT = 0x03;
    public static final int CMD_DISCONNECT = 0x04;

    /** The scale's GATT service: frames are notified on NOTIFY_UUID, commands written to WRITE_UUID. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    /**
     * Written with ENABLE_NOTIFICATION_VALUE in handleServicesDiscovered to switch on the
     * NOTIFY_UUID notifications at the scale.
     */
    public static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Static, so the listener set by setBleListener applies to whichever instance is running and
     * persists after that instance is destroyed.
     */
    private static BleListener listener;

    public BluetoothGatt bluetoothGatt;
    public int stateDisconnected = BluetoothProfile.STATE_DISCONNECTED;
    public int stateConnecting = BluetoothProfile.STATE_CONNECTING;
    public int stateConnected = BluetoothProfile.STATE_CONNECTED;
    /**
     * This class itself only ever sets it to disconnected or connecting.
     */
    public int connectionState = stateDisconnected;

    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private String address;
    private BluetoothGattCharacteristic writeCharacteristic;
    private boolean scanning;
    private BleStateReceiver stateReceiver;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (listener != null) {
                listener.onDeviceData(device, scanRecord);
            }
        }
    };

    public static void setBleListener(BleListener bleListener) {
        listener = bleListener;
    }

    public static BleListener getListener() {
        return listener;
    }

    public static void setDevice(BLEService service, BluetoothDevice device) {
        service.device = device;
    }

    public static BluetoothDevice getDevice(BLEService service) {
        return service.device;
    }

    public static void setAddress(BLEService service, String address) {
        service.address = address;
    }

    public static BluetoothAdapter getAdapter(BLEService service) {
        return service.adapter;
    }

    /**
     * Turns on the scale's notifications and keeps its write characteristic; a device without the
     * scale's service is left alone.
     */
    public static void handleServicesDiscovered(BLEService service) {
        BluetoothGattService gattService = service.bluetoothGatt.getService(SERVICE_UUID);
        if (gattService == null) {
            return;
        }
        BluetoothGattCharacteristic notify = gattService.getCharacteristic(NOTIFY_UUID);
        // setCharacteristicNotification only enables delivery on the phone; the descriptor write
        // asks the scale itself to send notifications.
        service.bluetoothGatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor config = notify.getDescriptor(CONFIG_UUID);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        service.bluetoothGatt.writeDescriptor(config);
        // Until this runs, write() drops frames silently, because writeCharacteristic is still
        // null.
        service.writeCharacteristic = gattService.getCharacteristic(WRITE_UUID);
    }

    /** With the adapter off the scan has ended and the connection is gone. */
    public static void handleBluetoothOff(BLEService service) {
        // Only the flag is cleared here, so a later CMD_SCAN can start a scan again.
        service.scanning = false;
        service.closeGatt();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = BluetoothAdapter.getDefaultAdapter();
        stateReceiver = new BleStateReceiver(this);
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The frame is written before the ble code is handled, so one intent can send a frame
            // and then disconnect.
            byte[] cmd = intent.getByteArrayExtra("cmd");
            if (cmd != null) {
                write(cmd);
            }
            // Intents without a ble extra read as 0 and trigger no Bluetooth action.
            switch (intent.getIntExtra("ble", 0)) {
                case CMD_SCAN:
                    startScan();
                    break;
                case CMD_STOP_SCAN:
                    stopScan();
                    break;
                case CMD_CONNECT:
                    connect(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                    break;
                case CMD_DISCONNECT:
                    if (bluetoothGatt != null) {
                        // disconnect leaves the GATT object open, and connectionState stays as it
                        // is until closeGatt runs.
                        bluetoothGatt.disconnect();
                    }
                    break;
            }
        }
        // If the process is killed, the service is not recreated until the next startService.
        return START_NOT_STICKY;
    }

    private void startScan() {
        // scanning is set only when the adapter accepts the scan, so onScanStarted is never sent
        // for a rejected one.
        if (!scanning && adapter.startLeScan(scanCallback)) {
            scanning = true;
            if (listener != null) {
                listener.onScanStarted();
            }
        }
    }

    private void stopScan() {
        // Only a scan started here is stopped, so repeated stop commands send onScanStopped once.
        if (scanning) {
            scanning = false;
            adapter.stopLeScan(scanCallback);
            if (listener != null) {
                listener.onScanStopped();
            }
        }
    }

    /** Requests while a connection is being made or stands are ignored. */
    private void connect(BluetoothDevice target) {
        if (target == null || connectionState != stateDisconnected) {
            return;
        }
        // Scanning is stopped before connecting, and any earlier GATT object is closed so its
        // resources are released.
        stopScan();
        closeGatt();
        connectionState = stateConnecting;
        // autoConnect false makes a direct connection attempt rather than waiting for the device
        // to come into range.
        bluetoothGatt = target.connectGatt(this, false, new BleGattCallback(this));
    }

    private void write(byte[] cmd) {
        if (bluetoothGatt != null && writeCharacteristic != null) {
            writeCharacteristic.setValue(cmd);
            bluetoothGatt.writeCharacteristic(writeCharacteristic);
        }
    }

    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        writeCharacteristic = null;
        connectionState = stateDisconnected;
    }

    @Override
    public void onDestroy() {
        stopScan();
        closeGatt();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding: the service is used only through startService.
        return null;
    }
}
