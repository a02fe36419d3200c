/*
 * Receives the numbered messages posted by BleEventRelay and ScaleManager's send helpers and calls
 * the matching ScaleCallback method on the thread whose Looper the handler was created on. Weight
 * messages carry floats either as a msg.obj array (6 and 7) or as a Bundle under "weight", with a
 * WeightData under "param" for 8 and 13. In each case the third float is the unit and is cast to
 * int. Every case that calls the listener checks it for null first, and the array cases also skip
 * a missing array; unknown codes, including 0, are dropped.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalbetec.scale.model.WeightData;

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
                    // After reporting the connection, the manager sends bleCommand to the service;
                    // with no listener set nothing is sent.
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
                Bundle bundle = msg.getData();
                float[] weights = bundle.getFloatArray("weight");
                if (manager.listener != null && weights != null) {
                    // The fifth float is temps from pairing advertisements, 0 on the first one.
                    manager.listener.onDeviceMeasuredDetail(device, weights[0], weights[1], (int) weights[2], weights[3],
                            weights[4]);
                }
                break;
            }

            case 10: // raw data
                if (manager.listener != null) {

                }
                break;

            case 13: {
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                Bundle bundle = msg.getData();
                float[] weights = bundle.getFloatArray("weight");
                WeightData result = (WeightData) bundle.getSerializable("param");
                if (manager.listener != null && weights != null) {
                    // weights[3], the unrounded weight, and weights[4], temps, are not passed
                    // here.
                    manager.listener.onDeviceMeasuredWithWeight(device, weights[0], weights[1], (int) weights[2], result);
                }
                break;
            }

            case 8: {
                Bundle bundle = msg.getData();
                float[] weights = bundle.getFloatArray("weight");
                WeightData result = (WeightData) bundle.getSerializable("param");
                if (manager.listener != null && weights != null) {
                    manager.listener.onMeasuredWithWeight(weights[0], weights[1], (int) weights[2], result);
                }
                break;
            }

            case 6:
                // Message 6 carries three floats from getWeightAndUnit or four from
                // getWeightArray; only the first three are read.
                float[] measured = (float[]) msg.obj;
                if (manager.listener != null && measured != null) {
                    manager.listener.onMeasured(measured[0], measured[1], (int) measured[2]);
                }
                break;

            case 11:
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                Bundle bundle = msg.getData();
                float[] weights = bundle.getFloatArray("weight");
                if (manager.listener != null && weights != null) {
                    manager.listener.onDeviceMeasured(device, weights[0], weights[1], (int) weights[2]);
                }
                break;

            case 7:
                float[] detail = (float[]) msg.obj;
                if (manager.listener != null && detail != null) {
                    // detail[4] is the lean value, or 0 from sendWeightDetail; the listener only
                    // gets 1 when it is positive and 0 otherwise.
                    manager.listener.onMeasuredDetail(detail[0], detail[1], (int) detail[2], detail[3],
                            detail[4] > 0 ? 1 : 0);
                }
                break;

            case 9: {
                if (manager.listener != null) {
                    // Posted when an ack frame arrives.
                    manager.listener.onDisconnected();
                }
                break;
            }
            default:
                break;
        }
    }
}
