/*
 * Each method forwards to a static native function with mNativePointer, the address of the native
 * array object, so the Java side holds no bytes and no position of its own. createNative makes an
 * array that owns its bytes, and wrapNative makes one over bytes at a given address. finalize
 * calls releaseNative once in both cases. The position that get, put, seek, advance and flush
 * share lives in the native object.
 */
package com.jaltatia.applibs.util;

/**
 * A TPByteArray kept in native memory, so the native player and render engine can read and
 * write the same bytes. An array made with a capacity owns its memory and frees it when
 * collected; one made on an existing address only views it.
 */
public class TPByteArrayJNI extends TPByteArray {
    /**
     * Address of the native array object, not of its bytes; getBufferPointer asks for the latter.
     */
    private long mNativePointer;

    public TPByteArrayJNI(int capacity) {
        mNativePointer = createNative(capacity);
    }

    /** A view of length bytes at bufferPointer, owned by someone else. */
    public TPByteArrayJNI(long bufferPointer, int length) {
        // The bytes at bufferPointer must stay valid for as long as this view is used.
        mNativePointer = wrapNative(bufferPointer, length);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (mNativePointer != 0) {
                releaseNative(mNativePointer);
                mNativePointer = 0;
            }
        } finally {
            super.finalize();
        }
    }

    /** Address of the first byte. */
    public long getBufferPointer() {
        // The address stays valid while this object is alive, or for a view, while the owner of
        // the bytes is.
        return getBufferPointerNative(mNativePointer);
    }

    /** Number of bytes written (or viewed). */
    public int size() {
        return sizeNative(mNativePointer);
    }

    @Override
    public int getInt() {
        return getIntNative(mNativePointer);
    }

    @Override
    public long getLong() {
        return getLongNative(mNativePointer);
    }

    @Override
    public double getDouble() {
        return getDoubleNative(mNativePointer);
    }

    @Override
    public String getString() {
        return getStringNative(mNativePointer);
    }

    @Override
    public void putInt(int value) {
        putIntNative(mNativePointer, value);
    }

    @Override
    public void putDouble(double value) {
        putDoubleNative(mNativePointer, value);
    }

    @Override
    public void putString(String value) {
        putStringNative(mNativePointer, value);
    }

    /** Copies size bytes from address source to the position. */
    public void putObject(long source, int size) {
        // size bytes must be readable at source; Java passes the count on as given.
        putObjectNative(mNativePointer, source, size);
    }

    /** Copies size bytes from the position to address target. */
    public void getObject(long target, int size) {
        // size bytes must be writable at target.
        getObjectNative(mNativePointer, target, size);
    }

    @Override
    public void seek(int offset) {
        seekNative(mNativePointer, offset);
    }

    @Override
    public void advance(int count) {
        advanceNative(mNativePointer, count);
    }

    @Override
    public void flush() {
        flushNative(mNativePointer);
    }

    @Override
    public long curBufferPos() {
        // Subtracting getBufferPointer() turns this into the offset seek takes. With the first
        // byte at 1000 and the position at 1012, the offset is 12, and seek(12) comes back here.
        return curBufferPosNative(mNativePointer);
    }

    private static native long createNative(int capacity);

    private static native long wrapNative(long bufferPointer, int length);

    private static native void releaseNative(long pointer);

    private static native long getBufferPointerNative(long pointer);

    private static native int sizeNative(long pointer);

    private static native int getIntNative(long pointer);

    private static native long getLongNative(long pointer);

    private static native double getDoubleNative(long pointer);

    private static native String getStringNative(long pointer);

    private static native void putIntNative(long pointer, int value);

    private static native void putDoubleNative(long pointer, double value);

    private static native void putStringNative(long pointer, String value);

    private static native void putObjectNative(long pointer, long source, int size);

    private static native void getObjectNative(long pointer, long target, int size);

    private static native void seekNative(long pointer, int offset);

    private static native void advanceNative(long pointer, int count);

    private static native void flushNative(long pointer);

    private static native long curBufferPosNative(long pointer);
}
