package com.jaltatia.stubs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPMediaPlayer;
import com.jaltatia.media.rendercomponent.RenderComponent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host stand-in, not app code: a Robolectric shadow of TPMediaPlayer's natives (the maker's media
 * library) playing a clip of the phone album (ShadowIPCAppContext.albumClip). Play shows the clip's
 * picture (a video view through the player's own onProgramAdd), then reports the play time once a
 * second through the player's JNI callback (relative time in milliseconds, the clip's own time in
 * seconds); pause and seek move it, and at the clip's end the player stops and says so. A file that
 * is gone stops at once; another file keeps the library's default (nothing is reported).
 */
@Implements(TPMediaPlayer.class)
public class ShadowTPMediaPlayer {

    static final int TICK_MILLIS = 1000;
    private static final int ST_PLAYER = 1;
    private static final int ST_PLAY_TIME = 5;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int STOPPED = 0;

    @RealObject
    private TPMediaPlayer player;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private String path;
    private ShadowIPCAppContext.AlbumItem clip;
    private long position;
    private int status = STOPPED;
    private boolean viewShown;

    @Implementation
    protected void setUriNative(long pointer, String fileUri, int format) {
        path = fileUri == null ? null : fileUri.replaceFirst("^file://", "");
        clip = path == null ? null : ShadowIPCAppContext.albumClip(path);
    }

    @Implementation
    protected void playNative(long pointer) {
        if (path == null || !new java.io.File(path).exists()) {
            stopAndReport();
            return;
        }
        if (clip == null) {
            return;
        }
        if (!viewShown) {
            viewShown = true;
            Context context = ReflectionHelpers.getField(player, "mContext");
            RenderComponent renderComponent = ReflectionHelpers.getField(player, "mRenderComponent");
            player.onProgramAdd(new TPVideoView(context), 0, renderComponent);
        }
        status = PLAYING;
        main.removeCallbacks(tick);
        report(ST_PLAY_TIME);
        main.postDelayed(tick, TICK_MILLIS);
    }

    private void tick() {
        if (status != PLAYING) {
            return;
        }
        position = Math.min(position + TICK_MILLIS, ShadowIPCAppContext.CLIP_MILLIS);
        report(ST_PLAY_TIME);
        if (position >= ShadowIPCAppContext.CLIP_MILLIS) {
            stopAndReport();
        } else {
            main.postDelayed(tick, TICK_MILLIS);
        }
    }

    private void stopAndReport() {
        status = STOPPED;
        main.removeCallbacks(tick);
        report(ST_PLAYER);
    }

    private void report(int valueType) {
        ReflectionHelpers.callInstanceMethod(player, "onMediaPlayerCallback",
                ClassParameter.from(int.class, valueType), ClassParameter.from(int.class, 0));
    }

    @Implementation
    protected void pauseNative(long pointer) {
        if (status == PLAYING) {
            status = PAUSED;
            main.removeCallbacks(tick);
        }
    }

    @Implementation
    protected void seekNative(long pointer, long time) {
        position = Math.max(0, Math.min(time, ShadowIPCAppContext.CLIP_MILLIS));
        if (clip != null) {
            report(ST_PLAY_TIME);
        }
    }

    @Implementation
    protected void stopNative(long pointer) {
        status = STOPPED;
        main.removeCallbacks(tick);
    }

    @Implementation
    protected int getPlayStatusNative(long pointer) {
        return status;
    }

    @Implementation
    protected boolean isInStoppedStatusNative(long pointer) {
        return status == STOPPED;
    }

    @Implementation
    protected long getRelativeTimeNative(long pointer) {
        return position;
    }

    @Implementation
    protected long getPlayTimeNative(long pointer) {
        return clip == null ? 0 : clip.time + position / 1000L;
    }
}
