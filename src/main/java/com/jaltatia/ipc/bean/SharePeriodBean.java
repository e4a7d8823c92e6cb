/*
 * Describes one daily share window by its start and end hour and minute, kept in the period lists
 * of device shares. Equal start and end times mean the whole day, and an end not after the start
 * is shown as falling on the next day. Equality, hashing and parceling cover only the four time
 * fields, while the delete flag stays in memory.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SharePeriodBean implements Parcelable, Cloneable {

    private static final String TIME_FORMAT = "%02d:%02d";
    /**
     * Loaded from resources when the class initializes, so IPCApplication.instance must be set
     * before this class is first used.
     */
    private static final String TIME_NEXT_DAY_SUFFIX = IPCApplication.instance.getString(R.string.share_setting_time_next_day_suffix);

    // 时间段结构体
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    /**
     * Not part of equals, hashCode or the parcel, so it resets to false after unparceling. clone
     * does copy it.
     */
    private boolean mShouldDelete = false;

    public SharePeriodBean(int startHour, int startMinute, int endHour, int endMinute) {
        mStartHour = startHour;
        mStartMinute = startMinute;
        mEndHour = endHour;
        mEndMinute = endMinute;
    }

    public static SharePeriodBean getDefaultSharePeriod() {
        // 00:00 to 00:00 has equal start and end, which isFullDay treats as the whole day.
        return new SharePeriodBean(0, 0, 0, 0);
    }

    public static ArrayList<SharePeriodBean> getDefaultSharePeriodList() {
        ArrayList<SharePeriodBean> list = new ArrayList<>();
        // The default list holds a single whole-day period, so with all seven weekdays the device
        // share summary shows the all-day text.
        list.add(getDefaultSharePeriod());
        return list;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // All fields are primitives, so the field copy from Object.clone is complete.
        return (SharePeriodBean) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SharePeriodBean)) return false;

        SharePeriodBean periodBean = (SharePeriodBean) o;

        if (mStartHour != periodBean.mStartHour) return false;
        if (mStartMinute != periodBean.mStartMinute) return false;
        if (mEndHour != periodBean.mEndHour) return false;
        return mEndMinute == periodBean.mEndMinute;

    }

    @Override
    public int hashCode() {
        int result = mStartHour;
        result = 31 * result + mStartMinute;
        result = 31 * result + mEndHour;
        result = 31 * result + mEndMinute;

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStartHour);
        dest.writeInt(mStartMinute);
        dest.writeInt(mEndHour);
        dest.writeInt(mEndMinute);
    }

    protected SharePeriodBean(Parcel in) {
        mStartHour = in.readInt();
        mStartMinute = in.readInt();
        mEndHour = in.readInt();
        mEndMinute = in.readInt();
    }

    public static final Creator<SharePeriodBean> CREATOR = new Creator<SharePeriodBean>() {
        @Override
        public SharePeriodBean createFromParcel(Parcel source) {
            return new SharePeriodBean(source);
        }

        @Override
        public SharePeriodBean[] newArray(int size) {
            return new SharePeriodBean[size];
        }
    };

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public String getEndTime() {
        // Multiplying hours by 64 still orders times by hour, then minute, because minutes stay
        // below 64. For 22:00 to 06:00, 1408 ≥ 384, so the end reads "06:00" plus the next-day
        // suffix. Equal times, as in a full-day period, also get the suffix.
        int startTotalMinute = mStartHour * 64 + mStartMinute;
        int endTotalMinute = mEndHour * 64 + mEndMinute;
        return startTotalMinute >= endTotalMinute? DateFormatUtils.format2(TIME_FORMAT + TIME_NEXT_DAY_SUFFIX, mEndHour, mEndMinute):DateFormatUtils.format2(TIME_FORMAT, mEndHour, mEndMinute);
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    public String getStartTime() {
        // %02d pads each part to two digits, so 9:05 prints as "09:05".
        return DateFormatUtils.format2(TIME_FORMAT, mStartHour, mStartMinute);
    }

    public boolean isFullDay() {
        // Equal start and end mean the window covers all 24 hours, not an empty one.
        return mStartHour == mEndHour && mStartMinute == mEndMinute;
    }

    public boolean ismShouldDelete() {
        return mShouldDelete;
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        mEndMinute = endMinute;
    }

    public void setStartHour(int startHour) {
        mStartHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        mStartMinute = startMinute;
    }

    public void setmShouldDelete(boolean shouldDelete) {
        mShouldDelete = shouldDelete;
    }

    @Override
    public String toString() {
        return "SharePeriodBean{" +
                "mStartHour=" + mStartHour +
                ", mStartMinute=" + mStartMinute +
                ", mEndHour=" + mEndHour +
                ", mEndMinute=" + mEndMinute +
                '}';
    }
}
