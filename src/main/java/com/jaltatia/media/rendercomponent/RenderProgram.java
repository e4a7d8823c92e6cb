/*
 * Routes render-control messages for one play window to a video output and an audio output thread,
 * and folds their replies into one response message. The constructor and start() both go through
 * initAVOut, which creates, restarts or drops each output depending on whether its native
 * frame-queue handle is zero. execute() sends each message to video, audio or both, and can also
 * create or drop outputs when a queue-change message arrives. The two condition mutexes passed in
 * are shared with every VideoOut and audio queue made here. The getters and state queries read
 * from whichever outputs currently exist.
 */
package com.jaltatia.media.rendercomponent;

import android.content.Context;
import android.media.AudioTrack;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPCondMutexJNI;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.applibs.util.TPMessageJNI;
import com.jaltatia.media.common.SnapshotInfo;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.rendercomponent.Audio.AudioOutThread;
import com.jaltatia.media.rendercomponent.Video.VideoOut;

public class RenderProgram {
    private VideoOut mVideoOut;
    private AudioOutThread mAudioOutThread;
    /**
     * Reused across calls and merged from both outputs in getSyncInfo; audio fields are reset to
     * -1 when the audio thread is dropped.
     */
    private SyncInfo mSyncInfo;
    /**
     * A single reused instance: every non-null execute call overwrites and returns this same
     * object.
     */
    private TPMessage mMessageForResponse;

    private int mSeqNumOfRC;
    private int mProgramId;

    /**
     * Set by initAVOut and cleared only by stop().
     */
    private boolean mIsActive;
    /**
     * Starts at 0 and changes only through message 27 or stop(); the renderMode argument goes to
     * VideoOut separately.
     */
    private int mRenderMode;
    private float mVolume;
    private boolean isSingleWindow = true;
    /**
     * Kept so that a VideoOut created later, in initAVOut or execute, gets the last display info
     * set.
     */
    private TPByteArrayJNI mByteArray4DisplayInfo;
    private final Context mContextForView;

    private TPCondMutexJNI mCondMutex4Data;
    private TPCondMutexJNI mCondMutex4Display;

    public RenderProgram(Context context, long videoOutQueue, long audioOutQueue, int rcSeq, int playWindow,
                         int renderMode, TPByteArrayJNI displayParams, TPCondMutexJNI condMutex4Data, TPCondMutexJNI condMutex4Display, Boolean isSingleWindow) {
        mContextForView = context;
        mSeqNumOfRC = rcSeq;
        mProgramId = playWindow;

        mMessageForResponse = new TPMessageJNI();

        mVideoOut = null;
        mAudioOutThread = null;
        mRenderMode = 0;
        // The audio thread starts at AudioTrack's maximum gain until a volume message changes it.
        mVolume = AudioTrack.getMaxVolume();
        mByteArray4DisplayInfo = null;

        mCondMutex4Data = condMutex4Data;
        mCondMutex4Display = condMutex4Display;
        this.isSingleWindow = isSingleWindow;

        initAVOut(context, videoOutQueue, audioOutQueue, rcSeq, playWindow, renderMode, displayParams, this.isSingleWindow);
    }

    private void initAVOut(Context context, long videoOutQueue, long audioOutQueue, int rcSeq, int playWindow, int renderMode, TPByteArrayJNI displayParams, boolean isSingleWindow) {
        // Every start resets sync info to -1 values before the outputs report new ones.
        mSyncInfo = new SyncInfo(-1L, -1, -1L, -1);
        mIsActive = true;

        //音视频输出
        if (videoOutQueue != 0) {
            // An existing VideoOut is restarted on the new queue rather than recreated, so its
            // view is kept.
            if (mVideoOut == null) {
                mVideoOut = new VideoOut(context, new JNITPAVFrameQueue(videoOutQueue), rcSeq, playWindow, mRenderMode, renderMode, displayParams, mCondMutex4Data, mCondMutex4Display, isSingleWindow);
                mVideoOut.setDisplayInfo(mByteArray4DisplayInfo);
            } else {
                mVideoOut.restart(new JNITPAVFrameQueue(videoOutQueue), mRenderMode, renderMode, displayParams);
            }
        } else {
            if (mVideoOut != null) {
                mVideoOut.release();
            }
            mVideoOut = null;
        }

        if (audioOutQueue != 0) {
            // The audio queue is tied to the shared data mutex before the thread reading it
            // starts.
            JNITPAVFrameQueue audioOutQueueClass = new JNITPAVFrameQueue(audioOutQueue);
            audioOutQueueClass.setCondMutex(mCondMutex4Data.getPointer());
            // A new thread is made on every start with a nonzero audio handle; the previous
            // reference is simply replaced.
            mAudioOutThread = new AudioOutThread(audioOutQueueClass, rcSeq, playWindow, mRenderMode, mVolume, isSingleWindow);
            mAudioOutThread.start();
        } else {
            mAudioOutThread = null;
        }
    }

