package com.jaltatia.media.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.applibs.util.TPAudioInfo;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.foundation.Logger;
import com.jaltatia.media.common.TPGLTouchHandler;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.rendercomponent.RenderComponent;

import java.io.File;

public class TPMediaPlayer implements RenderComponent.OnProgramChangeListener {
    public static final String TAG = TPMediaPlayer.class.getSimpleName();

    private static final String URIPREFIX_FILE = "file://";

    /**
     * Native player handle, passed as the first argument of every native call; finalize sets it to
     * 0 after finalizing the native object.
     */
    private long mNativePointer;
    /**
     * Main-looper handler, so listener callbacks from onMediaPlayerCallback run on the UI thread
     * whatever thread reports the status; the no-argument constructor leaves it null.
     */
    private Handler mMainHandler;

    private OnVideoChangeListener mVideoViewChangeListener;
    private RenderComponent mRenderComponent;
    private Context mContext;

    /**
     * Read on every touch event, so changing it also affects touch listeners that are already
     * attached.
     */
    private boolean mIfHandleTouchEvent = true;
    /**
     * Copied only when an OnTouchListener is built in onProgramAdd, so a change reaches only views
     * added after it.
     */
    private boolean mAlwaysSendActionDown = false;
    private OnSingleTapListener mOnSingleTabListener;

    private String mFileUri;
    private int mFormat;
    /**
     * -1 makes init use the file URI, and any other value is passed to setDataSourceNative; the
     * no-argument constructor leaves it 0.
     */
    private long mDataSourcePointer;

    /**
     * Value types seen by onMediaPlayerCallback; only TPPLAYER_ST_PLAYER and TPPLAYER_ST_PLAY_TIME
     * are acted on there, and every other value falls through to return 0.
     */
    public static class StatusType {
        /* for getting player status */
        public static final int TPPLAYER_ST_PLAYER          = 1;
        public static final int TPPLAYER_ST_PROGRAM         = 2;
        public static final int TPPLAYER_ST_RECORD          = 3;
        public static final int TPPLAYER_ST_SNAPSHOT        = 4;
        /* for notifying player status */
        public static final int TPPLAYER_ST_PLAY_TIME       = 5;
        public static final int TPPLAYER_ST_RECORD_TIME     = 6;
        public static final int TPPLAYER_ST_VOLUME          = 7;
        public static final int TPPLAYER_ST_CAPTURE_IMAGE   = 8;
        public static final int TPPLAYER_ST_ZOOM            = 9;
        public static final int TPPLAYER_ST_LOADING_PROGRESS= 10;
        public static final int TPPLAYER_ST_DURATION        = 11;
        public static final int TPPLAYER_ST_DATA_INFO       = 12;
        public static final int TPPLAYER_ST_RECORD_SPLIT    = 13;
    }

    /**
     * The groups reuse numbers (0 means snapshot idle, record idle and player stopped), so a value
     * only has meaning together with its status type.
     */
    public static class Status {
        /* snapshot status */
        public static final int TPPLAYER_STATUS_SNAPSHOT_IDLE    = 0;
        public static final int TPPLAYER_STATUS_SNAPSHOTING      = 1;
        /* record status */
        public static final int TPPLAYER_STATUS_RECORD_IDLE      = 0;
        public static final int TPPLAYER_STATUS_RECORDING        = 1;
        /* player status */
        public static final int TPPLAYER_STATUS_PLAYER_STOPPED   = 0;
        public static final int TPPLAYER_STATUS_PLAYER_LOADING   = 1;
        public static final int TPPLAYER_STATUS_PLAYER_PLAYING   = 2;
        public static final int TPPLAYER_STATUS_PLAYER_PAUSED    = 3;
        public static final int TPPLAYER_STATUS_PLAYER_NO_STREAM = 4;
    }

    /**
     * onVideoViewAdd, onVideoFinished and the progress callbacks are posted to the main thread,
     * while onVideoViewRemove runs directly on the thread that calls release.
     */
    public interface OnVideoChangeListener {
        void onVideoViewAdd(TPVideoView videoView, TPMediaPlayer player);
        void onVideoViewRemove();
        void onVideoFinished();
        void onVideoProgressUpdate(int videoProgress);
        void onVideoUTCTimeUpdate(long utcTime);
    }

