/*
 * Checks ScaleManager's helpers for parsing frames, converting units, rounding, estimating body
 * fields and building the user frame. setUp installs the scale library through ScaleHost before
 * creating a manager with the application context and a null second argument. The static helpers
 * take that manager explicitly, and one test sets its user field.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.android.chongyunbao.ScaleHost;
import com.jalbetec.scale.model.UserInfo;
import com.jalbetec.scale.model.WeightData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ScaleManager's frame and body maths, with the native stand-in loaded. */
@RunWith(RobolectricTestRunner.class)
public class ScaleManagerTest {

    /**
     * Created again for each test, so setting user in one test does not affect the others.
     */
    private ScaleManager manager;

    @Before
    public void setUp() throws Exception {
        // Must run before the constructor, in this order.
        ScaleHost.installLibrary();
        manager = new ScaleManager(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Every frame has the same payload; only byte 2 (kind) and byte 5 (command) vary, so
     * differences between results come from those two bytes alone.
     */
    private static byte[] frame(int kind, int cmd) {
        return new byte[]{0x10, 0, (byte) kind, 0x02, 0x7C, (byte) cmd, 0, (byte) 171, 0, (byte) 155, 45,
                0x02, 0x28, 0x06, 0x2F, 30, 0x01, (byte) 0xAB, 31, 0};
    }

    @Test
    public void parsesFramesByKindAndCommand() {
        WeightData weight = ScaleManager.parseWeightFrame(manager, frame(0x01, 0x02));
        assertEquals(1, weight.getSex());
        assertEquals(636, weight.getType());
        assertEquals(17.1f, weight.getFat(), 0);
        assertEquals(15.5f, weight.getSubFat(), 0);
        assertEquals(5.5f, weight.getVisceralFat(), 0);
        assertEquals(55.2f, weight.getWater(), 0);
        assertEquals(1583, weight.getBmr());
        assertEquals(30, weight.getBodyAge());
        assertEquals(42.7f, weight.getMuscle(), 0);
        assertEquals(3.1f, weight.getBone(), 0);

        // With command 0x01 the same payload gives 17.1 as lean and leaves fat at 0.
        WeightData stable = ScaleManager.parseWeightFrame(manager, frame(0x01, 0x01));
        assertEquals(17.1f, stable.getLean(), 0);
        assertEquals(0f, stable.getFat(), 0);

        // Kind 0x04 leaves status and the body fields at 0.
        WeightData body = ScaleManager.parseWeightFrame(manager, frame(0x04, 0x02));
        assertEquals(0, body.getStatus());
        assertEquals(0f, body.getFat(), 0);
        assertEquals(0f, body.getVisceralFat(), 0);
    }

    @Test
    public void convertsRawWeightsToUnits() {
        // Raw 636 is 63.6 in unit 1; unit 2 gives 140.2 (about 2.2046 times) and unit 4 gives
        // 127.2 (twice). Unit 8 splits 63.5 (about 139.99 in unit 2) into 9 whole fourteens and
        // 13, truncated.
        assertArrayEquals(new float[]{63.6f, 0, 1}, manager.getWeightAndUnit(636, 1), 0);
        assertArrayEquals(new float[]{140.2f, 0, 2}, manager.getWeightAndUnit(636, 2), 0);
        assertArrayEquals(new float[]{127.2f, 0, 4}, manager.getWeightAndUnit(636, 4), 0);
        assertArrayEquals(new float[]{9, 13, 8}, manager.getWeightAndUnit(635, 8), 0);
        assertEquals(63.6f, ScaleManager.convertWeightToUnit(manager, 4, 636), 0);
        assertEquals(45.4f, ScaleManager.convertWeightToUnit(manager, 2, 454), 0);
        // Index 0 is rounded down to a 0.05 step (63.478 → 63.45) and index 3 keeps the input; in
        // unit 8 the remainder is cut to one decimal, 13.99 → 13.9.
        assertArrayEquals(new float[]{63.45f, 0, 1, 63.478f}, manager.getWeightArray(63.478f, 1), 0);
        assertArrayEquals(new float[]{9, 13.9f, 8, 63.5f}, manager.getWeightArray(63.5f, 8), 0);
    }

    @Test
    public void roundsAndCutsDecimals() {
        // Rounds down to 0.05 steps, so 63.47 → 63.45 and 63.43 → 63.4; formatOneDecimal cuts
        // toward zero, so 2.96 → "2.9" and -1.25 → "-1.2".
        assertEquals(63.45f, ScaleManager.roundWeight(63.47f), 0);
        assertEquals(63.4f, ScaleManager.roundWeight(63.43f), 0);
        assertEquals("2.9", ScaleManager.formatOneDecimal(2.96f));
        assertEquals("-1.2", ScaleManager.formatOneDecimal(-1.25f));
    }

    @Test
    public void estimatesBodyFieldsFromTheProfile() {
        WeightData data = new WeightData();
        data.setWeight(63.6f);
        ScaleManager.fillAllBodyFields(manager, data);
        // With no user set, nothing is estimated and BMI stays 0.
        assertEquals(0f, data.getBmi(), 0);

        manager.user = new UserInfo(170, 30, UserInfo.defaultSex, 4);
        // BMI from height 170: 63.6 / 1.7² = 63.6 / 2.89 ≈ 22.0.
        ScaleManager.fillAllBodyFields(manager, data);
        assertEquals(22.0f, data.getBmi(), 0);
        assertEquals(17.1f, data.getFat(), 0);
        assertEquals(42.7f, data.getMuscle(), 0);
        assertEquals(1583, data.getBmr());
        assertEquals(3.8f, data.getVisceralFat(), 0);
        assertEquals(17.6f, data.getProtein(), 0);
        assertEquals(30, data.getBodyAge());
        assertEquals(97, data.getScore());
    }

    @Test
    public void buildsTheUserFrameWithItsChecksum() {
        // Height 300 appears as byte 44 (300 − 256), and fat ratio 20.57 as 205 in tenths,
        // truncated. The last byte sums bytes 3 to 14, 315 here, cast to a byte.
        UserInfo user = new UserInfo(300, 30, 1, 4);
        user.setFatRatio(20.57f);
        byte[] frame = ScaleManager.buildUserFrame(manager, user);
        assertArrayEquals(new byte[]{0x09, 0x10, 0x12, 0x11, 0x0d, 0x01, 44, 30, 1, 4, 0, 0, (byte) 205, 0, 0,
                (byte) (0x11 + 0x0d + 1 + 44 + 30 + 1 + 4 + 205)}, frame);
    }
}