    //执行消息
    public TPMessage execute(TPMessage message) {
        int releaseRCFlag = 0;
        TPMessage msgVideoOut = null;
        TPMessage msgAudioOut = null;

        if (message != null) {
            switch (message.getID()) {
                // These IDs go only to video; 17 and 27 go to both outputs, and 68026434 goes only
                // to audio.
                case 1:
                case 34:
                case 68026438:
                case 68026444:
                    msgVideoOut = message;
                    break;
                case 17:
                    msgVideoOut = message;
                    msgAudioOut = message;
                    break;
                case 27: {
                    TPByteArray messageArr = message.array();
                    // The payload value starts 4 bytes in; for 27 that value is an int render
                    // mode.
                    messageArr.seek(4);
                    mRenderMode = messageArr.getInt();
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "RP:recieve message set_rendermode: " + mRenderMode);

                    msgVideoOut = message;
                    msgAudioOut = message;
                    break;
                }
                case 68026434: {
                    TPByteArray messageArr = message.array();
                    messageArr.seek(4);
                    // Volume is read as a double only when param0 is 2; otherwise the message
                    // still goes to audio unchanged.
                    if (message.getParam0() == 2) {
                        mVolume = (float) messageArr.getDouble();
                    }
                    msgAudioOut = message;
                    break;
                }
                case 15:
                    // With param0 not 2, message 15 is neither routed nor acted on, but still
                    // produces a response.
                    if (message.getParam0() != 2) {
                        break;
                    }
                    // fall through: handled like message 31, but with display params
                case 31: {
                    TPByteArrayJNI messageArr = (TPByteArrayJNI) message.array();
                    messageArr.seek(4);
                    TPByteArrayJNI displayParams = null;

                    // Layout after the 4-byte skip: video queue handle at offset 4, audio handle
                    // at 12; for message 15 an int length at 20, then that many display-param
                    // bytes from 24.
                    long videoOutQueue = messageArr.getLong();
                    long audioOutQueue = messageArr.getLong();
                    if (message.getID() != 31) {
                        int displayParamsLen = messageArr.getInt();
                        displayParams = new TPByteArrayJNI(displayParamsLen);
                        messageArr.getObject(displayParams.getBufferPointer(), displayParamsLen);
                    }

                    if (mVideoOut != null) {
                        // A running VideoOut handles the message itself; a stopped one is
                        // restarted only if a new video handle is given, and with a zero handle it
                        // stays stopped.
                        if (!mVideoOut.isStopped()) {
                            //videoout exists and is not stopped - pass the message on
                            msgVideoOut = message;
                        } else {
                            if (mVideoOut.isStopped() && videoOutQueue != 0) {
                                mVideoOut.restart(new JNITPAVFrameQueue(videoOutQueue), mRenderMode, message.getParam1(), displayParams);
                            }
                        }
                    } else {
                        if (videoOutQueue != 0) {
                            mVideoOut = new VideoOut(mContextForView, new JNITPAVFrameQueue(videoOutQueue), mSeqNumOfRC, mProgramId, mRenderMode, message.getParam1(), displayParams, mCondMutex4Data, mCondMutex4Display, isSingleWindow);
                            mVideoOut.setDisplayInfo(mByteArray4DisplayInfo);
                        }
                    }

                    if (mAudioOutThread != null) {
                        msgAudioOut = message;
                        // A zero audio handle means the running thread still gets this message,
                        // then is dropped after it has been handled below.
                        if (audioOutQueue == 0) {
                            releaseRCFlag = 1;
                        }
                    } else {
                        if (audioOutQueue != 0) {
                            JNITPAVFrameQueue audioOutQueueClass = new JNITPAVFrameQueue(audioOutQueue);
                            audioOutQueueClass.setCondMutex(mCondMutex4Data.getPointer());
                            mAudioOutThread = new AudioOutThread(audioOutQueueClass, mSeqNumOfRC, mProgramId, mRenderMode, mVolume, isSingleWindow);
                            mAudioOutThread.start();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // The response starts as a copy of the request with param0 cleared to 0, which the
            // outputs' replies may overwrite.
            mMessageForResponse.copyFrom(message);
            mMessageForResponse.setParam0(0);
        }

        if (mVideoOut != null && !mVideoOut.isStopped()) {
            // Runs on every call while video is active, with null when the message is not routed
            // to video, including when message itself is null.
            TPMessage msg1 = mVideoOut.execute(msgVideoOut);
            if (msg1 != null) {
                // A reply with ID 16 replaces the whole response; an ID 34 reply or a nonzero
                // param0 only sets param0.
                if (msg1.getID() == 16) {
                    mMessageForResponse.copyFrom(msg1);
                } else if (msg1.getID() == 34 || msg1.getParam0() != 0) {
                    mMessageForResponse.setParam0(msg1.getParam0());
                }
            }
        } else {
            if (mVideoOut != null) {
                RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Error: VideoOut is stopped when run execute ");
            }
        }

        if (mAudioOutThread != null && msgAudioOut != null) {
            TPMessage msg1 = mAudioOutThread.handleMsg(msgAudioOut);
            if (msg1 != null) {
                // Applied after the video reply, so a nonzero audio param0 wins over the video
                // one.
                if (msg1.getParam0() != 0) {
                    mMessageForResponse.setParam0(msg1.getParam0());
                }
            }
        }

        if (releaseRCFlag != 0) {
            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "audioOutThread is released");
            mAudioOutThread = null;
            // Clears the audio part of the shared sync info so getSyncInfo does not keep reporting
            // the released thread.
            mSyncInfo.updateAudioInfo(-1L, -1);
        }

        // A null message gets no response even though video was still run.
        if (message != null) {
            return mMessageForResponse;
        } else {
            return null;
        }
    }

    public TPByteArrayJNI getDisplayParams() {
        if (mVideoOut != null) {
            return mVideoOut.getDisplayParams();
        }
        return null;
    }

    public SyncInfo getSyncInfo() {
        if (mVideoOut != null) {
            // Video data is merged with selector 0 and audio with 1; the audio merge runs second.
            mSyncInfo.updateFromSyncInfo(mVideoOut.getSyncInfo(), 0);
        }
        if (mAudioOutThread != null) {
            mSyncInfo.updateFromSyncInfo(mAudioOutThread.getSyncInfo(), 1);
        }
        return mSyncInfo;
    }

    public SnapshotInfo getVideoOutSnapshotInfo() {
        if (mVideoOut == null) {
            return null;
        }
        return mVideoOut.getSnapshotInfo();
    }

    public TPVideoView getView() {
        if (mVideoOut != null) {
            return mVideoOut.getView();
        }
        return null;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isIdle() {
        // With no VideoOut the program counts as idle and its queue as idle.
        return mVideoOut == null || mVideoOut.isIdle();
    }

    public boolean isQueueIdle() {
        return mVideoOut == null || mVideoOut.isQueueIdle();
    }

    public boolean isRenderBusy() {
        // Busy only when a VideoOut exists and reports busy.
        return mVideoOut != null && mVideoOut.isBusy();
    }

    /**
     * Releases and drops only the VideoOut; the audio thread reference is left as it is.
     */
    public void release() {
        if (mVideoOut != null) {
            mVideoOut.release();
            mVideoOut = null;
        }
    }

    public void setDisplayInfo(TPByteArrayJNI byteArray) {
        mByteArray4DisplayInfo = byteArray;
        if (mVideoOut != null) {
            mVideoOut.setDisplayInfo(byteArray);
        }
    }

    public void setIsSingleWindow(boolean isSingleWindow) {
        this.isSingleWindow = isSingleWindow;
        if (mVideoOut != null) {
            mVideoOut.setIsSingleWindow(isSingleWindow);
        }
    }

    public void start(Context context, long videoOutQueue, long audioOutQueue, int rcSeq, int playWindow, int renderMode,
                      TPByteArrayJNI displayParams) {
        // Reuses the stored single-window flag, so a change made with setIsSingleWindow carries
        // into the restart.
        initAVOut(context, videoOutQueue, audioOutQueue, rcSeq, playWindow, renderMode, displayParams, isSingleWindow);
    }

    public void stop() {
        // Drops the audio reference and marks the program inactive; the VideoOut is left in place
        // for a later start() to restart.
        mAudioOutThread = null;
        mIsActive = false;
        mRenderMode = 0;
    }

    public void updateFocus(boolean isSingleWindow, boolean isMainScreen) {
        // Only the audio thread is told here; the VideoOut keeps its previous single-window flag.
        this.isSingleWindow = isSingleWindow;// 设置全屏或多屏
        if (mAudioOutThread != null) {
            mAudioOutThread.updateFocus(isSingleWindow, isMainScreen);
        }
    }
}
