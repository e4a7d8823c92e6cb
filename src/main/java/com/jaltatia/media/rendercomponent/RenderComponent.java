/*
 * Runs a render thread that takes messages from two inbound queues without blocking, one from a
 * render engine and one from a player engine. It routes each message by the program tag in the
 * first int of its payload to a RenderProgram kept per tag, then sends the message back, possibly
 * changed, on the matching outbound queue. Each pass also steps every active program without a
 * message and posts finished snapshot results. Two condition mutexes, attached to both inbound
 * queues in the constructor, let the thread wait while queues and programs are idle. The thread is
 * woken by new messages or by release(), which stops the thread before native state and programs
 * are torn down.
 */
package com.jaltatia.media.rendercomponent;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPCondMutexJNI;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.applibs.util.TPMessageJNI;
import com.jaltatia.applibs.util.TPMessageQueue;
import com.jaltatia.foundation.Logger;
import com.jaltatia.media.common.SnapshotInfo;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPVideoView;

/**
 * The thread body is run(); callers start it through startThread() and stop it with release().
 */
public class RenderComponent extends Thread {
    public static final String TAG = RenderComponent.class.getSimpleName();
    private final TPMessageQueue mMsgQueueFromRE;
    private final TPMessageQueue mMsgQueueToRE;
    private final TPMessageQueue mMsgQueueFromPE;
    private final TPMessageQueue mMsgQueueToPE;
    private final TPCondMutexJNI mCondMutex4Data;
    private final TPCondMutexJNI mCondMutex4Display;
    private final OnProgramChangeListener mProgramChangeListener;
    private final Context mContextForView;
    /**
     * Handed to each RenderProgram as it is created, and changed through setIsSingleWindow or
     * setWindowStatus.
     */
    private boolean isSingleWindow = true;

    static {
        // Native libraries are loaded once at class initialisation, before constructNative or any
        // other native method here can run.
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("TPMediaKit");
    }

    /**
     * Shared by all instances and used only to label log lines; it wraps to 1 after 10000, so the
     * 10001st instance is numbered 1 again.
     */
    private static int mRenderComponentSeqNum = 0;
    private int mMySeqNum;
    /**
     * Set by constructNative, exposed by getRenderAdapter, passed to deinitNative in release() and
     * to finalizeNative in finalize(), which then zeroes it.
     */
    private long mNativePointer;
    private static final int TPPLAYER_MAX_PROGRAMS = 64;
    private final SparseArray<RenderProgram> mRenderPrograms;
    /**
     * Display info keyed by program tag; a new program with no entry of its own falls back to the
     * entry stored under -1.
     */
    private final SparseArray<TPByteArrayJNI> mByteArray4DisplayInfo;

    /**
     * Called from dispatchMessage whenever program info with a non-zero video handle reaches a
     * program, so the caller can place the program's view.
     */
    public interface OnProgramChangeListener {
        void onProgramAdd(TPVideoView view, int programTag, RenderComponent renderComponent);
    }

    public RenderComponent(TPMessageQueue msgQueueFromRE, TPMessageQueue msgQueueToRE,
                           TPMessageQueue msgQueueFromPE, TPMessageQueue msgQueueToPE,
                           OnProgramChangeListener programChangeListener,
                           Context contextForView) {
        mNativePointer = constructNative();
        mRenderComponentSeqNum++;
        if (mRenderComponentSeqNum > 10000) {
            mRenderComponentSeqNum = 1;
        }
        mMySeqNum = mRenderComponentSeqNum;

        Logger.log(TAG, "new a RenderComponent, my number is " + mMySeqNum + " native is " + mNativePointer);

        mMsgQueueFromRE = msgQueueFromRE;
        mMsgQueueToRE = msgQueueToRE;
        mMsgQueueFromPE = msgQueueFromPE;
        mMsgQueueToPE = msgQueueToPE;
        mCondMutex4Data = new TPCondMutexJNI();
        mCondMutex4Display = new TPCondMutexJNI();
        // Both inbound queues get the same two mutexes, so a send on either queue can wake the
        // waits in run().
        mMsgQueueFromRE.setCondMutex(mCondMutex4Data.getPointer(), mCondMutex4Display.getPointer());
        mMsgQueueFromPE.setCondMutex(mCondMutex4Data.getPointer(), mCondMutex4Display.getPointer());
        mProgramChangeListener = programChangeListener;
        mContextForView = contextForView;
        mRenderPrograms = new SparseArray<>();
        mByteArray4DisplayInfo = new SparseArray<>(TPPLAYER_MAX_PROGRAMS + 1);
    }

