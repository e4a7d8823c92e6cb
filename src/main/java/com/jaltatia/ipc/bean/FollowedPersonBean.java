/*
 * Extends a gallery face with visitor-album data and can travel in a Parcel. The album
 * constructors give id 0 and no list membership. The cached image path and operation id are filled
 * later through setters, and the check state is toggled as rows are selected.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A face of the visitor album: followed (type 1) or a visitor, the time it was seen, the visitor
 * id, the local copy of its picture, the id used when operating on it and the check state of
 * the list.
 */
public class FollowedPersonBean extends FaceComparisonFaceInfo implements Parcelable {

    public static final Creator<FollowedPersonBean> CREATOR = new Creator<FollowedPersonBean>() {
        @Override
        public FollowedPersonBean createFromParcel(Parcel in) {
            return new FollowedPersonBean(in);
        }

        @Override
        public FollowedPersonBean[] newArray(int size) {
            return new FollowedPersonBean[size];
        }
    };

    private boolean mFollow;
    private long mStartTimeStamp;
    private String mVisitorId;
    private String mCachedImagePath;
    private int mOperationId;
    /**
     * Not written to the Parcel, so a copy rebuilt from it always starts unchecked.
     */
    private boolean mChecked;

    public FollowedPersonBean(String name, boolean follow, String path, long startTimeStamp, String visitorId) {
        // Passes id 0 and false for both lists, so isInGroup is false for either list.
        super(0, name, path, false, false);
        mFollow = follow;
        mStartTimeStamp = startTimeStamp;
        mVisitorId = visitorId;
    }

    public FollowedPersonBean(boolean follow, String path, String name, String visitorId) {
        // Leaves the time stamp at 0.
        this(name, follow, path, 0L, visitorId);
    }

    protected FollowedPersonBean(Parcel in) {
        // Java evaluates arguments left to right, so the base fields are read in the order
        // writeToParcel writes them: id, name, path, white flag, black flag.
        super(in.readInt(), in.readString(), in.readString(), in.readByte() != 0, in.readByte() != 0);
        mFollow = in.readByte() != 0;
        mStartTimeStamp = in.readLong();
        mVisitorId = in.readString();
        mCachedImagePath = in.readString();
        mOperationId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field; each boolean goes as one
        // byte, 1 for true.
        dest.writeInt(mID);
        dest.writeString(mName);
        dest.writeString(mPath);
        dest.writeByte((byte) (mInWhiteGroup ? 1 : 0));
        dest.writeByte((byte) (mInBlackGroup ? 1 : 0));
        dest.writeByte((byte) (mFollow ? 1 : 0));
        dest.writeLong(mStartTimeStamp);
        dest.writeString(mVisitorId);
        dest.writeString(mCachedImagePath);
        dest.writeInt(mOperationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isFollow() {
        return mFollow;
    }

    /** 1 for a followed person, 0 for a visitor. */
    public int getType() {
        // Derived from mFollow each time and never stored separately.
        return mFollow ? 1 : 0;
    }

    public long getStartTimeStamp() {
        return mStartTimeStamp;
    }

    public String getVisitorId() {
        return mVisitorId;
    }

    public String getCachedImagePath() {
        return mCachedImagePath;
    }

    public void setCachedImagePath(String cachedImagePath) {
        mCachedImagePath = cachedImagePath;
    }

    public int getOperationId() {
        return mOperationId;
    }

    public void setOperationId(int operationId) {
        mOperationId = operationId;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
