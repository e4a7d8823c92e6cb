/*
 * Base of the display-info types: a subclass creates the native struct and stores its pointer
 * here, and this class hands out that pointer and the struct's byte length.
 */
package com.jaltatia.media.jni;

/**
 * How the picture of a stream is laid out for display, as a native struct the renderer and the
 * player read (pointer and length).
 */
public class TPDisplayInfo {
    protected long mNativePointer;

    public long getNativePointer() {
        return mNativePointer;
    }

    public int getNativeLength() {
        return nativeLength(mNativePointer);
    }

    private native int nativeLength(long pointer);
}
