/*
 * Holds one RAID group's state, capacity and disk layout as a value object that Android can pass
 * between components in a Parcel. The public constructor copies every field except the disk list
 * from its arguments. writeToParcel flattens the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Getters expose the
 * fields, and five fields are also public, so they can change without any setter.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceRAIDInfo implements Parcelable{
    /**
     * Nothing in this class compares mRAIDStatus against these strings; both constructors accept
     * any status text as given.
     */
    public static final String RAID_STATUS_OFFLINE = "offline";
    public static final String RAID_STATUS_DEGRADED = "degraded";
    public static final String RAID_STATUS_CLEAN = "clean";
    public static final String RAID_STATUS_FULL = "full";
    public static final String RAID_STATUS_RECOVER = "recover";
    public static final String RAID_STATUS_INITIAL = "initial";

    public int getFormatProcess() {
        return mFormatProcess;
    }

    public int getFreeSpace() {
        return mFreeSpace;
    }

    public int getLackDiskNum() {
        return mLackDiskNum;
    }

    public int getPackId() {
        return mPackId;
    }

    public int getPhysicalTotalSpace() {
        return mPhysicalTotalSpace;
    }

    public String getRAIDDiskMap() {
        return mRAIDDiskMap;
    }

    public String getRAIDDiskMapPosition() {
        return mRAIDDiskMapPosition;
    }

    public int getRAIDDiskNum() {
        return mRAIDDiskNum;
    }

    /**
     * Returns the internal array itself, not a copy, so a caller's writes change this object.
     * Unless the object came from a Parcel, the array holds the four zeros from its field
     * initializer, because the public constructor takes no disk list.
     */
    public int[] getRAIDHDList() {
        return mRAIDHDList;
    }

    public int getRAIDId() {
        return mRAIDId;
    }

    public String getRAIDName() {
        return mRAIDName;
    }

    public int getRAIDRebuildProcess() {
        return mRAIDRebuildProcess;
    }

    public float getRAIDRebuildTimeRemain() {
        return mRAIDRebuildTimeRemain;
    }

    public String getRAIDStatus() {
        return mRAIDStatus;
    }

    public int getRAIDType() {
        return mRAIDType;
    }

    public String getRWAttr() {
        return mRWAttr;
    }

    public int getSingleDiskSize() {
        return mSingleDiskSize;
    }

    public String getSpareDiskMap() {
        return mSpareDiskMap;
    }

    public String getSpareDiskMapPosition() {
        return mSpareDiskMapPosition;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getTotalSpace() {
        return mTotalSpace;
    }

    public String getUUID() {
        return mUUID;
    }

    public boolean ismRAIDBackstage() {
        return mRAIDBackstage;
    }

    /**
     * These fields are public, so outside code can overwrite them directly, and writeToParcel
     * writes whatever values they hold at that moment.
     */
    public int   mRAIDId;
    public int   mRAIDType;
    public String   mRAIDName;
    public String   mRAIDStatus;
    public boolean   mRAIDBackstage;
    int  mRAIDRebuildProcess;
    float  mRAIDRebuildTimeRemain;
    String  mRAIDDiskMap;
    String  mSpareDiskMap;


    int  mPhysicalTotalSpace;
    int  mTotalSpace;
    int  mFreeSpace;
    int  mFormatProcess;
    String  mStatus;
    String  mRWAttr;
    int  mPackId;
    String  mUUID;
    int mRAIDDiskNum;
    int mLackDiskNum;
    int mSingleDiskSize;
    /**
     * This default array of four zeros is replaced only by the Parcel constructor, which takes an
     * array of whatever length was written.
     */
    int[] mRAIDHDList= new int[4];
    String mRAIDDiskMapPosition;
    String mSpareDiskMapPosition;

    /**
     * Each argument is stored as given, with no range or null checks; mRAIDHDList keeps its
     * default array.
     */
    public DeviceRAIDInfo(int raid_id, int raid_type, String raid_name, String raid_status, boolean raid_backstage, int raid_rebuild_process, float raid_rebuild_time_remain, String raid_disk_map, String spare_disk_map,
                          int physical_total_space, int total_space, int free_space, int format_process, String status, String rwattr, int pack_id, String uuid, int raid_disk_num, int lack_disk_num, int single_disk_size, String raid_disk_map_position, String spare_disk_map_position){
        mRAIDId = raid_id;
        mRAIDType = raid_type;
        mRAIDName = raid_name;
        mRAIDStatus = raid_status;
        mRAIDBackstage = raid_backstage;
        mRAIDRebuildProcess = raid_rebuild_process;
        mRAIDRebuildTimeRemain = raid_rebuild_time_remain;
        mRAIDDiskMap = raid_disk_map;
        mSpareDiskMap = spare_disk_map;

        mPhysicalTotalSpace = physical_total_space;
        mTotalSpace = total_space;
        mFreeSpace = free_space;
        mFormatProcess = format_process;
        mStatus = status;
        mRWAttr = rwattr;
        mPackId = pack_id;
        mUUID = uuid;
        mRAIDDiskNum = raid_disk_num;
        mLackDiskNum = lack_disk_num;
        mSingleDiskSize = single_disk_size;
        mRAIDDiskMapPosition = raid_disk_map_position;
        mSpareDiskMapPosition = spare_disk_map_position;
    }

    public String getDisplayName(){
        // Joins the numeric type and the name, so type 5 with name "Data" gives "5 - Data", and a
        // null name gives "5 - null".
        return mRAIDType + " - " + mRAIDName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(mRAIDId);
        dest.writeInt(mRAIDType);
        dest.writeString(mRAIDName);
        dest.writeString(mRAIDStatus);
        dest.writeByte((byte)(mRAIDBackstage ? 1 : 0));
        dest.writeInt(mRAIDRebuildProcess);
        dest.writeFloat(mRAIDRebuildTimeRemain);
        dest.writeString(mRAIDDiskMap);
        dest.writeString(mSpareDiskMap);
        dest.writeInt(mPhysicalTotalSpace);
        dest.writeInt(mTotalSpace);
        dest.writeInt(mFreeSpace);
        dest.writeInt(mFormatProcess);
        dest.writeString(mStatus);
        dest.writeString(mRWAttr);
        dest.writeInt(mPackId);
        dest.writeString(mUUID);
        dest.writeInt(mRAIDDiskNum);
        dest.writeInt(mLackDiskNum);
        dest.writeInt(mSingleDiskSize);
        dest.writeIntArray(mRAIDHDList);
        dest.writeString(mRAIDDiskMapPosition);
        dest.writeString(mSpareDiskMapPosition);
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which it looks up by the
     * name CREATOR.
     */
    public static final Creator<DeviceRAIDInfo> CREATOR = new Creator<DeviceRAIDInfo>() {
        @Override
        public DeviceRAIDInfo createFromParcel(Parcel source) {
            return new DeviceRAIDInfo(source);
        }

        @Override
        public DeviceRAIDInfo[] newArray(int size) {
            return new DeviceRAIDInfo[size];
        }
    };

    protected DeviceRAIDInfo(Parcel in) {
        this.mRAIDId = in.readInt();
        this.mRAIDType = in.readInt();
        this.mRAIDName = in.readString();
        this.mRAIDStatus = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.mRAIDBackstage = in.readByte() != 0;
        this.mRAIDRebuildProcess = in.readInt();
        this.mRAIDRebuildTimeRemain = in.readFloat();
        this.mRAIDDiskMap = in.readString();
        this.mSpareDiskMap = in.readString();
        this.mPhysicalTotalSpace = in.readInt();
        this.mTotalSpace = in.readInt();
        this.mFreeSpace = in.readInt();
        this.mFormatProcess = in.readInt();
        this.mStatus = in.readString();
        this.mRWAttr = in.readString();
        this.mPackId = in.readInt();
        this.mUUID = in.readString();
        this.mRAIDDiskNum = in.readInt();
        this.mLackDiskNum = in.readInt();
        this.mSingleDiskSize = in.readInt();
        // createIntArray allocates a new array sized from the stored length, which replaces the
        // four-element default.
        this.mRAIDHDList = in.createIntArray();
        this.mRAIDDiskMapPosition = in.readString();
        this.mSpareDiskMapPosition = in.readString();
    }

}
