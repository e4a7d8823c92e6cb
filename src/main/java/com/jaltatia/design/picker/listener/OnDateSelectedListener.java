/*
 * A single-method Java interface, so Kotlin callers can pass a lambda; the picker argument lets
 * one listener serve several pickers.
 */
package com.jaltatia.design.picker.listener;

import com.jaltatia.design.picker.internal.DatePickerView;

import java.util.Date;

/**
 * Told the date a date picker shows after it changed. month runs 1 to 12; date is that day at
 * midnight.
 */
public interface OnDateSelectedListener {
    void onDateSelected(DatePickerView datePickerView, int year, int month, int day, Date date);
}
