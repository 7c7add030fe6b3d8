/*
 * Returns the text of the first QR code seen by the camera. onResume opens the camera and starts
 * the preview on the SurfaceView, either straight away if the surface already exists or when
 * surfaceCreated is called. Each preview frame goes to onPreviewFrame, which tries to decode it.
 * The first success releases the camera and finishes with the text. onPause, surfaceDestroyed and
 * the success path all go through releaseCamera, which does nothing once the camera field is null.
 */
package gov.valbenix.iam.third.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the back camera and returns its text: RESULT_OK with the text (read it
 * with getQrInfo), or RESULT_CANCELED when there is no camera or the user leaves.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String EXTRA_RESULT = "qrcode_result";

    /**
     * One reader is reused for every frame, with the hints set in onCreate and its state reset
     * after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceView surfaceView;

    public static String getQrInfo(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to QR codes spares it from trying other barcode formats on every
        // frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back camera and throws when the camera
            // cannot be opened, for example while another app holds it; both cases cancel.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The callback is registered again on every resume, because onPause removes it.
        surfaceView.getHolder().addCallback(this);
        // When the surface already exists, surfaceCreated will not be called again, so the preview
        // is started directly.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            surfaceCreated(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.getHolder().removeCallback(this);
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can appear after the camera was released or failed to open.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure to attach or start the preview ends the scan as cancelled.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame's width and height come from the current preview size; the frame is read as
        // NV21, the preview's default format.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            // Released before finish so that no further frames arrive and the result is set only
            // once.
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
            finish();
        }
    }

    /**
     * Decodes a QR code from an NV21 preview frame, or gives null when the frame holds none.
     */
    String decode(byte[] nv21, int width, int height) {
        // Uses the whole frame without cropping or mirroring; only the luminance bytes at the
        // start of the NV21 buffer are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        try {
            // decodeWithState keeps the hints passed to setHints, which decode() would not.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
