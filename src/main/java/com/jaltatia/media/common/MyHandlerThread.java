package com.jaltatia.media.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A HandlerThread that publishes its Handler in mHandler once its looper runs; callers wait for
 * mHandler to become non-null after start().
 */
public class MyHandlerThread extends HandlerThread {
    public volatile Handler mHandler;

    public MyHandlerThread(String name) {
        super(name);
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on the new thread just before its loop starts, so mHandler stays null from start()
        // until then; volatile makes the assignment visible to the threads waiting for it.
        mHandler = new Handler(getLooper());
    }
}
