/*
 * Lazily created singleton that wraps a ScaleManager built in init and turns scan, connect and
 * disconnect requests into Intents started on BLEService, each carrying a command from the client
 * under the "ble" extra. init must run first: until then client is null and every method returns
 * without doing anything.
 */
package com.jalbetec.scale.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.jalbetec.scale.model.UserInfo;
import com.jalbetec.scale.service.BLEService;

import unnamed.BluetoothUtils;
import unnamed.ScaleManager;

public class BleManager {
    private static BleManager instance;
    private ScaleManager client;
    private Context context;


    /**
     * Created on the first call; later calls return the same object, whose client is whatever the
     * last init built.
     */
    public static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }

        return instance;
    }


    /**
     * Calling again replaces both the context and the client, so only the callback passed last
     * reaches the new ScaleManager.
     */
    public void init(Context ctx, ScaleCallback callback) {
        context = ctx;
        client = new ScaleManager(context, callback);
    }

    /**
     * A null user is ignored, so the client keeps its previous user and unit.
     */
    public void setUserInfo(UserInfo user) {
        if (client != null) {
            if (user != null) {
                client.user = user;
                client.unit = user.getUnit();
            }
        }

    }


    public void release() {
        if (client != null) {
            ScaleManager.stopBleService(context);
        }
    }

    /**
     * 扫描设备
     */
    public void startMeasure() {
        if (client != null) {
            if (BluetoothUtils.isBluetoothEnabled()) {
                // Nothing is sent while Bluetooth is off, and no callback reports that case here.
                Intent intent = new Intent(client.context, BLEService.class);
                intent.putExtra("ble", client.scanCommand);
                client.context.startService(intent);
            }
        }
    }

    /**
     * 连接设备
     */
    public void connectDevice(BluetoothDevice device) {
        if (client != null) {
            if (device != null) {
                Intent intent = new Intent(client.context, BLEService.class);
                intent.putExtra("ble", client.connectCommand);
                intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                client.context.startService(intent);
            }
        }

    }

    /**
     * 断开设备
     */
    public void disconnectDevice(BluetoothDevice device) {
        // Unlike connectDevice, a null device is still sent, as a null device extra.
        if (client != null) {
            Intent intent = new Intent(client.context, BLEService.class);
            intent.putExtra("ble", client.disconnectCommand);
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            client.context.startService(intent);
        }
    }

    public void stop() {
        if (client != null) {
            // Goes to the client directly rather than through a BLEService Intent.
            client.stopScan();
        }
    }
}
