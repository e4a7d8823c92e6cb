/*
 * Carries one scan tour as four ints (two x coordinates plus a start and an end time) between
 * Android components by implementing Parcelable. writeToParcel flattens the fields, and the Parcel
 * constructor, reached through CREATOR, reads them back, so both must keep the same field order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCScanTour implements Parcelable {

    public static final Creator<IPCScanTour> CREATOR = new Creator<IPCScanTour>() {
        @Override
        public IPCScanTour createFromParcel(Parcel in) {
            return new IPCScanTour(in);
        }

        @Override
        public IPCScanTour[] newArray(int size) {
            return new IPCScanTour[size];
        }
    };

    public int xCoordStart;
    public int xCoordEnd;
    public int startTime;
    public int endTime;

    public IPCScanTour(int xCoordStart, int xCoordEnd, int startTime, int endTime) {
        this.xCoordStart = xCoordStart;
        this.xCoordEnd = xCoordEnd;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes: xCoordStart, xCoordEnd, startTime, endTime.
     * A new field must be added at the same position in both methods, or every value after it is
     * read into the wrong field.
     */
    protected IPCScanTour(Parcel in) {
        xCoordStart = in.readInt();
        xCoordEnd = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "IPCScanTour{" +
                "xCoordStart=" + xCoordStart +
                ", xCoordEnd=" + xCoordEnd +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(xCoordStart);
        dest.writeInt(xCoordEnd);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
    }
}