    public interface OnSingleTapListener {
        void onSingleTapEvent();
    }

    public void setOnSingleTabListener(OnSingleTapListener listener) {
        mOnSingleTabListener = listener;
    }

    /**
     * Only creates the native object: init is not called, and the handler, listener, context and
     * source fields stay at their defaults.
     */
    public TPMediaPlayer() {
        mNativePointer = constructNative();
    }

    public TPMediaPlayer(OnVideoChangeListener listener, Context context, long dataSourcePointer) {
        // A null path leaves mFileUri null, so init takes the data-source branch with the given
        // pointer.
        this(listener, context, null, 0, dataSourcePointer);

    }

    /**
     * 构造 MediaPlayer 对象
     * @param path 为目标文件的路径。请用绝对路径的字符串形态表示，
     *             (不用带 "file://" 前缀)MediaPlayer 会自动在其前面添加 "file://"
     * @param format 媒体文件格式
     */
    public TPMediaPlayer(OnVideoChangeListener listener, Context context, String path, int format) {
       // -1 marks "no data source", so init sends mFileUri to setUriNative instead.
       this(listener, context, path, format, -1L);
    }

    private TPMediaPlayer(OnVideoChangeListener listener, Context context,
                          String path, int format, long dataSourcePointer) {
        // Fields are set before constructNative and init because init reads mFileUri, mFormat,
        // mDataSourcePointer and mContext.
        mMainHandler = new Handler(Looper.getMainLooper());

        mVideoViewChangeListener = listener;
        mDataSourcePointer = dataSourcePointer;
        mContext = context;
        mFormat = format;

        if (path != null) {
            Logger.debug(TAG, "uri = " + path);
            mFileUri = URIPREFIX_FILE + path;

            // The File is only used to log whether the path exists; a missing file does not stop
            // construction.
            File file = new File(path);
            Logger.debug(TAG, "fileUri = " + mFileUri + "; isExist: " + file.exists());
        }
        mNativePointer = constructNative();
        init();

    }

    /**
     * Runs when the object is garbage collected and finalizes the native object; it does not call
     * release, so stopping playback, freeing the render component and deinit happen only through
     * release.
     */
    @Override
    protected void finalize() throws Throwable {
        finalizeNative(mNativePointer);
        mNativePointer = 0;
        super.finalize();
    }

    /**
     * Order matters: the native object is initialised and given its source first, then its queues
     * are read to build the RenderComponent, whose adapter is registered before the render thread
     * starts.
     */
    public void init() {
        initNative(mNativePointer);
        if (mDataSourcePointer == -1) {
            setUriNative(mNativePointer, mFileUri, mFormat);
        } else {
            setDataSourceNative(mNativePointer, mDataSourcePointer);
        }

        // Each pair is a to/from queue between the engine and the RenderComponent, one pair for RE
        // and one for PE; the raw pointers are each wrapped in a TPMessageQueueJNI below.
        long toRC4REMsgQueuePointer = getMsgQueueToRC4RENative(mNativePointer);
        long fromRC4REMsgQueuePointer = getMsgQueueFromRC4RENative(mNativePointer);
        long toRC4PEMsgQueuePointer = getMsgQueueToRC4PENative(mNativePointer);
        long fromRC4PEMsgQueuePointer = getMsgQueueFromRC4PENative(mNativePointer);

        mRenderComponent = new RenderComponent(
                new TPMessageQueueJNI(toRC4REMsgQueuePointer),
                new TPMessageQueueJNI(fromRC4REMsgQueuePointer),
                new TPMessageQueueJNI(toRC4PEMsgQueuePointer),
                new TPMessageQueueJNI(fromRC4PEMsgQueuePointer),
                this,
                mContext);
        setRenderAdapterNative(mNativePointer, mRenderComponent.getRenderAdapter());
        mRenderComponent.startThread();
    }

    public void startThread() {
        startThreadNative(mNativePointer);
    }

    public void stopThread() {
        stopThreadNative(mNativePointer);
    }

    public void joinThread() {
        joinThreadNative(mNativePointer);
    }

    public void setPlayMode(int playMode) {
        setPlayModeNative(mNativePointer, playMode);
    }

    public int setDecodeMode(int decodeMode) {
        return setDecodeModeNative(mNativePointer, decodeMode);
    }

