/*
 * Listener handed to ScaleManager by BleManager.init for discovery, connection, finish and error
 * events, and for measurements given as weight, pounds and unit. A measurement can also carry a
 * WeightData result or visceral fat and water rate. Each measurement and disconnect event comes in
 * a plain form and a form that names the BluetoothDevice.
 */
package com.jalbetec.scale.ble;

import android.bluetooth.BluetoothDevice;

import com.jalbetec.scale.model.WeightData;

/**
 * 数据回调接口
 */
public interface ScaleCallback {

    void onDeviceFound(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onMeasuredWithWeight(float weight, float pounds, int unit, WeightData result);

    void onMeasured(float weight, float pounds, int unit);

    void onMeasuredDetail(float weight, float pounds, int unit, float visceralFat, float waterRate);

    void onDisconnected();

    void onDeviceDisconnected(BluetoothDevice device);

    void onDeviceMeasured(BluetoothDevice device, float weight, float pounds, int unit);

    void onDeviceMeasuredWithWeight(BluetoothDevice device, float weight, float pounds, int unit, WeightData result);

    void onFinish();

    void onError();

    void onDeviceMeasuredDetail(BluetoothDevice device, float weight, float pounds, int unit, float visceralFat, float waterRate);


}
