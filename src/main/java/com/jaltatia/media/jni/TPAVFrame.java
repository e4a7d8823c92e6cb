/*
 * Java mirror of a native media frame. The constructor allocates the native frame and keeps its
 * pointer, and the native frame is freed when this object is finalized. The public fields move to
 * and from the native frame only through syncFromNative and syncToNative. Code that edits the
 * fields must call syncToNative before native code reads the frame, and must call syncFromNative
 * before reading the fields after native work.
 */
package com.jaltatia.media.jni;

import java.nio.ByteBuffer;

/**
 * An audio or video frame held by the native media engine. The public fields are Java-side copies:
 * syncFromNative reads them from the native frame, syncToNative writes them back, RefFrom makes
 * this frame refer to the same native data as another one.
 */
public class TPAVFrame {
    public int format;
    public int width;
    public int height;
    public long pts;
    public long ptsTimeScale;
    public long utc;
    public long time;
    public long timeScale;
    public int linesize;
    public int samplingFrequency;
    public int numberOfBits;
    public int numberOfChannels;
    public int numberSamples;
    /** Audio samples; a direct buffer over the native data. */
    public ByteBuffer audioStream;

    /**
     * Handle of the native frame. It is set once in the constructor and passed to every native
     * call.
     */
    private long mNativePointer;

    public TPAVFrame() {
        mNativePointer = nativeConstruct();
    }

    public long getNativeAVFramePointer() {
        return mNativePointer;
    }

    public void RefFrom(TPAVFrame other) {
        nativeRefFrom(mNativePointer, other.mNativePointer);
        // After the native reference changes, the Java fields still hold this frame's old values,
        // so they are refreshed at once.
        syncFromNative();
    }

    public void syncFromNative() {
        nativeSyncFromNative(mNativePointer);
    }

    public void syncToNative() {
        nativeSyncToNative(mNativePointer);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeFinalize(mNativePointer);
        } finally {
            super.finalize();
        }
    }

    private native long nativeConstruct();

    private native void nativeFinalize(long pointer);

    private native void nativeRefFrom(long pointer, long otherPointer);

    /** Fills the public fields from the native frame. */
    private native void nativeSyncFromNative(long pointer);

    /** Writes the public fields into the native frame. */
    private native void nativeSyncToNative(long pointer);
}
