package com.jaltatia.ipc.common;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * a stopwatch tick regularly, the onTick will be always called with a rational count parameter which represents the
 * millisecond already elapsed since the timer starts, until the elapsed duration reach millisInFuture ms,
 * the onFinish will be invoked
 *
 */
public abstract class StopwatchTimer {

    /**
     * start time of timer in long int
     */
    private long startTime;

    /**
     * end time if not stopped manually
     */
    private long endTime;

    /**
     * The total time the stop watch will span
     */
    private long totalDuration;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long interval;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean cancelled = false;

    private static final int MSG_TICK = 1;

    /**
     * The no-argument form leaves the duration at zero, so setTiming() must be called first or
     * start() finishes at once.
     */
    public StopwatchTimer() {

    }

    public StopwatchTimer(long totalDuration, long interval) {
        this.totalDuration = totalDuration;
        this.interval = interval;
    }

    /**
     * Set the interval and total duration for the timer
     * @param totalDuration -  the total time the countdown will span
     * @param interval - the interval in millis that the user receives callbacks
     */
    public void setTiming(long totalDuration, long interval) {
        this.totalDuration = totalDuration;
        this.interval = interval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public final synchronized StopwatchTimer start() {
        // A zero or negative total duration calls onFinish() right away, with no ticks.
        cancelled = false;
        if (totalDuration <= 0) {
            onFinish();
            return this;
        }
        // Elapsed time is measured from this moment. endTime is stored but the handler compares
        // against totalDuration.
        startTime = SystemClock.elapsedRealtime();
        endTime = SystemClock.elapsedRealtime() + totalDuration;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param elapsedTime The amount of time elapsed since start
     */
    public abstract void onTick(long elapsedTime);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Binds to the Looper of the creating thread, so both callbacks are delivered on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (StopwatchTimer.this) {
                if (cancelled) {
                    return;
                }

                // Elapsed time is read from the clock on each tick rather than counted up, so a
                // late message does not add error.
                final long elapsed = SystemClock.elapsedRealtime() - startTime;

                // onFinish() is reached only by a tick that lands at or after totalDuration; a
                // final onTick() with elapsed equal to totalDuration never happens.
                if (elapsed >= totalDuration) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(elapsed);
                    long delay;
                    long tickEnd = SystemClock.elapsedRealtime();

                    long currentInterval = tickEnd - lastTickStart;
                    //if has less than one interval time till finished
                    if ((totalDuration - interval) < elapsed && elapsed < totalDuration) {
                        delay = totalDuration - elapsed - currentInterval;
                        if (delay < 0) delay = 0;
                    } else {
                        // Takes off the time spent in onTick(), adding whole intervals if it ran
                        // over, so later ticks stay near multiples of interval.
                        delay = interval - currentInterval;
                        while (delay < 0) delay += interval; // 计算下一个时长正好是 n * interval 的延时，
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
