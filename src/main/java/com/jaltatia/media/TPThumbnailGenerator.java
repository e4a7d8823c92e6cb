/*
 * Bridges video frames to native image code: a static helper fills an Android Bitmap from a frame,
 * and each instance holds a native handle used to write a frame as a JPEG thumbnail, released
 * again in finalize. The static block loads the FFmpeg libraries and then TPMediaKit when the
 * class is initialized.
 */
package com.jaltatia.media;

import android.graphics.Bitmap;

import com.jaltatia.media.jni.TPAVFrame;

public class TPThumbnailGenerator {
    private static final String TAG = TPThumbnailGenerator.class.getSimpleName();
    long nativeHandle;
    private static native void nativeSetup();
    private native boolean nativeCaptureThumbnail(String jpegPath, long aframePointer);
    private native long nativeConstruct();
    private native void nativeFinalize();
    private static native boolean nativeGetBitmapFromAVFrame(Object bitmap, long paframePointer);

    public static Bitmap createBitmapFromFrame(TPAVFrame frame) {
        Bitmap bitmapOutput = null;
        // pixel format 14 maps to RGB_565, 12 to ARGB_8888
        if (frame == null || !(frame.format == 14 ||
                frame.format == 12)) {
            return bitmapOutput;
        }

        // The bitmap takes the frame's width and height; null is returned for a null frame, any
        // other format, or a failed native copy.
        Bitmap.Config colorClass = frame.format == 14 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        bitmapOutput = Bitmap.createBitmap(frame.width, frame.height, colorClass);
        if (nativeGetBitmapFromAVFrame(bitmapOutput, frame.getNativeAVFramePointer())) {
            return bitmapOutput;
        } else {
            return null;
        }
    }

    public TPThumbnailGenerator() {
        nativeSetup();
        // nativeSetup runs on every construction, before the handle is created; the handle is kept
        // until finalize.
        this.nativeHandle = this.nativeConstruct();
    }

    public boolean captureThumbnail(String jpegPath, TPAVFrame frame) {
        if (this.nativeCaptureThumbnail(jpegPath, frame.getNativeAVFramePointer())) {
            // On success the native frame's state is pulled back into the Java fields; frame must
            // not be null, since its pointer is read first.
            frame.syncFromNative();
            com.jaltatia.foundation.Logger.log(TAG, "Capture Thumbnail successfully");
            return true;
        } else {
            com.jaltatia.foundation.Logger.log(TAG, "Capture Thumbnail failed");
            return false;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.nativeFinalize();
        } finally {
            super.finalize();
        }
    }

    static {
        // The FFmpeg libraries are loaded one by one before TPMediaKit, which comes last.
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("TPMediaKit");
    }
}
