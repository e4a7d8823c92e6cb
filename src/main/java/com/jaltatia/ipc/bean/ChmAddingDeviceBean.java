/*
 * Carries one adding result between screens as a Parcelable. The public constructor fills six
 * fields, while writeToParcel and the Parcel constructor move all seven in the same order.
 * mFactoryDefault is not a constructor argument, so it stays 0 until setFactoryDefault is called.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device an NVR is adding to its channels: its address and name, and the result of the adding
 * (error code and message, the channel it got, whether it is in factory default).
 */
public class ChmAddingDeviceBean implements Parcelable {

    /**
     * Parcel uses this to rebuild instances; newArray only allocates, leaving every slot null.
     */
    public static final Creator<ChmAddingDeviceBean> CREATOR = new Creator<ChmAddingDeviceBean>() {
        @Override
        public ChmAddingDeviceBean createFromParcel(Parcel in) {
            return new ChmAddingDeviceBean(in);
        }

        @Override
        public ChmAddingDeviceBean[] newArray(int size) {
            return new ChmAddingDeviceBean[size];
        }
    };

    private boolean mAdded;
    private int mErrorCode;
    private String mErrorMessage;
    private int mChannelID;
    private String mDevIP;
    private String mDevName;
    private int mFactoryDefault;

    public ChmAddingDeviceBean(boolean added, int errorCode, String errorMessage, int channelID, String devIP,
                               String devName) {
        mAdded = added;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mChannelID = channelID;
        mDevIP = devIP;
        mDevName = devName;
    }

    /**
     * A Parcel holds no field names, so reads must follow writeToParcel one for one; swapping two
     * readInt calls would silently put the error code into the channel.
     */
    protected ChmAddingDeviceBean(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        mAdded = in.readByte() != 0;
        mErrorCode = in.readInt();
        mErrorMessage = in.readString();
        mChannelID = in.readInt();
        mDevIP = in.readString();
        mDevName = in.readString();
        // Read last because it is written last; a new field must be appended at the same position
        // in both methods.
        mFactoryDefault = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mAdded ? 1 : 0));
        dest.writeInt(mErrorCode);
        dest.writeString(mErrorMessage);
        dest.writeInt(mChannelID);
        dest.writeString(mDevIP);
        dest.writeString(mDevName);
        dest.writeInt(mFactoryDefault);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the contents.
        return 0;
    }

    public boolean isAdded() {
        return mAdded;
    }

    public void setAdded(boolean added) {
        mAdded = added;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public String getDevIP() {
        return mDevIP;
    }

    public String getDevName() {
        return mDevName;
    }

    public void setDevName(String devName) {
        mDevName = devName;
    }

    public int getFactoryDefault() {
        return mFactoryDefault;
    }

    public void setFactoryDefault(int factoryDefault) {
        mFactoryDefault = factoryDefault;
    }
}
