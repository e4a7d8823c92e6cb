/*
 * Owns one native struct: the constructor allocates it, the getters read it through the stored
 * pointer, and finalize frees it when the object is collected. Code that passes getNativePointer()
 * on, for example into JNIShaderBuildOption, must keep this object reachable for as long as the
 * pointer is in use.
 */
package com.jaltatia.media.jni;

/**
 * Lens dewarping parameters for one source resolution, in a native struct that the device's
 * message fills (see nativeObjectSize) and the shader build reads.
 */
public class JNIDewarpParameter {
    private final long mNativePointer;

    public JNIDewarpParameter() {
        mNativePointer = nativeConstruct();
    }

    public long getNativePointer() {
        return mNativePointer;
    }

    /** Width of the source the parameters were made for. */
    public int getWidthPre() {
        return nativeGetWidthPre(mNativePointer);
    }

    public int getHeightPre() {
        return nativeGetHeightPre(mNativePointer);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // The native struct is released before the superclass finalizer runs, and the finally
            // block makes that finalizer run even if the release throws.
            nativeFinalize(mNativePointer);
        } finally {
            super.finalize();
        }
    }

    public static native int nativeObjectSize();

    private native long nativeConstruct();

    private native void nativeFinalize(long pointer);

    private native int nativeGetWidthPre(long pointer);

    private native int nativeGetHeightPre(long pointer);
}
