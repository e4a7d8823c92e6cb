/*
 * Describes a frame queue passed between a producer and a consumer: each side can notify the
 * other, frames are appended and advanced, ready frames can be read, and the queue exposes a
 * native pointer and a condition mutex.
 */
package com.jaltatia.media.common;

import com.jaltatia.media.jni.DetectionSeiInfo;
import com.jaltatia.media.jni.TPAVFrame;

public interface TPAVFrameQueue {

    void notifyConsumer();

    void notifyProducer();

    boolean advance();

    boolean reset();

    boolean append();

    DetectionSeiInfo lastReadyDetctionSEIInfo();

    TPAVFrame appendPos(int ind);

    TPAVFrame lastReadyFrame();

    TPAVFrame firstReadyFrame();

    TPAVFrame firstFrame();

    TPAVFrame latestConsumedFrame();

    int getSize();

    long getNativePointer();

    boolean advanceAfter(TPAVFrame frame);

    void setCondMutex(long ptr);

    int numberFrames();
}
