/*
 * Writes each message at error level through android.util.Log; the private constructor leaves only
 * the static method.
 */
package app.logging;

import android.util.Log;

/**
 * Error log of the app.* helpers (codec, preferences), under one tag.
 */
public final class Logger {
    private static final String TAG = "AppHelpers";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    private Logger() {
    }
}
