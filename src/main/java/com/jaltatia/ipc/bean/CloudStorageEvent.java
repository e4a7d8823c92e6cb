/*
 * Holds a recording's timing, size and path, and makes it parcelable, comparable by start time and
 * cloneable; subclasses append their data after the seven fields written here. The cover fields
 * are public and change freely as a list cell loads its picture. The recording data is protected
 * and exposed only through getters.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cloud storage recording: its start time (ms), length (ms), file size, event type and cloud
 * path, plus the cover picture state of the list cell. Ordered by start time.
 */
public class CloudStorageEvent implements Parcelable, Comparable<CloudStorageEvent>, Cloneable {

    public static final Creator<CloudStorageEvent> CREATOR = new Creator<CloudStorageEvent>() {
        @Override
        public CloudStorageEvent createFromParcel(Parcel in) {
            return new CloudStorageEvent(in);
        }

        @Override
        public CloudStorageEvent[] newArray(int size) {
            return new CloudStorageEvent[size];
        }
    };

    public boolean coverLoaded;
    public String coverImgpath;
    protected long mStartTimeStamp;
    protected long mDuration;
    protected long mFileSize;
    protected String mPath;
    protected int mEventType;

    public CloudStorageEvent() {
    }

    public CloudStorageEvent(long startTimeStamp, long duration, long fileSize, int eventType) {
        mStartTimeStamp = startTimeStamp;
        mDuration = duration;
        mFileSize = fileSize;
        mEventType = eventType;
    }

    protected CloudStorageEvent(Parcel in) {
        // This order is shared with writeToParcel and with CloudStorageDownloadItem, which reads
        // its own fields right after these seven.
        coverLoaded = in.readByte() != 0;
        coverImgpath = in.readString();
        mStartTimeStamp = in.readLong();
        mDuration = in.readLong();
        mFileSize = in.readLong();
        mPath = in.readString();
        mEventType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (coverLoaded ? 1 : 0));
        dest.writeString(coverImgpath);
        dest.writeLong(mStartTimeStamp);
        dest.writeLong(mDuration);
        dest.writeLong(mFileSize);
        dest.writeString(mPath);
        dest.writeInt(mEventType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(CloudStorageEvent other) {
        // Long.compare avoids the overflow that a subtraction cast to int would give for far-apart
        // timestamps; equal start times compare as 0.
        return Long.compare(mStartTimeStamp, other.mStartTimeStamp);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so super.clone never throws here; it copies field by
        // field, and both objects share the same String instances.
        return super.clone();
    }

    public long getStartTimeStamp() {
        return mStartTimeStamp;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getPath() {
        return mPath;
    }
}
