/*
 * Only two static native calls; the private constructor prevents instances, so both are called on
 * the class.
 */
package com.jaltatia.applibs.util;

/**
 * The clock of the native media engines, so audio and video times in Java match theirs.
 */
public class TPBasicUtil {
    private TPBasicUtil() {
    }

    /** The engines' current time, as their timestamps count it. */
    public static native long tpgettime();

    /** The engines' current time in microseconds. */
    public static native long tpgetmicrosecond();
}
