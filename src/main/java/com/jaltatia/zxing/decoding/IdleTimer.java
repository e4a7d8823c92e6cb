/*
 * Schedules the given activity's finish on a main-thread handler after an idle delay; resume
 * restarts the countdown, while pause and shutdown cancel any pending finish.
 */
package com.jaltatia.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanning screen after five minutes without a scan, to spare the battery; paused
 * while the screen is in the background.
 */
public final class IdleTimer {
    private static final long IDLE_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public IdleTimer(final Activity activity) {
        finishTask = activity::finish;
    }

    public void resume() {
        // Removing first makes repeated resume calls restart the countdown instead of queuing
        // several finish calls.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, IDLE_DELAY_MS);
    }

    public void pause() {
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
