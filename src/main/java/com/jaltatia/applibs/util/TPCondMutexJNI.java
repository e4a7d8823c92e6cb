/*
 * getPointer hands the native address to engine code, such as TPMessageQueue.setCondMutex, while
 * the Java methods drive the same mutex and condition variable. A waiting thread calls condLock,
 * condVarWait and then condUnlock; the other side calls condVarSafeSignal, which takes the lock
 * itself. finalize releases the native pair once.
 */
package com.jaltatia.applibs.util;

/**
 * A native mutex with a condition variable, shared with the native engines by its address.
 * Freed when collected.
 */
public class TPCondMutexJNI {
    private long mNativePointer;

    public TPCondMutexJNI() {
        mNativePointer = createNative();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (mNativePointer != 0) {
                releaseNative(mNativePointer);
                mNativePointer = 0;
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * The address stays valid only while this object is reachable, since finalize frees it.
     */
    public long getPointer() {
        return mNativePointer;
    }

    public void condLock() {
        lockNative(mNativePointer);
    }

    public void condUnlock() {
        unlockNative(mNativePointer);
    }

    /** Waits for a signal; call with the lock held. */
    public void condVarWait() {
        waitNative(mNativePointer);
    }

    /** Takes the lock, signals the waiting thread and lets the lock go. */
    public void condVarSafeSignal() {
        safeSignalNative(mNativePointer);
    }

    private static native long createNative();

    private static native void releaseNative(long pointer);

    private static native void lockNative(long pointer);

    private static native void unlockNative(long pointer);

    private static native void waitNative(long pointer);

    private static native void safeSignalNative(long pointer);
}
