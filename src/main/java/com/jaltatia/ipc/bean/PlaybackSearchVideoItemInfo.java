/*
 * Holds one playback search result: a recording segment with start and end times in seconds, DST
 * flags for each end, and optional size, file id, media type, media time and message type. Each
 * constructor, including the Parcel one, derives a two-digit UTC start hour from the start time,
 * adding one hour when the start is flagged as in DST. separateAtDstStart and separateAtDstEnd cut
 * a segment at a DST change into two new items whose flags differ on each side. Items pass between
 * components as a Parcelable, and compareTo sorts them by start time.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;

import java.text.DateFormat;
import java.util.TimeZone;

public class PlaybackSearchVideoItemInfo implements Parcelable, Comparable<PlaybackSearchVideoItemInfo> {
    private int mType;
    /**
     * Start and end are epoch seconds; every formatting call multiplies by 1000 to get
     * milliseconds.
     */
    private long mStartTime;
    private long mEndTime;
    boolean isStartTimeInDST;
    boolean isEndTimeInDST;
    /**
     * Per-instance formatter used only to derive mStartHour; each constructor switches it to UTC
     * before formatting, so the hour does not depend on the device time zone.
     */
    private DateFormat mDateFormat = DateFormatUtils.createDateFormat("HH:mm:ss");
    private String mStartHour;
    private int mSize;
    private String mFileId;
    private int mMediaType;
    private long mMediaTime;
    private int mMsgType;

    public PlaybackSearchVideoItemInfo(int type, long startTime, long endTime, boolean isStartTimeInDST, boolean isEndTimeInDST) {
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        this.isStartTimeInDST = isStartTimeInDST;
        this.isEndTimeInDST = isEndTimeInDST;
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Keeps the "HH" part of the formatted time, e.g. startTime 46920 formats as 13:02:00 and
        // gives "13"; with the DST flag set, the second format yields "14".
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);
        if (isStartTimeInDST) { // in DST the start hour is shifted one hour forward
            mStartHour = mDateFormat.format((mStartTime + 3600) * 1000).substring(0, 2);
        }
    }

    /**
     * Takes no DST flags, so both stay false and the start hour is never shifted; media time and
     * message type stay 0.
     */
    public PlaybackSearchVideoItemInfo(int type, long startTime, long endTime, int size, String fileId, int mediaType) {
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);
        mSize = size;
        mFileId = fileId;
        mMediaType = mediaType;
    }

    public PlaybackSearchVideoItemInfo(int type, long startTime, long endTime, boolean isStartTimeInDST, boolean isEndTimeInDST, int size, String fileId, int mediaType) {
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        this.isStartTimeInDST = isStartTimeInDST;
        this.isEndTimeInDST = isEndTimeInDST;
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);
        if (isStartTimeInDST) { // in DST the start hour is shifted one hour forward
            mStartHour = mDateFormat.format((mStartTime + 3600) * 1000).substring(0, 2);
        }
        mSize = size;
        mFileId = fileId;
        mMediaType = mediaType;
    }

    /**
     * Size and media type stay 0 here, while file id, media time and message type are set.
     */
    public PlaybackSearchVideoItemInfo(int type, long startTime, long endTime, boolean isStartTimeInDST, boolean isEndTimeInDST, String fileId, long medialTime, int msgType) {
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        this.isStartTimeInDST = isStartTimeInDST;
        this.isEndTimeInDST = isEndTimeInDST;
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);
        if (isStartTimeInDST) { // in DST the start hour is shifted one hour forward
            mStartHour = mDateFormat.format((mStartTime + 3600) * 1000).substring(0, 2);
        }
        mFileId = fileId;
        mMediaTime = medialTime;
        mMsgType = msgType;
    }

    /**
     * Splits at the instant DST begins: the first part runs from the start to separatePoint
     * inclusive with both flags false, the second from separatePoint + 1 to the end with both
     * flags true, so the ranges do not overlap. Both parts go through the size/fileId/mediaType
     * constructor, so media time and message type are not carried over and read 0. Example: start
     * 100, end 500, point 300 gives [100, 300] and [301, 500].
     */
    public PlaybackSearchVideoItemInfo[] separateAtDstStart(long separatePoint) {
        PlaybackSearchVideoItemInfo itemInfo0 = new PlaybackSearchVideoItemInfo(mType, mStartTime, separatePoint, false, false, mSize, mFileId, mMediaType);
        PlaybackSearchVideoItemInfo itemInfo1 = new PlaybackSearchVideoItemInfo(mType, separatePoint + 1, mEndTime, true, true, mSize, mFileId, mMediaType);
        return new PlaybackSearchVideoItemInfo[]{itemInfo0, itemInfo1};
    }

    /**
     * Mirror of separateAtDstStart for the end of DST: the first part ends at separatePoint - 1
     * and is flagged in DST, the second starts at separatePoint with both flags false.
     */
    public PlaybackSearchVideoItemInfo[] separateAtDstEnd(long separatePoint) {
        PlaybackSearchVideoItemInfo itemInfo0 = new PlaybackSearchVideoItemInfo(mType, mStartTime, separatePoint - 1, true, true, mSize, mFileId, mMediaType);
        PlaybackSearchVideoItemInfo itemInfo1 = new PlaybackSearchVideoItemInfo(mType, separatePoint, mEndTime, false, false, mSize, mFileId, mMediaType);
        return new PlaybackSearchVideoItemInfo[]{itemInfo0, itemInfo1};
    }

    public int getType() {
        return mType;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Changes only the stored start time; mStartHour keeps the value computed at construction.
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public String getStartHour() {
        return mStartHour;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public long getMediaTime() {
        return mMediaTime;
    }

    public void setMediaTime(long mediaTime) {
        mMediaTime = mediaTime;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor exactly; a new
        // field has to be added at the same position in both.
        dest.writeInt(this.mType);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);
        dest.writeByte(this.isStartTimeInDST ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEndTimeInDST ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mSize);
        dest.writeString(this.mFileId);
        dest.writeInt(this.mMediaType);
        dest.writeLong(this.mMediaTime);
        dest.writeInt(this.mMsgType);
    }

    /**
     * mStartHour is not written to the Parcel; it is recomputed here from the start time and the
     * start DST flag.
     */
    protected PlaybackSearchVideoItemInfo(Parcel in) {
        this.mType = in.readInt();
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();
        this.isStartTimeInDST = in.readByte() != 0;
        this.isEndTimeInDST = in.readByte() != 0;
        this.mSize = in.readInt();
        this.mFileId = in.readString();
        this.mMediaType = in.readInt();
        this.mMediaTime = in.readLong();
        this.mMsgType = in.readInt();
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);
        if (isStartTimeInDST) { // in DST the start hour is shifted one hour forward
            mStartHour = mDateFormat.format((mStartTime + 3600) * 1000).substring(0, 2);
        }
    }

    public static final Parcelable.Creator<PlaybackSearchVideoItemInfo> CREATOR = new Parcelable.Creator<PlaybackSearchVideoItemInfo>() {
        @Override
        public PlaybackSearchVideoItemInfo createFromParcel(Parcel source) {
            return new PlaybackSearchVideoItemInfo(source);
        }

        @Override
        public PlaybackSearchVideoItemInfo[] newArray(int size) {
            return new PlaybackSearchVideoItemInfo[size];
        }
    };

    @Override
    public int compareTo(@NonNull PlaybackSearchVideoItemInfo o) {
        // Negative when this item starts earlier, so sorting puts segments in ascending start-time
        // order.
        return (int) (mStartTime - o.mStartTime);
    }

    public boolean isStartTimeInDST() {
        return isStartTimeInDST;
    }

    /**
     * Does not recompute mStartHour, so a later flag change leaves the hour as constructed.
     */
    public void setStartTimeInDST(boolean startTimeInDST) {
        isStartTimeInDST = startTimeInDST;
    }

    public boolean isEndTimeInDST() {
        return isEndTimeInDST;
    }

    public void setEndTimeInDST(boolean endTimeInDST) {
        isEndTimeInDST = endTimeInDST;
    }
}
