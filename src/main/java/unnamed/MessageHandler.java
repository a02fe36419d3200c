package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalbetec.scale.model.WeightData;

/**
 * Forwards handler messages to the ScaleCallback; every case does nothing while the listener is
 * null. The case numbers match the msg values in ScaleManager.
 */
final class MessageHandler extends Handler {

    final ScaleManager manager;

    MessageHandler(ScaleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: // device connected
                if (manager.listener != null) {
                    manager.listener.onDeviceConnected((BluetoothDevice) msg.obj);
                    // After a connection is reported, startBleService sends the "ble" command
                    // again, but only while Bluetooth is on.
                    manager.startBleService();
                }
                break;

            case 3: { // scan stopped
                if (manager.listener != null) {
                    manager.listener.onFinish();
                }
                break;
            }

            case 2: { // device disconnected
                if (manager.listener != null) {
                    manager.listener.onDeviceDisconnected((BluetoothDevice) msg.obj);
                }
                break;
            }

            case 4: { // scan started, or Bluetooth turned off: only the latter is an error
                if (manager.listener != null && !BluetoothUtils.isBluetoothEnabled()) {
                    manager.listener.onError();
                }
                break;
            }

            case 5: { // broadcast from a device
                if (manager.listener != null) {
                    manager.listener.onDeviceFound((BluetoothDevice) msg.obj);
                }
                break;
            }

            case 12: {
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                Bundle b = msg.getData();
                float[] data = b.getFloatArray("weight");
                if (manager.listener != null && data != null) {
                    // The bundle holds five floats: the four from getWeightArray plus the bytes
                    // 11-12 value set by the relay.
                    manager.listener.onDeviceMeasuredDetail(device, data[0], data[1], (int) data[2], data[3], data[4]);
                }
                break;
            }

            // Raw payloads arrive here for every non-empty frame and advertisement that passes the
            // checks, but are not forwarded.
            case 10: // raw data
                if (manager.listener != null) {

                }
                break;

            case 13: {
                BluetoothDevice d = (BluetoothDevice) msg.obj;
                Bundle bdle = msg.getData();
                float[] array1 = bdle.getFloatArray("weight");
                WeightData data1 = (WeightData) bdle.getSerializable("param");
                if (manager.listener != null && array1 != null) {
                    manager.listener.onDeviceMeasuredWithWeight(d, array1[0], array1[1], (int) array1[2], data1);
                }
                break;
            }

            case 8: {
                Bundle argv = msg.getData();
                float[] data1 = argv.getFloatArray("weight");
                WeightData data = (WeightData) argv.getSerializable("param");
                if (manager.listener != null && data1 != null) {
                    manager.listener.onMeasuredWithWeight(data1[0], data1[1], (int) data1[2], data);
                }
                break;
            }

            case 6:
                float[] a1 = (float[]) msg.obj;
                if (manager.listener != null && a1 != null) {
                    // Only weight, second value and unit are passed on; the unit arrives as a
                    // float and is cast back.
                    manager.listener.onMeasured(a1[0], a1[1], (int) a1[2]);
                }
                break;

            case 11:
                BluetoothDevice dev = (BluetoothDevice) msg.obj;
                Bundle debd = msg.getData();
                float[] dedata = debd.getFloatArray("weight");
                if (manager.listener != null && dedata != null) {
                    manager.listener.onDeviceMeasured(dev, dedata[0], dedata[1], (int) dedata[2]);
                }
                break;

            case 7:
                float[] a2 = (float[]) msg.obj;
                if (manager.listener != null && a2 != null) {
                    // Only the sign of the fifth value reaches the listener: positive becomes 1,
                    // anything else 0.
                    manager.listener.onMeasuredDetail(a2[0], a2[1], (int) a2[2], a2[3], a2[4] > 0 ? 1 : 0);
                }
                break;

            case 9: {
                if (manager.listener != null) {
                    manager.listener.onDisconnected();
                }
                break;
            }
            default:
                break;
        }
    }
}
