/*
 * Details of one share invitation: channel count, creation time, owner names, a channel ID array
 * and a channel name list, device type, a permission object and the device name. Type 0 marks an
 * IPC. writeToParcel and the Parcel constructor use one field order and nest the permission as a
 * Parcelable. The Parcel constructor fills the channel name list in place instead of assigning a
 * new one.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.util.IpcCommonUtils;

import java.util.ArrayList;

public class DeviceShareInviteDetailInfo implements Parcelable, Cloneable {

    private int mShareChannelCount;
    private long mShareCreatedTime;
    private String mOwnerUserName;
    private String mOwnerNickName;
    private int[] mChannelIdList;
    /**
     * The initializer is needed by the Parcel constructor, because readStringList fills an
     * existing list rather than creating one. The public constructor replaces this list with the
     * caller's list, even a null one.
     */
    private ArrayList<String> mChannelNameList = new ArrayList<>();
    private int mDeviceType;
    private DeviceSharePermission mPermission;
    private String mDeviceName;

    /**
     * The array and list arguments are stored by reference, so later changes by the caller show
     * through in this object.
     */
    public DeviceShareInviteDetailInfo(int shareChannelCount, long shareCreatedTime, String ownerUserName, String ownerNickName, int[] mChannelIdList, ArrayList<String> mChannelNameList, int mDeviceType, DeviceSharePermission mPermission, String deviceName) {
        this.mShareChannelCount = shareChannelCount;
        this.mShareCreatedTime = shareCreatedTime;
        this.mOwnerUserName = ownerUserName;
        this.mOwnerNickName = ownerNickName;
        this.mChannelIdList = mChannelIdList;
        this.mChannelNameList = mChannelNameList;
        this.mDeviceType = mDeviceType;
        this.mPermission = mPermission;
        this.mDeviceName = deviceName;
    }

    public int getShareChannelCount() {
        return mShareChannelCount;
    }

    public long getShareCreatedTime() {
        return mShareCreatedTime;
    }

    public String getOwnerUserName() {
        return mOwnerUserName;
    }

    public String getOwnerNickName() {
        return mOwnerNickName;
    }
    public boolean isIPC(){
        return getDeviceType() == 0;
    }

    public int[] getChannelIdList() {
        return mChannelIdList;
    }

    public ArrayList<String> getChannelNameList() {
        return mChannelNameList;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public DeviceSharePermission getPermission() {
        return mPermission;
    }

    public int getSettingWritePermission(){
        // Returns 0 when no permission is attached, otherwise the permission's own device-setting
        // value.
        return mPermission == null ? 0 : mPermission.getDeviceSettingWrite();
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getCreateTimeString() {
        // As in DeviceShareInfo, the stored time is divided by 1000, dropping the remainder,
        // before the date is formatted.
        return IpcCommonUtils.formatDateWithYear(mShareCreatedTime / 1000L);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        DeviceShareInviteDetailInfo detailInfo = (DeviceShareInviteDetailInfo) super.clone();
        // Deep-copies the permission so the copies do not share it; a null permission stays
        // null. The channel arrays and lists are still shared.
        detailInfo.mPermission = mPermission == null ? null : (DeviceSharePermission) mPermission.clone();
        return detailInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order must match the Parcel constructor. The ID array carries its own length, and
        // the name list is written element by element.
        dest.writeInt(mShareChannelCount);
        dest.writeLong(mShareCreatedTime);
        dest.writeString(mOwnerUserName);
        dest.writeString(mOwnerNickName);
        dest.writeIntArray(mChannelIdList);
        dest.writeStringList(mChannelNameList);
        dest.writeInt(mDeviceType);
        dest.writeParcelable(mPermission, flags);
        dest.writeString(mDeviceName);
    }

    public static final Creator<DeviceShareInviteDetailInfo> CREATOR = new Creator<DeviceShareInviteDetailInfo>() {
        @Override
        public DeviceShareInviteDetailInfo createFromParcel(Parcel source) {
            return new DeviceShareInviteDetailInfo(source);
        }

        @Override
        public DeviceShareInviteDetailInfo[] newArray(int size) {
            return new DeviceShareInviteDetailInfo[size];
        }
    };


    protected DeviceShareInviteDetailInfo(Parcel in) {
        this.mShareChannelCount = in.readInt();
        this.mShareCreatedTime = in.readLong();
        this.mOwnerUserName = in.readString();
        this.mOwnerNickName = in.readString();
        this.mChannelIdList = in.createIntArray();
        // readStringList adds the strings into the list created by the field initializer. It must
        // come after the ID array and before the device type to keep the order the writer used.
        in.readStringList(mChannelNameList);
        this.mDeviceType = in.readInt();
        // Uses the permission class's loader so the nested object can be rebuilt, and it yields
        // null if a null permission was written.
        this.mPermission = in.readParcelable(DeviceSharePermission.class.getClassLoader());
        this.mDeviceName = in.readString();
    }
}
