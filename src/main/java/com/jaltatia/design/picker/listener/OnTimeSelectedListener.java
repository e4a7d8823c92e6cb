/*
 * A single-method Java interface, so Kotlin callers can pass a lambda; is24Hour tells which hour
 * range the hour uses.
 */
package com.jaltatia.design.picker.listener;

/**
 * Told the time a time picker shows after the user changed it. In the 12-hour mode hour runs
 * 1 to 12 and isAm tells the half of the day; in the 24-hour mode hour runs 0 to 23.
 */
public interface OnTimeSelectedListener {
    void onTimeSelected(boolean is24Hour, int hour, int minute, int second, boolean isAm);
}
