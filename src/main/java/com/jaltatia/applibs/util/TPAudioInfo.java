/*
 * The four format values go once to createNative and are held only natively; Java keeps just the
 * pointer, so the format cannot be read back or changed here.
 */
package com.jaltatia.applibs.util;

/**
 * Audio format handed to the native encoder and player: codec id, sample rate, channel count
 * and bits per sample, kept in native memory. Freed when collected.
 */
public class TPAudioInfo {
    private long mNativePointer;

    public TPAudioInfo(int codec, int sampleRate, int channelCount, int bitDepth) {
        mNativePointer = createNative(codec, sampleRate, channelCount, bitDepth);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releasing only a non-zero pointer and zeroing it afterwards keeps the native memory
            // from being freed twice.
            if (mNativePointer != 0) {
                releaseNative(mNativePointer);
                mNativePointer = 0;
            }
        } finally {
            super.finalize();
        }
    }

    public long getNativePointer() {
        return mNativePointer;
    }

    private static native long createNative(int codec, int sampleRate, int channelCount, int bitDepth);

    private static native void releaseNative(long pointer);
}