    /**
     * Program tag -1 is used for log lines about the whole component rather than one program.
     */
    static public void LogD(int mySeqNum, int programTag, String str) {
        Logger.log(TAG, "SeqNum: " + mySeqNum + ", ProgramId: " + programTag + ", " + str);
    }

    /**
     * Handles one render-engine message for one tag. Message 15 with param0 0 creates or restarts
     * the program, and with param0 2 goes to an active program; other param0 values are ignored.
     * Any other ID goes to the tag's active program. Without one, the message is dropped and the
     * response stays a copy of the request.
     */
    private void dispatchMessage(TPMessage msg, TPByteArray in, TPMessage response, int programTag) {
        TPMessage eventMsg;
        int numOfProgram;
        RenderProgram renderProgram = mRenderPrograms.get(programTag);

        // program info
        if (msg.getID() == 15) {
            if ((msg.getParam0() == 0) ||
                    (msg.getParam0() == 2)) {
                LogD(mMySeqNum, programTag, "ProgramInfo param0 = " +
                        msg.getParam0() + ", param1 = " + msg.getParam1());
                // The message 15 payload is laid out as the program tag, the video handle, the
                // audio handle, a byte count, then that many bytes of media parameters. Seeking past
                // the tag lets each program of a broadcast read the same payload.
                in.seek(4);
                long videoHandle = in.getLong();
                long audioHandle = in.getLong();
                LogD(mMySeqNum, programTag, "#### video: " + videoHandle + ", audio = " + audioHandle);
                numOfProgram = in.getInt();
                // Despite its name, this is the byte count of the media parameters; a fresh buffer
                // is filled from the payload on every message.
                TPByteArrayJNI mediaParam = new TPByteArrayJNI(numOfProgram);
                ((TPByteArrayJNI) in).getObject(mediaParam.getBufferPointer(), numOfProgram);
                if (msg.getParam0() == 0) {
                    // An existing program is restarted with the new handles rather than replaced,
                    // so its map entry and view are kept.
                    if (renderProgram != null) {
                        renderProgram.start(mContextForView, videoHandle, audioHandle, mMySeqNum,
                                programTag, msg.getParam1(), mediaParam);
                    } else {
                        renderProgram = new RenderProgram(mContextForView, videoHandle,
                                audioHandle, mMySeqNum, programTag, msg.getParam1(),
                                mediaParam, mCondMutex4Data, mCondMutex4Display, isSingleWindow);
                        // A program's own display info takes precedence over the entry stored
                        // under -1.
                        TPByteArrayJNI displayParams = mByteArray4DisplayInfo.get(programTag);
                        if (displayParams != null) {
                            renderProgram.setDisplayInfo(displayParams);
                        } else {
                            // fall back to display info stored for all programs
                            displayParams = mByteArray4DisplayInfo.get(-1);
                            if (displayParams != null) {
                                renderProgram.setDisplayInfo(displayParams);
                            }
                        }
                        mRenderPrograms.put(programTag, renderProgram);
                    }
                } else if (msg.getParam0() == 2) {
                    if ((renderProgram != null) && (renderProgram.isActive())) {
                        renderProgram.execute(msg);
                    }
                }
                // Runs for param0 0 and 2 alike, so the listener can be called again for a tag
                // that already exists.
                if ((videoHandle != 0) && (renderProgram != null)) {
                    mProgramChangeListener.onProgramAdd(renderProgram.getView(), programTag, this);
                }
            }
        } else if ((renderProgram != null) && (renderProgram.isActive())) {
            // Unless the program returns event 16, the render engine gets its own message back
            // unchanged as the response.
            eventMsg = renderProgram.execute(msg);
            // stop command
            if (msg.getID() == 27) {
                // For stop the payload is the tag followed by a stop type; only types 4 and 5 stop
                // the program, and only after execute has handled the message.
                in.seek(4);
                int type = in.getInt();
                if ((type == 4) || (type == 5)) {
                    LogD(mMySeqNum, programTag, "stop a Render Program");
                    renderProgram.stop();
                }
            }
            if (eventMsg.getID() == 16) {
                response.copyFrom(eventMsg);
            }
        }
    }

