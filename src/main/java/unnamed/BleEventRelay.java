/*
 * Turns BLEService callbacks into Message objects posted to ScaleManager's handler, so
 * ScaleCallback methods run on the handler's thread rather than on the caller's. There are two
 * data paths. onDeviceData decodes advertisement bytes from devices whose name contains a fixed
 * marker. onDataReceived decodes connected-mode frames of manager.frameLength bytes and hands
 * parsing and unit conversion to ScaleManager's static helpers. Both paths read and write the
 * manager's pairCount, stableFrameCount, finalFrameCount and lastUnit, so these counters advance
 * across calls and only the first of a run of repeated frames is reported.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Message;

import com.jalbetec.scale.model.WeightData;

final class BleEventRelay implements BleListener {

    /**
     * Source of the handler, the shared counters and the frame constants; the public constants are
     * read at each call, so changing them on the manager changes how later frames are matched.
     */
    final ScaleManager manager;

    BleEventRelay(ScaleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onScanStopped() {
        // Posts message 3, which MessageHandler turns into listener.onFinish(); a zero delay
        // queues it at once behind any pending messages.
        manager.handler.sendEmptyMessageDelayed(3, 0);
    }

    @Override
    public final void onDeviceConnected(BluetoothDevice device) {
        // Message 1 carries the device; MessageHandler calls onDeviceConnected and then
        // startBleService, which sends bleCommand to the service only while Bluetooth is on.
        Message message = new Message();
        message.what = 1;
        message.obj = device;
        manager.handler.sendMessage(message);
    }

    @Override
    public final void onDeviceData(BluetoothDevice device, byte[] bytes) {
        // Only advertisements from named devices whose lower-cased name contains the fixed marker
        // are decoded; all others are dropped without any message.
        if (device != null && device.getName() != null) {
            if (device.getName().toLowerCase().contains("jalbetec")) {
                float rawWeight = 0;
                int unit = 0;
                Message message0;
                Message message;
                byte[] buffer;
                int index = 0;

                // Message 5 goes out for each matching advertisement before the payload is
                // checked, so listener.onDeviceFound fires even for short or unrecognised
                // payloads.
                message0 = new Message();
                message0.what = 5;
                message0.obj = device;
                manager.handler.sendMessage(message0);
                // A length above 12 guarantees bytes[12], the highest index read below; byte 7
                // must hold one of the two accepted values or nothing more is posted.
                if (bytes != null && bytes.length > 12 && (bytes[7] == 0x04 || bytes[7] == 0x03)) {

                    message = new Message();
                    message.obj = device;
                    Bundle sent = new Bundle();
                    index = 8;
                    // Bytes 8 and 9 form the raw weight, which the native getNewScaleWeight turns
                    // into the weight used for every message from this advertisement.
                    buffer = new byte[]{bytes[index], bytes[index + 1]};
                    rawWeight = ByteUtils.bytesToInt(buffer);
                    float weight = manager.jni.getNewScaleWeight(rawWeight + 0f);
                    index = 11;
                    // Byte 11 is taken as unsigned, so 0xFF becomes 255 rather than -1.
                    unit = ((bytes[index] & 0xFF) + 0);
                    float temps = 0;
                    index = 10;
                    // Byte 10 selects the message: 0x00 is a live weight (11) and 0x01 a pairing
                    // advertisement counted by pairCount; for any other value message.what stays
                    // 0, which MessageHandler's switch drops.
                    if (bytes[index] == 0x00) {
                        message.what = 11;
                        // The live unit is stored so that pairing advertisements, which read byte
                        // 11 as part of another value, can still report a unit.
                        manager.lastUnit = unit;
                    } else if (bytes[index] == 0x01) {
                        // pairCount runs 1, 2, 3 and back to 0: the first advertisement sends 12,
                        // the second leaves what at 0, and the third may send 13 and resets the
                        // count.
                        manager.pairCount += 1;
                        if (manager.pairCount == 1) {
                            message.what = 12;
                        } else if (manager.pairCount == 3) {
                            manager.pairCount = 0;
                            index = 11;
                            buffer = new byte[]{bytes[index], bytes[index + 1]};
                            // On the third pairing advertisement bytes 11 and 12 become temps,
                            // which also fills the fifth float of the weight array; on the first
                            // it stays 0.
                            temps = ByteUtils.bytesToInt(buffer);
                            // With temps of 0 or less, message.what stays 0 and the handler
                            // ignores the message.
                            if (temps > 0) {
                                message.what = 13;
                                WeightData data = new WeightData();
                                // The weight is set unrounded first because fillAllBodyFields
                                // derives BMI and the other estimates from it; only afterwards is
                                // the second decimal forced to 0 or 5, e.g. 63.67 becomes 63.65.
                                data.setWeight(weight);
                                ScaleManager.fillAllBodyFields(manager, data);
                                data.setWeight(ScaleManager.roundWeight(weight));
                                sent.putSerializable("param", data);
                            }
                        }
                        // Pairing advertisements report with the unit remembered from the last
                        // live one, which starts at 1.
                        unit = manager.lastUnit;
                    }
                    // getWeightArray returns value, second value, unit and the unrounded weight;
                    // temps is appended as the fifth float, which message 12 passes as its last
                    // argument.
                    float[] weights = manager.getWeightArray(weight, unit);
                    sent.putFloatArray("weight", new float[]{weights[0], weights[1], weights[2], weights[3], temps});
                    message.setData(sent);
                    manager.handler.sendMessage(message);
                    // The raw payload follows as message 10 after the decoded one, so the handler
                    // sees them in that order.
                    message0 = new Message();
                    message0.what = 10;
                    message0.obj = bytes;
                    manager.handler.sendMessage(message0);
                }
            }
        }
    }

    @Override
    public final void onDataReceived(byte[] data) {
        // Any non-empty array ends with a raw message 10, whether or not it matched a frame; null
        // or empty input posts nothing.
        if (data != null && data.length > 0) {
            Message message;
            // A frame counts only with the header byte first and exactly frameLength bytes; byte 2
            // gives the frame type and byte 5 the command (measuring, stable or final).
            if (data[0] == manager.frameHeader && data.length == manager.frameLength) {
                if (data[2] != manager.typeNone) {
                    if (data[2] == manager.dataTypeWeight) {
                        // parseWeightFrame stores the raw weight from bytes 3 and 4 in the type
                        // field, so result.getType() here is that raw weight.
                        WeightData result = ScaleManager.parseWeightFrame(manager, data);
                        // For unit 8 the weight is formatted and cut to one decimal directly,
                        // skipping the factor convertWeightToUnit applies to unit 8.
                        if (manager.unit == 8) {
                            float weight = manager.formatWeightValue(manager.unit, result.getType());
                            result.setWeight(ScaleManager.formatOneDecimalValue(weight));
                        } else {
                            result.setWeight(
                                    ScaleManager.convertWeightToUnit(manager, manager.unit, result.getType()));
                        }
                        // A measuring frame resets stableFrameCount, so the next stable frame counts
                        // as the first again.
                        if (data[5] == manager.cmdMeasuring) {
                            manager.stableFrameCount = 0;
                            // Measuring weight frames post message 6 with three floats from
                            // getWeightAndUnit.
                            ScaleManager.sendStableWeight(manager, result.getType(), manager.unit);
                        } else if (data[5] == manager.cmdStable) {
                            manager.stableFrameCount += 1;
                            if (manager.stableFrameCount == 1) {
                                // Only the first stable frame of a group reports, with the lean
                                // value as the fifth float, and it also sends the user's profile
                                // frame to the service.
                                ScaleManager.sendFinalWeightDetail(manager, result.getType(), manager.unit,
                                        result.getWeight(), result.getLean());
                                if (manager.user != null) {
                                    // With a user set, buildUserFrame's 16 bytes go to BLEService
                                    // as the cmd extra, once per stable group.
                                    byte[] userFrame = ScaleManager.buildUserFrame(manager, manager.user);
                                    ScaleManager.startServiceWithCommand(manager.context, userFrame);
                                }
                            } else if (manager.stableFrameCount == 2) {
                            } else if (manager.stableFrameCount == 3) {
                                manager.stableFrameCount = 0;
                            }
                        } else if (data[5] == manager.cmdFinal) {
                            // finalFrameCount resets only on the third final frame, not on
                            // measuring frames; the result goes out on the first of each three.
                            manager.finalFrameCount += 1;
                            if (manager.finalFrameCount == 1) {
                                ScaleManager.sendMeasureResult(manager, result, result.getType(), manager.unit);
                            } else if (manager.finalFrameCount == 3) {
                                manager.finalFrameCount = 0;
                            }
                        }
                    } else if (data[2] == manager.bodyFrame) {
                        // Body frames convert the raw weight through getNewScaleWeight and pass
                        // the status byte (byte 6) as the unit.
                        WeightData result = ScaleManager.parseWeightFrame(manager, data);
                        result.setWeight(manager.jni.getNewScaleWeight(0f + result.getType()));
                        if (data[5] == manager.cmdMeasuring) {
                            manager.stableFrameCount = 0;
                            ScaleManager.sendMeasuredWeight(manager, result.getWeight(), result.getStatus());
                        } else if (data[5] == manager.cmdStable) {
                            manager.stableFrameCount += 1;
                            if (manager.stableFrameCount == 1) {
                                ScaleManager.sendWeightDetail(manager, result.getWeight(), result.getStatus());
                                if (manager.user != null) {
                                    byte[] userFrame = ScaleManager.buildUserFrame(manager, manager.user);
                                    ScaleManager.startServiceWithCommand(manager.context, userFrame);
                                }
                            } else if (manager.stableFrameCount == 2) {
                            } else if (manager.stableFrameCount == 3) {
                                manager.stableFrameCount = 0;
                            }
                        } else if (data[5] == manager.cmdFinal) {

                        }
                    } else if (data[2] == manager.historyFrame) {
                        // History frames take the unit from the status byte of the measuring frame
                        // and keep it in lastUnit, which the following stable frame reuses.
                        WeightData result = ScaleManager.parseWeightFrame(manager, data);
                        result.setWeight(manager.jni.getNewScaleWeight(0f + result.getType()));
                        if (data[5] == manager.cmdMeasuring) {
                            manager.stableFrameCount = 0;
                            int unit = result.getStatus();
                            manager.lastUnit = unit;
                            ScaleManager.sendMeasuredWeight(manager, result.getWeight(), unit);
                        } else if (data[5] == manager.cmdStable) {
                            manager.stableFrameCount += 1;
                            if (manager.stableFrameCount == 1) {
                                // lean comes from bytes 6 and 7 divided by 10 and rides as the
                                // fifth float, which MessageHandler reduces to 1 when positive,
                                // else 0.
                                ScaleManager.sendWeightWithExtra(manager, result.getWeight(), manager.lastUnit,
                                        result.getLean());
                                if (manager.user != null) {
                                    byte[] userFrame = ScaleManager.buildUserFrame(manager, manager.user);
                                    ScaleManager.startServiceWithCommand(manager.context, userFrame);
                                }
                            } else if (manager.stableFrameCount == 2) {
                            } else if (manager.stableFrameCount == 3) {
                                manager.stableFrameCount = 0;
                            }
                        } else if (data[5] == manager.cmdFinal) {
                            // Final history frames report every time, without finalFrameCount, and
                            // the weight is rounded only after BMI and the other derived fields
                            // are filled.
                            ScaleManager.sendMeasureResultRounded(manager, result, manager.unit);
                        }
                    } else if ((data[2] & 0xFF) == manager.ackFrame) {
                        manager.handler.sendEmptyMessageDelayed(9, 0);
                    }
                }
            }
            message = new Message();
            message.what = 10;
            message.obj = data;
            manager.handler.sendMessage(message);
        }
    }

    @Override
    public final void onScanStarted() {
        // Shares message 4 with onBluetoothOff; the handler tells them apart by the adapter state
        // at the moment it handles the message.
        manager.handler.sendEmptyMessageDelayed(4, 0);
    }

    /** Bluetooth on and off reach the screen as its open (3) and closed (4) states. */
    @Override
    public final void onBluetoothOn() {
        manager.handler.sendEmptyMessageDelayed(3, 0);
    }

    @Override
    public final void onBluetoothOff() {
        manager.handler.sendEmptyMessageDelayed(4, 0);
    }

    @Override
    public final void onDeviceDisconnected(BluetoothDevice device) {
        // Message 2 carries the device to listener.onDeviceDisconnected.
        Message message = new Message();
        message.what = 2;
        message.obj = device;
        manager.handler.sendMessage(message);
    }
}
