/*
 * Displays video through an OpenGL ES 2 surface and holds the display settings (scale mode, ratio,
 * vertical offset, background color) for other code to read. It also relays snapshot,
 * display-parameter and playback-end events to optional listeners. The constructor detaches the
 * view from its own SurfaceHolder, so surface events reach it only after start() re-attaches it.
 * Each surface callback, and onPause/onResume, reaches GLSurfaceView only when reflection finds
 * that its render thread exists, and then notifies the optional SurfaceHolderCallback. A
 * placeholder background view is hidden when display starts and shown again on release.
 */
package com.jaltatia.media.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.media.rendercomponent.Video.VideoOut;

import java.lang.reflect.Field;

/**
 * TPVideoView is the view specialized to present video
 */
public class TPVideoView extends GLSurfaceView {

    // SurfaceHolderCallback
    //
    // Description: The surface event listener
    //
    public interface SurfaceHolderCallback {
        void surfaceCreated();
        void surfaceChanged();
        void surfaceDestroyed();
    }

    // GetSnapshotlistener
    //
    // Description: 该接口用于获取截图
    public interface GetSnapshotListener {
        /**
         *
         * @return 是否需要立即获取截图，true 表示需要获取，false表示不需要
         */
        boolean reqGetBitmapOfSnapshot();
    }

    // SnapshotFinishListener
    //
    // Description: 该接口用于获取截图
    public interface SnapshotFinishListener {
        /**
         * 获取到需要的截图数据
         * @param bm 返回的截图数据
         */
        void onGetBitmap(Bitmap bm);
    }

    // GetDisplayParamsListener
    //
    // Description: 该接口用于获取显示时的参数
    //
    public interface GetDisplayParamsListener {
        /**
         * Receives the display rectangle as floats, either decoded from the native byte record or
         * passed straight through by the float overload.
         */
        void onGetDisplayParams(float offsetX, float offsetY, float width, float height);
    }

    /**
     * Set by registerEndTimeCb and used by setPlaybackEndTime; while it is null, end times are
     * dropped.
     */
    protected VideoOut.playbackEndTime playbackEndTime = null;

    /**
     * Notified after the superclass handling in each surface callback, whether or not that
     * handling ran.
     */
    private SurfaceHolderCallback mSurfaceHolderCallback;
    protected int     mBackgroundColor;
    protected int     mScaleMode;
    protected float   mDisplayRatio;
    protected int     mVerticalOffset;
    /**
     * Placeholder shown until the first display; startDisplay hides it and release makes it
     * visible again, and both drop the reference.
     */
    private View mBackgroundView;
    private GetSnapshotListener mGetSnapshotListener;
    private SnapshotFinishListener mSnapshotFinishListener;
    private GetDisplayParamsListener mGetDisplayParamsListener;

    public TPVideoView(Context context) {
        super(context);
        // GLSurfaceView needs the client version before setRenderer is called, so it is set here
        // in the constructor.
        setEGLContextClientVersion(2);
        // GLSurfaceView registers itself as a holder callback when it is built; removing it here
        // keeps surface events away until start() adds it back.
        this.getHolder().removeCallback(this);
        this.mSurfaceHolderCallback = null;
        this.mBackgroundColor = 0;
        this.mBackgroundView = null;
        this.mScaleMode = 0;
        this.mDisplayRatio = 0.0f;
        this.mVerticalOffset = 0;

    }