    /**
     * Reports busy as soon as either inbound queue holds a message or any active program says it
     * is not idle.
     */
    private boolean isIdle() {
        boolean idle = true;
        TPMessageJNI msg = new TPMessageJNI();
        if ((mMsgQueueFromPE.peek(msg)) || (mMsgQueueFromRE.peek(msg))) {
            return false;
        }
        for (int i = 0; i < mRenderPrograms.size(); ++i) {
            RenderProgram renderProgram = mRenderPrograms.valueAt(i);
            if ((renderProgram != null) && (renderProgram.isActive())) {
                idle = renderProgram.isIdle();
                if (!idle) {
                    return false;
                }
            }
        }
        return idle;
    }

    private boolean isMsgIdle() {
        TPMessageJNI msg = new TPMessageJNI();
        // Peeks without removing anything, so run() can check for pending messages under the mutex
        // before it waits.
        return !((mMsgQueueFromPE.peek(msg)) || (mMsgQueueFromRE.peek(msg)));
    }

    /**
     * Releases every program, then empties the map so later lookups such as getDisplayParams
     * return null.
     */
    private void releaseRp() {
        for (int i = 0; i < mRenderPrograms.size(); ++i) {
            if (mRenderPrograms.valueAt(i) != null) {
                mRenderPrograms.valueAt(i).release();
            }
        }
        mRenderPrograms.clear();
    }

    @Override
    protected void finalize() throws Throwable {
        Logger.log(TAG, "RenderComponent:" + mMySeqNum + " finalize native:" + mNativePointer);
        // Frees the native object separately from deinitNative, which release() calls.
        finalizeNative(mNativePointer);
        mNativePointer = 0;
        super.finalize();
    }

    public TPByteArrayJNI getDisplayParams(int programId) {
        RenderProgram renderProgram = mRenderPrograms.get(programId);
        if (renderProgram != null) {
            return renderProgram.getDisplayParams();
        }
        return null;
    }

    public long getRenderAdapter() {
        return mNativePointer;
    }

    public SyncInfo onGetSyncInfo(int programId) {
        RenderProgram renderProgram = mRenderPrograms.get(programId);
        return (renderProgram == null) ? null : renderProgram.getSyncInfo();
    }

