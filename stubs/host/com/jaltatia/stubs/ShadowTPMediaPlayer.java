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
 * As a speech encoder (AudioEncoder: data out to a file URI, format 4) it writes the microphone's
 * samples for the time its output ran, 8000 a second, as A-law bytes: it reads them from the
 * phone's AudioRecord itself (Robolectric's), whose position callbacks that start AudioCapture's
 * frames never come here.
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

    private static final int FORMAT_ALAW = 4;
    private static final int SPEECH_RATE = 8000;
    private String outPath;
    private long encodeStart = -1;

    @Implementation
    protected void setDataOurUriNative(long pointer, int mode, String fileUri, int format) {
        outPath = format == FORMAT_ALAW && fileUri != null ? fileUri.replaceFirst("^file://", "") : null;
    }

    @Implementation
    protected void encodeDataOutStartNative(long pointer) {
        encodeStart = android.os.SystemClock.uptimeMillis();
    }

    @Implementation
    protected void encodeDataOutStopNative(long pointer) {
        if (outPath == null || encodeStart < 0) {
            return;
        }
        short[] samples = new short[(int) ((android.os.SystemClock.uptimeMillis() - encodeStart) * SPEECH_RATE / 1000)];
        encodeStart = -1;
        android.media.AudioRecord mic = new android.media.AudioRecord(android.media.MediaRecorder.AudioSource.MIC, SPEECH_RATE,
                android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, Math.max(2, samples.length * 2));
        mic.startRecording();
        int read = Math.max(0, mic.read(samples, 0, samples.length));
        mic.stop();
        mic.release();
        byte[] alaw = new byte[read];
        for (int i = 0; i < read; i++) {
            alaw[i] = aLaw(samples[i]);
        }
        try {
            java.nio.file.Files.write(java.nio.file.Paths.get(outPath), alaw);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** G.711 A-law of one 16-bit sample. */
    private static byte aLaw(short sample) {
        int pcm = sample >> 3;
        int mask = pcm >= 0 ? 0xD5 : 0x55;
        pcm = pcm >= 0 ? pcm : -pcm - 1;
        int segment = 0;
        while (segment < 8 && pcm > (0x20 << segment) - 1) {
            segment++;
        }
        if (segment >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int value = segment << 4 | (segment < 2 ? pcm >> 1 : pcm >> segment) & 0x0F;
        return (byte) (value ^ mask);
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
