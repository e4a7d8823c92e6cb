/*
 * Holds a daylight-saving rule as an offset plus start and end times, and moves it through Parcels
 * in the order offset, start, end. Two checks read the times: useDayLightSaving requires both
 * times to be positive, and inNorthern tests whether start comes before end.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DstInfoBean implements Parcelable {

    private int dstOffset;
    private long startTime;
    private long endTime;

    public DstInfoBean(int dstOffset, long startTime, long endTime) {
        this.dstOffset = dstOffset;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDstOffset() {
        return dstOffset;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * True only when start is strictly before end, so equal times give false. This check does not
     * call useDayLightSaving, so zero times also give false.
     */
    public boolean inNorthern() {
        return startTime < endTime;
    }

    public void setDstOffset(int dstOffset) {
        this.dstOffset = dstOffset;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Both times must be above 0. A zero or negative value on either side gives false, whatever
     * dstOffset holds.
     */
    public boolean useDayLightSaving() {
        return startTime > 0 && endTime > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dstOffset);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    /**
     * Reads back in the same order writeToParcel uses: int offset, then the two longs.
     */
    protected DstInfoBean(Parcel in) {
        this.dstOffset = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Creator<DstInfoBean> CREATOR = new Creator<DstInfoBean>() {
        @Override
        public DstInfoBean createFromParcel(Parcel source) {
            return new DstInfoBean(source);
        }

        @Override
        public DstInfoBean[] newArray(int size) {
            return new DstInfoBean[size];
        }
    };
}
