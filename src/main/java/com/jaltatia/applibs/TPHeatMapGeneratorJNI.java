/*
 * Owns one native generator: the constructor creates it, getNativeHandle gives its handle to
 * native calls, and finalize releases it. Zeroing the handle after release makes a second finalize
 * do nothing, and a zero handle from creation is never released.
 */
package com.jaltatia.applibs;

/**
 * The native heat map generator a heat map request draws into. It must stay alive until the
 * request has finished. Freed when collected.
 */
public class TPHeatMapGeneratorJNI {
    private long mNativeHandle;

    public TPHeatMapGeneratorJNI() {
        mNativeHandle = createNative();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (mNativeHandle != 0) {
                releaseNative(mNativeHandle);
                mNativeHandle = 0;
            }
        } finally {
            super.finalize();
        }
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    private static native long createNative();

    private static native void releaseNative(long handle);
}
