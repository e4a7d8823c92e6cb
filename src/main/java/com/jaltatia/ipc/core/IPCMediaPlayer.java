/*
 * Wraps one native player handle: the constructor creates it from the app context's native
 * pointer, and every public call passes mNativePointer first to a matching native method. The
 * native side calls back into the private on* methods. Creating or deleting the render component
 * happens on the calling thread, while every listener notification is posted to the main looper
 * and reads the current listener only when it runs. RenderComponent receives this object as its
 * program-change listener, so new video views come back through onProgramAdd. release() tears
 * things down in a fixed order and zeroes the handle, after which queued notifications find null
 * listeners and do nothing.
 */
package com.jaltatia.ipc.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.media.rendercomponent.RenderComponent;
import com.jaltatia.media.common.TPVideoView;

/**
 * A single native player of one device: plays a video or a recording, uploads files (ringtones,
 * pictures) to the device and builds panoramas. The native player calls back into this object
 * with its render queues, status, progress and upload results; listeners are told on the main
 * thread.
 */
public class IPCMediaPlayer implements RenderComponent.OnProgramChangeListener {
    private static final String TAG = "IPCMediaPlayer";

    public interface OnVideoChangeListener {
        void onVideoViewAdd(TPVideoView videoView, IPCMediaPlayer player);

        void onVideoViewRemove();

        void onVideoFinished(boolean finishedBySystem);

        void onVideoProgressUpdate(long position);

        void updateStatus(IPCAppBaseConstants.PlayerAllStatus status);
    }

    public interface OnUploadStatusChangeListener {
        void onUploadStatusChange(boolean success, int errorCode);

        void onGreeterFileIDCallBack(int fileID);

        void onDisplaySaverPicIDCallBack(int picID);
    }

    private final Context mContext;
    /**
     * Every native callback posts here, so listeners always run on the main thread, whatever
     * thread the native player calls from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handle returned by initNative; release() sets it to zero and checks it, so a second
     * release() frees nothing more.
     */
    private long mNativePointer;
    /**
     * Set only by onCreateRenderComponent and cleared by onDeleteRenderComponent or release();
     * null while no render queues exist.
     */
    private RenderComponent mRenderComponent;
    /**
     * Both listeners are read inside the posted runnables, so setting one to null stops delivery
     * of any notification that has not run yet.
     */
    private OnVideoChangeListener mVideoChangeListener;
    private OnUploadStatusChangeListener mUploadStatusChangeListener;

    public IPCMediaPlayer(Context context, long deviceId, int listType, IPCAppContext appContext) {
        mContext = context;
        // deviceId and listType pass through unchanged; the returned handle is what every later
        // native call receives.
        mNativePointer = initNative(appContext.getNativeContextPointer(), deviceId, listType);
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        mVideoChangeListener = listener;
    }

    public void setOnUploadStatusChangeListener(OnUploadStatusChangeListener listener) {
        mUploadStatusChangeListener = listener;
    }

    public void setPlayType(int playType) {
        setPlayTypeNative(mNativePointer, playType);
    }

    public void setPlayTimeMode(int mode) {
        setPlayTimeModeNative(mNativePointer, mode);
    }

    public void setPlaybackDuration(long endTime) {
        setPlaybackDurationNative(mNativePointer, endTime);
    }

    public void setDate4SearchVideo(long startTime) {
        setDate4SearchVideoNative(mNativePointer, startTime);
    }

    public void setCachePlayerStatusData(boolean cache) {
        setCachePlayerStatusDataNative(mNativePointer, cache);
    }

    public void setDecoderMode(int mode) {
        setDecoderModeNative(mNativePointer, mode);
    }

    public void doPlay(int channelId) {
        doPlayNative(mNativePointer, channelId);
    }

    public void playStop(int channelId) {
        playStopNative(mNativePointer, channelId);
    }

    /** A playback operation on the channel (e.g. 0 seek, 4 resume) at the given time. */
    public void doPlayBackOperation(int channelId, int operation, long time) {
        doPlayBackOperationNative(mNativePointer, channelId, operation, time);
    }

    public IPCAppBaseConstants.PlayerAllStatus getPlayerStatus(int channelId, boolean cacheEnable) {
        return getPlayerStatusNative(mNativePointer, channelId, cacheEnable);
    }

    public double getDataReceivedSpeed() {
        return getDataReceivedSpeedNative(mNativePointer);
    }

    public void doOperation(int windowIndex, int operation) {
        // Short form for operations without arguments: fills the three numbers with -1 and passes
        // no byte array.
        doOperation(windowIndex, operation, -1, -1, -1L, null);
    }

    public void doOperation(int windowIndex, int operation, int param1, int param2, long param3, TPByteArrayJNI params) {
        // params must stay reachable until the native call returns.
        doOperationNative(mNativePointer, windowIndex, operation, param1, param2, param3, params);
    }

    public void doPanorama(int windowIndex, TPByteArrayJNI params) {
        doPanoramaNative(mNativePointer, windowIndex, params);
    }

    /** Stops the render thread and frees the native player; the object is unusable afterwards. */
    public void release() {
        // The native render adapter is cleared (0) before the component is released, so the native
        // player is not left holding the adapter of a released component; this step is skipped
        // once the handle is zero.
        if (mRenderComponent != null) {
            if (mNativePointer != 0) {
                setRenderAdapterNative(mNativePointer, 0);
            }
            mRenderComponent.release();
            mRenderComponent = null;
        }
        // releaseNative runs only after the render component is gone, and zeroing the handle makes
        // a repeated release() skip it.
        if (mNativePointer != 0) {
            releaseNative(mNativePointer);
            mNativePointer = 0;
        }
        // Clearing the listeners turns any notification still queued on the main handler into a
        // no-op.
        mVideoChangeListener = null;
        mUploadStatusChangeListener = null;
    }

