/*
 * Thin wrapper over a native program handle. The constructor creates the handle and fails fast on
 * 0, every GLProgram method forwards mNativePointer with its arguments to the matching native
 * call, and deInit releases the handle and sets it to 0. The native side calls back into
 * onWinPlaneParamsUpdate, which passes the window plane on to the listener set here. Calls made
 * after deInit pass 0 to the native code, so deInit has to come last.
 */
package com.jaltatia.media.jni;

import android.graphics.Bitmap;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.media.rendercomponent.Video.GLProgram;

/**
 * The native GL program (type 0 draws I420 frames, type 1 NV12). Must be used on the GL thread.
 */
public class JNIGLProgram implements GLProgram {

    /** The window plane shown after a zoom or a fish-eye move, in vertices. */
    public interface onWinPlaneParamsUpdateListener {
        void onWinPlaneParamsUpdate(float startX, float startY, float endX, float endY);
    }

    /**
     * Not final because deInit sets it to 0; the other methods don't check it before passing it
     * on.
     */
    private long mNativePointer;
    /**
     * Set and read without a lock; the callback copies it to a local once before using it.
     */
    private onWinPlaneParamsUpdateListener mWinPlaneListener;

    public JNIGLProgram(int type) {
        mNativePointer = nativeConstruct(type);
        if (mNativePointer == 0) {
            // A zero handle means the native construction failed; throwing here means no object
            // exists whose later calls would pass 0.
            throw new IllegalStateException("GL program " + type + " not created");
        }
    }

    public void setOnWinPlaneParamUpdateListener(onWinPlaneParamsUpdateListener listener) {
        mWinPlaneListener = listener;
    }

    /** Called by the native program. */
    private void onWinPlaneParamsUpdate(float startX, float startY, float endX, float endY) {
        // Reading the field once means a listener cleared between the null check and the call
        // can't cause a NullPointerException.
        onWinPlaneParamsUpdateListener listener = mWinPlaneListener;
        if (listener != null) {
            listener.onWinPlaneParamsUpdate(startX, startY, endX, endY);
        }
    }

    /** Frees the GL objects; keepTransition hands a running transition over to the next program. */
    public void deInit(boolean keepTransition) {
        // Zeroing after the native release means any later call passes 0 rather than the freed
        // handle.
        nativeDeInit(mNativePointer, keepTransition);
        mNativePointer = 0;
    }

    /**
     * Static, so it acts on the current GL context rather than on one program and needs no handle.
     */
    public static native void clearColor(int color);

    /**
     * Also static: sets the viewport of the current GL context, independent of any program.
     */
    public static native void setViewPort(int x, int y, int width, int height);

    @Override
    public void buildProgram() {
        // Builds with no options and no display parameters, passing null and 0 for them.
        nativeBuildProgram(mNativePointer, null, 0);
    }

    @Override
    public void buildProgram(JNIShaderBuildOption option) {
        nativeBuildProgram(mNativePointer, option, 0);
    }

    @Override
    public void buildProgram(JNIShaderBuildOption option, TPByteArray displayParams) {
        // The cast requires a TPByteArrayJNI, and any other TPByteArray throws ClassCastException.
        // Only the buffer's raw pointer is passed, with no length.
        nativeBuildProgram(mNativePointer, option, ((TPByteArrayJNI) displayParams).getBufferPointer());
    }

    @Override
    public void buildTextures(TPAVFrame frame) {
        // Only the frame's native pointer crosses over, so the frame must stay alive until the
        // call returns.
        nativeBuildTextures(mNativePointer, frame.getNativeAVFramePointer());
    }

    @Override
    public boolean hasTextureBuilt() {
        return nativeHasTextureBuilt(mNativePointer);
    }

    @Override
    public int drawFrame(int screenWidth, int screenHeight) {
        return nativeDrawFrame(mNativePointer, screenWidth, screenHeight);
    }

