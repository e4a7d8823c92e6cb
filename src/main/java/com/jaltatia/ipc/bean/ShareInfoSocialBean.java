/*
 * Represents a time-limited share of one device channel to social platforms. It holds the device
 * and channel identity, an end date and time split into fields, an optional password and a
 * platform bit mask. getNewLocalBean builds a new share whose end time defaults to about one day
 * ahead. setPlatforms keeps the share name in step with the chosen platforms. The description and
 * format methods build display strings from the end fields and the creation time, and the parcel
 * fields are written and read in one fixed order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShareInfoSocialBean extends ShareInfoBean {

    private String mDeviceName;

    private long mDeviceID;

    private int mChannelID;

    /**
     * A value of 0 makes preview and cover lookups use channel -1 instead of mChannelID.
     */
    private int mType;

    private int mEndYear;

    /**
     * Month is 1 to 12, since the local constructor adds 1 to Calendar.MONTH.
     */
    private int mEndMonth;

    private int mEndDay;

    private int mEndHour;

    private int mEndMinute;

    private String mPassword;

    private boolean mNeedPassword;

    /**
     * Bit mask where bits 1, 2, 4 and 8 each select one platform label in
     * generateSharerNameString.
     */
    private int mPlatforms;

    public ShareInfoSocialBean(String shareID, String shareInfoName, long createTimeUTC, long deviceID, int channelID, int type, int endYear, int endMonth, int endDay, int endHour, int endMinute, String password, boolean needPassword, int platforms, String deviceName) {
        super(shareID, shareInfoName, createTimeUTC);
        mDeviceName = deviceName;
        mDeviceID = deviceID;
        mChannelID = channelID;
        mType = type;
        mPassword = password;
        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndMinute = endMinute;
        mEndHour = endHour;
        mEndDay = endDay;
        mNeedPassword = needPassword;
        mPlatforms = platforms;
        // Sets the base share type to 1. The three-argument local constructor does not set it.
        mShareType = 1;
        // The raw name is stored first, then replaced by what replaceChannelFormatter returns.
        mDeviceName = IPCAppContext.replaceChannelFormatter(mDeviceName);
    }


    public static ShareInfoSocialBean getNewLocalBean(int type, long deviceId, int channelId, String deviceName) {
        ShareInfoSocialBean bean = new ShareInfoSocialBean(deviceId, channelId, deviceName);
        // The type is set after construction, so it affects only preview channel and cover
        // lookups.
        bean.mType = type;
        return bean;
    }

    private String generateSharerNameString(int share_info_platform) {
        String sharerNameString = "";

        // Labels are added in bit order 1, 2, 8, 4, each followed by the one-character separator
        // "、".
        if ((share_info_platform & 1) != 0)
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_wechat) + "、";
        if ((share_info_platform & 2) != 0)
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_friends) + "、";
        if ((share_info_platform & 8) != 0)
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_blog) + "、";
        if ((share_info_platform & 4) != 0)
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_qq) + "、";

        if (sharerNameString.length() == 0)
            return sharerNameString;

        // Drops the trailing separator, so platforms 3 gives "label1、label2". A mask of zero, or
        // one with none of these bits, yields the empty string.
        return sharerNameString.substring(0, sharerNameString.length() - 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public int getChannelIDForPreview() {
        // Type 0 maps to channel -1 for preview, and any other type passes mChannelID.
        if (mType == 0) {
            return -1;
        } else {
            return mChannelID;
        }
    }

    public String getCoverUri() {
        // Uses the same type-to-channel mapping as getChannelIDForPreview.
        return IPCApplication.instance.getAppContext().devGetCoverUri(mDeviceID, mType == 0 ? -1 : mChannelID);
    }

    @Override
    public String getDescription() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        String desStr = "";
        // mCreateTimeUTC holds seconds, so it is scaled to milliseconds for Date.
        Date date = new Date(mCreateTimeUTC * 1000L);
        SimpleDateFormat simpleDateFormat;
        // Date.getYear counts from 1900, so this checks that both the creation year and the end
        // year equal the current year. Only then is the year left out of both ends of the range.
        if (mEndYear == year && date.getYear() == year - 1900) {
            desStr = IPCApplication.instance.getString(R.string.share_detail_info_social_description_string_format_without_year);
            simpleDateFormat = DateFormatUtils.createDateFormat(IPCApplication.instance.getString(R.string.share_detail_info_social_description_date_format_without_year));
            desStr = simpleDateFormat.format(date) + " - " + DateFormatUtils.format2(desStr, mEndMonth, mEndDay, mEndHour, mEndMinute);
        } else {
            desStr = IPCApplication.instance.getString(R.string.share_detail_info_social_description_string_format_with_year);
            simpleDateFormat = DateFormatUtils.createDateFormat(IPCApplication.instance.getString(R.string.share_detail_info_social_description_date_format_with_year));
            // Otherwise the end year is shown with two digits through mEndYear % 100, and the
            // start date uses the with-year pattern.
            desStr = simpleDateFormat.format(date) + " - " + DateFormatUtils.format2(desStr, mEndYear % 100, mEndMonth, mEndDay, mEndHour, mEndMinute);
        }
        return desStr;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceNameString() {
        return mDeviceName;
    }

    public int getEndDay() {
        return mEndDay;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public int getEndMonth() {
        return mEndMonth;
    }

    public int getEndYear() {
        return mEndYear;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPermissionsString() {
        if (this.mNeedPassword)
            return "预览，需要密码";
        return "预览";
    }

    @Override
    public int getPlatforms() {
        return mPlatforms;
    }

    @Override
    public String getShareInfoName() {
        return mShareInfoName;
    }

    public String getShareTimePeriodString() {
        return DateFormatUtils.format2("%d年%d月%d日%d时%d分", mEndYear, mEndMonth, mEndDay, mEndHour, mEndMinute);
    }

    @Override
    public String getSharerNameString() {
        return mShareInfoName;
    }

    public boolean hasPassword() {
        // Null and empty both count as no password, independent of mNeedPassword.
        return mPassword != null && !mPassword.isEmpty();
    }

    public boolean isNeedPassword() {
        return mNeedPassword;
    }

    public boolean isSupportFishEye() {
        // Looks up the device by mDeviceID with 0 as the second argument, then reads its fisheye
        // flag.
        return IPCApplication.instance.getAppContext().devGetDeviceBeanById(mDeviceID, 0).isSupportFishEye();
    }


    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    public void setEndDay(int endDay) {
        mEndDay = endDay;
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        mEndMinute = endMinute;
    }

    public void setEndMonth(int endMonth) {
        mEndMonth = endMonth;
    }

    public void setEndYear(int endYear) {
        mEndYear = endYear;
    }

    public void setNeedPassword(boolean needPassword) {
        this.mNeedPassword = needPassword;
    }

    public void setPassword(String password) {
        // Setting any password, even a null or empty one, turns mNeedPassword on. Only
        // setNeedPassword(false) turns it off.
        mNeedPassword = true;
        mPassword = password;
    }

    public void setPlatforms(int platforms) {
        mPlatforms = platforms;
        // Rebuilds the share name from the mask. getShareInfoName and getSharerNameString both
        // return this name.
        mShareInfoName = generateSharerNameString(platforms);
    }

    @Override
    public void setShareOwner(ShareContactsBean shareOwner) {
        mShareOwner = shareOwner;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDeviceName);
        dest.writeLong(this.mDeviceID);
        dest.writeInt(this.mChannelID);
        dest.writeInt(this.mType);
        dest.writeInt(this.mEndYear);
        dest.writeInt(this.mEndMonth);
        dest.writeInt(this.mEndDay);
        dest.writeInt(this.mEndHour);
        dest.writeInt(this.mEndMinute);
        // The order must match the Parcel constructor. The flag is sent as byte 1 or 0 and read
        // back as true for any non-zero byte.
        dest.writeByte(this.mNeedPassword ? (byte) 1 : (byte) 0);
        dest.writeString(this.mPassword);
        dest.writeInt(this.mPlatforms);
    }

    public ShareInfoSocialBean(long deviceID, int channelID, String deviceName) {
        super("", "", 0);

        mDeviceName = deviceName;
        mDeviceName = IPCAppContext.replaceChannelFormatter(mDeviceName);

        mChannelID = channelID;
        mDeviceID = deviceID;
        Calendar calendar = Calendar.getInstance();
        // Rounds the current minute up to the next multiple of ten: at 14:23 the delay is 7,
        // giving 14:30, and at 14:50 the delay is 0.
        int delay = (10 - calendar.get(Calendar.MINUTE) % 10) % 10;
        calendar.add(Calendar.MINUTE, delay);
        mEndHour = calendar.get(Calendar.HOUR_OF_DAY);
        mEndMinute = calendar.get(Calendar.MINUTE);
        // A rounded time of exactly 00:00 gives 23:50 on that calendar day with no day added. At
        // 23:55, rounding has already moved to the next day's 00:00, so the end is that day at
        // 23:50.
        if (mEndHour == 0 && mEndMinute == 0) {
            mEndHour = 23;
            mEndMinute = 50;
        } else {
            // Otherwise the end is ten minutes before the rounded time on the next day. 14:23
            // gives 14:20 tomorrow, and 14:55 rounds to 15:00, then borrows an hour to give 14:50
            // tomorrow.
            calendar.add(Calendar.DATE, 1);
            if (mEndMinute == 0) {
                mEndMinute = 50;
                mEndHour -= 1;
            } else {
                mEndMinute -= 10;
            }
        }
        // The date fields are read after the day adjustment. MONTH is zero-based, hence the +1.
        mEndYear = calendar.get(Calendar.YEAR);
        mEndMonth = calendar.get(Calendar.MONTH) + 1;
        mEndDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    protected ShareInfoSocialBean(Parcel in) {
        super(in);
        this.mDeviceName = in.readString();
        this.mDeviceID = in.readLong();
        this.mChannelID = in.readInt();
        this.mType = in.readInt();
        this.mEndYear = in.readInt();
        this.mEndMonth = in.readInt();
        this.mEndDay = in.readInt();
        this.mEndHour = in.readInt();
        this.mEndMinute = in.readInt();
        this.mNeedPassword = in.readByte() != 0;
        this.mPassword = in.readString();
        this.mPlatforms = in.readInt();
    }

    public static final Parcelable.Creator<ShareInfoSocialBean> CREATOR = new Parcelable.Creator<ShareInfoSocialBean>() {
        @Override
        public ShareInfoSocialBean createFromParcel(Parcel source) {
            return new ShareInfoSocialBean(source);
        }

        @Override
        public ShareInfoSocialBean[] newArray(int size) {
            return new ShareInfoSocialBean[size];
        }
    };
}