    @Override
    public void onProgramAdd(final TPVideoView view, int programTag, RenderComponent renderComponent) {
        mMainHandler.post(() -> {
            if (mVideoChangeListener != null) {
                mVideoChangeListener.onVideoViewAdd(view, IPCMediaPlayer.this);
            }
        });
    }

    // ---- called by the native player ----

    private void onCreateRenderComponent(long toRenderEngine, long fromRenderEngine, long toPlayerEngine,
                                         long fromPlayerEngine) {
        // All four queue handles must be non-zero; if any is zero the call only logs, and
        // mRenderComponent keeps its previous value.
        if (toRenderEngine == 0 || fromRenderEngine == 0 || toPlayerEngine == 0 || fromPlayerEngine == 0) {
            Logger.debug(TAG, "create RC failed because of invalid queue pointer!");
            return;
        }
        // The queues are wrapped in the order to-render, from-render, to-player, from-player;
        // passing this as the listener routes new views back to onProgramAdd.
        mRenderComponent = new RenderComponent(new TPMessageQueueJNI(toRenderEngine),
                new TPMessageQueueJNI(fromRenderEngine), new TPMessageQueueJNI(toPlayerEngine),
                new TPMessageQueueJNI(fromPlayerEngine), this, mContext);
        // The adapter goes to the native player before the render thread starts, so the native
        // side already holds it when rendering begins.
        setRenderAdapterNative(mNativePointer, mRenderComponent.getRenderAdapter());
        mRenderComponent.startThread();
    }

    private void onDeleteRenderComponent() {
        // Mirrors release(): the adapter is cleared first, then the component is released; the
        // removal is still posted when no component existed.
        if (mRenderComponent != null) {
            setRenderAdapterNative(mNativePointer, 0);
            mRenderComponent.release();
            mRenderComponent = null;
        }
        mMainHandler.post(() -> {
            if (mVideoChangeListener != null) {
                mVideoChangeListener.onVideoViewRemove();
            }
        });
    }

    /**
     * The callbacks below share one pattern: capture the value, post to the main thread, and call
     * whichever listener is set when the post runs; with no listener the value is dropped.
     */
    private void onStatusChange(final IPCAppBaseConstants.PlayerAllStatus status) {
        mMainHandler.post(() -> {
            if (mVideoChangeListener != null) {
                mVideoChangeListener.updateStatus(status);
            }
        });
    }

    private void onVideoProgress(final long position) {
        mMainHandler.post(() -> {
            if (mVideoChangeListener != null) {
                mVideoChangeListener.onVideoProgressUpdate(position);
            }
        });
    }

    private void onVideoFinished(final boolean finishedBySystem) {
        mMainHandler.post(() -> {
            if (mVideoChangeListener != null) {
                mVideoChangeListener.onVideoFinished(finishedBySystem);
            }
        });
    }

    /**
     * Upload results go to the separate upload listener, so a player with only a video listener
     * drops them.
     */
    private void onUploadStatus(final boolean success, final int errorCode) {
        mMainHandler.post(() -> {
            if (mUploadStatusChangeListener != null) {
                mUploadStatusChangeListener.onUploadStatusChange(success, errorCode);
            }
        });
    }

    private void onGreeterFileID(final int fileID) {
        mMainHandler.post(() -> {
            if (mUploadStatusChangeListener != null) {
                mUploadStatusChangeListener.onGreeterFileIDCallBack(fileID);
            }
        });
    }

    private void onDisplaySaverPicID(final int picID) {
        mMainHandler.post(() -> {
            if (mUploadStatusChangeListener != null) {
                mUploadStatusChangeListener.onDisplaySaverPicIDCallBack(picID);
            }
        });
    }

    /**
     * Each native method takes the handle first; no Java code calls the private callbacks above,
     * so their names and parameter types are what the native side relies on.
     */
    private native long initNative(long appContextPointer, long deviceId, int listType);

    private native void releaseNative(long nativePointer);

    private native void setRenderAdapterNative(long nativePointer, long adapter);

    private native void setPlayTypeNative(long nativePointer, int playType);

    private native void setPlayTimeModeNative(long nativePointer, int mode);

    private native void setPlaybackDurationNative(long nativePointer, long endTime);

    private native void setDate4SearchVideoNative(long nativePointer, long startTime);

    private native void setCachePlayerStatusDataNative(long nativePointer, boolean cache);

    private native void setDecoderModeNative(long nativePointer, int mode);

    private native void doPlayNative(long nativePointer, int channelId);

    private native void playStopNative(long nativePointer, int channelId);

    private native double getDataReceivedSpeedNative(long nativePointer);

    private native void doPlayBackOperationNative(long nativePointer, int channelId, int operation, long time);

    private native IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int channelId,
                                                                            boolean cacheEnable);

    private native void doOperationNative(long nativePointer, int windowIndex, int operation, int param1, int param2,
                                          long param3, TPByteArrayJNI params);

    private native void doPanoramaNative(long nativePointer, int windowIndex, TPByteArrayJNI params);
}
