/*
 * Wraps a native clip player. The constructor creates the view and the native player from the
 * config. play attaches that view as the display and starts the url, and resume, pause, scale mode
 * and frame extraction all act on the same native player through its pointer. The native side
 * reports status through onNativeStatusChanged from its own thread, and each event is reposted to
 * the main looper, so the listener always runs there. After release the pointer is zero and the
 * listener is cleared.
 */
package com.jaltatia.media.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jaltatia.media.common.TPVideoView;

import java.util.ArrayList;

/**
 * Plays a short clip (a cloud or message ".ts" preview) on its own view, and can hand out a few
 * decoded frames as JPEG images. Status changes of the native player are posted to the listener
 * on the main thread.
 */
public class TPFramePlayer {

    public interface StatusChangedListener {
        int onStatusChanged(int status, int code);
    }

    /** Player setup: play mode, output size, size ratio (negative: automatic) and buffer time. */
    public static class TPFramePlayerConfigParam {
        public final int mode;
        public final int width;
        public final int height;
        public final float sizeRatio;
        public final long bufferMs;

        public TPFramePlayerConfigParam(int mode, int width, int height, float sizeRatio, long bufferMs) {
            this.mode = mode;
            this.width = width;
            this.height = height;
            this.sizeRatio = sizeRatio;
            this.bufferMs = bufferMs;
        }
    }

    /**
     * Bound to the main looper, so posted listener calls run on the UI thread whatever thread the
     * native callback comes from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TPVideoView videoView;
    /**
     * Volatile because it is written by the caller and read inside runnables that run on the main
     * thread.
     */
    private volatile StatusChangedListener listener;
    private long mNativePointer;

    public TPFramePlayer(Context context, TPFramePlayerConfigParam param) {
        videoView = new TPVideoView(context);
        mNativePointer = nativeConstruct(param.mode, param.width, param.height, param.sizeRatio, param.bufferMs);
    }

    public View getView() {
        return videoView;
    }

    public void setStatusChangedListener(StatusChangedListener listener) {
        this.listener = listener;
    }

    public void setScaleMode(int scaleMode, int customRatio) {
        nativeSetScaleMode(mNativePointer, scaleMode, customRatio);
    }

    public void play(String url, int playMode) {
        // The display is set on every play, so a view detached by removeVideoDisplay is attached
        // again before the url starts.
        nativeSetVideoDisplay(mNativePointer, videoView);
        nativePlay(mNativePointer, url, playMode);
    }

    public void resume() {
        nativeResume(mNativePointer);
    }

    public void pause() {
        nativePause(mNativePointer);
    }

    public void removeVideoDisplay() {
        nativeSetVideoDisplay(mNativePointer, null);
    }

    /** Up to count decoded frames of the clip, as JPEG bytes. */
    public ArrayList<byte[]> getImagesFromTs(int count) {
        return nativeGetImages(mNativePointer, count);
    }

    public void release() {
        // The zero check makes a second release leave the native side alone.
        if (mNativePointer != 0) {
            nativeRelease(mNativePointer);
            mNativePointer = 0;
        }
        listener = null;
    }

    /** Called by the native player from its own thread. */
    private void onNativeStatusChanged(int status, int code) {
        mainHandler.post(() -> {
            // The listener is read when the runnable runs, not when it is posted. Events arriving
            // after a listener change go to the new listener, and events arriving after release
            // are dropped.
            StatusChangedListener current = listener;
            if (current != null) {
                current.onStatusChanged(status, code);
            }
        });
    }

    private native long nativeConstruct(int mode, int width, int height, float sizeRatio, long bufferMs);

    private native void nativeSetVideoDisplay(long pointer, TPVideoView view);

    private native void nativeSetScaleMode(long pointer, int scaleMode, int customRatio);

    private native void nativePlay(long pointer, String url, int playMode);

    private native void nativeResume(long pointer);

    private native void nativePause(long pointer);

    private native ArrayList<byte[]> nativeGetImages(long pointer, int count);

    private native void nativeRelease(long pointer);
}
