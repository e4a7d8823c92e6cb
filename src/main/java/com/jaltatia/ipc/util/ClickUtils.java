package com.jaltatia.ipc.util;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within 500 ms of the last accepted one is a fast click.
 */
public enum ClickUtils {
    INSTANCE;

    private static final long MIN_INTERVAL_MS = 500L;
    private long lastClickTime;

    /** Whether this click came too soon after the last one; the first click of a pair is accepted. */
    public synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
