/*
 * Callbacks from the Bluetooth service about scanning, connections, adapter state and incoming
 * bytes, which BleEventRelay implements by posting handler messages.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface BleListener {

    void onScanStopped();

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceData(BluetoothDevice device, byte[] data);

    void onDataReceived(byte[] data);

    void onScanStarted();

    void onDeviceDisconnected(BluetoothDevice device);

    void onBluetoothOn();

    void onBluetoothOff();

}
