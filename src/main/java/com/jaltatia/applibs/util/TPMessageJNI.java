/*
 * Every accessor forwards to a native function with mNativePointer. getPointer lends that address
 * to TPMessageQueueJNI, which copies messages into and out of its queue through it. finalize
 * releases the native message once and zeroes the pointer.
 */
package com.jaltatia.applibs.util;

/**
 * A TPMessage in native memory, as the native message queues carry it. Freed when collected.
 */
public class TPMessageJNI extends TPMessage {
    private long mNativePointer;

    public TPMessageJNI() {
        mNativePointer = createNative();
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

    /**
     * Valid only while this object is reachable; finalize frees it.
     */
    public long getPointer() {
        return mNativePointer;
    }

    @Override
    public int getID() {
        return getIDNative(mNativePointer);
    }

    @Override
    public void setID(int id) {
        setIDNative(mNativePointer, id);
    }

    @Override
    public int getParam0() {
        return getParam0Native(mNativePointer);
    }

    @Override
    public void setParam0(int param0) {
        setParam0Native(mNativePointer, param0);
    }

    @Override
    public int getParam1() {
        return getParam1Native(mNativePointer);
    }

    @Override
    public long getParamL() {
        return getParamLNative(mNativePointer);
    }

    @Override
    public void setParamL(long paramL) {
        setParamLNative(mNativePointer, paramL);
    }

    @Override
    public void setDataLength(int length) {
        setDataLengthNative(mNativePointer, length);
    }

    @Override
    public TPByteArray array() {
        // Each call builds a new TPByteArrayJNI view over the message's data pointer and its
        // current data length. The view's position is therefore its own, a setDataLength made
        // later is not seen by it, and it must not be used after this message is released.
        return new TPByteArrayJNI(getDataPointerNative(mNativePointer), getDataLengthNative(mNativePointer));
    }

    @Override
    public void copyFrom(TPMessage other) {
        // other must be a TPMessageJNI, or the cast throws ClassCastException; the copy runs
        // native to native.
        copyFromNative(mNativePointer, ((TPMessageJNI) other).mNativePointer);
    }

    private static native long createNative();

    private static native void releaseNative(long pointer);

    private static native int getIDNative(long pointer);

    private static native void setIDNative(long pointer, int id);

    private static native int getParam0Native(long pointer);

    private static native void setParam0Native(long pointer, int param0);

    private static native int getParam1Native(long pointer);

    private static native long getParamLNative(long pointer);

    private static native void setParamLNative(long pointer, long paramL);

    private static native void setDataLengthNative(long pointer, int length);

    private static native int getDataLengthNative(long pointer);

    private static native long getDataPointerNative(long pointer);

    private static native void copyFromNative(long pointer, long source);
}
