/*
 * Represents one scheduled preset stop with an active flag, a preset id, and a start and end time
 * counted in minutes from midnight. It renders the span as "HH:MM-HH:MM", recognises the whole-day
 * span, and sorts by start time. Equality and hashing cover only the four schedule fields. It
 * travels between Android components as a Parcelable, and the action type goes through the parcel
 * as well.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PanoramaMultiPointRecordBean implements Comparable<PanoramaMultiPointRecordBean>, Parcelable {

    public static final int PTZ_PATH_TOUR_ACTION_ID = 1;
    public static final int PTZ_ACTION_MODE_TOUR = 3;
    public static final int PTZ_ACTION_MODE_PRESET = 4;
    /**
     * Set to the preset mode by the public constructor and changed only through setActionType. It
     * is parcelled, but equals, hashCode and toString ignore it.
     */
    private int mActionType;

    private boolean isActive;
    private int presetId;
    private int startTime;
    private int endTime;

    /**
     * Splits total minutes into hours and minutes and zero-pads each below 10. For example, 545
     * gives 9 and 5, so "09:05", and 1440 gives "24:00". The padding assumes a non-negative value.
     */
    private String getFormatTimeString(int allMin) {
        String hour = String.valueOf(allMin / 60);
        hour = (allMin / 60) < 10 ? "0" + hour : hour;
        String minute = String.valueOf(allMin % 60);
        minute = (allMin % 60) < 10 ? "0" + minute : minute;
        return hour + ":" + minute;
    }

    public PanoramaMultiPointRecordBean(boolean isActive, int presetId, int startTime, int endTime) {
        this.isActive = isActive;
        this.presetId = presetId;
        this.startTime = startTime;
        this.endTime = endTime;
        mActionType = PTZ_ACTION_MODE_PRESET;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Two beans that differ only in action type count as equal, which matches hashCode using the
     * same four fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PanoramaMultiPointRecordBean pmpr = (PanoramaMultiPointRecordBean) o;

        if (isActive != pmpr.isActive) return false;
        if (presetId != pmpr.presetId) return false;
        if (startTime != pmpr.startTime) return false;
        if (endTime != pmpr.endTime) return false;

        return true;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getPresetId() {
        return presetId;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * For example, start 0 and end 1440 produce "00:00-24:00".
     */
    public String getTimeString() {
        return getFormatTimeString(startTime) + "-" + getFormatTimeString(endTime);
    }

    @Override
    public int hashCode() {
        int result = (isActive ? 1 : 0);
        result = 31 * result + presetId;
        result = 31 * result + startTime;
        result = 31 * result + endTime;
        return result;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * True only for the exact span 0 to 1440 minutes, the full day. A span such as 0 to 1439 does
     * not count.
     */
    public boolean isAllDay() {
        return startTime == 0 && endTime == 1440;
    }

    public void setActionType(int actionType) {
        mActionType = actionType;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }

    @Override
    public String toString() {
        return "PanoramaMultiPointRecordBean{" +
                "isActive=" + isActive +
                ", presetId=" + presetId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    public void updateEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void updateStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the read order in the Parcel constructor, or the fields
        // are read back into the wrong slots.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeInt(presetId);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(mActionType);
    }

    public static final Creator<PanoramaMultiPointRecordBean> CREATOR = new Creator<PanoramaMultiPointRecordBean>() {
        @Override
        public PanoramaMultiPointRecordBean createFromParcel(Parcel source) {
            return new PanoramaMultiPointRecordBean(source);
        }

        @Override
        public PanoramaMultiPointRecordBean[] newArray(int size) {
            return new PanoramaMultiPointRecordBean[size];
        }
    };

    protected PanoramaMultiPointRecordBean(Parcel in) {
        this.isActive = in.readByte() != 0;
        this.presetId = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.mActionType = in.readInt();
    }


    @Override
    public int compareTo(@NonNull PanoramaMultiPointRecordBean another) {
        return Integer.valueOf(getStartTime()).compareTo(another.getStartTime());
    }
}
