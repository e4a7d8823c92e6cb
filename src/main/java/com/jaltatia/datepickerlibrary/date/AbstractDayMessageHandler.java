/*
 * Maps a host's per-day answer to a month-view style and supplies the two colours. The colour
 * getters chain: getMarkedColor calls getHighlightColor, which calls getHighlightDayColor, which
 * returns 0. The active colour follows the same chain through getDefaultColor and
 * getNormalDayColor. A subclass may override any level, and overriding only the innermost method
 * still reaches the outer ones.
 */
package com.jaltatia.datepickerlibrary.date;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tells the month view how to mark each day. The host answers getDayMessage with 2 for a day that
 * has content (marked, drawn in the highlight colour), 1 for a day without (active, drawn in the
 * default colour) and anything else for a plain day. It is kept in the picker's saved state; it
 * holds no state of its own, so nothing is written for it.
 */
public abstract class AbstractDayMessageHandler implements Parcelable {
    public static final int MESSAGE_ACTIVE = 1;
    public static final int MESSAGE_MARKED = 2;

    /** Colour of a day with content; a host names it getHighlightColor or getHighlightDayColor. */
    protected int getHighlightColor() {
        return getHighlightDayColor();
    }

    /** Colour of a day without content; a host names it getDefaultColor or getNormalDayColor. */
    protected int getDefaultColor() {
        return getNormalDayColor();
    }

    protected int getHighlightDayColor() {
        return 0;
    }

    protected int getNormalDayColor() {
        return 0;
    }

    public abstract int getDayMessage(int year, int month, int day);

    /** One of SimpleMonthView's STYLE_NORMAL, STYLE_ACTIVE and STYLE_MARKED. */
    public int getDayStyle(int year, int month, int day) {
        // Any answer other than 1 or 2, such as 0 or -1, gives the normal style.
        switch (getDayMessage(year, month, day)) {
            case MESSAGE_MARKED:
                return SimpleMonthView.STYLE_MARKED;
            case MESSAGE_ACTIVE:
                return SimpleMonthView.STYLE_ACTIVE;
            default:
                return SimpleMonthView.STYLE_NORMAL;
        }
    }

    public int getMarkedColor() {
        return getHighlightColor();
    }

    public int getActiveColor() {
        return getDefaultColor();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the class declares no CREATOR, so any state a subclass holds is dropped
     * unless the subclass parcels it itself.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
