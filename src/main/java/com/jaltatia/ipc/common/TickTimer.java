package com.jaltatia.ipc.common;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * a timer tick regularly, the onTick will be always called with a parameter which represents the
 * milliseconds left until the timer finishes; once no time is left,
 * the onFinish will be invoked.
 *
 */


public abstract class TickTimer {
    /**
     * Elapsed-realtime millis when the timer should stop.
     */
    private long stopTimeMillis;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long countdownInterval;

    /**
     * The total time the countdown will span
     */
    private long millisInFuture;

    /**
     * Checked inside the handler so that a tick message already being handled after cancel() does
     * nothing.
     */
    private boolean cancelled = false;

    private static final int MSG_TICK = 1;

    public TickTimer() {

    }

    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * Only takes effect on the next start(); a running countdown keeps its stop time.
     */
    public void setTiming(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        mHandler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public final synchronized TickTimer start() {
        cancelled = false;
        mHandler.removeMessages(MSG_TICK);
        // A zero or negative duration calls onFinish() at once, and onTick() is never called.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param elapsedTime The amount of time until finished.
     */
    public abstract void onTick(long elapsedTime);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Built with no Looper argument, so it binds to the thread that creates the timer, and
     * callbacks run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (TickTimer.this) {
                if (cancelled) {
                    return;
                }

                // The time left is read from the clock on every tick, so late messages do not make
                // the countdown drift.
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay;
                    long tickEnd = SystemClock.elapsedRealtime();

                    long currentInteval = tickEnd - lastTickStart;
                    // With less than one interval left, the next tick is set for the stop time so
                    // onFinish() is not late.
                    if (millisLeft < countdownInterval) {
                        delay = millisLeft - currentInteval;
                        if (delay < 0) delay = 0;
                    } else {
                        // Subtracts the time spent in onTick(); if onTick() ran longer than one
                        // interval, whole intervals are added until the delay is positive. For
                        // interval 1000 and a 2300ms onTick(), -1300 becomes 700.
                        delay = countdownInterval - currentInteval;
                        while (delay < 0) delay += countdownInterval; // 计算下一个时长正好是 n * countdownInterval 的延时，
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

}
