/*
 * Holds codec, width and height in public fields mirrored into a native video-info object created
 * by each constructor, which TPMediaPlayer passes by pointer. Field changes reach native code only
 * through SyncToNative. finalize frees the native object only while mIsAttached is false.
 */
package com.jaltatia.media.jni;

public class TPVideoInfo {
    public int codec;
    public int width;
    public int height;

    private long mNativePointer;
    private boolean mIsAttached;

    public long getNativePointer() {
        return mNativePointer;
    }

    public TPVideoInfo() {
        mNativePointer = nativeConstruct();
        mIsAttached = false;
    }

    public TPVideoInfo(int codec, int width, int height) {
        this.codec = codec;
        this.width = width;
        this.height = height;

        mNativePointer = nativeConstruct();
        mIsAttached = false;
        nativeSetInfo(codec, width, height, mNativePointer);
    }

    /**
     * Call after changing the public fields; the no-argument constructor never pushes values on
     * its own.
     */
    public void SyncToNative() {
        nativeSetInfo(codec, width, height, mNativePointer);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (!mIsAttached) {
                nativeFinalize(mNativePointer);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * =====================
     * native methods
     */

    private native long nativeConstruct();
    private native void nativeFinalize(long nativePointer);
    private native void nativeSetInfo(int codec, int width, int height, long nativePointer);
}