    @Override
    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        // Both overloads give the native side a pointer and a byte length, one taken from a
        // TPDisplayInfo and the other from a TPByteArrayJNI buffer.
        nativeSetDisplayInfo(mNativePointer, displayInfo.getNativePointer(), displayInfo.getNativeLength());
    }

    @Override
    public void setDisplayInfo(TPByteArrayJNI displayInfo) {
        nativeSetDisplayInfo(mNativePointer, displayInfo.getBufferPointer(), displayInfo.size());
    }

    @Override
    public void setBackgroundColor(int color) {
        nativeSetBackgroundColor(mNativePointer, color);
    }

    @Override
    public void setScaleMode(int scaleMode, float displayRatio, float verticalOffsetRatio) {
        nativeSetScaleMode(mNativePointer, scaleMode, displayRatio, verticalOffsetRatio);
    }

    @Override
    public void setScreenRatio(float ratio) {
        nativeSetScreenRatio(mNativePointer, ratio);
    }

    @Override
    public void setDetection(DetectionSeiInfo detection, boolean show, boolean update, int lineWidthPx) {
        nativeSetDetection(mNativePointer, detection, show, update, lineWidthPx);
    }

    @Override
    public void setCruise(int cruise) {
        nativeSetCruise(mNativePointer, cruise);
    }

    @Override
    public int singleTouch(int action, float x, float y) {
        // Without a channel, -1 is passed as the channel number.
        return nativeSingleTouch(mNativePointer, action, x, y, -1L);
    }

    @Override
    public int singleTouch(int action, float x, float y, long channelNum) {
        return nativeSingleTouch(mNativePointer, action, x, y, channelNum);
    }

    @Override
    public int doubleTouch(int action, float x1, float y1, float x2, float y2) {
        return nativeDoubleTouch(mNativePointer, action, x1, y1, x2, y2);
    }

    @Override
    public int doubleClick(float x, float y) {
        return nativeDoubleClick(mNativePointer, x, y);
    }

    @Override
    public int cancelZoom() {
        return nativeCancelZoom(mNativePointer);
    }

    @Override
    public boolean isInTransition() {
        return nativeIsInTransition(mNativePointer);
    }

    @Override
    public void cancelTransition() {
        nativeCancelTransition(mNativePointer);
    }

    @Override
    public int getDisplayParamsLength() {
        return nativeGetDisplayParamsLength(mNativePointer);
    }

    @Override
    public void getDisplayParams(TPByteArray displayParams) {
        // Only a raw buffer pointer is passed, so the buffer has to be sized beforehand from
        // getDisplayParamsLength.
        nativeGetDisplayParams(mNativePointer, ((TPByteArrayJNI) displayParams).getBufferPointer());
    }

    @Override
    public boolean readPixelsRGBA8888(int x, int y, int width, int height, Bitmap bitmap) {
        return nativeReadPixelsRGBA8888(mNativePointer, x, y, width, height, bitmap);
    }

    @Override
    public boolean readPixels2JpgFile(int x, int y, int width, int height, String path, boolean flip) {
        // Writes the rectangle straight to a file at path instead of a Bitmap; flip is passed
        // through unchanged.
        return nativeReadPixels2JpgFile(mNativePointer, x, y, width, height, path, flip);
    }

    /**
     * Returns 0 on failure, which the constructor turns into an exception.
     */
    private native long nativeConstruct(int type);

    private native void nativeDeInit(long pointer, boolean keepTransition);

    private native void nativeBuildProgram(long pointer, JNIShaderBuildOption option, long displayParamsPointer);

    private native void nativeBuildTextures(long pointer, long framePointer);

    private native boolean nativeHasTextureBuilt(long pointer);

    private native int nativeDrawFrame(long pointer, int screenWidth, int screenHeight);

    private native void nativeSetDisplayInfo(long pointer, long displayInfoPointer, int length);

    private native void nativeSetBackgroundColor(long pointer, int color);

    private native void nativeSetScaleMode(long pointer, int scaleMode, float displayRatio, float verticalOffsetRatio);

    private native void nativeSetScreenRatio(long pointer, float ratio);

    private native void nativeSetDetection(long pointer, DetectionSeiInfo detection, boolean show, boolean update, int lineWidthPx);

    private native void nativeSetCruise(long pointer, int cruise);

    private native int nativeSingleTouch(long pointer, int action, float x, float y, long channelNum);

    private native int nativeDoubleTouch(long pointer, int action, float x1, float y1, float x2, float y2);

    private native int nativeDoubleClick(long pointer, float x, float y);

    private native int nativeCancelZoom(long pointer);

    private native boolean nativeIsInTransition(long pointer);

    private native void nativeCancelTransition(long pointer);

    private native int nativeGetDisplayParamsLength(long pointer);

    private native void nativeGetDisplayParams(long pointer, long arrayPointer);

    private native boolean nativeReadPixelsRGBA8888(long pointer, int x, int y, int width, int height, Bitmap bitmap);

    private native boolean nativeReadPixels2JpgFile(long pointer, int x, int y, int width, int height, String path, boolean flip);
}
