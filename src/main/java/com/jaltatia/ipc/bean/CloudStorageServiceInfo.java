/*
 * Carries the details of one cloud storage service and passes them between Android components as a
 * Parcelable: identifiers, package and file durations, timestamps, origin, state, product,
 * remaining time and user counts. Values are set once by a constructor, and only the service type
 * has a setter. writeToParcel and the Parcel constructor handle the fields in one fixed sequence,
 * with the two booleans stored as single bytes, so the two methods must be kept in step.
 * getRemainDay derives whole days from the remaining time.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudStorageServiceInfo implements Parcelable {
    /**
     * Origin values for mOrigin; the state values below reuse 0 and 1 for
     * SERVICE_STATE_UNPROBATION and SERVICE_STATE_USING, so an origin number and a state number
     * are told apart only by the field that holds them.
     */
    public static final int SERVICE_ORIGIN_PROBATION = 0;
    public static final int SERVICE_ORIGIN_PAID = 1;
    public static final int SERVICE_STATE_PAUSE = 2;
    public static final int SERVICE_STATE_EXPIRED = 3;
    public static final int SERVICE_STATE_UNUSE = 4;
    public static final int SERVICE_STATE_UNPAID = 5;

    public static final int SERVICE_STATE_UNPROBATION = 0;
    public static final int SERVICE_STATE_USING = 1;

    public static final int EXPIRED_DAY = 7;
    /**
     * Holds 86400, the number of seconds in a day, and is the divisor that getRemainDay uses.
     */
    public static final long MILLS_IN_DAY = 86400;

    private String
            mServiceID;
    private int
            mAvailablePackageNum,
            mServiceDuration;
    private String
            mServiceDurationUnit;
    private int
            mFileDuration;
    private long
            mStartTimeStamp,
            mEndTimeStamp;
    private int
            mOrigin,
            mState;

    private boolean
            mCurrent;


    private int
            mProductID;
    private String
            mProductName;
    private long
            mRemainTime,
            mServiceEndTimeStamp;
    private int
            mServiceType,
            mDeviceNum;


    private boolean mHasGetInfo;
    private int mShareUserNum;
    private int mWatchUserNum;

    /**
     * Leaves mDeviceNum at its default of 0; otherwise it sets the same fields as the constructor
     * below.
     */
    public CloudStorageServiceInfo(String serviceID, int availablePackageNum, int serviceDuration, String serviceDurationUnit, int fileDuration, long startTimeStamp, long endTimeStamp, int origin, int state, boolean current, int productID, String productName, long remainTime, long serviceEndTime, boolean hasGetInfo, int shareUserNum, int watchUserNum, int serviceType) {
        mServiceID = serviceID;
        mAvailablePackageNum = availablePackageNum;
        mServiceDuration = serviceDuration;
        mServiceDurationUnit = serviceDurationUnit;
        mFileDuration = fileDuration;
        mStartTimeStamp = startTimeStamp;
        mEndTimeStamp = endTimeStamp;
        mOrigin = origin;
        mState = state;
        mCurrent = current;
        mProductID = productID;
        mProductName = productName;

        mRemainTime = remainTime;
        mServiceEndTimeStamp = serviceEndTime;
        mHasGetInfo = hasGetInfo;

        mShareUserNum = shareUserNum;
        mWatchUserNum = watchUserNum;

        mServiceType = serviceType;
    }

    /**
     * Same as the constructor above, plus a trailing deviceNum argument stored in mDeviceNum.
     */
    public CloudStorageServiceInfo(String serviceID, int availablePackageNum, int serviceDuration, String serviceDurationUnit, int fileDuration, long startTimeStamp, long endTimeStamp, int origin, int state, boolean current, int productID, String productName, long remainTime, long serviceEndTime, boolean hasGetInfo, int shareUserNum, int watchUserNum, int serviceType, int deviceNum) {
        mServiceID = serviceID;
        mAvailablePackageNum = availablePackageNum;
        mServiceDuration = serviceDuration;
        mServiceDurationUnit = serviceDurationUnit;
        mFileDuration = fileDuration;
        mStartTimeStamp = startTimeStamp;
        mEndTimeStamp = endTimeStamp;
        mOrigin = origin;
        mState = state;
        mCurrent = current;
        mProductID = productID;
        mProductName = productName;

        mRemainTime = remainTime;
        mServiceEndTimeStamp = serviceEndTime;
        mHasGetInfo = hasGetInfo;

        mShareUserNum = shareUserNum;
        mWatchUserNum = watchUserNum;

        mServiceType = serviceType;
        mDeviceNum = deviceNum;
    }

    public int getDeviceNum() {
        return mDeviceNum;
    }

    public String getServiceID() {
        return mServiceID;
    }

    public int getAvailablePackageNum() {
        return mAvailablePackageNum;
    }

    public int getServiceDuration() {
        return mServiceDuration;
    }

    public String getServiceDurationUnit() {
        return mServiceDurationUnit;
    }

    public int getFileDuration() {
        return mFileDuration;
    }

    public long getStartTimeStamp() {
        return mStartTimeStamp;
    }

    public long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public int getOrigin() {
        return mOrigin;
    }

    public int getState() {
        return mState;
    }

    public boolean isCurrent() {
        return mCurrent;
    }

    public int getProductID() {
        return mProductID;
    }

    public String getProductName() {
        return mProductName;
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public long getServiceEndTimeStamp() {
        return mServiceEndTimeStamp;
    }

    public boolean hasGetInfo() {
        return mHasGetInfo;
    }

    public int getShareUserNum() {
        return mShareUserNum;
    }

    public int getWatchUserNum() {
        return mWatchUserNum;
    }

    public int getServiceType() {
        return mServiceType;
    }

    /**
     * Divides by 86400 and rounds up, so any part of a day counts as a whole day: 90000 gives
     * (90000 + 86399) / 86400 = 2, 86400 gives 1, and 0 gives 0.
     */
    public long getRemainDay() {
        return (mRemainTime + MILLS_IN_DAY - 1) / MILLS_IN_DAY;
    }

    /**
     * The only setter, so the service type is the one field that can change after construction.
     */
    public void setServiceType(int serviceType) {
        mServiceType = serviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads each value in exactly the order writeToParcel writes it; a value read out of place
     * would shift every later value into the wrong field.
     */
    protected CloudStorageServiceInfo(Parcel in) {
        mServiceID = in.readString();
        mAvailablePackageNum = in.readInt();
        mServiceDuration = in.readInt();
        mServiceDurationUnit = in.readString();
        mFileDuration = in.readInt();
        mStartTimeStamp = in.readLong();
        mEndTimeStamp = in.readLong();
        mOrigin = in.readInt();
        mState = in.readInt();
        // The boolean arrives as a byte, and any nonzero value means true.
        mCurrent = in.readByte() != 0;

        mProductID = in.readInt();
        mProductName = in.readString();
        mRemainTime = in.readLong();
        mServiceEndTimeStamp = in.readLong();
        mHasGetInfo = in.readByte() != 0;

        mShareUserNum = in.readInt();
        mWatchUserNum = in.readInt();

        mServiceType = in.readInt();
        mDeviceNum = in.readInt();
    }

    /**
     * Any new field has to be added here and in the Parcel constructor at the same position,
     * because Parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServiceID);
        dest.writeInt(mAvailablePackageNum);
        dest.writeInt(mServiceDuration);
        dest.writeString(mServiceDurationUnit);
        dest.writeInt(mFileDuration);
        dest.writeLong(mStartTimeStamp);
        dest.writeLong(mEndTimeStamp);
        dest.writeInt(mOrigin);
        dest.writeInt(mState);
        // Writes 1 or 0 so the reader can turn the byte back into a boolean.
        dest.writeByte((byte) (mCurrent ? 1 : 0));
        dest.writeInt(mProductID);
        dest.writeString(mProductName);
        dest.writeLong(mRemainTime);
        dest.writeLong(mServiceEndTimeStamp);
        dest.writeByte((byte) (mHasGetInfo ? 1 : 0));
        dest.writeInt(mShareUserNum);
        dest.writeInt(mWatchUserNum);
        dest.writeInt(mServiceType);
        dest.writeInt(mDeviceNum);
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel through the protected constructor
     * and create typed arrays.
     */
    public static final Parcelable.Creator<CloudStorageServiceInfo> CREATOR = new Parcelable.Creator<CloudStorageServiceInfo>() {
        @Override
        public CloudStorageServiceInfo createFromParcel(Parcel in) {
            return new CloudStorageServiceInfo(in);
        }

        @Override
        public CloudStorageServiceInfo[] newArray(int size) {
            return new CloudStorageServiceInfo[size];
        }
    };
}
