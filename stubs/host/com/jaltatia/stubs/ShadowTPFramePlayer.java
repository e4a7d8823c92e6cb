package com.jaltatia.stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPFramePlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Host stand-in, not app code: a Robolectric shadow of TPFramePlayer's natives (the maker's clip
 * preview player). Play opens a clip file (a cloud clip's thumbnail that ShadowIPCAppContext keeps
 * in the phone's cache) and reports, through the player's JNI callback, loading (1) then, half a
 * second later, playing (2), or an error (3) when the file is not there. The frames it hands out
 * are made from the clip's picture at the configured size, each with a light bar a step further
 * along, as JPEG bytes.
 * A player made before the stand-in was last reset (an earlier test's) reports nothing more.
 */
@Implements(TPFramePlayer.class)
public class ShadowTPFramePlayer {

    private static final int LOADING = 1;
    private static final int PLAYING = 2;
    private static final int ERROR = 3;
    /** Time a clip takes to load before it plays. */
    private static final long LOAD_MS = 500;

    private static int generation;

    @Resetter
    public static void reset() {
        generation++;
    }

    @RealObject
    private TPFramePlayer player;
    private int width;
    private int height;
    private String clip;
    private int madeIn;

    @Implementation
    protected long nativeConstruct(int mode, int width, int height, float sizeRatio, long bufferMs) {
        this.width = width > 0 ? width : 320;
        this.height = height > 0 ? height : 180;
        madeIn = generation;
        return System.identityHashCode(this) | 1L;
    }

    @Implementation
    protected void nativeSetVideoDisplay(long pointer, TPVideoView view) {
    }

    @Implementation
    protected void nativeSetScaleMode(long pointer, int scaleMode, int customRatio) {
    }

    @Implementation
    protected void nativePlay(long pointer, String url, int playMode) {
        String path = url == null ? "" : url.replaceFirst("^file://", "");
        clip = new File(path).isFile() ? path : null;
        // The library reports from its own thread; the player posts each report to the main thread.
        // A clip plays once it has loaded, LOAD_MS later on the main looper's clock.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (madeIn == generation) {
                status(clip == null ? ERROR : LOADING);
            }
        });
        if (clip != null) {
            main.postDelayed(() -> {
                if (madeIn == generation && clip != null) {
                    status(PLAYING);
                }
            }, LOAD_MS);
        }
    }

    private void status(int status) {
        ReflectionHelpers.callInstanceMethod(player, "onNativeStatusChanged",
                ClassParameter.from(int.class, status), ClassParameter.from(int.class, 0));
    }

    @Implementation
    protected void nativeResume(long pointer) {
    }

    @Implementation
    protected void nativePause(long pointer) {
    }

    @Implementation
    protected ArrayList<byte[]> nativeGetImages(long pointer, int count) {
        ArrayList<byte[]> frames = new ArrayList<>();
        Bitmap picture = clip == null ? null : BitmapFactory.decodeFile(clip);
        if (picture == null) {
            return frames;
        }
        Paint bar = new Paint();
        bar.setColor(Color.WHITE);
        for (int i = 0; i < count; i++) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
            float x = (float) width * i / count;
            new Canvas(frame).drawRect(x, 0, x + (float) width / count, height, bar);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            frames.add(out.toByteArray());
        }
        return frames;
    }

    @Implementation
    protected void nativeRelease(long pointer) {
        clip = null;
    }
}
