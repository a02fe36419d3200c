/*
 * Drives the QR scanner screen without a real camera. openScanner builds the activity and fires
 * surfaceCreated on every callback of the fake preview surface. showCode then reads the activity's
 * camera field, paints a QR code into a synthetic preview frame and passes it to the shadow
 * camera's preview callback. The tests check which screen a decoded text opens and that an unknown
 * text only shows a toast. Scans depend on order: after a failed scan, the test expects the next
 * scan to do nothing until the main looper has moved on three seconds.
 */
package com.android.chongyunbao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.chongyunbao.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanQcActivityTest {

    /** Opens the scanner and lets its preview surface come up, as the device would. */
    private static ScanQcActivity openScanner() {
        ScanQcActivity activity = Robolectric.buildActivity(ScanQcActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // Robolectric does not call surfaceCreated itself, so it is called by hand; showCode reads
        // the activity's camera field and must run after this.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return activity;
    }

    /** Feeds the camera one NV21 preview frame showing text as a QR code. */
    private static void showCode(ScanQcActivity activity, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 stores a full-size luma plane followed by a chroma plane half that size, so a
        // 640x480 preview needs 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Chroma is set to the neutral 128 and every luma byte to 255 (white), so only the dark
        // modules painted below give contrast.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Dark modules become luma 0, offset 20 pixels right and down to leave a white
                // border; the preview must be at least 220 pixels each way or rows wrap and the
                // index runs past the array.
                if (code.get(x, y)) frame[(y + 20) * size.width + x + 20] = 0;
            }
        }
        // The frame is delivered at once through the callback the activity registered, so the
        // assertions that follow see its result without idling.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void goodsCodeOpensTheGoodsAfterAnUnknownCodeFailed() throws Exception {
        ScanQcActivity activity = openScanner();
        showCode(activity, "hello");
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());
        showCode(activity, "type:goods&data:42");
        // Right after the failed scan, a valid code opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Moving the main looper on three seconds lets the scanner act on codes again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        showCode(activity, "type:goods&data:42");
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("42", goods.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkOpensTheWebPage() throws Exception {
        ScanQcActivity activity = openScanner();
        assertFalse(activity.isFinishing());
        showCode(activity, "https://www.shop.example/home/news/content/id/9");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop.example/home/news/content/id/9", page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
