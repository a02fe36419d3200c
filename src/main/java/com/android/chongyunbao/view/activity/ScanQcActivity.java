/*
 * Opens the camera once the preview surface exists, decodes each preview frame as a QR code and
 * sends decoded text to ScanPresenter.handleScanResult. The presenter's answer comes back through
 * onDeliverySuccess, which closes the screen, or through onDeliveryFailed, which sets paused so
 * frames are ignored for two seconds. surfaceDestroyed stops and releases the camera.
 */
package com.android.chongyunbao.view.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.presenter.ScanPresenter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR scanner: the camera's preview frames are decoded with ZXing, and a decoded text goes to
 * ScanPresenter.handleScanResult. After a failed code it scans again a moment later.
 */
public class ScanQcActivity extends BaseActivity<ScanPresenter> implements DeliveryView,
        SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * Set for two seconds after a failed delivery; while set, onPreviewFrame returns at once, so
     * the same code is not resubmitted on every frame.
     */
    private boolean paused;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.back_white, "", true);
        setTitle(R.string.scan_title);
        presenter = new ScanPresenter(this);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_left) finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none; that
            // null and any open or preview failure land in the catch, which closes the screen.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame reaches
            // onPreviewFrame with a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (paused || isFinishing()) return;
        // The preview size is read each time from the camera passed in, which shadows the field.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The luminance source reads the first width × height bytes of the frame, which is the
            // full Y plane in the default preview format, with no crop and no mirroring.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
                    size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            presenter.handleScanResult(this, text);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's state so one frame's attempt does not carry over into the next.
            reader.reset();
        }
    }

    @Override
    public void onDeliverySuccess() {
        finish();
    }

    @Override
    public void onDeliveryFailed() {
        paused = true;
        // Posted on the window's view, so paused is cleared on the main thread after 2000 ms.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                paused = false;
            }
        }, 2000);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }
}