    /**
     * Sends the display info as its native pointer plus its native length rather than as Java
     * fields.
     */
    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        setDisplayInfoNative(mNativePointer, displayInfo.getNativePointer(), displayInfo.getNativeLength());
    }

    public void setInitialDisplayMode(int displayMode, TPByteArrayJNI backgroundImage) {
        // A null background image is sent as pointer 0 with length 0.
        if (backgroundImage != null) {
            setInitialDisplayModeNative(mNativePointer, displayMode, backgroundImage.getBufferPointer(), backgroundImage.size());
        } else {
            setInitialDisplayModeNative(mNativePointer, displayMode, 0, 0);
        }
    }

    public void setDisplayMode(int displayMode) {
        setDisplayModeNative(mNativePointer, displayMode);
    }

    /**
     * 设置解码后的数据输出位置
     */
    public void setDataOutUri(int mode, String uri, int format) {
        setDataOurUriNative(mNativePointer, mode, uri, format);
    }

    public void setRepeatMode(boolean enable, int repeatCount) {
        setRepeatModeNative(mNativePointer, enable, repeatCount);
    }

    public void play() {
        playNative(mNativePointer);
    }

    public void pause() {
        pauseNative(mNativePointer);
    }

    public void seek(long time) {
        seekNative(mNativePointer, time);
    }

    public void stop() {
        stopNative(mNativePointer);
    }


    /**
     * 设置是否由 MediaPlayer 来监听触屏事件(若是，则自动对此事件进行处理)
     * @param ifHandleTouchEvent
     * TRUE: 由 MediaPlayer 来监听触屏事件
     * FALSE: MediaPlayer 不会监听触屏事件
     */
    public void setIfHandleTouchEvent(boolean ifHandleTouchEvent) {
        mIfHandleTouchEvent = ifHandleTouchEvent;
    }

    /**
     * 设置 touch handler 的 always send action down 功能
     * 需要在 init 执行之前调用，才对整个 player 的生命周期呈现
     * @param alwaysSendActionDown
     * @see TPGLTouchHandler
     */
    public void setAlwaysSendActionDown(boolean alwaysSendActionDown) {
        mAlwaysSendActionDown = alwaysSendActionDown;
    }

    public int getZoomStatus() {
        return getZoomStatusNative(mNativePointer);
    }

    public void procSetNS(int offset, int width, boolean ifLock) {
        procSetNSNative(mNativePointer, offset, width, ifLock);
    }

    public void procSetAGC(int offset, int width, boolean ifLock) {
        procSetAGCNative(mNativePointer, offset, width, ifLock);
    }

    public void procSetEqualizer(int offset, int width, boolean ifLock) {
        procSetEqualizerNative(mNativePointer, offset, width, ifLock);
    }

    public void setEncoderFrameQueue(JNITPAVFrameQueue audioFrameQueue, JNITPAVFrameQueue videoFrameQueue) {
        // A null queue is sent as pointer 0, and so are the null arguments of the methods below.
        setEncoderFrameQueueNative(mNativePointer,
                audioFrameQueue == null ? 0 : audioFrameQueue.getNativePointer(),
                videoFrameQueue == null ? 0 : videoFrameQueue.getNativePointer());
    }

    public void encodeSetMediaInfo(TPAudioInfo audioInfo, TPVideoInfo videoInfo) {
        encodeSetMediaInfoNative(mNativePointer,
                audioInfo == null ? 0 : audioInfo.getNativePointer(),
                videoInfo == null ? 0 : videoInfo.getNativePointer());
    }

    public void encoderConfigSpeech(int speechType, JNITPAVFrameQueue audioFrameQueue) {
        encoderConfigSpeechNative(mNativePointer,
                speechType,
                audioFrameQueue == null ? 0 : audioFrameQueue.getNativePointer());
    }

    public void encodeDataOutStart() {
        encodeDataOutStartNative(mNativePointer);
    }

    public void encodeDataOutStop() {
        encodeDataOutStopNative(mNativePointer);
    }

    /**
     * Steps in order: tell the listener the view is removed, stop the engine, release and drop the
     * render component, clear the engine's render adapter to 0, then deinit; the native handle
     * itself is freed only in finalize.
     */
    public void release() {
        if (mVideoViewChangeListener != null)
            mVideoViewChangeListener.onVideoViewRemove();

        stopNative(mNativePointer);
        if (mRenderComponent != null) {
            mRenderComponent.release();
            mRenderComponent = null;
        }
        setRenderAdapterNative(mNativePointer, 0);
        deinitNative(mNativePointer);
    }

    /**
     * Always returns 0. A TPPLAYER_ST_PLAYER value tears the player down only when the native side
     * reports the stopped status. The engine is destroyed right away on the calling thread; the
     * thread join, render release and finished callback follow on the main thread.
     */
    private int onMediaPlayerCallback(int valueType, int paramValue) {
        switch (valueType) {
            case StatusType.TPPLAYER_ST_PLAYER:
                if (isInStoppedStatusNative(mNativePointer)) {
                    destroyPlayerEngine(mNativePointer);
                    Logger.debug(TAG, "player is stopped");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Joining on the main thread means the post returns at once on the
                            // thread that reported the status.
                            joinThreadNative(mNativePointer);
                            // release may already have cleared the component, so it is checked
                            // before releasing again.
                            if (mRenderComponent != null) {
                                mRenderComponent.release();
                                mRenderComponent = null;
                            }
                            mVideoViewChangeListener.onVideoFinished();
                        }
                    });
                }
                break;
            case StatusType.TPPLAYER_ST_PLAY_TIME:
                // Both times are read before posting, and the final locals carry the values into
                // the Runnable.
                final long playTime = getPlayTimeNative(mNativePointer);
                final long progressTime = getRelativeTimeNative(mNativePointer);
                // A negative relative time skips the update entirely; 0 is still reported.
                if (progressTime >= 0) {
                    Logger.verbose(TAG, " playTime = " + playTime + ", progressTime = " + progressTime);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cast keeps the low 32 bits: 12345 stays 12345, while a value
                            // above Integer.MAX_VALUE would wrap.
                            mVideoViewChangeListener.onVideoProgressUpdate((int) progressTime);
                            mVideoViewChangeListener.onVideoUTCTimeUpdate(playTime);
                        }
                    });
                }
                break;
            default:
        }

        return 0;
    }

    /**
     * =================
     * native methods
     */

    private native long constructNative();
    private native void finalizeNative(long mediaPlayerNativePointer);
    private native void initNative(long mediaPlayerNativePointer);
    private native void startThreadNative(long mediaPlayerNativePointer);
    private native void stopThreadNative(long mediaPlayerNativePointer);
    private native void joinThreadNative(long mediaPlayerNativePointer);

    private native void setPlayModeNative(long mediaPlayerNativePointer, int playMode);
    private native int setDecodeModeNative(long mediaPlayerNativePointer, int playMode);
    private native void setDisplayInfoNative(long mediaPlayerNativePointer, long displayInfoNativePointer, int statusLength);
    private native void setInitialDisplayModeNative(long mediaPlayerNativePointer, int displayMode, long backgroundImage, int backgroundImageLength);
    private native void setDisplayModeNative(long mediaPlayerNativePointer, int displayMode);
    private native void setUriNative(long mediaPlayerNativePointer, String fileUri, int format);
    private native void setDataSourceNative(long mediaPlayerNativePointer, long dataSourceNativePointer);
    private native void setDataOurUriNative(long mediaPlayerNativePointer, int mode, String fileUri, int format);
    private native void setRepeatModeNative(long mediaPlayerNativePointer, boolean repeatEnable, int repeatCount);

    private native void setRenderAdapterNative(long mediaPlayerNativePointer, long renderAdapterNativePointer);
    private native long getMsgQueueToRC4RENative(long mediaPlayerNativePointer);
    private native long getMsgQueueFromRC4RENative(long mediaPlayerNativePointer);
    private native long getMsgQueueToRC4PENative(long mediaPlayerNativePointer);
    private native long getMsgQueueFromRC4PENative(long mediaPlayerNativePointer);

    private native void deinitNative(long mediaPlayerNativePointer);
    private native void playNative(long mediaPlayerNativePointer);
    private native void pauseNative(long mediaPlayerNativePointer);
    private native void seekNative(long mediaPlayerNativePointer, long timeInSec);
    private native void stopNative(long mediaPlayerNativePointer);

    private native int getPlayStatusNative(long mediaPlayerNativePointer);
    private native int getZoomStatusNative(long mediaPlayerNativePointer);
    private native long getRelativeTimeNative(long mediaPlayerNativePointer);
    private native long getPlayTimeNative(long mediaPlayerNativePointer);

    private native boolean isInStoppedStatusNative(long mediaPlayerNativePointer);
    private native void destroyPlayerEngine(long mediaPlayerNativePointer);

    private native void procSetNSNative(long mediaPlayerNativePointer, int noiseLevel, int offset, boolean ifDefault);
    private native void procSetAGCNative(long mediaPlayerNativePointer, int level, int offset, boolean ifDefault);
    private native void procSetEqualizerNative(long mediaPlayerNativePointer, int hfDb, int lfDb, boolean ifDefault);

    private native void singleTouchNative(long mediaPlayerNativePointer, int xOnScreen, int yOnScreen, int pointerId);
    private native void doubleTouchNative(long mediaPlayerNativePointer, int xOnScreen, int yOnScreen, int zoomInc, int touchX, int touchY);
    private native void doubleClickNative(long mediaPlayerNativePointer, int xOnScreen, int yOnScreen);

    private native void setEncoderFrameQueueNative(long mediaPlayerNativePointer, long audioFrameQueuePointer, long videoFrameQueuePointer);
    private native void encodeSetMediaInfoNative(long mediaPlayerNativePointer, long audioInfoPointer, long videoInfoPointer);

    private native void encoderConfigSpeechNative(long mediaPlayerNativePointer, int speechType, long audioFrameQueuePointer);
    private native void encodeDataOutStartNative(long mediaPlayerNativePointer);
    private native void encodeDataOutStopNative(long mediaPlayerNativePointer);

    @Override
    public void onProgramAdd(final TPVideoView videoView, int programID, RenderComponent renderComponent) {
        Logger.debug(TAG, "onProgramAdd, view = " + videoView + ", programId = " + programID);
        videoView.setOnTouchListener(new OnTouchListener(mContext));
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mVideoViewChangeListener.onVideoViewAdd(videoView, TPMediaPlayer.this);
            }
        });
    }

    /**
     * Turns taps into native calls or listener events; it gets the same events as the GL touch
     * handler, so taps are seen by both.
     */
    private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The event coordinates are relative to the view and are truncated to int before the
            // native call.
            doubleClickNative(mNativePointer, (int) e.getX(), (int) e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mOnSingleTabListener != null) {
                mOnSingleTabListener.onSingleTapEvent();
            }
            // Returns false after notifying, so a single tap is reported but not marked as
            // consumed.
            return false;
        }
    }

    /**
     * Relays the GL touch handler's single- and two-pointer touches to the native engine, passing
     * the arguments in the order they arrive.
     */
    private class OnGLTouchHandler implements TPGLTouchHandler.OnTouchListener {

        @Override
        public void onSingleTouch(int touchX, int touchY, int pointerId) {
            singleTouchNative(mNativePointer, touchX, touchY, pointerId);
        }

        @Override
        public void onDoubleTouch(int x1, int y1, int x2, int y2, int pointerCount) {
            doubleTouchNative(mNativePointer, x1, y1, x2, y2, pointerCount);
        }
    }

    /**
     * Each event goes to both the gesture detector and the GL touch handler, which need the whole
     * event stream to work.
     */
    private class OnTouchListener implements View.OnTouchListener {

        private TPGLTouchHandler mTouchHandler;
        private GestureDetector mGestureDetector;

        public OnTouchListener(Context context) {
            mTouchHandler = new TPGLTouchHandler(context, new OnGLTouchHandler());
            // Takes the flag's value at this moment; later calls to setAlwaysSendActionDown do not
            // reach this handler.
            mTouchHandler.setAlwaysSendActionDown(mAlwaysSendActionDown);
            mGestureDetector = new GestureDetector(context, new OnGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mIfHandleTouchEvent) {
                mGestureDetector.onTouchEvent(event);
                mTouchHandler.onTouchEvent(event);
                // Returning true consumes the event; returning false below when handling is off
                // lets the view process it instead.
                return true;
            }
            return false;
        }
    }

    static {
        // Runs once at class initialization, before any native method can be used; if any library
        // fails to load, the UnsatisfiedLinkError fails class initialization.
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("TPMediaKit");
    }
}
