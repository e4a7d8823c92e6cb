/*
 * Keeps one process-wide instance, created by init or applyMargins and read by get, which returns
 * null until one of them has run. openDriver opens the camera on the given surface, rotates the
 * preview and starts it. requestPreviewFrame then hands single frames to a handler, and
 * closeDriver stops the camera and releases it. The camera methods are synchronized on the
 * instance, so open, close, frame requests and torch changes do not interleave. The framing
 * rectangle is computed afresh on each call from the display size and the stored margins.
 */
package com.jaltatia.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera while scanning: preview on a surface, one-shot preview frames for the
 * decoder, the torch, and the framing rectangle (the screen less the given margins, in pixels).
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private static CameraManager cameraManager;

    private final Context context;
    private int marginTop;
    private int marginLeft;
    private int marginBottom;
    private int marginRight;
    private Camera camera;
    private boolean previewing;
    private boolean torchOn;

    private CameraManager(Context context) {
        // The application context is kept so that the instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context, int marginTop, int marginLeft, int marginBottom, int marginRight) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
        // init always reapplies the margins, even when the instance already exists.
        applyMargins(context, marginTop, marginLeft, marginBottom, marginRight);
    }

    public static void applyMargins(Context context, int marginTop, int marginLeft, int marginBottom, int marginRight) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
        cameraManager.marginTop = marginTop;
        cameraManager.marginLeft = marginLeft;
        cameraManager.marginBottom = marginBottom;
        cameraManager.marginRight = marginRight;
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open with no argument opens the first back-facing camera and returns null
            // when the device has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
            // Rotates the on-screen preview by 90 degrees; the frames passed to the decoder stay
            // in the sensor's orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only where the device lists it; otherwise the
            // default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
            // Releasing the camera turns the torch off, so the flag is reset with it.
            torchOn = false;
        }
    }

    /** Sends the next preview frame (byte[] NV21 data, arg1 width, arg2 height) as message what. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Nothing is requested when the camera is closed or not previewing, so the frame loop
        // stops there.
        if (camera != null && previewing) {
            // One-shot: the callback delivers a single frame, and the next frame must be requested
            // again.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    public synchronized void toggleTorch() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Example: with the torch off, the target mode is torch. The flag flips only when the
        // device supports that mode, so an unsupported request leaves it unchanged.
        String mode = torchOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            torchOn = !torchOn;
        }
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 x 2340 screen with margins 200 top, 100 left, 300 bottom and 100 right
        // gives Rect(100, 200, 980, 2040).
        return new Rect(marginLeft, marginTop, metrics.widthPixels - marginRight, metrics.heightPixels - marginBottom);
    }
}