    /**
     * Function: 判断 GLSurfaceView 的渲染线程 (mGLThread) 是否已创建
     */
    public static boolean isGLSurfaceConfigured(GLSurfaceView view) {
        boolean result = false;
        Field field = null;
        Object obj = null;
        try {
            // Reads the private render-thread field by name; if the lookup or access throws, the
            // trace is printed and false is returned, so callers skip the superclass call.
            field = GLSurfaceView.class.getDeclaredField("mGLThread");
            field.setAccessible(true);
            obj = field.get(view);
            // GLSurfaceView creates this thread in setRenderer, so a non-null value means a
            // renderer has been set.
            if (obj != null)
                result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public float getDisplayRatio() {
        return mDisplayRatio;
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    public int getVerticalOffset() {
        return mVerticalOffset;
    }

    public int getVideoBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Call back截图结果
     * @param bm 截图
     */
    public void onGetBitmapOfSnapshot(Bitmap bm) {
        // With no listener set, the bitmap is dropped.
        if (mSnapshotFinishListener != null) {
            mSnapshotFinishListener.onGetBitmap(bm);
        }
    }

    /**
     * Reads a packed record in fixed order, an int and then four doubles, so the int must be
     * consumed first to reach the offsets; it is not passed on.
     */
    public void onGetDisplayParams(TPByteArrayJNI displayParamByteJni) {
        if (mGetDisplayParamsListener != null && displayParamByteJni != null) {
            int flag = displayParamByteJni.getInt();
            double xOffset = displayParamByteJni.getDouble();
            double yOffset = displayParamByteJni.getDouble();
            double width = displayParamByteJni.getDouble();
            double height = displayParamByteJni.getDouble();
            // Doubles are narrowed to float for the listener.
            mGetDisplayParamsListener.onGetDisplayParams((float) xOffset, (float) yOffset, (float) width, (float) height);
        }
    }

    @Override
    public void onPause() {
        // The superclass pause and resume act on the render thread, so they are skipped until one
        // exists.
        if (isGLSurfaceConfigured(this)) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (isGLSurfaceConfigured(this)) {
            super.onResume();
        }
    }

    public void registerEndTimeCb(VideoOut.playbackEndTime callback) {
        // Replaces any earlier callback; passing null turns end-time forwarding off.
        playbackEndTime = callback;
    }

    public void release(ViewGroup parent) {
        if (mBackgroundView != null) {
            mBackgroundView.setVisibility(View.VISIBLE);
            mBackgroundView = null;
        }
        // The parent must be non-null; the view is removed after the background view has been
        // restored.
        parent.removeView(this);
    }

    /**
     *  Request bitmap of snapshot
     */
    public boolean reqGetBitmapOfSnapshot() {
        // Without a listener this returns false, which means no snapshot is wanted.
        if(mGetSnapshotListener != null) {
            return mGetSnapshotListener.reqGetBitmapOfSnapshot();
        }
        return false;
    }

    public void setBackgroundView(View view) {
        mBackgroundView = view;
    }

    public void setDisplayRatio(float ratio) {
        mDisplayRatio = ratio;
    }

    /**
     * 设置获取显示时参数的listener
     * @param listener
     */
    public void setGetDisplayParamsListener(GetDisplayParamsListener listener) {
        mGetDisplayParamsListener = listener;
    }

    /**
     * 设置获取截图的listener
     * @param listener
     */
    public void setGetSnapshotListener(GetSnapshotListener listener) {
        mGetSnapshotListener = listener;
    }

    public void setPlaybackEndTime(long timestamp, boolean isS) {
        // Negative timestamps are ignored, so -1 is dropped while 0 is forwarded.
        if(playbackEndTime != null && timestamp>=0L) {
            playbackEndTime.setEndTime(timestamp,isS);
        }
    }

    public void setScaleMode(int mode) {
        mScaleMode = mode;
    }

    /**
     * 设置截图finish的listener
     * @param listener
     */
    public void setSnapshotFinishListener(SnapshotFinishListener listener) {
        mSnapshotFinishListener = listener;
    }

    public void setSurfaceHolderCallback(SurfaceHolderCallback callback) {
        this.mSurfaceHolderCallback = callback;
    }

    public void setVideoBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void start() {
        SurfaceHolder holder = this.getHolder();
        // Re-adds the callback removed in the constructor, so surface events flow only from this
        // point.
        holder.addCallback(this);
        // A translucent format lets transparent pixels show whatever is drawn beneath the surface.
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    public void startDisplay() {
        if (mBackgroundView != null) {
            // The hiding runs later from the view's message queue, so the field is checked again
            // inside in case release or an earlier post has already cleared it.
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (mBackgroundView != null) {
                        mBackgroundView.setVisibility(View.GONE);
                        mBackgroundView = null;
                    }
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (isGLSurfaceConfigured(this)) {
            // The GL machinery sees the new size first, then the external listener is told.
            super.surfaceChanged(holder, format, width, height);
        }
        if(mSurfaceHolderCallback != null) {
            mSurfaceHolderCallback.surfaceChanged();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isGLSurfaceConfigured(this)) {
            // If no renderer is set yet, only the listener learns that the surface exists.
            super.surfaceCreated(holder);
        }
        if(mSurfaceHolderCallback != null) {
            mSurfaceHolderCallback.surfaceCreated();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isGLSurfaceConfigured(this)) {
            // Teardown reaches the render thread only when it exists; the listener is notified
            // either way.
            super.surfaceDestroyed(holder);
        }
        if(mSurfaceHolderCallback != null) {
            mSurfaceHolderCallback.surfaceDestroyed();
        }
    }

    /**
     * Sets mode, ratio and offset in one call; the one-argument overload changes only the mode.
     */
    public void setScaleMode(int mode, float ratio, int verticalOffset) {
        mScaleMode = mode;
        mDisplayRatio = ratio;
        mVerticalOffset = verticalOffset;
    }

    /**
     * Float overload that needs no decoding; it does nothing when no listener is set.
     */
    public void onGetDisplayParams(float offsetX, float offsetY, float width, float height) {
        if (mGetDisplayParamsListener != null) {
            mGetDisplayParamsListener.onGetDisplayParams(offsetX, offsetY, width, height);
        }
    }

}
