/*
 * Builds the native fish-eye display struct from six values in the constructor and frees it on
 * finalization. The inherited getNativePointer and getNativeLength then expose the struct to
 * readers.
 */
package com.jaltatia.media.jni;

/**
 * Display info of a fish-eye picture: whether the image circle is whole, whether its center is
 * calibrated, the share of invalid pixels, the circle center and radius.
 */
public class TPDisplayInfoFishEye extends TPDisplayInfo {

    public TPDisplayInfoFishEye(boolean isCircle, boolean isCenterCalibration, float invalidPixelRatio,
                                float circleCenterX, float circleCenterY, float radius) {
        // The pointer goes into the inherited field, which both inherited getters read.
        mNativePointer = nativeConstruct(isCircle, isCenterCalibration, invalidPixelRatio, circleCenterX, circleCenterY, radius);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeFinalize(mNativePointer);
        } finally {
            // super.finalize runs in finally, so the finalizer chain continues even if the native
            // free throws.
            super.finalize();
        }
    }

    private native long nativeConstruct(boolean isCircle, boolean isCenterCalibration, float invalidPixelRatio,
                                        float circleCenterX, float circleCenterY, float radius);

    private native void nativeFinalize(long pointer);
}
