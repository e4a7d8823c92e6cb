/*
 * Holds one device share: the shared periods, a seven-bit weekday mask and a permission value on
 * top of the base share fields, plus two flags kept for the UI. buildLocalBean creates a new
 * unsaved share. The summary methods turn the periods and weekdays into display text. clone gives
 * a copy whose period list can be changed without touching the original list. The bean travels as
 * a Parcelable, and its write and read order must match field for field.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ShareInfoDeviceBean extends ShareInfoBean implements Cloneable {
    /**
     * Null after the two shorter constructors until setPeriods runs, and clone, equals, hashCode
     * and the summary methods all dereference it.
     */
    private ArrayList<SharePeriodBean> mPeriods;
    /**
     * Bit mask of shared weekdays. Only the low seven bits are tested, and 0x7F means all seven
     * days.
     */
    private int mWeekdays;

    private int mPermissions;

    private ShareContactsBean mSharerInfo;

    /**
     * Included in equals, hashCode and the parcel, unlike mChecked.
     */
    private boolean mEnable;

    /**
     * Selection flag held only in memory. It is not parceled, compared or hashed, so it reads
     * false after unparceling.
     */
    private boolean mChecked;

    public ShareInfoDeviceBean(String shareID, ShareContactsBean shareOwner, ShareDeviceBean shareDevice, String shareInfoName, long createTimeUTC, int status, int shareType, boolean hanging, ArrayList<SharePeriodBean> periods, ShareContactsBean sharer, int permissions, int weekdays) {
        super(shareID, shareOwner, shareDevice, shareInfoName, createTimeUTC, status, shareType, hanging);
        this.mPeriods = periods;
        this.mSharerInfo = sharer;
        this.mPermissions = permissions;
        this.mWeekdays = weekdays;
    }

    public ShareInfoDeviceBean(String shareID, ShareContactsBean shareOwner, String shareInfoName, long createTimeUTC) {
        super(shareID, shareOwner, shareInfoName, createTimeUTC);
    }

    public ShareInfoDeviceBean(String shareID, String shareInfoName, long createTimeUTC) {
        super(shareID, shareInfoName, createTimeUTC);
    }

    /**
     * 用于构建一个新建的本地对象，如新建时的分享信息
     *
     * @param shareDevice 分享的设备对象
     * @return 构建的本地对象
     */
    public static ShareInfoDeviceBean buildLocalBean(ShareDeviceBean shareDevice, ShareContactsBean sharer, ArrayList<SharePeriodBean> periods, int weekdays, int permission) {
        // An empty ID and name, a null owner, time 0, status 0, type 0 and hanging true mark the
        // bean as not yet saved.
        return new ShareInfoDeviceBean("", null, shareDevice, "", 0L, 0, 0, true, periods, sharer, permission, weekdays);
    }

    public static int getDefaultPermission() {
        return 1;
    }

    public static int getDefaultWeekday() {
        return 0x7F;
    }

    private String getDefaultShareInfoName() {
        String name = mShareDevice.getName();
        String shareInfoName = "";
        // 取设备名称中字节数不超过 32 的最长前缀
        for (int i = 0; i <= name.length(); i++) {
            shareInfoName = name.substring(0, i);
            if (shareInfoName.getBytes().length > 32) {
                // When adding character i pushes the byte count past 32, i steps back by one so
                // the prefix ends before that character. For example, with UTF-8 and three-byte
                // characters, 11 characters give 33 bytes, so 10 characters (30 bytes) are kept.
                // If the whole name fits, the loop ends holding the full name. getBytes uses the
                // platform default charset.
                i--;
                shareInfoName = name.substring(0, i);
                break;
            }
        }
        return shareInfoName;
    }

    public static String getSummaryString(ArrayList<SharePeriodBean> periods, int weekdays) {
        // 如果7天都有分享，且时间是全天的，那么显示全天
        if ((weekdays & 0x7F) == 0x7F) {
            // An empty period list leaves allFullDay true, so all seven days with no periods also
            // yields the all-day text.
            boolean allFullDay = true;
            for (SharePeriodBean period : periods) {
                allFullDay = allFullDay && period.isFullDay();
            }
            if (allFullDay) {
                return IPCApplication.instance.getString(R.string.share_setting_time_all);
            }
        }
        // Any other case, such as fewer than seven days or one partial period, goes to the shared
        // formatter.
        return IpcCommonUtils.formatSharePeriods(periods, weekdays);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object o = super.clone();
        ShareInfoDeviceBean sog = (ShareInfoDeviceBean) o;
        // ArrayList.clone copies the list but not its elements. The copy can add or remove periods
        // on its own, while the SharePeriodBean objects and mSharerInfo stay shared with the
        // original.
        sog.mPeriods = (ArrayList<SharePeriodBean>) this.mPeriods.clone();
        return sog;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareInfoDeviceBean that = (ShareInfoDeviceBean) o;

        // Compares the name, permissions, weekdays, enable flag and periods, where periods are
        // equal by start and end time only. Owner, sharer and mChecked are ignored.
        if (mShareInfoName != null ? !mShareInfoName.equals(that.mShareInfoName) : that.mShareInfoName != null)
            return false;
        if (mPermissions != that.mPermissions) return false;
        if (mWeekdays != that.mWeekdays) return false;
        if (mEnable != that.mEnable) return false;
        return mPeriods.equals(that.mPeriods);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash, then folds in periods, permissions, weekdays and the enable
        // flag with the usual multiplier of 31.
        int result = super.hashCode();
        result = 31 * result + mPeriods.hashCode();
        result = 31 * result + mPermissions;
        result = 31 * result + mWeekdays;
        result = 31 * result + (mEnable ? 1 : 0);
        return result;
    }

    public String getShareTimePeriodString() {
        return getSummaryString();
    }

    public String getSummaryString() {
        return getSummaryString(mPeriods, mWeekdays);
    }

    @Override
    public String getDescription() {
        return getSharerNameString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly: base fields, periods,
        // weekdays, permissions, sharer, then the enable flag as 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mPeriods);
        dest.writeInt(this.mWeekdays);
        dest.writeInt(this.mPermissions);
        dest.writeParcelable(this.mSharerInfo, flags);
        dest.writeInt(this.mEnable ? 1 : 0);
    }

    protected ShareInfoDeviceBean(Parcel in) {
        super(in);
        this.mPeriods = in.createTypedArrayList(SharePeriodBean.CREATOR);
        this.mWeekdays = in.readInt();
        this.mPermissions = in.readInt();
        this.mSharerInfo = in.readParcelable(ShareContactsBean.class.getClassLoader());
        // Any value other than 1 reads as false.
        this.mEnable = in.readInt() == 1;
    }

    public static final Parcelable.Creator<ShareInfoDeviceBean> CREATOR = new Parcelable.Creator<ShareInfoDeviceBean>() {
        @Override
        public ShareInfoDeviceBean createFromParcel(Parcel source) {
            return new ShareInfoDeviceBean(source);
        }

        @Override
        public ShareInfoDeviceBean[] newArray(int size) {
            return new ShareInfoDeviceBean[size];
        }
    };

    /**
     * Returns the live list, so changes the caller makes show in this bean.
     */
    public ArrayList<SharePeriodBean> getPeriods() {
        return mPeriods;
    }

    /**
     * index must lie between 0 and getPeriodsSize() - 1, or ArrayList throws.
     */
    public SharePeriodBean getPeriodsItem(int index) {
        return mPeriods.get(index);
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

    public ShareContactsBean getSharer() {
        return mSharerInfo;
    }

    @Override
    public String getSharerNameString() {
        // Throws NullPointerException when no sharer was set, as after the two shorter
        // constructors. getDescription also goes through here.
        return mSharerInfo.toString();
    }

    public int getWeekdays() {
        return mWeekdays;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public boolean isHanging() {
        // Always false, whatever hanging value reached the base constructor, including the true
        // passed by buildLocalBean.
        return false;
    }

    public void setPeriods(ArrayList<SharePeriodBean> periods) {
        mPeriods = periods;
    }

    public void setPermissions(int permissions) {
        mPermissions = permissions;
    }

    public void setSharer(ShareContactsBean sharer) {
        mSharerInfo = sharer;
    }

    public void setWeekdays(int weekdays) {
        mWeekdays = weekdays;
    }


}
