/*
 * Single shared instance that holds a text size in pixels and the path to a font file copied from
 * the app assets into app-specific external storage. initGlyphResource converts 14 dp to pixels
 * for the given context and publishes the font path: at once when the file already exists,
 * otherwise from a background thread after the copy. Until that happens getTTFPath returns null,
 * so callers must handle a null path.
 */
package com.jaltatia.media.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

public class GlyphManager {
    /**
     * Double-checked locking; because INSTANCE is volatile, threads that skip the lock still see a
     * fully built object.
     */
    public static GlyphManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GlyphManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GlyphManager();
                }
            }
        }
        return INSTANCE;
    }

    private GlyphManager() {

    }

    private void setTextPixels(int pixels) {
        mPixels = pixels;
    }

    public String getTTFPath() {
        return mTtfPath.get();
    }

    public void initGlyphResource(Context context) {
        setTextPixels(dp2px(DP_TEXT_SIZE, context));
        checkTTFResource(context);
    }

    public int getPixels() {
        return mPixels;
    }

    /**
     * Example: at a display density of 3.0, 14 dp gives 42 pixels; the float result is truncated
     * toward zero.
     */
    private int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    private void checkTTFResource(final Context context) {
        // An empty path gives a File that does not exist, so unavailable storage also leads to the
        // copy thread.
        File ttfFile = new File(getTTFPath(context));
        if (ttfFile.exists()) {
            mTtfPath.set(getTTFPath(context));
            return;
        }
        Thread ttfThread = new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = context.getAssets().open("fonts/Roboto-Regular.ttf");
                    // Copies into a temporary file that is moved into place only once the whole
                    // font has been written, so a failed copy never leaves a partial font behind.
                    File tmpFile = new File(getTTFPath(context) + ".tmp");
                    fos = new FileOutputStream(tmpFile, false);
                    // Copies in 512-byte chunks until read returns -1 at the end of the stream.
                    byte buf[] = new byte[512];
                    int content = is.read(buf);
                    while (content > 0) {
                        fos.write(buf, 0, content);
                        fos.flush();
                        content = is.read(buf);
                    }
                    // Closed before renameTo so every byte is written when the file takes its
                    // final name; the second close in finally then has no effect.
                    fos.close();
                    if (!tmpFile.renameTo(new File(getTTFPath(context)))) {
                        Logger.d(TAG, "rename of font file failed");
                    }
                } catch (IOException e) {
                    Logger.d(TAG, e.getMessage());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        Logger.d(TAG, e.getMessage());
                    }
                    // Runs in finally, so the path is published even when the copy failed, and may
                    // point to a missing file.
                    mTtfPath.set(getTTFPath(context));
                }

            }
        }, "check-ttf");
        ttfThread.start();
    }

    /**
     * Returns an empty string when external storage is unavailable, and getTTFPath passes that on
     * as an empty path.
     */
    private String getDir(Context context) {
        File file = context.getExternalFilesDir("");
        if (null != file) {
            return file.getPath();
        }
        return "";
    }

    private String getTTFPath(Context context) {
        String base = getDir(context);
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        File file = new File(base, "fonts");
        // Creates the fonts directory on first use; if it neither exists nor can be made, the path
        // is empty.
        if (file.exists()
                || file.mkdir()) {
            return file.getAbsolutePath() + File.separator + "Roboto-Regular.ttf";
        }
        return "";
    }

    /**
     * Default used until initGlyphResource runs.
     */
    private int mPixels = 60;
    private AtomicReference<String> mTtfPath = new AtomicReference<>(null);
    private static final int DP_TEXT_SIZE = 14;
    private static volatile GlyphManager INSTANCE;
    private static final String TAG = DeviceUtils.class.getSimpleName();
}
