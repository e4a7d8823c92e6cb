/*
 * Keeps only the queue's address and forwards each call to a native function with it. Messages
 * travel as their native addresses, so the queue copies into and out of the caller's message
 * object. Having no finalize, this object may be dropped freely, but it must not be used after the
 * player frees the queue.
 */
package com.jaltatia.applibs.util;

/**
 * A native message queue made by the native player, seen from Java. The queue belongs to the
 * player; this object does not free it.
 */
public class TPMessageQueueJNI extends TPMessageQueue {
    private final long mNativePointer;

    public TPMessageQueueJNI(long nativePointer) {
        mNativePointer = nativePointer;
    }

    @Override
    public boolean peek(TPMessage message) {
        // Every message passed here must be a TPMessageJNI; another TPMessage subclass throws
        // ClassCastException.
        return peekNative(mNativePointer, ((TPMessageJNI) message).getPointer());
    }

    @Override
    public boolean send(TPMessage message) {
        return sendNative(mNativePointer, ((TPMessageJNI) message).getPointer());
    }

    @Override
    public boolean recv(TPMessage message) {
        return recvNative(mNativePointer, ((TPMessageJNI) message).getPointer());
    }

    @Override
    public void setCondMutex(long dataMutex, long displayMutex) {
        setCondMutexNative(mNativePointer, dataMutex, displayMutex);
    }

    private static native boolean peekNative(long queue, long message);

    private static native boolean sendNative(long queue, long message);

    private static native boolean recvNative(long queue, long message);

    private static native void setCondMutexNative(long queue, long dataMutex, long displayMutex);
}
