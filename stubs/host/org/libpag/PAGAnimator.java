package org.libpag;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Host glue, not app code: the animation library's animator, whose clock runs in a native library
 * that the JVM can't load (its class initialiser fails, so no animated image view can be made).
 * This stand-in, ahead of the library's class on the test classpath, keeps the members the
 * library's image view calls: it holds duration, progress and repeat count, and tells its listener
 * when it starts and is cancelled; it draws no frames.
 */
class PAGAnimator {

    interface Listener {
        void onAnimationStart(PAGAnimator animator);

        void onAnimationEnd(PAGAnimator animator);

        void onAnimationCancel(PAGAnimator animator);

        void onAnimationRepeat(PAGAnimator animator);

        void onAnimationUpdate(PAGAnimator animator);
    }

    private final WeakReference<Listener> listener;
    private long duration;
    private double progress;
    private int repeatCount = 1;
    private boolean running;

    private PAGAnimator(Context context, Listener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public static PAGAnimator a(Context context, Listener listener) {
        return listener == null ? null : new PAGAnimator(context, listener);
    }

    /** Starts the animation. */
    public void a() {
        // Unlike the library's animator, starting never advances progress; no update, repeat or
        // end callback follows, only cancel's.
        running = true;
        Listener l = listener.get();
        if (l != null) {
            l.onAnimationStart(this);
        }
    }

    public void cancel() {
        if (running) {
            running = false;
            Listener l = listener.get();
            if (l != null) {
                l.onAnimationCancel(this);
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public long duration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double progress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** Redraws at the current progress: there are no frames to draw here. */
    public void update() {
    }
}
