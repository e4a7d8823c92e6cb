/*
 * Drives one video output, with a message-driven feeder on the video thread and an OpenGL ES
 * renderer on the view's GL thread that share state under mGLLock. execute handles control
 * messages (display configuration, frame-queue changes, flush, render mode, touch,
 * display-parameter queries and snapshots). It then takes the newest ready frame from the queue,
 * places it in mCurFrame, sets mCurFrameInUse and requests a render. onDrawFrame creates or
 * recreates the GL program to match the frame's format and size, rebuilds the shader when a setter
 * flagged it, uploads textures, clears mCurFrameInUse and signals the display condition, then
 * draws. Because the view renders only when dirty, the display setters and touch handlers end with
 * requestRender.
 */
package com.jaltatia.media.rendercomponent.Video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.util.TypedValue;

import com.jaltatia.applibs.util.TPBasicUtil;
import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPCondMutexJNI;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.applibs.util.TPMessageJNI;
import com.jaltatia.media.common.GlyphManager;
import com.jaltatia.media.common.MirrorParameter;
import com.jaltatia.media.common.SnapshotInfo;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPAVFrameQueue;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.DetectionSeiInfo;
import com.jaltatia.media.jni.JNIDewarpParameter;
import com.jaltatia.media.jni.JNIGLProgram;
import com.jaltatia.media.jni.JNIShaderBuildOption;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.rendercomponent.RenderComponent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements the GL renderer, the view's surface and snapshot callbacks and the GL program's
 * window-plane listener, so one object handles both the feeding side and the drawing side.
 */
