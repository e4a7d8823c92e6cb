/*
 * Holds one shareable device or channel entry with its share schedule, permission bits and service
 * quota, for share lists and for passing between Android components. The two buildFrom factories
 * build it from a device or a channel. They then ask the application context which share service
 * covers it and how many sharers it has. Capability bits given to the constructors fix the
 * supported and disabled permission masks. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and equals and hashCode dereference name and periods, so those
 * need to be non-null.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ShareDeviceBean implements Parcelable, Cloneable {

    /**
     * Builds a device-level entry: channel 0, type 0 (so isIPC is true), and the alias used both
     * as entry name and device name. A device in a company share takes state and quota from the
     * company share service, and its service type becomes 3. Otherwise the paid-share lookup is
     * used and the service type becomes 1. A null service leaves state and max count at 0. The
     * sharer count queried last replaces the 0 set by the constructor.
     */
    public static ShareDeviceBean buildFrom(DeviceBean deviceBean) {
        ShareDeviceBean sdb = new ShareDeviceBean(deviceBean.getCloudDeviceID(), deviceBean.getDeviceID(), 0, deviceBean.getAlias(), 0, deviceBean.getDeviceShare(), deviceBean.getAlias(), deviceBean.isSupportFishEye());
        CloudStorageServiceInfo service;
        // Channel 0 is passed here and in the sharer-count query because a device-level entry is
        // looked up without a separate channel.
        if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(deviceBean.getCloudDeviceID(), 0)) {
            service = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
            sdb.mServiceType = 3;
        } else {
            service = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(deviceBean.getCloudDeviceID(), 0);
            sdb.mServiceType = 1;
        }
        if (service != null) {
            sdb.mShareState = service.getState();
            sdb.mMaxSharerCount = service.getShareUserNum();
        }
        sdb.mSharerCount = IPCApplication.instance.getAppContext().shareGetIntimateShareCountByDeviceID(deviceBean.getDeviceID(), 0);
        return sdb;
    }

    /**
     * Same flow as the device factory, but for one channel: type 1, the channel's own alias as
     * name, and the related device's share capability, alias and fish-eye flag. Company-share,
     * paid-share and sharer-count lookups are keyed by the channel's ID rather than 0.
     */
    public static ShareDeviceBean buildFrom(ChannelBean channelBean) {
        ShareDeviceBean sdb = new ShareDeviceBean(channelBean.getRelatedDevice().getCloudDeviceID(),
                channelBean.getDeviceId(), channelBean.getChannelID(), channelBean.getAlias(),
                1, channelBean.getRelatedDevice().getDeviceShare(),
                channelBean.getRelatedDevice().getAlias(), channelBean.getRelatedDevice().isSupportFishEye());
        CloudStorageServiceInfo service;
        if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(channelBean.getDeviceCloudID(), channelBean.getChannelID())) {
            service = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
            sdb.mServiceType = 3;
        } else {
            service = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(channelBean.getDeviceCloudID(), channelBean.getChannelID());
            sdb.mServiceType = 1;
        }
        if (service != null) {
            sdb.mShareState = service.getState();
            sdb.mMaxSharerCount = service.getShareUserNum();
        }
        sdb.mSharerCount = IPCApplication.instance.getAppContext().shareGetIntimateShareCountByDeviceID(channelBean.getDeviceId(), channelBean.getChannelID());
        return sdb;
    }

    private String mCloudDeviceID;      // 设备id
    /**
     * Numeric local device ID; used with the channel for cover lookups and as the first key of
     * equals and hashCode.
     */
    private long mDeviceID;
    private int mChannelID;

    private String mName;

    /**
     * Daily time windows of the share; starts as the default list from SharePeriodBean and gets
     * its own list copy in clone.
     */
    private ArrayList<SharePeriodBean> mPeriods;
    /**
     * Day bitmask; getSummaryString treats the low seven bits all set (127) as every day.
     */
    private int mWeekdays;
    /**
     * Permission bits using the same values as the capability mask: 1 always supported, 2
     * playback, 4 event, 8 audio, 0x10 motor.
     */
    private int mPermissions;

    private boolean mIsDelete;
    private boolean mIsExpand;
    private boolean mIsChild;
    /**
     * 0 marks a device-level entry (isIPC) and 1 a channel entry; any other value takes the non-1
     * branch of the permission methods and is not IPC.
     */
    private int mType;
    private boolean mIsSupportPlayback;
    private boolean mIsSupportEvent;
    private boolean mIsSupportAudio;
    private boolean mIsSupportMotor;
    private boolean mIsSupportFishEye;
    private boolean mIsChecked;
    private boolean mIsShare;
    private int mSharerCount;
    private int mMaxSharerCount;
    private int mPlatform;
    private int mShareState;
    private String mDeviceName;
    /**
     * 3 for company share and 1 for paid share as set by buildFrom; the ten-argument constructor
     * leaves it at 0.
     */
    private int mServiceType;


    private int getDefaultPermission() {
        return 1;
    }

    /**
     * 127 sets all seven low weekday bits, so a new entry counts as shared every day in
     * getSummaryString.
     */
    private int getDefaultWeekday() {
        return 127;
    }

    /**
     * Delegates with sharer count 0, platform 0 and service type 1, so permissions start at 1 and
     * weekdays at 127.
     */
    public ShareDeviceBean(String deviceID, long ipcDeviceID, int chanID, String alias, int type, int capability, String nvrName, boolean isSupportFishEye) {
        this(deviceID, ipcDeviceID, chanID, alias, type, capability, nvrName, isSupportFishEye, 0, 0, 1);
    }

    // 指定分享权限与星期的构造
    public ShareDeviceBean(String deviceID, long ipcDeviceID, int chanID, String name, int type, int capability, int permission, int weekdays, String nvrName, boolean isSupportFishEye) {
        mCloudDeviceID = deviceID;
        mChannelID = chanID;
        mDeviceID = ipcDeviceID;
        mName = name;
        // The raw name is stored first and then replaced by its replaceChannelFormatter result;
        // setName later stores names without this step.
        mName = IPCAppContext.replaceChannelFormatter(mName);
        mType = type;
        // Each capability bit is tested alone; for example capability 0x0A (8|2) gives playback
        // and audio but no event or motor support.
        mIsSupportPlayback = (capability & 2) == 2;
        mIsSupportEvent = (capability & 4) == 4;
        mIsSupportAudio = (capability & 8) == 8;
        mIsSupportMotor = (capability & 0x10) == 0x10;
        mPermissions = permission;
        mWeekdays = weekdays;
        mPeriods = SharePeriodBean.getDefaultSharePeriodList();
        mDeviceName = nvrName;
        mIsSupportFishEye = isSupportFishEye;
        // Share state and max sharer count are not set here and stay 0, as does the service type.
        mSharerCount = 0;
        mPlatform = 0;
    }

    /**
     * Weekdays, periods and permissions always start at their defaults here (127, the default
     * period list, 1), whatever the capability mask says.
     */
    public ShareDeviceBean(String deviceID, long ipcDeviceID, int chanID, String name, int type, int capability, String nvrName, boolean isSupportFishEye, int sharerCount, int platform, int serviceType) {
        mCloudDeviceID = deviceID;
        mName = name;
        mName = IPCAppContext.replaceChannelFormatter(mName);
        mChannelID = chanID;
        mDeviceID = ipcDeviceID;
        mWeekdays = getDefaultWeekday();
        mPeriods = SharePeriodBean.getDefaultSharePeriodList();
        mPermissions = getDefaultPermission();
        mType = type;
        mIsSupportPlayback = (capability & 2) == 2;
        mIsSupportEvent = (capability & 4) == 4;
        mIsSupportAudio = (capability & 8) == 8;
        mIsSupportMotor = (capability & 0x10) == 0x10;
        mDeviceName = nvrName;
        mIsSupportFishEye = isSupportFishEye;
        mSharerCount = sharerCount;
        mPlatform = platform;
        mServiceType = serviceType;
    }

    public int getChannelID() {
        return mChannelID;
    }

    /**
     * Preview uses -1 for a device-level entry (type 0) instead of the stored channel ID;
     * getCoverUri applies the same rule.
     */
    public int getChannelIDForPreview() {
        return mType == 0 ? -1 : mChannelID;
    }

    public String getChannelNVRDeviceName() {
        return mDeviceName;
    }

    public String getCloudDeviceID() {
        return mCloudDeviceID;
    }

    public String getCoverUri() {
        return IPCApplication.instance.getAppContext().devGetCoverUri(mDeviceID, isIPC() ? -1 : mChannelID);
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceNameString() {
        return mName;
    }

    /**
     * 返回设备不支持的权限位
     */
    public int getDisabledPermissions() {
        // The result is the 31-bit complement of getSupportPermissions. For type 1 that is
        // 0x7FFFFFFF with bits 1 and 2 cleared, i.e. 2147483644. For example, playback and audio
        // support gives 1|2|8 = 11, and 0x7fffffff ^ 11 = 2147483636.
        if (mType == 1) {
            return 2147483644;
        } else {
            int disPermission = 1;
            if (mIsSupportPlayback) {
                disPermission |= 2;
            }
            if (mIsSupportAudio) {
                disPermission |= 8;
            }
            if (mIsSupportEvent) {
                disPermission |= 4;
            }
            if (mIsSupportMotor) {
                disPermission |= 0x10;
            }
            // XOR with 0x7fffffff flips only the 31 low bits, so the sign bit stays clear and the
            // result is non-negative.
            return 0x7fffffff ^ disPermission;
        }
    }

    public int getMaxSharerCount() {
        return mMaxSharerCount;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<SharePeriodBean> getPeriods() {
        return mPeriods;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getPeriodsSize()-1.
     */
    public SharePeriodBean getPeriodsItem(int position) {
        return mPeriods.get(position);
    }

    public int getPeriodsSize() {
        return mPeriods.size();
    }

    public String getPermissionString() {
        return IpcCommonUtils.getSharePermissionText(mPermissions);
    }

    public int getPermissions() {
        return mPermissions;
    }

    public String getPermissionsString() {
        return IpcCommonUtils.getSharePermissionText(mPermissions);
    }

    public int getPlatform() {
        return mPlatform;
    }

    public int getServiceType() {
        return mServiceType;
    }

    public int getShareState() {
        return mShareState;
    }

    public String getShareTimePeriodString() {
        return getSummaryString();
    }

    public int getSharerCount() {
        return mSharerCount;
    }

    public String getSummaryString() {
        String summary;

        // Only the low seven bits are tested, so higher bits in mWeekdays do not block the
        // every-day case.
        boolean everyDay = (mWeekdays & 0x7F) == 127;
        if (everyDay) {
            boolean allday = true;
            // One period that is not full-day sends control to the formatted list below; an empty
            // period list counts as all-day.
            for (SharePeriodBean period : mPeriods) {
                if (!period.isFullDay()) {
                    allday = false;
                    break;
                }
            }
            if (allday) {
                summary = IPCApplication.instance.getString(R.string.share_setting_time_all);
                return summary;
            }
        }
        // Reached when any day bit is missing or any period is partial; the text then depends on
        // both the periods and the weekday mask.
        return IpcCommonUtils.formatSharePeriods(mPeriods, mWeekdays);
    }

    /**
     * Type 1 entries support only bits 1 and 2 regardless of capability; other types start from 1
     * and add one bit per capability flag.
     */
    public int getSupportPermissions() {
        if (mType == 1) {
            return 3;
        } else {
            int supPermission = 1;
            if (mIsSupportPlayback) {
                supPermission |= 2;
            }
            if (mIsSupportAudio) {
                supPermission |= 8;
            }
            if (mIsSupportEvent) {
                supPermission |= 4;
            }
            if (mIsSupportMotor) {
                supPermission |= 0x10;
            }
            return supPermission;
        }
    }

    public int getWeekdays() {
        return mWeekdays;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public boolean isChild() {
        return mIsChild;
    }

    public boolean isDelete() {
        return mIsDelete;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    /**
     * Only type 0 counts; this decides whether equals and hashCode take the channel ID into
     * account.
     */
    public boolean isIPC() {
        return mType == 0;
    }

    public boolean isShare() {
        return mIsShare;
    }

    public boolean isSupportFishEye() {
        return mIsSupportFishEye;
    }

    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    public void setIsChild(boolean isChild) {
        mIsChild = isChild;
    }

    public void setIsDelete(boolean onDelete) {
        mIsDelete = onDelete;
    }

    public void setIsExpand(boolean onExpand) {
        mIsExpand = onExpand;
    }

    public void setMaxSharerCount(int maxSharerCount) {
        mMaxSharerCount = maxSharerCount;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * The list is stored by reference, so later changes by the caller show up in this entry.
     */
    public void setPeriods(ArrayList<SharePeriodBean> periods) {
        mPeriods = periods;
    }

    public void setPermissions(int permissions) {
        mPermissions = permissions;
    }

    public void setServiceType(int serviceType) {
        mServiceType = serviceType;
    }

    public void setShare(boolean share) {
        mIsShare = share;
    }

    public void setShareState(int shareState) {
        mShareState = shareState;
    }

    public void setWeekdays(int weekdays) {
        mWeekdays = weekdays;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly; swapping in a cloned list lets the copy's
        // schedule be reordered or resized alone, though the SharePeriodBean items stay shared.
        ShareDeviceBean shareDevice = (ShareDeviceBean) super.clone();
        shareDevice.mPeriods = (ArrayList<SharePeriodBean>) this.mPeriods.clone();
        return shareDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 比较设备ID、通道（非IPC时）、权限、名称与时段
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareDeviceBean that = (ShareDeviceBean) o;

        if (mDeviceID != that.mDeviceID) return false;
        // The channel only matters when this entry is not type 0, so two device-level entries with
        // different stored channels can be equal.
        if (!isIPC() && mChannelID != that.mChannelID) return false;
        if (mPermissions != that.mPermissions) return false;
        if (!mName.equals(that.mName)) return false;
        return mPeriods.equals(that.mPeriods);

    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of the long ID together. The channel is mixed in only for
        // non-IPC entries, matching equals. Weekdays, type and flags are left out of both methods.
        int result = (int) (mDeviceID ^ (mDeviceID >>> 32));
        if (!isIPC()) {
            result = 31 * result + mChannelID;
        }
        result = 31 * result + mName.hashCode();
        result = 31 * result + mPeriods.hashCode();
        result = 31 * result + mPermissions;
        return result;
    }

    @Override
    public String toString() {
        return "ShareDeviceBean{" +
                "mDeviceIDs=" + mDeviceID +
                ", mCloudDeviceID=" + mCloudDeviceID +
                ", mChannelIDs=" + mChannelID +
                ", mName='" + mName + '\'' +
                ", mPeriods=" + mPeriods +
                ", mWeekdays=" + mWeekdays +
                ", mPermissions=" + mPermissions +
                ", mIsDelete=" + mIsDelete +
                ", mIsExpand=" + mIsExpand +
                ", mIsChild=" + mIsChild +
                ", mType=" + mType +
                ", mIsSupportPlayback=" + mIsSupportPlayback +
                ", mIsSupportEvent=" + mIsSupportEvent +
                ", mIsSupportAudio=" + mIsSupportAudio +
                ", mIsSupportMotor=" + mIsSupportMotor +
                ", mIsSupportFishEye=" + mIsSupportFishEye +
                ", mShareState=" + mShareState +
                ", mMaxSharerCount=" + mMaxSharerCount +
                ", mSharerCount=" + mSharerCount +
                ", mServiceType=" + mServiceType +
                '}';
    }

    // Parcelable -->
    protected ShareDeviceBean(Parcel in) {

        // Fields are read in the exact order of writeToParcel; adding or moving a field in one
        // without the other shifts every later value.
        mCloudDeviceID = in.readString();
        mDeviceID = in.readLong();
        mChannelID = in.readInt();
        mName = in.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each period through
        // SharePeriodBean.CREATOR.
        mPeriods = in.createTypedArrayList(SharePeriodBean.CREATOR);
        mWeekdays = in.readInt();
        mPermissions = in.readInt();

        // Booleans travel as one byte; any nonzero byte reads as true.
        mIsDelete = in.readByte() != 0;
        mIsExpand = in.readByte() != 0;
        mIsChild = in.readByte() != 0;
        mType = in.readInt();
        mIsSupportPlayback = in.readByte() != 0;
        mIsSupportEvent = in.readByte() != 0;
        mIsSupportAudio = in.readByte() != 0;
        mIsSupportMotor = in.readByte() != 0;
        mIsSupportFishEye = in.readByte() != 0;
        mSharerCount = in.readInt();
        mMaxSharerCount = in.readInt();
        mPlatform = in.readInt();
        mDeviceName = in.readString();
        mShareState = in.readInt();
        mServiceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mCloudDeviceID);
        dest.writeLong(mDeviceID);
        dest.writeInt(mChannelID);
        dest.writeString(mName);
        dest.writeTypedList(mPeriods);
        dest.writeInt(mWeekdays);
        dest.writeInt(mPermissions);

        dest.writeByte((byte) (mIsDelete ? 1 : 0));
        dest.writeByte((byte) (mIsExpand ? 1 : 0));
        dest.writeByte((byte) (mIsChild ? 1 : 0));
        dest.writeInt(mType);
        dest.writeByte((byte) (mIsSupportPlayback ? 1 : 0));
        dest.writeByte((byte) (mIsSupportEvent ? 1 : 0));
        dest.writeByte((byte) (mIsSupportAudio ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMotor ? 1 : 0));
        dest.writeByte((byte) (mIsSupportFishEye ? 1 : 0));
        dest.writeInt(mSharerCount);
        dest.writeInt(mMaxSharerCount);
        dest.writeInt(mPlatform);
        dest.writeString(mDeviceName);
        dest.writeInt(mShareState);
        dest.writeInt(mServiceType);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; createFromParcel
     * hands off to the protected Parcel constructor.
     */
    public static final Creator<ShareDeviceBean> CREATOR = new Creator<ShareDeviceBean>() {
        @Override
        public ShareDeviceBean createFromParcel(Parcel source) {
            return new ShareDeviceBean(source);
        }

        @Override
        public ShareDeviceBean[] newArray(int size) {
            return new ShareDeviceBean[size];
        }
    };
    // <-- Parcelable
}
