/*
 * Static forwarding methods over android.util.Log, many of them aliases at the same level, so
 * switching between names like d, debug and log changes nothing in the output. Each call passes
 * its tag through as given and turns the message into a string first; only logInfo supplies its
 * own tag. No state is kept and nothing decides whether a line is written, so filtering is left to
 * the system log.
 */
package com.jaltatia.foundation;

import android.util.Log;

/**
 * The app's log front: every call takes a tag and a message and goes to android.util.Log at the
 * level its name gives (log/d/debug are debug, trace/verbose are verbose, a is assert).
 */
public final class Logger {

    /**
     * The fixed tag used by logInfo, the one method that takes no tag.
     */
    private static final String DEFAULT_TAG = "IPC";

    private Logger() {
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", since android.util.Log rejects a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        // The throwable's stack trace is written after the message at error level.
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, Throwable tr) {
        // With no message given, the throwable's own string form is used as the message, followed
        // by its stack trace.
        Log.e(tag, String.valueOf(tr), tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void a(String tag, String msg) {
        // Writes at assert priority through println, which only logs the line, unlike Log.wtf,
        // which also reports the event as a failure.
        Log.println(Log.ASSERT, tag, String.valueOf(msg));
    }
}
