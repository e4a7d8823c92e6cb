/*
 * Runs a repeating tick callback on a background java.util.Timer that follows a lifecycle once
 * observeLifecycle registers it. ON_RESUME calls schedule, ON_PAUSE calls cancel and ON_DESTROY
 * calls teardown. The first tick comes after delay milliseconds and then every period
 * milliseconds. Ticks arrive on the Timer thread, not the main thread. The task holds the listener
 * only through a WeakReference, and when that reference is empty the next run cancels the task.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AutoRefreshTimer implements LifecycleObserver {

    private final long delay;
    private final long period;

    @Nullable
    private TickListener listener;

    @Nullable
    private Timer timer;

    @Nullable
    private RefreshTask refreshTask;

    public AutoRefreshTimer(long delay, long period, @Nullable TickListener listener) {
        this.delay = delay;
        this.period = period;
        this.listener = listener;
    }

    public void observeLifecycle(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void cancel() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void schedule() {
        // A cancelled Timer cannot accept new tasks, so each call builds a new one. Cancelling
        // first keeps repeated resumes from leaving two timers running.
        cancel();

        timer = new Timer();
        refreshTask = new RefreshTask(listener);
        timer.schedule(refreshTask, delay, period);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void teardown() {
        // After this, a later schedule gives the task a null listener, and the task cancels itself
        // on its first run.
        listener = null;
        cancel();
    }

    public interface TickListener {

        void tick();
    }

    private static class RefreshTask extends TimerTask {

        @NonNull
        private final WeakReference<TickListener> listenerRef;

        RefreshTask(@NonNull TickListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run() {
            TickListener listener = listenerRef.get();
            if (listener != null) {
                listener.tick();
            } else {
                cancel();
            }
        }
    }
}
