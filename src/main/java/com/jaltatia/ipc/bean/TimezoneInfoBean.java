/*
 * Mutable holder that pairs a time zone name and a zone id with an integer offset, and can print
 * all three.
 */
package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

public class TimezoneInfoBean {
    private String timeZone;
    private String zoneId;
    private int offset;

    public TimezoneInfoBean(String timeZone, String zoneId, int offset) {
        this.timeZone = timeZone;
        this.zoneId = zoneId;
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @NonNull
    @Override
    public String toString() {
        // Produces three labelled lines joined by newlines, in the order timeZone, zoneId, offset;
        // null strings print as null.
        return "timeZone: " + timeZone
                + "\nzoneId: " + zoneId
                + "\noffset: " + offset;
    }
}
