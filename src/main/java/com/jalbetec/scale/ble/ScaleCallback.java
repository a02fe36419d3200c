package com.jalbetec.scale.ble;

import android.bluetooth.BluetoothDevice;

import com.jalbetec.scale.model.WeightData;

/**
 * 数据回调接口
 */
public interface ScaleCallback {

    /**
     * Implemented by the app and passed to BleManager.init, which hands it to ScaleManager. The
     * WeightData variants carry the full result object alongside the plain values.
     */
    void onDeviceFound(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onMeasuredWithWeight(float weight, float unit, int anInt, WeightData result);

    void onMeasured(float weightData, float unit, int result);

    void onMeasuredDetail(float weightData, float unit, int anInt, float visceralFat, float waterRate);

    void onDisconnected();

    void onDeviceDisconnected(BluetoothDevice device);

    void onDeviceMeasured(BluetoothDevice device, float weightData, float unit, int result);

    void onDeviceMeasuredWithWeight(BluetoothDevice device, float weightData, float unit, int result, WeightData weight);

    void onFinish();

    void onError();

    void onDeviceMeasuredDetail(BluetoothDevice device, float weightData, float unit, int result, float visceralFat, float waterRate);


}
