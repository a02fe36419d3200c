/*
 * Owns the scale session. The constructor loads the native library, starts BLEService and
 * registers a BleEventRelay, which decodes incoming bytes and calls the static helpers here. Those
 * helpers parse fixed-offset frames into WeightData, convert weights through ScaleJni and
 * string-based truncation, estimate body fields from the user profile, and post numbered messages
 * to a MessageHandler that forwards them to the ScaleCallback. Frame counters and lastUnit live
 * here and are changed by the relay between calls. Because the handler is built in a field
 * initialiser, the constructor must run on a thread with a Looper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalbetec.scale.ble.ScaleCallback;
import com.jalbetec.scale.model.UserInfo;
import com.jalbetec.scale.model.WeightData;
import com.jalbetec.scale.ndk.ScaleJni;
import com.jalbetec.scale.service.BLEService;

import java.io.File;

@SuppressWarnings("unused") public class ScaleManager {

    private final String tag = ScaleManager.class.getSimpleName();

    /**
     * Message codes read by MessageHandler's switch; BleEventRelay and MessageHandler use the same
     * numbers as literals, so a change here must be made there too.
     */
    private final int msgDeviceConnected = 1;
    private final int msgDeviceDisconnected = 2;
    private final int msgScanStopped = 3;
    private final int msgScanStarted = 4;
    private final int msgDeviceData = 5;
    private final int msgWeightStart = 6;
    private final int msgWeightUpdate = 7;
    private final int msgWeightFinal = 8;
    private final int msgMeasureDone = 9;
    private final int msgRawData = 10;
    private final int msgDeviceWeightStart = 11;
    private final int msgDeviceWeightUpdate = 12;
    private final int msgDeviceWeightFinal = 13;

    /**
     * When set, enables the body-field estimates and the profile frame sent to the service on the
     * first stable frame; null skips both.
     */
    public UserInfo user;

    public Context context;
    ScaleCallback listener;

    /**
     * Unit remembered from history measuring frames and live advertisements, reused by later
     * stable and pairing reports; starts at 1.
     */
    int lastUnit = 1;

    /**
     * These are compared with signed frame bytes, so they match unmasked only up to 0x7F; ackFrame
     * is masked by its caller.
     */
    public int frameHeader = 0x10;
    public int cmdMeasuring = 0x00;
    public int cmdStable = 0x01;
    public int cmdFinal = 0x02;
    /**
     * Unit handed to every weight conversion for connected frames; 8 takes the stones-and-pounds
     * path in getWeightAndUnit.
     */
    public int unit = 0x01;

    public int stateIdle = 0x01;
    public int bleCommand = 0x02;
    public int stateConnected = 0x03;
    public int stateScanning = 0x04;
    /**
     * packetTypeA and packetTypeB become bytes 0 and 3 of the profile frame built by
     * buildUserFrame.
     */
    public int packetTypeA = 0x09;
    public int packetTypeB = 0x11;
    /**
     * Frame types matched against byte 2 of a received frame; dataTypeWeight also fills byte 5 of
     * the profile frame.
     */
    public int dataTypeWeight = 0x01;
    public int typeNone = 0X02;
    public int historyFrame = 0X03;
    public int bodyFrame = 0x04;
    public int ackFrame = 0x81;
    /**
     * Exact length a received frame must have; parseWeightFrame reads up to index 18, so a value
     * below 19 would make it throw.
     */
    public int frameLength = 20;
    /**
     * "ble" commands that BleManager sends to BLEService.
     */
    public int scanCommand = BLEService.CMD_SCAN;
    public int connectCommand = BLEService.CMD_CONNECT;
    public int disconnectCommand = BLEService.CMD_DISCONNECT;
    /**
     * pairCount cycles 1..3 over pairing advertisements. stableFrameCount and finalFrameCount count
     * repeated stable and final frames, so only the first of each group of three is reported.
     */
    int pairCount;
    /**
     * Native helpers for scaling, unit arrays, protein, body age and score; calling them needs the
     * library loaded in the constructor.
     */
    ScaleJni jni;
    int stableFrameCount;
    int finalFrameCount;

    /**
     * Handler's no-argument constructor binds to the current thread's Looper and throws without
     * one, so every callback runs on the thread that built this manager.
     */
    Handler handler = new MessageHandler(this);

    /**
     * Registered with BLEService in the constructor; holds a reference back to this manager.
     */
    private BleListener bleListener = new BleEventRelay(this);

    /**
     * Constructor
     *
     * @param context android.content.Context
     */
    public ScaleManager(Context context, ScaleCallback listener) {
        jni = new ScaleJni();
        this.context = context;
        this.listener = listener;
        // The full path under nativeLibraryDir is tried first; loadLibrary by name is used only
        // when the package lookup failed.
        File soFile = findLibraryFile(context, "JalbetecScale");
        if (soFile != null) {
            System.load(soFile.getAbsolutePath());
        } else {
            System.loadLibrary("JalbetecScale");
        }
        // The service is started before the relay is registered through BLEService's static
        // setter.
        Intent intent = new Intent(context, BLEService.class);
        context.startService(intent);
        BLEService.setBleListener(bleListener);
    }

    /**
     * Joins nativeLibraryDir with lib, the name and .so, e.g. foo gives libfoo.so; the file is not
     * checked for existence, and null comes back only when the package info lookup throws.
     */
    private static File findLibraryFile(Context context, String libName) {
        ApplicationInfo app = null;
        try {
            app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        if (app != null) {
            String librariesDir = app.nativeLibraryDir;
            String soName = "lib" + libName + ".so";
            String soPath = librariesDir + File.separator + soName;
            return new File(soPath);
        }
        return null;
    }

    public static void stopBleService(Context context) {
        Intent intent = new Intent(context, BLEService.class);
        context.stopService(intent);
    }

    /**
     * Sends bleCommand as the "ble" extra, and nothing while Bluetooth is off; startService on a
     * running service delivers the intent to it again rather than starting a second one.
     */
    public final void startBleService() {
        if (BluetoothUtils.isBluetoothEnabled()) {
            Intent intent = new Intent(context, BLEService.class);
            intent.putExtra("ble", bleCommand);
            context.startService(intent);
        }
    }

    /**
     * bleCommand stops BLEService's scan.
     */
    public void stopScan() {
        startBleService();
    }

    /**
     * Sends raw command bytes as the "cmd" extra; a null command still starts the service, just
     * without the extra.
     */
    static void startServiceWithCommand(Context context, byte[] command) {
        Intent intent = new Intent(context, BLEService.class);
        if (command != null) {
            intent.putExtra("cmd", command);
        }
        context.startService(intent);
    }

    /**
     * Reads fixed offsets. Byte 2, the frame type, goes into sex; byte 5 is the command; bytes 3-4
     * are the raw weight, stored in type; bytes 6-7 give lean/10 on stable or fat/10 on final
     * weight and history frames; byte 6 is status for history and body frames, except final
     * history ones. Then come bytes 8-9 subFat/10, byte 10 visceral fat as value/10 + 1 for weight
     * and history frames (25 gives 3.5) or 0 otherwise, 11-12 water/10, 13-14 BMR, 15 body age,
     * 16-17 muscle/10 and 18 bone/10.
     */
    static WeightData parseWeightFrame(ScaleManager manager, byte[] data) {
        WeightData result;
        byte[] buffer = new byte[2];
        int index = 0;
        byte b;
        int temp;

        result = new WeightData();
        result.setSex(((data[index + 2]) & 0xFF));
        index = 8;
        buffer[0] = data[index - 2];
        buffer[1] = data[index - 1];
        if (data[index - 3] == manager.cmdMeasuring) {
            if (result.getSex() == manager.historyFrame || result.getSex() == manager.bodyFrame) {
                result.setStatus(data[index - 2]);
            }
        } else if (data[index - 3] == manager.cmdStable) {
            if (result.getSex() == manager.dataTypeWeight || result.getSex() == manager.historyFrame) {
                result.setLean(ByteUtils.bytesToInt(buffer) / 10f);
            }
            if (result.getSex() == manager.historyFrame || result.getSex() == manager.bodyFrame) {
                result.setStatus(data[index - 2]);
            }
        } else if (data[index - 3] == manager.cmdFinal) {
            if (result.getSex() == manager.dataTypeWeight || result.getSex() == manager.historyFrame) {
                result.setFat(ByteUtils.bytesToInt(buffer) / 10f);
            } else if (result.getSex() == manager.bodyFrame) {
                result.setStatus(data[index - 2]);
            }
        }
        buffer[0] = data[index - 5];
        buffer[1] = data[index - 4];
        result.setType(ByteUtils.bytesToInt(buffer));
        buffer[0] = data[index];
        buffer[1] = data[index + 1];
        result.setSubFat(ByteUtils.bytesToInt(buffer) / 10f);
        index = 10;
        b = data[index];
        if (result.getSex() != manager.dataTypeWeight && result.getSex() != manager.historyFrame) {
            result.setVisceralFat(0.0f);
        } else if (result.getSex() == manager.dataTypeWeight) {
            temp = ((b & 0xFF));
            result.setVisceralFat(temp / 10f + 1.0f);
        } else {
            temp = ((b & 0xFF));
            result.setVisceralFat(temp / 10f + 1.0f);
        }
        index += 2;
        buffer[0] = data[index - 1];
        buffer[1] = data[index];
        result.setWater(ByteUtils.bytesToInt(buffer) / 10f);
        index += 2;
        buffer[0] = data[index - 1];
        buffer[1] = data[index];
        result.setBmr(ByteUtils.bytesToInt(buffer));
        index += 1;
        result.setBodyAge(((data[index]) & 0xFF));
        buffer[0] = data[index + 1];
        buffer[1] = data[index + 2];
        result.setMuscle(ByteUtils.bytesToInt(buffer) / 10f);
        index += 3;
        result.setBone(((data[index]) & 0xFF) / 10f);
        return result;
    }

    /**
     * Posts message 7 with five floats: the value from getWeightAndUnit, its second value (pounds
     * for unit 8), the unit, the weight passed in and lean.
     */
    static void sendFinalWeightDetail(ScaleManager manager, float rawWeight, int unit, float weight, float lean) {
        Message message;
        float[] result;
        float[] params;

        result = manager.getWeightAndUnit(rawWeight, unit);
        params = new float[]{
                result[0], result[1], result[2], weight, lean
        };
        message = new Message();
        message.what = manager.msgWeightUpdate;
        message.obj = params;
        manager.handler.sendMessage(message);
    }

    /**
     * Posts message 7 with getWeightArray's first four floats plus extra as the fifth.
     */
    static void sendWeightWithExtra(ScaleManager manager, float weight, int unit, float extra) {
        float[] result = manager.getWeightArray(weight, unit);
        float[] params = new float[]{
                result[0], result[1], result[2], result[3], extra
        };
        Message message = new Message();
        message.what = manager.msgWeightUpdate;
        message.obj = params;
        manager.handler.sendMessage(message);
    }

    /**
     * Like sendWeightWithExtra with 0 as the fifth float.
     */
    static void sendWeightDetail(ScaleManager manager, float weight, int unit) {
        float[] result = manager.getWeightArray(weight, unit);
        Message message = new Message();
        message.what = manager.msgWeightUpdate;
        message.obj = new float[]{result[0], result[1], result[2], result[3], 0};
        manager.handler.sendMessage(message);
    }

    private float formatWeight(int unit, float weight) {
        return jni.formatScaleWeight(unit, weight);
    }


    /**
     * Posts message 6 with getWeightArray's four floats; the handler reads the first three.
     */
    static void sendMeasuredWeight(ScaleManager manager, float weight, int unit) {
        float[] result;
        Message message;
        result = manager.getWeightArray(weight, unit);
        message = new Message();
        message.what = manager.msgWeightStart;
        message.obj = result;
        manager.handler.sendMessage(message);
    }

    /**
     * Also posts message 6, but with getWeightAndUnit's three floats from a raw weight.
     */
    static void sendStableWeight(ScaleManager manager, float rawWeight, int unit) {
        Message message;
        float[] result;
        result = manager.getWeightAndUnit(rawWeight, unit);
        message = new Message();
        message.what = manager.msgWeightStart;
        message.obj = result;
        manager.handler.sendMessage(message);
    }

    /**
     * The weight array is taken before fillBodyFields and rounding, so both it and BMI use the
     * unrounded weight.
     */
    static void sendMeasureResultRounded(ScaleManager manager, WeightData param, int unit) {
        float[] weight = manager.getWeightArray(param.getWeight(), unit);
        manager.fillBodyFields(param);
        param.setWeight(roundWeight(param.getWeight()));
        Message message = new Message();
        message.what = manager.msgWeightFinal;
        Bundle data = new Bundle();
        data.putSerializable("param", param);
        data.putFloatArray("weight", weight);
        message.setData(data);
        manager.handler.sendMessage(message);
    }

    /**
     * Estimates every body field from the user's height in cm, age and sex plus the weight; does
     * nothing without a user. gender is 1 when the sex equals UserInfo.defaultSex. E.g. 170 cm,
     * age 30, gender 1 and 63.6 kg give BMI 22.0, fat 17.1, muscle 42.7, BMR 1583 and visceral fat
     * 3.8.
     */
    static void fillAllBodyFields(ScaleManager manager, WeightData param) {
        if (manager.user != null) {
            int gender;
            float height;
            int age;
            float bmi = calcBmi(manager.user.getHeight(), param.getWeight());
            param.setBmi(bmi);
            gender = manager.user.getSex() == UserInfo.defaultSex ? 1 : 0;
            float fat = (float) (manager.user.getAge() * 0.23 + 1.2 * bmi - 5.4 - 10.8 * gender);
            param.setFat(Float.parseFloat(formatOneDecimal(fat)));
            gender = manager.user.getSex() == UserInfo.defaultSex ? 1 : 0;
            height = manager.user.getHeight();
            age = manager.user.getAge();
            float weight = param.getWeight();
            float muscle = (float) (24.4 + 7.74 * height / 100 - 3.18 - age * 9.8 / weight + 13 * gender);
            param.setMuscle(Float.parseFloat(formatOneDecimal(muscle)));
            // subFat uses the fat already cut to one decimal: 17.1 x 0.36 = 6.156 gives 6.1; water
            // and bone are 60% and 5% of the weight, e.g. 38.1 and 3.1 for 63.6 kg.
            param.setSubFat(Float.parseFloat(formatOneDecimal((float) (param.getFat() * 0.36))));

            gender = manager.user.getSex() == UserInfo.defaultSex ? 1 : 0;
            height = manager.user.getHeight();
            age = manager.user.getAge();
            weight = param.getWeight();
            if (gender == 1) {
                param.setBmr((int) (weight * 13.7 + 5.0 * height - age * 6.8 + 66.0));
            } else {
                param.setBmr((int) (weight * 9.6 + 1.8 * height - age * 4.7 + 65.5));
            }

            param.setWater(Float.parseFloat(formatOneDecimal((float) (param.getWeight() * 0.60))));
            param.setBone(Float.parseFloat(formatOneDecimal((float) (param.getWeight() * 0.05))));
            float visceralFat = (float) (4.3 + param.getBmi() - 22.5);
            // BMI 22.0 gives 3.8; any result at or below 1, e.g. -0.2 from BMI 18.0, is replaced
            // with 1.4.
            if (visceralFat <= 1) {
                visceralFat = (float) 1.4;
            }
            param.setVisceralFat(Float.parseFloat(formatOneDecimal(visceralFat)));
            param.setProtein(manager.calcProtein(param.getFat(), param.getMuscle()));
            int bodyAge = manager.calcBodyAge(bmi, manager.user.getAge());
            param.setBodyAge(bodyAge);
            int score = manager.calcBodyScore(bmi, param.getFat());
            param.setScore(score);
        }
    }

    /**
     * Like sendMeasureResultRounded, but with getWeightAndUnit's three floats from the raw weight
     * and no rounding of param's weight.
     */
    static void sendMeasureResult(ScaleManager manager, WeightData param, float rawWeight, int unit) {
        float[] weight = manager.getWeightAndUnit(rawWeight, unit);
        manager.fillBodyFields(param);
        Message message = new Message();
        message.what = manager.msgWeightFinal;
        Bundle data = new Bundle();
        data.putSerializable("param", param);
        data.putFloatArray("weight", weight);
        message.setData(data);
        manager.handler.sendMessage(message);
    }

    /**
     * Builds a 16-byte profile frame: packetTypeA, 0x10, 0x12, packetTypeB, 0x0d, dataTypeWeight,
     * then height, age, sex and unit cut to one byte each (300 wraps to 44), a 0, then fat ratio
     * x10 and water ratio x10 as two intToBytes bytes each, so a fat ratio of 20.5 is sent as 205.
     */
    static byte[] buildUserFrame(ScaleManager manager, UserInfo info) {
        byte[] raw;
        byte[] frame;
        byte[] value;
        int index = 0;
        raw = new byte[15];
        raw[index] = (byte) manager.packetTypeA;
        index = 2;
        raw[index - 1] = 0x10;
        raw[index] = 0x12;
        index = 4;
        raw[index - 1] = (byte) manager.packetTypeB;
        raw[index] = 0x0d;
        index = 6;
        raw[index - 1] = (byte) manager.dataTypeWeight;
        raw[index] = (byte) ((info.getHeight()) & 0xFF);
        index = 8;
        raw[index - 1] = (byte) ((info.getAge()) & 0xFF);
        raw[index] = (byte) ((info.getSex()) & 0xFF);
        index = 10;
        raw[index - 1] = (byte) ((info.getUnit()) & 0xFF);
        raw[index] = 0;
        index = 12;
        value = ByteUtils.intToBytes((int) (info.getFatRatio() * 10));
        raw[index - 1] = value[0];
        raw[index] = value[1];
        index = 14;
        value = ByteUtils.intToBytes((int) (info.getWaterRatio() * 10));
        raw[index - 1] = value[0];
        raw[index] = value[1];
        frame = new byte[16];
        index = 0;
        for (; index <= 14; index += 1) {
            frame[index + 0] = raw[index + 0];
        }
        // last byte: checksum over bytes 3..14
        index = 3;
        for (; index < 15; index += 1) {
            // The byte += narrows each sum, so the checksum wraps modulo 256: bytes summing to 300
            // leave 44.
            frame[15] += raw[index];
        }
        return frame;
    }

    static float[] getWeightArrayFor(ScaleManager manager, float weight, int unit) {
        return manager.getWeightArray(weight, unit);
    }

    static float formatOneDecimalValue(float v) {
        return Float.parseFloat(formatOneDecimal(v));
    }

    private float calcProtein(float fat, float muscle) {
        return Float.parseFloat(formatOneDecimal(jni.getProtein(fat, muscle)));
    }

    /**
     * Height is in cm, so 170 gives a divisor of 1.7 x 1.7 = 2.89.
     */
    private static float calcBmi(int height, float weight) {
        return Float.parseFloat(formatOneDecimal(
                weight / (height / 100f * (height / 100f))
        ));
    }

    /**
     * Formats natively, then scales by unit: 4 halves it, 2 multiplies by 0.4535924, 8 by
     * 6.350293, others stay unchanged, and the result is cut to one decimal. E.g. unit 2 with a
     * formatted 140.0 gives 63.502937, returned as 63.5.
     */
    static float convertWeightToUnit(ScaleManager manager, int unit, float weight) {
        float result = manager.formatWeight(unit, weight);
        if (unit == 4) {
            result /= 2.0f;
        } else if (unit == 2) {
            result *= 0.4535924f;
        } else if (unit == 8) {
            result *= 6.350293f;
        }
        return Float.parseFloat(formatOneDecimal(result));
    }

    private int calcBodyAge(float bmi, int age) {
        return jni.getBodyAge(bmi, age);
    }

    private int calcBodyScore(float bmi, float fat) {
        return jni.getBodyScore(bmi, fat);
    }

    /**
     * Weight in the given unit; for unit 8 the whole stones and the remaining pounds.
     *
     * @param rawWeight
     * @param unit
     * @return float[]
     */
    final float[] getWeightAndUnit(float rawWeight, int unit) {

        int stones;
        int pounds;
        float weight = formatWeight(unit, rawWeight);
        float secondValue = 0;

        if (unit == 8) {
            // E.g. a formatted 63.5 becomes about 139.99, giving 9 stones and 13 pounds after
            // truncation, returned as {9.0, 13.0, 8}.
            weight = (float) (weight / 0.4535924);
            stones = (int) (weight / 14);
            pounds = (int) (weight - stones * 14);
            weight = stones;
            secondValue = pounds;
        }

        return new float[]{Float.parseFloat(formatOneDecimal(weight)), secondValue, unit};
    }

    // Cuts to two decimals, the second one becoming 5 or 0.
    static float roundWeight(float v) {
        String s = v + "00";

        // The character two places after the dot decides: 63.67 reads as 63.6700, and 7 is at
        // least 5, so 63.65 comes back; 63.62 gives 63.6.
        if (Integer.parseInt(String.valueOf(s.charAt(s.lastIndexOf(".") + 2))) >= 5) {
            return Float.parseFloat(s.substring(0, s.lastIndexOf(".") + 2) + "5");
        } else {
            return Float.parseFloat(s.substring(0, s.lastIndexOf(".") + 2) + "0");
        }
    }

    // Cuts to one decimal.
    static String formatOneDecimal(float v) {
        // Appending 0 guarantees a digit after the dot, so 5.0 stays 5.0 and 63.66 becomes 63.6
        // (truncated, not rounded); a string without a dot, such as Infinity or NaN, is returned
        // with the extra 0.
        String weightString = String.valueOf(v) + "0";
        int indexOfDot = weightString.lastIndexOf(".");
        return indexOfDot != -1 ? weightString.substring(0, indexOfDot + 2) : weightString;
    }

    /**
     * Takes the native value and second value for the unit, cuts the value to two decimals, forces
     * the second decimal to 0 or 5, cuts the second value to one decimal, then appends the unit
     * and the weight passed in. E.g. 63.678 becomes 63.67800, then 63.67, then 63.65.
     */
    float[] getWeightArray(float weight, int unit) {
        float[] values = jni.getNewScaleArr(unit, weight);
        String weightString = values[0] + "00";
        int indexOfDot = weightString.lastIndexOf(".");
        if (-1 != indexOfDot) {
            weightString = weightString.substring(0, indexOfDot + 3);
        }
        return new float[]{roundWeight(Float.parseFloat(weightString)), Float.parseFloat(formatOneDecimal(values[1])), unit, weight};
    }

    /**
     * Package-level access to formatWeight for BleEventRelay.
     */
    float formatWeightValue(int unit, float rawWeight) {
        return formatWeight(unit, rawWeight);
    }

    /**
     * Fills only BMI, protein, body age and score; the other fields keep their parsed values. Does
     * nothing without a user.
     */
    private void fillBodyFields(WeightData weightData) {
        if (user != null) {
            float bmi = calcBmi(user.getHeight(), weightData.getWeight());
            weightData.setBmi(bmi);
            weightData.setProtein(calcProtein(weightData.getFat(), weightData.getMuscle()));
            weightData.setBodyAge(calcBodyAge(bmi, weightData.getBodyAge()));
            weightData.setScore(calcBodyScore(bmi, weightData.getFat()));
        }
    }
}
