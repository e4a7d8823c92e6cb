/*
 * Runs a loop between the main thread and a worker thread. restartDecode asks the camera for one
 * frame, which arrives on the decode thread and is decoded there. The outcome becomes a succeeded
 * or failed message posted to this handler on the main thread. A failure requests the next frame,
 * so frames are decoded one at a time; a success stops the loop and hands the result to the
 * callback. quit stops the worker and drops pending results.
 */
package com.jaltatia.zxing.decoding;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jaltatia.zxing.camera.CameraManager;
import com.jaltatia.zxing.view.ViewfinderView;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan loop: takes one camera preview frame at a time, decodes it on a worker thread
 * and either reports the code found (on the main thread) or asks for the next frame.
 */
public final class CaptureHandler extends Handler {
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    public interface ResultCallback {
        ViewfinderView getViewfinderView();

        void drawViewfinder();

        void onOpenUrl(String url);

        void onFinishWithResult(int ret, Intent intent);

        void onScanResult(Result rawResult);
    }

    private final ResultCallback callback;
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * While false, handleMessage ignores every result from the worker; restartDecode sets it
     * again.
     */
    private boolean running = true;

    public CaptureHandler(ResultCallback callback, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.callback = callback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, only QR codes are looked for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? Collections.singletonList(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // getLooper returns null for a thread that has not started, so the thread is started
        // first.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The loop starts as soon as the handler is built, provided the camera manager exists.
        restartDecode();
    }

    /** Asks for the next preview frame to decode and redraws the viewfinder. */
    public void restartDecode() {
        running = true;
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            manager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
        callback.drawViewfinder();
    }

    public void quit() {
        running = false;
        decodeThread.quit();
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Only the luminance plane of the NV21 frame is read, over the whole frame with no
            // crop and no inversion.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // decodeWithState reuses the hints set once in the constructor instead of setting them
            // for each frame.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
            // no code in this frame
        } finally {
            // reset clears the reader's state after every frame, whether a code was found or not.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == MSG_SUCCEEDED) {
            // Cleared before the callback, so later results are dropped until restartDecode runs.
            running = false;
            callback.onScanResult((Result) msg.obj);
        } else if (msg.what == MSG_FAILED) {
            CameraManager manager = CameraManager.get();
            if (manager != null) {
                // A failed frame asks for the next one, which keeps a single frame in flight at a
                // time.
                manager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            }
        }
    }
}
