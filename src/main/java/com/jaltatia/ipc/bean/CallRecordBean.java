/*
 * Holds one call record: a timestamp, a file path, and whether cloud storage is supported. It is
 * Parcelable so it can be passed between components. It is also Comparable, and that ordering puts
 * later timestamps first.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CallRecordBean implements Parcelable, Comparable<CallRecordBean> {

    /**
     * Android finds this field by name and rebuilds records through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CallRecordBean> CREATOR = new Parcelable.Creator<CallRecordBean>() {
        @Override
        public CallRecordBean createFromParcel(Parcel source) {
            return new CallRecordBean(source);
        }

        @Override
        public CallRecordBean[] newArray(int size) {
            return new CallRecordBean[size];
        }
    };
    private long mTimeStamp;

    private String mPath;

    private boolean mIsSupportCloudStorage;

    public CallRecordBean(long timeStamp, String path, boolean isSupportCloudStorage) {
        mTimeStamp = timeStamp;
        mPath = path;
        mIsSupportCloudStorage = isSupportCloudStorage;
    }

    public String getPath() {
        return mPath;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public boolean isSupportCloudStorage() {
        return mIsSupportCloudStorage;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setSupportCloudStorage(boolean supportCloudStorage) {
        mIsSupportCloudStorage = supportCloudStorage;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    @NonNull
    public String toString() {
        return "CallRecordBean{" +
                "mTimeStamp=" + mTimeStamp +
                ", mPath=" + mPath +
                ", mIsSupportCloudStorage=" + mIsSupportCloudStorage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTimeStamp);
        dest.writeString(mPath);
        // The boolean is stored as a byte, 1 or 0, and reads back with nonzero meaning true.
        dest.writeByte(this.mIsSupportCloudStorage ? (byte) 1 : (byte) 0);
    }

    @Override
    public int compareTo(CallRecordBean in) {
        // Subtracts this record's timestamp from the other's, so larger timestamps sort first. For
        // example, comparing a record at 100 with one at 200 gives 200 − 100 = 100, which is
        // positive, so the record at 200 is placed ahead.
        return (int) (in.getTimeStamp() - getTimeStamp());
    }

    /**
     * Reads the long, the string and the byte in the same order that writeToParcel writes them.
     */
    protected CallRecordBean(Parcel in) {
        mTimeStamp = in.readLong();
        mPath = in.readString();
        mIsSupportCloudStorage = in.readByte() != 0;
    }
}
