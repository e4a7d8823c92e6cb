/*
 * Gives Java a handle to a native audio/video frame queue, and every queue operation passes the
 * stored pointer to a matching native method. Producers append frames and notify consumers;
 * consumers read ready frames, advance and notify producers. setCondMutex supplies the native
 * synchronization object they share. The two constructors decide ownership: wrapping an existing
 * pointer leaves freeing to its owner, while the no-argument constructor builds its own native
 * queue and frees it in finalize.
 */
package com.jaltatia.media.jni;

import com.jaltatia.media.common.TPAVFrameQueue;

/*
 * The JNI class defines the TPAVFrameQueue
 */

public class JNITPAVFrameQueue implements TPAVFrameQueue {

    public static final int TRACK_AUDIO   = 0;
    public static final int TRACK_VIDEO   = 1;
    /**
     * Capacity passed to the native constructor by the no-argument constructor.
     */
    public static final int TPAVFRAME_MAX_NUM = 20;

    public static final int AV_SAMPLE_FMT_S16 = 1; ///< signed 16 bits, packed

    /**
     * The only link to native memory; every native call receives it as the queue argument.
     */
    private long mNativePointer;
    /**
     * True when the pointer was supplied from outside and is not freed here.
     */
    private boolean      mIsAttached;

    /**
     * Wraps a queue owned elsewhere, so finalize will not free it.
     */
    public JNITPAVFrameQueue(long nativePointer) {
        mNativePointer = nativePointer;
        mIsAttached = true;
    }

    /**
     * Passes format, rate and channel count straight through, for example AV_SAMPLE_FMT_S16 with a
     * rate and channel count.
     */
    public void allocAudioBuffers(int sampleFormat, int sampleRate, int channels) {
        nativeAllocAudioBuffers(mNativePointer, sampleFormat, sampleRate, channels);
    }

    @Override
    public boolean append() {
        return nativeAppend(mNativePointer);
    }

    @Override
    public TPAVFrame appendPos(int pos) {
        return nativeAppendPos(mNativePointer, pos);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Only a queue this object built is freed; freeing an attached one would release
            // memory that its owner still uses.
            if (!mIsAttached) {
                nativeFinalize(mNativePointer);
            }
        } finally {
            // Runs in finally so the superclass finalizer still runs if the native free throws.
            super.finalize();
        }
    }

    @Override
    public TPAVFrame firstFrame() {
        return nativeFirstFrame(mNativePointer);
    }

    @Override
    public TPAVFrame firstReadyFrame() {
        return nativeFirstReadyFrame(mNativePointer);
    }

    public long getNativePointer() {
        return this.mNativePointer;
    }

    public int getSize() {
        return nativeGetSize(mNativePointer);
    }

    @Override
    public DetectionSeiInfo lastReadyDetctionSEIInfo() {
        return nativeLastReadyDetctionSEIInfo(mNativePointer);
    }

    @Override
    public TPAVFrame lastReadyFrame() {
        return nativeLastReadyFrame(mNativePointer);
    }

    @Override
    public TPAVFrame latestConsumedFrame() {
        return nativeLatestConsumedFrame(mNativePointer);
    }

    @Override
    public void notifyConsumer() {
        nativeNotifyConsumer(mNativePointer);
    }

    @Override
    public void notifyProducer() {
        nativeNotifyProducer(mNativePointer);
    }

    @Override
    public int numberFrames() {
        return nativeNumberFrames(mNativePointer);
    }

    @Override
    public boolean reset() {
        return nativeReset(mNativePointer);
    }

    @Override
    public void setCondMutex(long mutex) {
        nativeSetCondMutex(mNativePointer, mutex);
    }

    @Override
    public boolean advance() {
        return nativeAdvance(mNativePointer);
    }

    @Override
    public boolean advanceAfter(TPAVFrame maxFrame) {
        // maxFrame must be non-null, since its native frame pointer is read before the call.
        return nativeAdvanceAfter(mNativePointer, maxFrame.getNativeAVFramePointer());
    }

    private native boolean       nativeAdvance(long queuePointer);
    private native boolean       nativeAdvanceAfter(long queuePointer, long maxFramePointer);
    private native void          nativeAllocAudioBuffers(long queuePointer, int sampleFormat,int sampleRate, int channels);
    private native boolean       nativeAppend(long queuePointer);
    private native TPAVFrame     nativeAppendPos(long queuePointer, int index);
    /**
     * Returns the address of a new native queue, which the no-argument constructor stores.
     */
    private native long          nativeConstruct(int numberFrames, int mediaType);
    private native void          nativeFinalize(long queuePointer);
    private native TPAVFrame     nativeFirstFrame(long queuePointer);
    private native TPAVFrame     nativeFirstReadyFrame(long queuePointer);
    private native int           nativeGetSize(long queuePointer);
    private native DetectionSeiInfo nativeLastReadyDetctionSEIInfo(long queuePointer);
    private native TPAVFrame     nativeLastReadyFrame(long queuePointer);
    private native TPAVFrame     nativeLatestConsumedFrame(long queuePointer);
    private native void          nativeNotifyConsumer(long queuePointer);
    private native void          nativeNotifyProducer(long queuePointer);
    private native int           nativeNumberFrames(long queuePointer);
    private native boolean       nativeReset(long queuePointer);
    private native void          nativeSetCondMutex(long queuePointer, long conditionVariable);

    public JNITPAVFrameQueue() {
        // Builds an owned queue of TPAVFRAME_MAX_NUM (20) frames with media type -1, and marks it
        // unattached so that finalize frees it.
        this.mNativePointer = nativeConstruct(TPAVFRAME_MAX_NUM, -1);
        mIsAttached = false;
    }
}
