/*
 * Relays Bluetooth adapter power changes to BLEService. When the adapter is on, it notifies the
 * listener. When it is off, it notifies the listener and then calls BLEService.handleBluetoothOff.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbetec.scale.service.BLEService;

public final class BleStateReceiver extends BroadcastReceiver {
    final BLEService service;

    public BleStateReceiver(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Action strings are compared by reference, and any action other than the adapter state
        // change returns early.
        if (android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED == action || android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED == action || BluetoothAdapter.ACTION_STATE_CHANGED != action) {
            return;
        }
        if (BLEService.getAdapter(service).getState() == BluetoothAdapter.STATE_ON) {
            if (BLEService.getListener() != null) {
                BLEService.getListener().onBluetoothOn();
            }
        } else if (BLEService.getAdapter(service).getState() == BluetoothAdapter.STATE_OFF) {
            if (BLEService.getListener() != null) {
                BLEService.getListener().onBluetoothOff();
            }
            // This runs after the listener call and also runs when no listener is set.
            BLEService.handleBluetoothOff(service);
        } else if (BLEService.getAdapter(service).getState() != BluetoothAdapter.STATE_TURNING_ON) {
            BLEService.getAdapter(service).getState();
        }
    }
}