public class VideoOut implements GLSurfaceView.Renderer,
        TPVideoView.SurfaceHolderCallback,
        TPVideoView.GetSnapshotListener,
        JNIGLProgram.onWinPlaneParamsUpdateListener {

    /**
     * Callback the view calls with a playback end time; the constructor's implementation stores
     * only the time and ignores the second flag.
     */
    public interface playbackEndTime {
        void setEndTime(long endTime, boolean isLiveChanged);
    }

    private SyncInfo mSyncInfo;
    private TPVideoView mVideoView;
    /**
     * Set by the constructor, restart or message 27. Only values 1 and 3 make execute pull frames,
     * and only 1 hands them to the renderer, while 4 and 5 stop the output.
     */
    private int mRenderMode;

    /**
     * Saved by config-display subcommand 5 and searched by video size when the shader is built;
     * null until then.
     */
    private JNIDewarpParameter[] mDewarpParameterList;
    /**
     * Reused reply object: execute copies each incoming message into it and clears param0, except
     * the display-params query, which replaces it with a fresh message.
     */
    private TPMessage mMessageForResponse;
    private TPCondMutexJNI mCondMutex4Display;  // sync the display with the application
    private TPCondMutexJNI mCondMutex4Data;  // sync the receiving data with the producer

    private GLProgram mGLProgram;
    private TPAVFrameQueue mFrameQueue;
    /**
     * Frame handed from the video thread to the GL thread. mCurFrameInUse stays true from handoff
     * until onDrawFrame has uploaded its textures or the surface is destroyed, and execute takes
     * no new frame while it is set.
     */
    private TPAVFrame mCurFrame;
    private boolean mCurFrameInUse;

    private int mCurScreenWidth;
    private int mCurScreenHeight;
    private int mCurVideoWidth;
    private int mCurVideoHeight;
    private int mCurColorFormat;

    private boolean mIsSingleWindow = true;
    /**
     * Media time in milliseconds of the last frame passed on, used to skip frames less than 100 ms
     * apart in multi-window mode; a flush resets it to 0.
     */
    private long mLastFrameTime = 0;
    /**
     * End time set through the view's callback, where 0 means no limit. A frame is shown only
     * while its utc is at most this value times 1000.
     */
    private long playbackEndTime = 0;
    private int mSeqNumOfRC;
    private int mProgramId;

    /**
     * Pending display parameters for the next shader build; buildShaderProgram passes them once
     * and then sets this to null.
     */
    private TPByteArrayJNI mByteArray4DisplayParams;
    /**
     * Guards the state shared by the video thread, the GL thread and the surface callbacks: the
     * current frame and its in-use flag, the GL program and the display flags.
     */
    private final Object mGLLock;
    /**
     * Detection box line width in pixels, derived from 1 dp in the constructor.
     */
    private int detectionLineWidthPx;
    private SnapshotInfo mSnapshotInfo;
    private MirrorParameter mMirrorParameter;

    /**
     * Set by the display setters and consumed on the GL thread, where onDrawFrame rebuilds the
     * shader before drawing.
     */
    private boolean mNeedUpdateShaderProgram;
    private boolean mEnableDewarping;
    private boolean mEnableCruise;
    private boolean mEnableHazerm;
    private int mDisplayMode;

    private boolean mSurfaceDestroyed;
    private boolean mIsStopped;
    /**
     * Count of consecutive frames without detection boxes, capped at 10. At 10 the detection
     * overlay is cleared, and any frame with boxes resets it to 0.
     */
    private int mFlagDetection;


    /**
     * Creates a program for mCurColorFormat: format 11 gets variant 1, while 10 and any other
     * value get variant 0. A constructor exception is logged and yields null, which onDrawFrame
     * treats as unable to draw. On success the program gets the saved display info, a shader built
     * from the current flags, the background colour, the scale mode with the vertical offset as a
     * fraction of screen height, and the screen ratio of height over width (a 1080x1920 surface
     * gives 1.78).
     */
    private GLProgram createGLProgram()
    {
        JNIGLProgram glProgram = null;
        switch (mCurColorFormat) {
            case 10:
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "do create a GLProgramI420.");
                try {
                    glProgram = new JNIGLProgram(0);
                }
                catch (Exception e) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "create GLprogram failed." + e);
                }
                break;
            case 11:
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "do create a GLProgramNV12.");
                try {
                    glProgram = new JNIGLProgram(1);
                }
                catch (Exception e) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "create GLProgram failed." + e);
                }
                break;
            default:
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "VideoGLPlayer unknown color format: "
                        + mCurColorFormat + ", create GLProgramI420 as also.");
                try {
                    glProgram = new JNIGLProgram(0);
                }
                catch (Exception e) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "create GLprogram failed." + e);
                }
                break;
        }

        if (glProgram != null) {
            if (mByteArray4DisplayInfo != null) {
                glProgram.setDisplayInfo(
                        mByteArray4DisplayInfo);
            }
            buildShaderProgram(glProgram);

            glProgram.setBackgroundColor(mVideoView.getVideoBackgroundColor());
            glProgram.setScaleMode(mVideoView.getScaleMode(), mVideoView.getDisplayRatio(),
                    (float) mVideoView.getVerticalOffset() / mCurScreenHeight);
            glProgram.setScreenRatio((float) mCurScreenHeight / mCurScreenWidth);
        }
        // The listener forwards window-plane updates to the view through onWinPlaneParamsUpdate.
        if (glProgram != null)
            glProgram.setOnWinPlaneParamUpdateListener(this);

        return glProgram;
    }

    public SyncInfo getSyncInfo()
    {
        return mSyncInfo;
    }

    /**
     * True while a frame waits for the GL thread to upload it.
     */
    public boolean isBusy()
    {
        return mCurFrameInUse;
    }

    // Note: this method only be called in the mVideoThread
    public TPMessage execute(TPMessage message)
    {
        // A null message skips the command part; the frame pull below still runs and the method
        // returns null.
        if (message != null) {
            // The reply starts as a copy of the request with param0 cleared to 0; handlers that
            // produce a value overwrite param0.
            mMessageForResponse.copyFrom(message);
            mMessageForResponse.setParam0(0);
            TPByteArray array = message.array();
            // The payload starts at offset 4, and each handler below reads its fields from there
            // in the order they were written.
            array.seek(4);
            switch (message.getID()) {
                case 68026438:
                    // config display
                    switch (message.getParam0()) {
                        case 0: {
                            // mirror
                            int encoded = array.getInt();
                            // Bit 0 selects vertical and bit 1 horizontal mirroring: encoded 2
                            // gives vertical false and horizontal true, and 3 sets both.
                            boolean vertical = ((encoded >> 0) % 2 == 1);
                            boolean horizontal = ((encoded >> 1) % 2 == 1);
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "set mirror, vertical = "
                                    + vertical + ", horizontal = " + horizontal);
                            setMirroring(new MirrorParameter(vertical, horizontal));
                            break;
                        }
                        case 1: {
                            // dewarping
                            int encoded = array.getInt();
                            boolean enable = (encoded != 0);
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "set dewarp: " + enable);
                            setDewarping(enable);
                            break;
                        }
                        case 2: {
                            // vision mode
                            int encoded = array.getInt();
                            boolean enable = (encoded != 0);
                            setHazerm(enable);
                            break;
                        }
                        case 5: {
                            // save the dewarp list.
                            int size = array.getInt();
                            // Reads a count and then that many fixed-size native blocks, each read
                            // into a new JNIDewarpParameter's native memory. The whole list is
                            // replaced and no rebuild is flagged, so it takes effect at the next
                            // shader build.
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "saveDewarpParameterList, size = " + size);

                            JNIDewarpParameter[] parameters = new JNIDewarpParameter[size];
                            for (int i = 0; i < size; i++) {
                                parameters[i] = new JNIDewarpParameter();

                                ((TPByteArrayJNI) array).getObject(parameters[i].getNativePointer(),
                                        JNIDewarpParameter.nativeObjectSize());
                            }
                            mDewarpParameterList = parameters;
                            break;
                        }

                        case 7: {
                            // tell the display component which mode is displaying now
                            int fishEyeMode = array.getInt();
                            // Sets only the mode; setDisplayMode passes no parameters, so any
                            // pending ones are kept.
                            setDisplayMode(fishEyeMode);
                            break;
                        }
                        case 11: {
                            // fish eye cruise
                            int encoded = array.getInt();
                            setFishEyeCruise(encoded);
                            break;
                        }
                        case 13: {
                            // display params
                            int fishEyeMode = array.getInt();
                            int paramsLength = array.getInt();
                            // The parameters follow in place at the current read position. The
                            // wrapper covers paramsLength bytes there, and setDisplayParams puts
                            // them into an array it allocates.
                            setDisplayParams(fishEyeMode, paramsLength, new TPByteArrayJNI(array.curBufferPos(), paramsLength));
                            break;
                        }

                        default:
                          break;
                    }
                    break;
                // Message 15 is handled only with param0 2, and then shares the frame-queue code
                // of message 31; any other param0 ends here.
                case 15:
                    if (message.getParam0() != 2) {
                        break;
                    }
                    // fall through: set frame queue
                case 31: {
                    // A pointer of 0 stops output, and a new non-zero pointer gets a new wrapper
                    // with the data condition attached. The same pointer as the current queue
                    // changes nothing. This path does not clear mIsStopped; restart does.
                    long frameQueuePointer = array.getLong();
                    if (frameQueuePointer == 0) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId,
                                "stop video out, because videoFrameQueue is changed to null");
                        stop();
                    }
                    else if (mFrameQueue == null || frameQueuePointer != mFrameQueue.getNativePointer())
                    {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "videoFrameQueue is changed");
                        mFrameQueue = new JNITPAVFrameQueue(frameQueuePointer);
                        if (mCondMutex4Data != null) {
                            mFrameQueue.setCondMutex(mCondMutex4Data.getPointer());
                        }
                    }
                    break;
                }
                case 17: {
                    // flush
                    mSyncInfo.updateVideoInfo(-1, -1, -1);
                    mLastFrameTime = 0;
                    break;
                }
                case 27: {
                    // render mode
                    mRenderMode = array.getInt();
                    if (mRenderMode == 2) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "setRenderMode pause start");
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "setRenderMode pause end");
                    }
                    else if (mRenderMode == 4 || mRenderMode == 5) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "*** Video: setRenderMode stop start");
                        stop();
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "*** Video: setRenderMode stop end");
                    }
                    break;
                }
                case 34: {
                    // display action
                    if (message.getParam0() == 6) {
                        int mZoomAction = array.getInt();
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Zoom Action: " + mZoomAction);
                        int posX1 = array.getInt();
                        int posY1 = array.getInt();
                        int posX2 = array.getInt();
                        int posY2 = array.getInt();
                        int param0 = doubleTouch(mZoomAction, posX1, posY1, posX2, posY2);
                        mMessageForResponse.setParam0(param0);
                    } else if (message.getParam0() == 5) {
                        int singleTouchAction = array.getInt();
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Shift Action: " + singleTouchAction);
                        int posX = array.getInt();
                        int posY = array.getInt();
                        long channelNum = array.getLong();
                        int param0 = singleTouch(singleTouchAction, posX, posY, channelNum);
                        mMessageForResponse.setParam0(param0);
                    } else if (message.getParam0() == 7) {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Double Click");
                        int posX = array.getInt();
                        int posY = array.getInt();
                        int param0 = doubleClick(posX, posY);
                        mMessageForResponse.setParam0(param0);
                    } else if (message.getParam0() == 2) {
                        cancelZoom();
                    } else {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "unknow param0 of config display: " + message.getParam0());
                    }

                    break;
                }
                case 68026444: {
                    // get display params
                    TPByteArrayJNI displayParams = getDisplayParams();
                    if (displayParams != null) {
                        mVideoView.onGetDisplayParams(displayParams);

                        // The reply is replaced by a new message (ID 16, param0 19) whose data is
                        // programId, the byte count and the parameter bytes, hence 4 + 4 + size.
                        // The field keeps this object for later calls. Without a GL program no
                        // data is built and the copied request is returned.
                        mMessageForResponse = new TPMessageJNI();
                        mMessageForResponse.setID(16);
                        mMessageForResponse.setParam0(19);
                        mMessageForResponse.setDataLength(4 + 4 + displayParams.size());
                        TPByteArrayJNI dataItem = (TPByteArrayJNI) mMessageForResponse.array();
                        dataItem.putInt(mProgramId);
                        dataItem.putInt(displayParams.size());
                        dataItem.putObject(displayParams.getBufferPointer(), displayParams.size());
                    }
                    break;
                }
                case 1: {
                    // snapshot
                    String snapshotPath = array.getString();
                    // Only flag 1 is handled, by queueing a JPEG write on the GL thread keyed by
                    // the message's ParamL, and its boolean result is not used here. Other values
                    // are only logged.
                    int isPicToFile = array.getInt();
                    if (isPicToFile == 1) {
                        reqGetFileOfSnapshot(snapshotPath, message.getParamL());
                    } else {
                        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "ERROR! need to do snapshot in RE!");
                    }
                    break;
                }
                default:
                  break;

            }
        }

        // Frame pull: runs after every call, with or without a message, in modes 1 and 3. It runs
        // only when no frame is waiting for the GL thread, so at most one frame is handed over per
        // upload.
        if (mRenderMode == 1 ||
                mRenderMode == 3) {
            if (mCurFrameInUse == false && mFrameQueue != null) {
                TPAVFrame frame = mFrameQueue.lastReadyFrame();
                DetectionSeiInfo detectionSeiInfo = mFrameQueue.lastReadyDetctionSEIInfo();
                if (frame != null) {
                    // The AV start time for index 0 is set once, on the first frame that finds it
                    // still 0.
                    if (mSyncInfo.getAVStartTime(0) == 0) {
                        mSyncInfo.setAVStartTime(TPBasicUtil.tpgettime(), 0);
                    }
                    // Frames without boxes are counted before the skip test below, so skipped
                    // frames count too.
                    if (detectionSeiInfo == null || detectionSeiInfo.mBoxNum == 0) {
                      mFlagDetection = mFlagDetection >= 10 ? 10 : mFlagDetection + 1;
                    }
                    // In multi-window mode frames are thinned to one per 100 ms of media time.
                    // With ptsTimeScale 90000, pts 9000 is 100 ms; if the last passed frame was at
                    // 40 ms, the gap of 60 skips it.
                    if (!mIsSingleWindow && ((frame.pts * 1000 / frame.ptsTimeScale) - mLastFrameTime < 100)) {
                        mFrameQueue.advanceAfter(frame);
                    }
                    else {
                        if (detectionSeiInfo != null && detectionSeiInfo.mBoxNum > 0
                                && mGLProgram != null) {
                            mGLProgram.setDetection(detectionSeiInfo, true, true,
                                    detectionLineWidthPx);
                            mFlagDetection = 0;
                        }
                        // After ten frames without boxes the overlay is cleared, and cleared again
                        // on each later frame while the count stays at 10.
                        if (mFlagDetection >= 10 && mGLProgram != null) {
                            mGLProgram.setDetection(null, false, false, 0);
                        }
                        mLastFrameTime = frame.pts * 1000 / frame.ptsTimeScale;
                        // Sync info follows every frame passed on here, in mode 3 as well, even
                        // though only mode 1 hands the frame to the renderer.
                        mSyncInfo.updateVideoInfo(frame.pts, frame.utc, 0);

                        synchronized (mGLLock) {
                            // A destroyed surface or mode 3 leaves mCurFrame and the in-use flag
                            // untouched, so the frame is consumed without being drawn.
                            if (mRenderMode == 1
                                    && !mSurfaceDestroyed) {
                                if (mCurFrame == null) {
                                    mCurFrame = new TPAVFrame();
                                }
                                // The frame is taken into mCurFrame while the lock is held, so
                                // onDrawFrame never sees it half updated.
                                mCurFrame.RefFrom(frame);
                                // With an end time set, frames are held back once utc exceeds
                                // endTime times 1000: end time 5 lets utc 5000 through but not
                                // 5001. A held-back frame still replaces mCurFrame, but without
                                // the in-use flag it is not uploaded.
                                if (playbackEndTime == 0
                                        || mCurFrame.utc <= (playbackEndTime * 1000))
                                {
                                    // if the endTime is set, the video will be shown
                                    // before the endTime.
                                    mCurFrameInUse = true;
                                    mVideoView.requestRender();
                                }
                            }
                        }
                        // The queue advances past the frame whether it was shown, held back or the
                        // surface was gone.
                        mFrameQueue.advanceAfter(frame);
                    }
                }
            }
        }

        // Returns the shared reply object, which the next call with a message overwrites.
        return message != null ? mMessageForResponse : null;
    }

    /**
     * False only when execute would take a frame right now: mode 1 or 3, a queue with a ready
     * frame, and no frame pending for the GL thread; true otherwise.
     */
    public boolean isIdle()
    {
        return (mRenderMode == 1 ||
                mRenderMode == 3)
                && (mFrameQueue != null && !mCurFrameInUse && mFrameQueue.lastReadyFrame() != null)
                ? false : true;
    }

    /**
     * Like isIdle but ignores whether a frame is pending, so it reports only whether a pulling
     * mode has a ready frame.
     */
    public boolean isQueueIdle() {
        return (mRenderMode == 1 || mRenderMode == 3) && (mFrameQueue != null && mFrameQueue.lastReadyFrame() != null) ? false : true;
    }

    public boolean isStopped()
    {
        return mIsStopped;
    }

    /**
     * Drops the queue under the lock, so execute pulls nothing more until a new queue arrives, and
     * resets sync info to -1. The current frame and GL program are kept.
     */
    private void stop()
    {
        synchronized (mGLLock) {
            mIsStopped = true;
            mFrameQueue = null;
            mSyncInfo.updateVideoInfo(-1, -1, -1);
        }
    }

    private void setDisplayMode(int displayMode) {
        setDisplayParams(displayMode, 0, null);
    }

    /**
     * A positive length allocates a new pending array filled from displayParams' buffer. A length
     * of 0 leaves any pending parameters as they were, so displayParams may then be null. Either
     * way the shader is rebuilt on the next draw.
     */
    private void setDisplayParams(int fishEyeMode, int paramsLength, TPByteArrayJNI displayParams) {
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "setDisplayParams::paramsLength = " + paramsLength);
        synchronized (mGLLock) {
            mDisplayMode = fishEyeMode;
            if (paramsLength > 0) {
                mByteArray4DisplayParams = new TPByteArrayJNI(paramsLength);
                mByteArray4DisplayParams.putObject(displayParams.getBufferPointer(), paramsLength);
            }
            mNeedUpdateShaderProgram = true;
            mVideoView.requestRender();
        }
    }

    /**
     * Acts only when the on/off state changes, so with cruise already on, a different non-zero
     * value is not passed on. Without a view or GL program the request is dropped and
     * mEnableCruise stays as it was; checkFormat reapplies the stored state to a recreated
     * program.
     */
    private void setFishEyeCruise(int encodedValue) {
        synchronized (mGLLock) {
            if (mVideoView == null || mGLProgram == null) return;

            boolean enable = (encodedValue != 0);
            if (mEnableCruise != enable) {
                mEnableCruise = enable;

                mGLProgram.setCruise(encodedValue);
                mVideoView.requestRender();
            }
        }
    }

    /**
     * Only a real change flags a rebuild, and the dewarp parameter is chosen from the saved list
     * at that rebuild.
     */
    private void setDewarping(boolean enable)
    {
        synchronized (mGLLock) {
            if (mEnableDewarping != enable) {
                mEnableDewarping = enable;
                mNeedUpdateShaderProgram = true;
                mVideoView.requestRender();
            }
        }
    }

    private void setMirroring(MirrorParameter parameter)
    {
        synchronized (mGLLock) {
            // updateParameter's boolean result decides whether a rebuild is flagged.
            if (mMirrorParameter.updateParameter(parameter)) {
                mNeedUpdateShaderProgram = true;
                mVideoView.requestRender();
            }
        }
    }

    private void setHazerm(boolean enable)
    {
        synchronized (mGLLock) {
            if (mEnableHazerm != enable) {
                mEnableHazerm = enable;
                mNeedUpdateShaderProgram = true;
                mVideoView.requestRender();
            }
        }
    }

    /**
     * Touch handlers convert view pixels to the program's -1..1 coordinates, queue a redraw and
     * return the program's result, or 0 without a program.
     */
    private int singleTouch(int action, int x, int y, long channelNum)
    {
        synchronized (mGLLock) {
            int param0 = 0;
            if (mGLProgram != null) {
                param0 = mGLProgram.singleTouch(action, changeXCoordinate2Vertices(x), changeYCoordinate2Vertices(y), channelNum);
                mVideoView.requestRender();
            }

            return param0;
        }
    }

    private int doubleTouch(int action, int x1, int y1, int x2, int y2)
    {
        synchronized (mGLLock) {
            int param0 = 0;
            if (mGLProgram != null) {
                param0 = mGLProgram.doubleTouch(action, changeXCoordinate2Vertices(x1), changeYCoordinate2Vertices(y1), changeXCoordinate2Vertices(x2), changeYCoordinate2Vertices(y2));
                mVideoView.requestRender();
            }

            return param0;
        }
    }

    private int doubleClick(int x, int y) {
        synchronized (mGLLock) {
            int param0 = 0;
            if (mGLProgram != null) {
                param0 = mGLProgram.doubleClick(changeXCoordinate2Vertices(x), changeYCoordinate2Vertices(y));
                mVideoView.requestRender();
            }

            return param0;
        }
    }

    /**
     * Maps 0..width to -1..1: width 1080 and x 270 give (540 - 1080) / 1080 = -0.5.
     */
    private float changeXCoordinate2Vertices(int x)
    {
        return (((float) (x * 2) - (float) mCurScreenWidth) / (float) mCurScreenWidth);
    }

    /**
     * Maps 0..height to 1..-1, flipping the axis because screen y grows downward: height 1920 and
     * y 480 give (1920 - 960) / 1920 = 0.5.
     */
    private float changeYCoordinate2Vertices(int y)
    {
        return ((float) mCurScreenHeight - (float) (y * 2)) / (float) mCurScreenHeight;
    }

    private void cancelZoom()
    {
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                mGLProgram.cancelZoom();
                mVideoView.requestRender();
            }
        }
    }

    /**
     * Polls every millisecond until the in-use flag is cleared; an interrupt ends the wait early
     * and restores the thread's interrupt status.
     */
    private void waitForCurFrameUsed()
    {
        // wait until the current frame is no longer in use.
        while (mCurFrameInUse) {
            try {
                Thread.sleep(1);
            }
            catch (InterruptedException e) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Wait for frame being used, While sleep is interrupted." + e);
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    public TPVideoView getView()
    {
        return mVideoView;
    }

    /**
     * Requires a non-null frameQueue when condMutexForData is given, since the condition is
     * attached to it at once.
     */
    public VideoOut(Context context, TPAVFrameQueue frameQueue,
                    int seqNumOfRC, int programId,
                    int renderMode, int displayMode,
                    TPByteArrayJNI displayParams,
                    TPCondMutexJNI condMutexForData,
                    TPCondMutexJNI condMutexForDisplay,
                    boolean isSingleWindow)
    {
        mSeqNumOfRC = seqNumOfRC;
        mProgramId = programId;
        mFrameQueue = frameQueue;
        mRenderMode = renderMode;

        mMessageForResponse = new TPMessageJNI();
        mCurFrameInUse = false;
        mGLProgram = null;
        mGLLock = new Object();
        mCurFrame = null;

        mSyncInfo = new SyncInfo(-1, -1, -1, -1);

        mCurScreenWidth = 0;
        mCurScreenHeight = 0;

        mMirrorParameter = new MirrorParameter();

        // dewarping initialization
        mDewarpParameterList = null;

        mNeedUpdateShaderProgram = false;
        mEnableDewarping = false;
        mEnableHazerm = false;
        mEnableCruise = false;

        mDisplayMode = displayMode;
        mByteArray4DisplayParams = displayParams;
        mSurfaceDestroyed = false;
        mIsStopped = false;

        mIsSingleWindow = isSingleWindow;

        mVideoView = new TPVideoView(context);
        mVideoView.setSurfaceHolderCallback(this);
        mVideoView.setGetSnapshotListener(this);

        // GLSurfaceView needs the client version before setRenderer and setRenderMode after it;
        // RENDERMODE_WHEN_DIRTY makes drawing happen only on requestRender.
        mVideoView.setEGLContextClientVersion(2);
        mVideoView.setRenderer(this);
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "GLSurfaceView set renderer.");

        mVideoView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mVideoView.registerEndTimeCb(new playbackEndTime() {
            @Override
            public void setEndTime(long time, boolean livechanged) {
                playbackEndTime = time;
            }
        });

        mSnapshotInfo = new SnapshotInfo();
        mCondMutex4Display = condMutexForDisplay;
        mCondMutex4Data = condMutexForData;
        if (mCondMutex4Data != null) {
            mFrameQueue.setCondMutex(mCondMutex4Data.getPointer());
        }
        GlyphManager.getInstance().initGlyphResource(context);
        // One density-independent pixel rounded up to whole pixels, so a density of 2.75 gives 3.
        detectionLineWidthPx = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Frees the program under the lock; the next pending frame makes checkFormat create a new one.
     */
    public void release()
    {
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                if (mGLProgram instanceof JNIGLProgram) {
                    ((JNIGLProgram) mGLProgram).deInit(false);
                }
                mGLProgram = null;
            }
        }
    }

    /**
     * Portrait frames (width < height) get 16/9 and others 9/16, so 720x1280 gives 1.78.
     */
    private float getDisplayRatioFromFrame(int width, int height)
    {
        return width < height ? (16.0f / 9.0f) : (9.0f / 16.0f);
    }

    /**
     * Runs on the GL thread before each upload. The first frame creates the program, and a format
     * change recreates it and carries state over. A size-only change updates only the scale mode,
     * so the dewarp parameter chosen by size is not chosen again until the next shader rebuild.
     */
    private void checkFormat(int format, int width, int height)
    {
        if (mGLProgram == null
                || format != mCurColorFormat
                || width != mCurVideoWidth
                || height != mCurVideoHeight) {

            mCurVideoWidth = width;
            mCurVideoHeight = height;
            if (mVideoView != null) {
                mVideoView.setDisplayRatio(getDisplayRatioFromFrame(width, height));
            }

            if (mGLProgram == null) {
                // the very first time
                mCurColorFormat = format;
                mGLProgram = createGLProgram();
            }
            else {
                if (format != mCurColorFormat) {
                    mCurColorFormat = format;

                    // The old program's current display parameters become the pending ones, which
                    // the shader build in createGLProgram passes to the new program, so the view
                    // state carries over.
                    mByteArray4DisplayParams = new TPByteArrayJNI(mGLProgram.getDisplayParamsLength());

                    mGLProgram.getDisplayParams(mByteArray4DisplayParams);

                    // The transition state is read before deInit; the new program's transition is
                    // cancelled if the old one was not in one.
                    boolean isInTransition = mGLProgram.isInTransition();

                    if (mGLProgram instanceof JNIGLProgram) {
                        ((JNIGLProgram) mGLProgram).deInit(true);
                        mGLProgram = null;
                    }

                    // Cruise is reapplied from the stored flag, since setFishEyeCruise only calls
                    // the program when the state changes.
                    mGLProgram = createGLProgram();
                    if (mGLProgram != null) {
                        mGLProgram.setCruise(mEnableCruise ? 1 : 0);
                        if (!isInTransition) {
                            mGLProgram.cancelTransition();
                        }
                    }
                }
                else {
                    mGLProgram.setScaleMode(mVideoView.getScaleMode(), mVideoView.getDisplayRatio(), (float) mVideoView.getVerticalOffset() / mCurScreenHeight);
                }
            }
        }
    }

    /**
     * Returns the first entry whose integer width ratio equals its integer height ratio. A
     * 2560x2560 source against 1280x1280 gives 2 and 2 and matches; 1920x1080 gives 1 and 0 and
     * does not. Callers must check the list for null.
     */
    private JNIDewarpParameter getDewarpParameter(int sourceWidth, int sourceHeight)
    {
        for (int i = 0; i < mDewarpParameterList.length; ++i) {
            if (sourceWidth / mDewarpParameterList[i].getWidthPre() ==
                sourceHeight / mDewarpParameterList[i].getHeightPre()) {
                return mDewarpParameterList[i];
            }
        }

        return null;
    }

    /**
     * Collects mirroring, haze, dewarp and display mode into one build option. Pending display
     * parameters go to the program once and are then dropped, so later builds use the option
     * alone. Clears the rebuild flag.
     */
    private void buildShaderProgram(GLProgram glProgram)
    {
        long dewarpParameterPointer = 0;
        if (mEnableDewarping && mDewarpParameterList != null) {
            // Without a saved list, or a parameter matching the video size, the pointer stays 0.
            JNIDewarpParameter dewarpParameter = getDewarpParameter(mCurVideoWidth, mCurVideoHeight);
            if (dewarpParameter != null) {
                dewarpParameterPointer = dewarpParameter.getNativePointer();
            }
        }

        JNIShaderBuildOption option = new JNIShaderBuildOption(mMirrorParameter.verticalValue,
            mMirrorParameter.horizontalValue,
            mEnableHazerm,
            mEnableDewarping,
            dewarpParameterPointer,
            mDisplayMode
        );

        if (mByteArray4DisplayParams == null) {
            glProgram.buildProgram(option);
        }
        else {
            glProgram.buildProgram(option, mByteArray4DisplayParams);
            mByteArray4DisplayParams = null;
        }

        mNeedUpdateShaderProgram = false;
    }

    /**
     * Called from onSurfaceCreated, where a new EGL context means GL objects from the old one
     * cannot be used.
     */
    private void rebuildShaderProgram()
    {
        mGLProgram.buildProgram();
    }

    /*
     *  implemented from GLSurfaceView.Renderer
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        JNIGLProgram.clearColor(mVideoView.getVideoBackgroundColor());

        synchronized (mGLLock) {
            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Renderer: onSurfaceCreated");
            // On a recreated context the existing program is rebuilt and the last frame's textures
            // are uploaded again, so something can be drawn before the next frame arrives.
            if (mGLProgram != null) {
                rebuildShaderProgram();
                if (mCurFrame != null) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "buildTexture by latestConsumedFrame");
                    mGLProgram.buildTextures(mCurFrame);
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        synchronized (mGLLock) {
            // The screen size is stored for touch mapping, drawing and snapshots, and the display
            // ratio is recomputed from the current frame and pushed to the program.
            mCurScreenWidth = width;
            mCurScreenHeight = height;
            JNIGLProgram.setViewPort(0, 0, mCurScreenWidth, mCurScreenHeight);
            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Renderer: onSurfaceChanged, the new width = " + width + ", height = " + height + "");
            if (mCurFrame != null && mVideoView != null) {
                mVideoView.setDisplayRatio(getDisplayRatioFromFrame(mCurFrame.width, mCurFrame.height));
            }
            if (mGLProgram != null) {
                mGLProgram.setScaleMode(mVideoView.getScaleMode(), mVideoView.getDisplayRatio(), (float) mVideoView.getVerticalOffset() / mCurScreenHeight);
                mGLProgram.setScreenRatio((float) mCurScreenHeight / mCurScreenWidth);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        synchronized (mGLLock) {
            // Draws a new frame if one is pending; otherwise redraws the existing textures, which
            // is how setter and touch changes appear without new video.
            if (mCurFrame != null && mCurFrameInUse) {
                checkFormat(mCurFrame.format, mCurFrame.width, mCurFrame.height);
                // Program creation failed, so the frame is released and the display condition
                // signalled as after a normal upload.
                if (mGLProgram == null) {
                    mCurFrameInUse = false;
                    // signal of condition mutex is safe beacause of no pointer deference
                    if (mCondMutex4Display != null) {
                        mCondMutex4Display.condVarSafeSignal();
                    }
                    return;
                }
                if (mNeedUpdateShaderProgram) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "update shader program, fishEyeMode = " + mDisplayMode);
                    buildShaderProgram(mGLProgram);
                }
                if (mCurFrame != null) {
                    // The in-use flag is cleared right after upload and before drawing, so execute
                    // can hand over the next frame while this one is drawn.
                    mGLProgram.buildTextures(mCurFrame);
                    mCurFrameInUse = false;
                    // signal of condition mutex is safe beacause of no pointer deference
                    if (mCondMutex4Display != null) {
                        mCondMutex4Display.condVarSafeSignal();
                    }
                    int result = 0;
                    if (mGLProgram != null) {
                        result = mGLProgram.drawFrame(mCurScreenWidth, mCurScreenHeight);
                        // Results 1, 2 and 3 ask for another pass, so a further render is queued;
                        // other results end the loop until the next request.
                        if (result == 2 || result == 1
                                || result == 3) {
                            mVideoView.requestRender();
                        }
                    }
                    mVideoView.startDisplay();
                }
            } else if (mGLProgram != null) {
                if (mNeedUpdateShaderProgram) {
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "update shader program with no new frame, fishEyeMode = " + mDisplayMode);
                    buildShaderProgram(mGLProgram);
                }
                // Nothing is drawn until a frame's textures have been uploaded at least once.
                if (mGLProgram.hasTextureBuilt()) {
                    int result = mGLProgram.drawFrame(mCurScreenWidth, mCurScreenHeight);
                    if (result == 2 || result == 1
                            || result == 3) {
                        mVideoView.requestRender();
                    }
                }
            }
        }
    }

    /*
     * end of GLSurfaceView.Renderer
     */

    /*
     * implemented from SurfaceHolderCallback
     */
    @Override
    public void surfaceCreated()
    {
        synchronized (mGLLock) {
            mSurfaceDestroyed = false;
        }
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "SurfaceHolderCallback: surfaceCreated");
    }

    @Override
    public void surfaceChanged()
    {
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "SurfaceHolderCallback: surfaceChanged");
    }

    @Override
    public void surfaceDestroyed()
    {
        synchronized (mGLLock) {
            // Clearing the in-use flag lets execute keep consuming frames while the surface is
            // gone; it skips handing them over while mSurfaceDestroyed is set.
            mSurfaceDestroyed = true;
            if (mCurFrameInUse) {
                mCurFrameInUse = false;
            }
        }
        RenderComponent.LogD(mSeqNumOfRC, mProgramId, "SurfaceHolderCallback: surfaceDestroyed");
    }
    /*
     * end of SurfaceHolderCallback
     */

    // GetSnapshotListener
    @Override
    public boolean reqGetBitmapOfSnapshot() {
        // Queues the read on the GL thread, which owns the context, and returns true when queued
        // or false without a program. The view gets the bitmap, or null if the read failed.
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                mVideoView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap tempBitmap = Bitmap.createBitmap(mCurScreenWidth, mCurScreenHeight, Bitmap.Config.ARGB_8888);
                        Bitmap bitmap = null;
                        if (mGLProgram.readPixelsRGBA8888(0, 0, mCurScreenWidth, mCurScreenHeight, tempBitmap)) {
                            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "readPixelsRGBA8888 success");
                            Matrix matrix = new Matrix();
                            // GL rows start at the bottom, so the image is flipped vertically:
                            // mirroring x and then rotating 180 degrees maps (x, y) to (x, -y).
                            matrix.postScale(-1.0f, 1.0f);
                            matrix.postRotate(180);
                            bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, mCurScreenWidth, mCurScreenHeight, matrix, true);
                        }
                        tempBitmap.recycle();
                        mVideoView.onGetBitmapOfSnapshot(bitmap);
                    }
                });

                return true;
            } else {
                return false;
            }
        }
    }
    // end of GetSnapshotListener

    public void restart(TPAVFrameQueue frameQueue, int renderMode, int displayMode, TPByteArrayJNI displayParams)
    {
        // Resets the output for a new queue without taking the lock; frameQueue must be non-null
        // when a data condition exists. The pending flag is cleared and the stopped state lifted,
        // while the GL program and current frame are kept.
        mDisplayMode = displayMode;
        mByteArray4DisplayParams = displayParams;
        mFrameQueue = frameQueue;
        if (mCondMutex4Data != null) {
            mFrameQueue.setCondMutex(mCondMutex4Data.getPointer());
        }
        mRenderMode = renderMode;
        mCurFrameInUse = false;
        mIsStopped = false;

    }

    /**
     * Records the target and unique number in mSnapshotInfo, then writes the JPEG on the GL
     * thread. The result (0 or -1) is set before the finish flag, and getSnapshotInfo exposes the
     * same object.
     */
    private boolean reqGetFileOfSnapshot(final String uri, final long uniqueNum)
    {
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                mSnapshotInfo.setSnapshotUri(uri);
                mSnapshotInfo.setSnapshotExtraInfo(uniqueNum);
                mVideoView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = mGLProgram.readPixels2JpgFile(
                                0, 0, mCurScreenWidth, mCurScreenHeight, mSnapshotInfo.getSnapshotUri(), true);
                        mSnapshotInfo.setSnapshotResult(result ? 0 : -1);
                        mSnapshotInfo.setSnapshotFinish(true);
                    }
                });
                return true;
            } else {
                return false;
            }
        }
    }

    public SnapshotInfo getSnapshotInfo() {
        return mSnapshotInfo;
    }

    /**
     * Returns a new array holding the program's current parameters, or null without a program.
     */
    public TPByteArrayJNI getDisplayParams()
    {
        TPByteArrayJNI displayParams = null;
        synchronized (mGLLock) {
            if (mGLProgram != null) {
                displayParams = new TPByteArrayJNI(mGLProgram.getDisplayParamsLength());
                mGLProgram.getDisplayParams(displayParams);
            }
        }

        return displayParams;
    }

    // implement for onWinPlaneParamsUpdateListener
    @Override
    public void onWinPlaneParamsUpdate(float startX, float startY, float endX, float endY) {

        if (mVideoView != null) {
            mVideoView.onGetDisplayParams(startX, startY, endX, endY);
        }
    }

    /**
     * Read by execute to decide whether frames are thinned to one per 100 ms.
     */
    public void setIsSingleWindow(boolean isSingleWindow) {
        mIsSingleWindow = isSingleWindow;
    }

    /**
     * Stored for programs created later in createGLProgram; an existing program does not receive
     * it here.
     */
    public void setDisplayInfo(TPByteArrayJNI displayInfo) {
        mByteArray4DisplayInfo = displayInfo;
    }
    private TPByteArrayJNI mByteArray4DisplayInfo;
}
