/*
 * A date picker built on TPDatePickerDialog. The three-argument constructor caps it at maxDate and
 * allows a day only when the day is not after that cap and the listener reports recordings on it,
 * then forwards the chosen day. The empty constructor and onAttach serve a copy that the system
 * recreates.
 */
package com.jaltatia.ipc.ui.playback.page;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;

import java.util.Calendar;

/**
 * Date picker of the event playback: opens on the shown day, allows days up to the device's
 * latest recording (maxDate, in milliseconds) that hold recordings, and reports the picked day.
 */
public class PlaybackEventDatePickerFragment extends TPDatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int dayOfMonth);

        boolean hasRecordOnDate(int year, int month, int dayOfMonth);
    }

    /** Set when the screen handed a listener; a picker the system recreated reports to its host screen instead. */
    private boolean hasListener;

    /**
     * The fragment needs this constructor to be recreated after a configuration change; a copy
     * made this way has no listener of its own.
     */
    public PlaybackEventDatePickerFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!hasListener && context instanceof DateSetListener) {
            setOnDateSetListener((DateSetListener) context);
        }
    }

    public PlaybackEventDatePickerFragment(long maxDate, Calendar current, OnDateSelectedListener listener) {
        hasListener = true;
        Calendar max = Calendar.getInstance();
        // A maxDate of 0 or less leaves the cap at the current moment.
        if (maxDate > 0) {
            max.setTimeInMillis(maxDate);
        }
        initialize(new DateSetListener() {
            @Override
            public void onDateSet(TPDatePickerDialog dialog, int year, int month, int day) {
                listener.onDateSelected(year, month, day);
            }

            @Override
            public boolean isDateSelectable(int year, int month, int day) {
                Calendar day0 = Calendar.getInstance();
                // clear() zeroes the time of day, so each day is compared by its midnight: with
                // the cap at 15:00 on the 10th, the 10th can be picked and the 11th cannot.
                day0.clear();
                day0.set(year, month, day);
                return !day0.after(max) && listener.hasRecordOnDate(year, month, day);
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), null);
        // The dialog itself also gets the same cap, in addition to the per-day check.
        setMaxDate(max);
    }
}
