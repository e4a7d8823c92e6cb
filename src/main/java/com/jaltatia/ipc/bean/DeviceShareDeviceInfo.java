/*
 * Describes one device inside a share record: a numeric ID, a cloud ID, a type code, names, model,
 * hardware version and a sub-device id kept as text. Type code 0 marks an IPC. For any other type,
 * the sub-device text is parsed as the channel number used for previews and cover images.
 * writeToParcel and the protected Parcel constructor use one field order, and clone makes a
 * shallow copy.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.app.IPCApplication;

public class DeviceShareDeviceInfo implements Parcelable, Cloneable {

    private long mDeviceID;
    /*云视界ID*/
    private String mCloudDeviceID;
    private int iDeviceType;
    private String mDeviceName;
    private String mAlias;
    private String mDeviceModel;
    private String mDeviceHwVer;
    //channelid
    private String mSubDeviceId;

    /**
     * Stores each argument unchecked. For a non-IPC type, subDeviceId must hold a decimal integer,
     * or the channel lookups below will fail.
     */
    public DeviceShareDeviceInfo(long deviceID, String cloudDeviceID, int iDeviceType, String deviceName, String alias, String deviceModel, String deviceHwVer, String subDeviceId) {
        mDeviceID = deviceID;
        mCloudDeviceID = cloudDeviceID;
        this.iDeviceType = iDeviceType;
        mDeviceName = deviceName;
        mAlias = alias;
        mDeviceModel = deviceModel;
        mDeviceHwVer = deviceHwVer;
        mSubDeviceId = subDeviceId;
    }

    public boolean isIPC(){
        return iDeviceType == 0;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public String getCloudDeviceID() {
        return mCloudDeviceID;
    }

    public String getAlias() {
        return mAlias;
    }

    /**
     * Asks the application context for the cover URI of this device ID and a channel. An IPC uses
     * channel -1; otherwise the channel is parsed from mSubDeviceId, so "3" gives channel 3. A
     * null or non-numeric id throws NumberFormatException.
     */
    public String getCoverUri() {
        return IPCApplication.instance.getAppContext().devGetCoverUri(getDeviceID(),isIPC()?-1:Integer.parseInt(mSubDeviceId));
    }

    public String getDeviceNameString(){
        return mDeviceName;
    }

    public int getDeviceType(){
        return iDeviceType;
    }

    public void setAlias(String alias) {
        this.mAlias = alias;
    }

    public int getChannelIDForPreview() {
        // Uses the same rule as getCoverUri: -1 for an IPC, otherwise the parsed sub-device id,
        // which throws NumberFormatException on null or non-numeric text.
        return isIPC()?-1:Integer.parseInt(mSubDeviceId);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(mDeviceID);
        dest.writeString(mCloudDeviceID);
        dest.writeInt(iDeviceType);
        dest.writeString(mDeviceName);
        dest.writeString(mAlias);
        dest.writeString(mDeviceModel);
        dest.writeString(mDeviceHwVer);
        dest.writeString(mSubDeviceId);
    }

    @Override
    public String toString() {
        return "DeviceShareDeviceInfo{" +
                "mDeviceID=" + mDeviceID +
                ", mCloudDeviceID='" + mCloudDeviceID + '\'' +
                ", iDeviceType=" + iDeviceType +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mAlias='" + mAlias + '\'' +
                ", mDeviceModel=" + mDeviceModel +
                ", mDeviceHwVer=" + mDeviceHwVer +
                ", mSubDeviceId=" + mSubDeviceId +
                '}';
    }

    public static final Creator<DeviceShareDeviceInfo> CREATOR = new Creator<DeviceShareDeviceInfo>() {
        @Override
        public DeviceShareDeviceInfo createFromParcel(Parcel source) {
            return new DeviceShareDeviceInfo(source);
        }

        @Override
        public DeviceShareDeviceInfo[] newArray(int size) {
            return new DeviceShareDeviceInfo[size];
        }
    };

    protected DeviceShareDeviceInfo(Parcel in) {
        this.mDeviceID = in.readLong();
        this.mCloudDeviceID = in.readString();
        this.iDeviceType = in.readInt();
        this.mDeviceName = in.readString();
        this.mAlias = in.readString();
        this.mDeviceModel = in.readString();
        this.mDeviceHwVer = in.readString();
        this.mSubDeviceId = in.readString();
    }


}
