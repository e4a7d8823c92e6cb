/*
 * Captures one storage disk's reported state and passes it through Parcels: status, read/write
 * attribute, space, detection result, recording durations and RAID placement. The int constants
 * name the codes held in mStatus, mRwAttrType, mDetectStatus and mRAIDStatue. isReadOnly and
 * isStorageInvalid combine these codes into yes/no checks. The duration getters turn seconds into
 * localized text with one decimal place, and getRecordStartTime formats epoch seconds as a date.
 * writeToParcel and the Parcel constructor handle all twenty fields in one fixed order, so both
 * must change together.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.util.Date;
import java.util.Formatter;

public class DeviceStorageInfo implements Parcelable {
    /*
     * 硬盘状态：
     *  -1: 未知
     *  3: 空间不足  4: 格式化中  5: 磁盘离线
     *  6: 异常 7: 连续写满 8: 连续写缺失 ,9: 数据错误
     * */
    public static final int STATUS_NONE = 0;
    /**
     * Codes 0 to 9 for mStatus. isStorageInvalid treats 0, 5 and 8 as no usable disk, and
     * isReadOnly applies only to 2 and 7.
     */
    public static final int STATUS_UNFORMATTED = 1;
    public static final int STATUS_NORMAL = 2;
    public static final int STATUS_INSUFFICIENT = 3;
    public static final int STATUS_FORMATTING = 4;
    public static final int STATUS_OFFLINE = 5;
    public static final int STATUS_ABNORMAL = 6;
    public static final int STATUS_FULL = 7;
    public static final int STATUS_MISS = 8;
    public static final int STATUS_DATA_ERROR = 9;

    public static final int STATUS_UNKNOWN = -1;


    /**
     * Codes for mRAIDStatue, returned as-is by getRAIDStatue. No method in this class tests them.
     */
    public static final int STATUE_RAID_STATUE_UNKNOWN = -1;
    /**
     * 0：无/禁用
     * 1：工作盘
     * 2：故障盘
     * 3：热备盘
     * 10：休眠盘
     */
    public static final int STATUE_RAID_STATUE_NONE = 0;
    public static final int STATUE_RAID_STATUE_WORK = 1;
    public static final int STATUE_RAID_STATUE_FAILED = 2;
    public static final int STATUE_RAID_STATUE_SPARE = 3;
    public static final int STATUE_HIBERNATION = 10;

    /*
     * 硬盘读写属性
     * 0 : 读写 1:只读  2:只写
     * */
    public static final int TYPE_RW_ATTR_RW = 0;
    /**
     * isReadOnly compares mRwAttrType against this value. The other two attribute codes are never
     * tested here.
     */
    public static final int TYPE_RW_ATTR_R = 1;
    public static final int TYPE_RW_ATTR_W = 2;

    //SD卡状态： 0：正常、1：检测中、2：磁盘疑似假冒、3：磁盘疑似假冒、4：速度不足、5：检测失败、6：cid中的型号非法
    public static final int DISK_DETECT_STATUS_NORMAL = 0;
    public static final int DISK_DETECT_STATUS_DETECTING = 1;
    public static final int DISK_DETECT_STATUS_DILATANT = 2;
    public static final int DISK_DETECT_STATUS_DILATANT_SUSPECT = 3;
    public static final int DISK_DETECT_STATUS_LOW_SPEED = 4;
    public static final int DISK_DETECT_STATUS_FAILED = 5;
    public static final int DISK_DETECT_STATUS_CID_ILLEGAL = 6;
    public static final int DISK_DETECT_STATUS_BROKEN = 7;
    public static final int DISK_DETECT_STATUS_ABNORMAL = 8;

    public static final Creator<DeviceStorageInfo> CREATOR = new Creator<DeviceStorageInfo>() {
        @Override
        public DeviceStorageInfo createFromParcel(Parcel source) {
            return new DeviceStorageInfo(source);
        }

        @Override
        public DeviceStorageInfo[] newArray(int size) {
            return new DeviceStorageInfo[size];
        }
    };
    public static final long SD_SPACE_INSUFFICIENT_THRESHOLD = 8L;

    private String mDiskName;
    private int mRwAttrType;
    private int mStatus;
    private long mFreeSpace;
    private long mTotalSpace;
    private int mDetectStatus;

    /**
     * Both durations are in seconds, because formatDurationTime divides them by 3600 and 60.
     */
    private long mRecordDuration;
    private long mRecordFreeDuration;
    /**
     * Epoch seconds. 0 means no start time and is shown as "-".
     */
    private long mRecordStartTime;
    private boolean mLoopRecordStatus;

    private boolean mIsSupportMoreSDInfo;
    private boolean mIsSupportHardDiskManager;
    private boolean mIsLoop;
    private boolean mIsAlmostFull;
    private boolean mIsWriteProtect;
    private int mDiskIndex;

    /**
     * Takes all twenty fields in one call. The last four parameters fill the fields declared at
     * the end of the class.
     */
    public DeviceStorageInfo(String diskName, int rwAttrType, int status, long freeSpace, long totalSpace, int detectStatus, long recordDuration, long recordFreeDuration, long recordStartTime, boolean loopRecordStatus, boolean isSupportMoreSDInfo, boolean isSupportHardDiskManager, boolean isLoop, boolean isAlmostFull, boolean isWriteProtect, int diskIndex, int RAIDStatue, int RAIDId, int groupId, String model) {
        mDiskName = diskName;
        mRwAttrType = rwAttrType;
        mStatus = status;
        mFreeSpace = freeSpace;
        mTotalSpace = totalSpace;
        mDetectStatus = detectStatus;
        mRecordDuration = recordDuration;
        mRecordFreeDuration = recordFreeDuration;
        mRecordStartTime = recordStartTime;
        mLoopRecordStatus = loopRecordStatus;
        mIsSupportMoreSDInfo = isSupportMoreSDInfo;
        mIsSupportHardDiskManager = isSupportHardDiskManager;
        mIsLoop = isLoop;
        mIsAlmostFull = isAlmostFull;
        mIsWriteProtect = isWriteProtect;
        mDiskIndex = diskIndex;
        mRAIDStatue = RAIDStatue;
        mRAIDId = RAIDId;
        mGroupId = groupId;
        mModel = model;
    }

    /**
     * Picks the largest unit whose count is at least 1: days from 86400 seconds, hours from 3600,
     * and minutes below that. The unit texts come from resources through the static
     * IPCApplication.instance. For example, 90000 s gives hour 25, which selects the day branch;
     * 90000/86400 = 1.0416 is floored to 1.0, so the result is "1.0" plus the day unit text.
     */
    private String formatDurationTime(long value) {
        Context context = IPCApplication.instance;
        StringBuilder formatBuilder = new StringBuilder();
        // The Formatter writes into formatBuilder using the locale from DateFormatUtils, so the
        // decimal separator follows that locale.
        Formatter formatter = new Formatter(formatBuilder, DateFormatUtils.getLocale());
        double formatValue;
        String unitText;
        long hour = value / 3600;
        // hour is an integer division, so 86399 s gives 23 and falls to the hour branch even
        // though the float value is close to one day.
        if (hour / 24 >= 1) {
            formatValue = value / 3600F / 24F;
            unitText = context.getString(R.string.setting_time_unit_day);
        } else if (hour >= 1) {
            formatValue = value / 3600F;
            unitText = context.getString(R.string.setting_time_unit_hour);
        } else {
            // Below one hour the value is shown in minutes. For example, 90 s gives 1.5 and 30 s
            // gives 0.5.
            formatValue = value / 60F;
            unitText = context.getString(R.string.setting_time_unit_min);
        }

         /*小数点保留一位,向下取整*/
        formatValue = Math.floor(formatValue * 10) / 10;
        // Flooring first keeps %.1f from rounding up. For example, 7164 s is 1.99 h and shows as
        // 1.9, not 2.0.
        return formatter.format("%.1f", formatValue).toString() + unitText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDetectStatus() {
        return mDetectStatus;
    }

    public int getDiskIndex() {
        return mDiskIndex;
    }

    public String getDiskName() {
        return mDiskName;
    }

    public long getFreeSpace() {
        return mFreeSpace;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public boolean getLoopRecordStatus() {
        return mLoopRecordStatus;
    }

    public String getModel() {
        return mModel;
    }

    public int getRAIDId() {
        return mRAIDId;
    }

    public int getRAIDStatue() {
        return mRAIDStatue;
    }

    public long getRecordDuration() {
        return mRecordDuration;
    }

    public String getRecordDurationTime() {
        return formatDurationTime(mRecordDuration);
    }

    public String getRecordFreeDurationTime() {
        return formatDurationTime(mRecordFreeDuration);
    }

    public String getRecordStartTime() {
        // 0 is treated as unset and shown as "-" rather than formatted as the epoch start.
        if (mRecordStartTime == 0) {
            return "-";
        }
        // Seconds times 1000 gives the milliseconds that Date expects. The multiplication is done
        // in long, and the pattern keeps only year, month and day.
        return DateFormatUtils.createDateFormat("yyyy-MM-dd").format(new Date(mRecordStartTime * 1000));
    }

    public int getRwAttrType() {
        return mRwAttrType;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getTotalSpace() {
        return mTotalSpace;
    }

    public boolean isAlmostFull() {
        return mIsAlmostFull;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    /**
     * True only when the status is normal or full and the attribute is read-only. For example,
     * status 3 with attribute 1 gives false, and status 7 with attribute 1 gives true.
     */
    public boolean isReadOnly() {
        return (this.mStatus == STATUS_NORMAL || this.mStatus == STATUS_FULL) && this.mRwAttrType == TYPE_RW_ATTR_R;
    }

    /**
     * Statuses 0, 5 and 8 count as invalid. Every other code, including -1 and 3, counts as valid.
     */
    public boolean isStorageInvalid() {
        return mStatus == STATUS_NONE || mStatus == STATUS_OFFLINE || mStatus == STATUS_MISS;
    }

    public boolean isSupportHardDiskManager() {
        return mIsSupportHardDiskManager;
    }

    public boolean isSupportMoreSDInfo() {
        return mIsSupportMoreSDInfo;
    }

    public boolean isWriteProtect() {
        return mIsWriteProtect;
    }

    @Override
    public String toString() {
        // Prints only the first six fields and leaves out the recording, capability and RAID
        // fields. The two space values appear in quotes.
        return "DeviceStorageInfo{" +
                "mDiskName='" + mDiskName + '\'' +
                ", mRwAttrType=" + mRwAttrType +
                ", mStatus=" + mStatus +
                ", mFreeSpace='" + mFreeSpace + '\'' +
                ", mTotalSpace='" + mTotalSpace + '\'' +
                ", mDetectStatus=" + mDetectStatus +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field. Each boolean goes out
        // as one byte: 1 for true, 0 for false.
        dest.writeString(this.mDiskName);
        dest.writeInt(this.mRwAttrType);
        dest.writeInt(this.mStatus);
        dest.writeLong(this.mFreeSpace);
        dest.writeLong(this.mTotalSpace);
        dest.writeInt(this.mDetectStatus);
        dest.writeLong(this.mRecordDuration);
        dest.writeLong(this.mRecordFreeDuration);
        dest.writeLong(this.mRecordStartTime);
        dest.writeByte(this.mLoopRecordStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportMoreSDInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSupportHardDiskManager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLoop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlmostFull ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsWriteProtect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mDiskIndex);
        dest.writeInt(this.mRAIDStatue);
        dest.writeInt(this.mRAIDId);
        dest.writeInt(this.mGroupId);
        dest.writeString(this.mModel);
    }

    public DeviceStorageInfo(Parcel in) {
        this.mDiskName = in.readString();
        this.mRwAttrType = in.readInt();
        this.mStatus = in.readInt();
        this.mFreeSpace = in.readLong();
        this.mTotalSpace = in.readLong();
        this.mDetectStatus = in.readInt();
        this.mRecordDuration = in.readLong();
        this.mRecordFreeDuration = in.readLong();
        this.mRecordStartTime = in.readLong();
        // Any nonzero byte reads as true, which matches the 1/0 written by writeToParcel.
        this.mLoopRecordStatus = in.readByte() != 0;
        this.mIsSupportMoreSDInfo = in.readByte() != 0;
        this.mIsSupportHardDiskManager = in.readByte() != 0;
        this.mIsLoop = in.readByte() != 0;
        this.mIsAlmostFull = in.readByte() != 0;
        this.mIsWriteProtect = in.readByte() != 0;
        this.mDiskIndex = in.readInt();
        this.mRAIDStatue = in.readInt();
        this.mRAIDId = in.readInt();
        this.mGroupId = in.readInt();
        this.mModel = in.readString();
    }

    /**
     * Declared after the constructors but filled by both of them, like every other field.
     */
    private String mModel;
    private int mRAIDStatue;
    private int mRAIDId;
    private int mGroupId;
}
