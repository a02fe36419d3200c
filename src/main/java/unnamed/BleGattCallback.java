/*
 * Forwards GATT connection, discovery and notification events from the Android Bluetooth stack to
 * BLEService and its static listener. On connect it stores the device and its address in the
 * service, then starts service discovery. When discovery completes, control passes to
 * BLEService.handleServicesDiscovered. Notified characteristic values go to the listener's
 * onDataReceived. Read, write, descriptor, RSSI and MTU callbacks do nothing or defer to the base
 * class.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;

import com.jalbetec.scale.service.BLEService;

public final class BleGattCallback extends BluetoothGattCallback {
    /**
     * Service whose connection state, device and address this callback updates.
     */
    final BLEService service;

    public BleGattCallback(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Both branches act only while the service holds a gatt handle, so a state change that
        // arrives without one updates nothing.
        if (newState == BluetoothProfile.STATE_CONNECTED && service.bluetoothGatt != null) {
            service.connectionState = service.stateConnected;
            new Bundle().putParcelable(BluetoothDevice.EXTRA_DEVICE, gatt.getDevice());
            if (BLEService.getListener() != null) {
                BLEService.getListener().onDeviceConnected(gatt.getDevice());
            }
            // The device must be stored first, because the next line reads it back through
            // getDevice to take its address.
            BLEService.setDevice(service, gatt.getDevice());
            BLEService.setAddress(service, BLEService.getDevice(service).getAddress());
            // Discovery runs on the service's stored handle, not on the gatt argument, and its
            // result arrives in onServicesDiscovered.
            service.bluetoothGatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED && service.bluetoothGatt != null) {
            service.connectionState = service.stateDisconnected;
            if (BLEService.getListener() != null) {
                BLEService.getListener().onDeviceDisconnected(gatt.getDevice());
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        gatt.getDevice();
        // Discovery status is not checked, so the service's handler runs on failure as well as
        // success.
        BLEService.handleServicesDiscovered(service);
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The bytes last notified on this characteristic are passed on unparsed, and they are
        // dropped if no listener is set.
        byte[] data = characteristic.getValue();
        if (BLEService.getListener() != null) {
            BLEService.getListener().onDataReceived(data);
        }
    }

    @Override
    public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public final void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
    }
}
