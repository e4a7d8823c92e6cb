/*
 * Holds one process-wide countdown that calls a registered listener on the main thread when it
 * expires. setConfig stores the relay count and the two switches, setListener registers the
 * callback, and startTimer and stopTimer both route into updateTimer. updateTimer decides whether
 * to keep, restart, create or dispose the single RxJava timer. Config changes take effect only on
 * the next startTimer or stopTimer call.
 */
package com.jaltatia.ipc.util;

import com.jaltatia.foundation.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Relay超时计时器；relay次数超过9次时使用较短的超时时间
 */
public enum RelayTimer {
    INSTANCE;

    private final String TAG = RelayTimer.class.getSimpleName();

    public static final int DEFAULT_TIMEOUT = 300;
    public static final int SHORT_TIMEOUT = 180;

    //是否做周期超时
    private boolean enabled;

    //relay次数
    private int relayCount;

    //是否禁用Relay计时器
    private boolean disabled;

    //当前超时时长（秒）
    private int currentTimeout;

    //超时后的操作
    private WeakReference<RelayTimeoutListener> listener;

    //当前Timer
    private Disposable timer;

    public void setConfig(int relayCount, boolean enable, boolean disable) {
        this.relayCount = relayCount;
        this.enabled = enable;
        this.disabled = disable;
    }

    public void setListener(RelayTimeoutListener listener) {
        // Held weakly, so if the listener is garbage collected the timeout fires without notifying
        // anyone. A new call replaces any earlier listener.
        this.listener = new WeakReference<>(listener);
    }

    public void startTimer() {
        updateTimer(true);
    }

    public void stopTimer() {
        updateTimer(false);
    }

    private void updateTimer(boolean shouldOn) {
        // Stopping, or starting while periodic timeout is not enabled, only disposes a running
        // timer. currentTimeout keeps its last value, which the log line reports.
        if (!shouldOn || !enabled) {
            if (this.timer != null && !this.timer.isDisposed()) {
                Logger.d(TAG, "Stop timer for " + currentTimeout + " seconds");
                this.timer.dispose();
            }
            return;
        }

        // disabled overrides enabled, so even a start request tears down a running timer.
        if (disabled) {
            Logger.d(TAG, "Cannot activate relay timer due to timer is disabled");
            if (this.timer != null && !this.timer.isDisposed()) {
                Logger.d(TAG, "Stop timer for " + currentTimeout + " seconds");
                this.timer.dispose();
            }
            return;
        }

        //若走到了此处则定时器必打开
        int target = (relayCount > 9) ? SHORT_TIMEOUT : DEFAULT_TIMEOUT;
        if (timer != null && !timer.isDisposed()) {
            // A running timer with the same duration is kept, so repeated startTimer calls do not
            // push the deadline back. Only a change of duration restarts the countdown from zero.
            if (target == currentTimeout) {
                Logger.i(TAG, "Retain existed timer");
                return;
            } else {
                timer.dispose();
                Logger.d(TAG, "Stop timer for " + currentTimeout + " seconds");
            }
        }
        currentTimeout = target;
        Logger.d(TAG, "Start timer for " + currentTimeout + " seconds");

        // The timer emits once on RxJava's default computation scheduler, and observeOn moves the
        // callback to the main thread. The callback reads currentTimeout when it fires, not when
        // it was scheduled.
        timer = Observable.timer(currentTimeout, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Logger.d(TAG, "timeout!");
                notifyTimeout(currentTimeout);
            }
        });
    }

    private void notifyTimeout(int timeout) {
        if (listener != null) {
            RelayTimeoutListener listener = this.listener.get();
            if (listener != null) {
                listener.relayTimeout(timeout);
            }
        }
    }

    public interface RelayTimeoutListener {
        void relayTimeout(int timeout);
    }

}