    /**
     * Interrupts and signals both mutexes, then polls every millisecond until the thread has
     * ended. Only then are the native side and the programs torn down, so the loop never touches
     * them mid-release. A thread that was never started counts as not alive, so the wait ends at
     * once.
     */
    public void release() {
        LogD(mMySeqNum, -1, "begin releasing RenderComponent");
        interrupt();
        // wake the thread so it can leave its loop
        mCondMutex4Data.condVarSafeSignal();
        mCondMutex4Display.condVarSafeSignal();
        while (isAlive()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // An interrupt of the releasing thread is only logged; the wait goes on until the
                // render thread ends.
                LogD(mMySeqNum, -1, "" + e);
            }
        }
        deinitNative(mNativePointer);
        releaseRp();
        LogD(mMySeqNum, -1, "end releasing RenderComponent");
    }

    @Override
    public void run() {
        TPMessage msgIn;  // message from RE or PE
        TPByteArray inByteArrayMsgIn;
        TPMessage responseMsgToRE;  // response message to RE or PE
        TPMessage msgOut;
        TPByteArray inByteArrayMsgOut;
        boolean previousEngineRendering;
        boolean engineRendering;
        Looper looper = Looper.myLooper();
        // Kept across passes so the retry log lines name the tag of the last message received.
        int programTag = -1;
        // Looper.prepare is called only when this thread has no Looper, since preparing twice
        // would throw.
        if (looper == null) {
            Looper.prepare();
            LogD(mMySeqNum, -1, "Looper is prepared");
        }
        msgIn = new TPMessageJNI();
        inByteArrayMsgIn = msgIn.array();
        responseMsgToRE = new TPMessageJNI();
        msgOut = new TPMessageJNI();
        inByteArrayMsgOut = msgOut.array();
        // Thread.interrupted clears the flag as it reads it, so each interrupt ends the loop once.
        while (!Thread.interrupted()) {
            // take message from render engine non-blocked
            boolean recvFromRE = mMsgQueueFromRE.recv(msgIn);
            if (recvFromRE) {
                responseMsgToRE.copyFrom(msgIn);
                inByteArrayMsgIn.flush();
                // The read starts at the payload, where the first int is the program tag.
                programTag = inByteArrayMsgIn.getInt();
                LogD(mMySeqNum, programTag, "receive message from RenderEngine, ID = " + msgIn.getID());
                // A negative tag is broadcast to every existing program; dispatchMessage seeks
                // past the tag so each program reads the same payload. With no programs, a
                // broadcast reaches nothing, so message 15 can create a program only with a
                // non-negative tag.
                if (programTag < 0) {
                    for (int i = 0; i < mRenderPrograms.size(); ++i) {
                        int tag = mRenderPrograms.keyAt(i);
                        dispatchMessage(msgIn, inByteArrayMsgIn, responseMsgToRE, tag);
                    }
                } else {
                    dispatchMessage(msgIn, inByteArrayMsgIn, responseMsgToRE, programTag);
                }
            }

            TPMessage eventMsg;
            for (int i = 0; i < mRenderPrograms.size(); ++i) {
                int tag = mRenderPrograms.keyAt(i);
                RenderProgram rp = mRenderPrograms.valueAt(i);

                if (mRenderPrograms.valueAt(i).isActive()) {
                    // run the program without a new message
                    eventMsg = mRenderPrograms.valueAt(i).execute(null);
                }
                if (rp != null) {
                    SnapshotInfo snapshotInfo = rp.getVideoOutSnapshotInfo();
                    if (snapshotInfo != null && snapshotInfo.isSnapshotFinish()) {
                        TPMessage responseMsg = new TPMessageJNI();

                        // snapshot result event
                        responseMsg.setID(16);
                        responseMsg.setParam0(5);
                        responseMsg.setParamL(snapshotInfo.getSnapshotExtraInfo());
                        responseMsg.setDataLength(8 + 1 + snapshotInfo.getSnapshotUri().length());

                        TPByteArray array = responseMsg.array();
                        array.seek(0);
                        array.putInt(tag);
                        array.putInt(snapshotInfo.getSnapshotResult());
                        array.putString(snapshotInfo.getSnapshotUri());

                        // Retried every millisecond until accepted; an interrupt during the sleep
                        // is re-flagged so the outer loop ends after this pass.
                        while (!mMsgQueueToRE.send(responseMsg)) {
                            LogD(mMySeqNum, i, "send response message to PlayerEngine failed, try again");
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        // Clearing the flag reports each snapshot only once.
                        snapshotInfo.setSnapshotFinish(false);
                    }
                }
            }


            // The render-engine response goes out after the programs are stepped in the same pass,
            // and only if a message was received.
            if (recvFromRE) {
                while (!mMsgQueueToRE.send(responseMsgToRE)) {
                    LogD(mMySeqNum, programTag, "send response message to RenderEngine failed, try again");
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            // take message from player engine non-blocked
            if (mMsgQueueFromPE.recv(msgIn)) {
                RenderProgram renderProgram = null;
                responseMsgToRE.copyFrom(msgIn);
                inByteArrayMsgIn.flush();
                programTag = inByteArrayMsgIn.getInt();
                LogD(mMySeqNum, programTag, "receive message from PlayerEngine, ID = " + msgIn.getID());
                // 37 carries display info to store for a program
                if (msgIn.getID() != 37) {
                    // A negative tag goes to the program at index 0, the lowest tag, because
                    // SparseArray keeps its keys in ascending order.
                    if (programTag < 0) {
                        if (mRenderPrograms.size() > 0) {
                            renderProgram = mRenderPrograms.valueAt(0);
                        }
                    } else {
                        if (mRenderPrograms.get(programTag) != null) {
                            renderProgram = mRenderPrograms.get(programTag);
                        }
                    }
                    if ((renderProgram != null) && (renderProgram.isActive())) {
                        eventMsg = renderProgram.execute(msgIn);
                        // For message 34 the response carries the param0 of the program's event
                        // instead of the request's.
                        if (msgIn.getID() == 34) {
                            if (eventMsg != null) {
                                responseMsgToRE.setParam0(eventMsg.getParam0());
                            }
                        }
                    }
                } else {
                    // The count is in bytes. The info replaces any earlier entry for this tag, but
                    // dispatchMessage applies it only when a program is created, so programs that
                    // already exist keep their old info.
                    int numOfProgram = inByteArrayMsgIn.getInt();
                    TPByteArrayJNI displayParams = new TPByteArrayJNI(numOfProgram);
                    ((TPByteArrayJNI) inByteArrayMsgIn).getObject(displayParams.getBufferPointer(), numOfProgram);
                    mByteArray4DisplayInfo.put(programTag, displayParams);
                    responseMsgToRE.setParam0(0);
                }
                // The player engine always gets a response, even when no program matched and the
                // message is echoed unchanged.
                while (!mMsgQueueToPE.send(responseMsgToRE)) {
                    LogD(mMySeqNum, programTag, "send response message to PlayerEngine failed, try again");
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            // The check runs under the data mutex, and the queues are set up with this mutex in
            // the constructor. A message arriving between the idle check and the wait therefore
            // signals the wait instead of being missed. The interrupt is checked under the mutex
            // too, so a release() whose signal came before the wait is not missed either.
            mCondMutex4Data.condLock();
            // Stays true only if every active program reports its queue idle, and it is also true
            // when there are no programs.
            previousEngineRendering = true;
            for (int i = 0; i < mRenderPrograms.size(); ++i) {
                RenderProgram renderProgram = mRenderPrograms.valueAt(i);
                if ((renderProgram != null) && renderProgram.isActive()) {
                    previousEngineRendering &= renderProgram.isQueueIdle();

                }
            }
            // The interrupt check here lets a release() that signalled before the wait skip it
            // instead of blocking.
            if (previousEngineRendering && isMsgIdle() && !isInterrupted()) {
                // nothing queued anywhere: wait for new data
                mCondMutex4Data.condVarWait();
            }
            mCondMutex4Data.condUnlock();

            // When some program still has queued work, the thread waits on the display mutex, but
            // only if every active program reports rendering busy and no message is pending.
            if (!previousEngineRendering) {
                mCondMutex4Display.condLock();
                engineRendering = true;
                for (int i = 0; i < mRenderPrograms.size(); ++i) {
                    RenderProgram renderProgram = mRenderPrograms.valueAt(i);
                    if ((renderProgram != null) && renderProgram.isActive()) {
                        engineRendering &= renderProgram.isRenderBusy();
                    }
                }
                if (engineRendering && isMsgIdle() && !isInterrupted()) {
                    mCondMutex4Display.condVarWait();
                }
                mCondMutex4Display.condUnlock();
            }
            // A one-millisecond pause each pass keeps the loop from spinning; an interrupt here is
            // re-flagged so the loop condition sees it.
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Stored for programs created later and pushed to every existing one.
     */
    public void setIsSingleWindow(boolean isSingleWindow) {
        this.isSingleWindow = isSingleWindow;
        for (int i = 0; i < mRenderPrograms.size(); ++i) {
            if (mRenderPrograms.valueAt(i) != null) {
                mRenderPrograms.valueAt(i).setIsSingleWindow(this.isSingleWindow);
            }
        }
    }

    /**
     * Updates the stored flag and refocuses every program with both flags; the screen flag itself
     * is not stored.
     */
    public void setWindowStatus(boolean isSingleWindow, boolean isHasScreen) {
        this.isSingleWindow = isSingleWindow;
        for (int i = 0; i < mRenderPrograms.size(); ++i) {
            RenderProgram renderProgram = mRenderPrograms.valueAt(i);
            renderProgram.updateFocus(isSingleWindow, isHasScreen);
        }
    }

    public void startThread() {
        start();
    }

    public void updateAudioStatus(int programId) {
        // The program for programId must already exist, and it is refocused as if a screen were
        // present.
        mRenderPrograms.get(programId).updateFocus(isSingleWindow, true);
    }

    private native long constructNative();

    private native void deinitNative(long pointer);

    private native void finalizeNative(long pointer);
}
