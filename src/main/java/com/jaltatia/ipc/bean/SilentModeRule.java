/*
 * Holds one silent-mode rule and passes it between components as a Parcelable. The rule has a
 * daily window in minutes since midnight, the repeat days, a status, a rule id, a time zone id and
 * excluded device strings. The day array and the mWeekdays bitmask describe the same days, and the
 * constructors, setDayOfWeek and setWeekdays each rebuild one from the other. The string getters
 * turn minutes into localized 12- or 24-hour text, reading the clock format from the Context on
 * each call, and turn the mask into a day summary.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingRepeatDateFragment;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SilentModeRule implements Parcelable {

    /**
     * Minutes since midnight; the hour and minute getters split them with /60 and %60, so 570
     * reads as hour 9, minute 30.
     */
    private int mStartMin;
    private int mEndMin;
    private String mZoneId;
    private int mRuleId;
    private int mStatus;
    private int[] mDayOfWeek;
    /**
     * One bit per repeat day at position (day % 7), so day 7 lands on bit 0 and days 1..6 on bits
     * 1..6. By that mapping, 127 is all seven bits, 62 is bits 1-5 and 65 is bits 0 and 6.
     */
    private int mWeekdays = 0;
    private String[] mExcludeDevices;

    private static final int TIME_FORMAT = R.string.share_detail_info_time_string_format;
    private static final int TIME_LABEL_AM = R.string.system_time_am;
    private static final int TIME_LABEL_PM = R.string.system_time_pm;
    private static final int TIME_NEXT_DAY_SUFFIX = R.string.share_setting_time_second_day_suffix;

    public SilentModeRule(int status, int[] dayOfWeek, int startMin, int endMin, int ruleId, String[] excludeDevices){
        // The zone id comes from the local calendar at construction, not from an argument.
        mZoneId = IpcCommonUtils.getLocalCalendar().getTimeZone().getID();
        mStatus = status;
        mDayOfWeek = dayOfWeek;
        // The mask starts at 0 from its field initializer and is built by OR, so a duplicate day
        // sets the same bit again. A null dayOfWeek throws here.
        for (int i = 0; i < mDayOfWeek.length; i++) {
            mWeekdays |= (1 << (dayOfWeek[i]%7));
        }
        mStartMin = startMin;
        mEndMin = endMin;
        mRuleId = ruleId;
        mExcludeDevices = excludeDevices;
    }

    public int[] getDayOfWeek() {
        return mDayOfWeek;
    }

    public int getEndHour() {
        return mEndMin / 60;
    }

    public int getEndMin() {
        return mEndMin % 60;
    }

    public String getEndTimeString(Context context) {
        String time;
        boolean is24Hour = DateFormat.is24HourFormat(context);
        if (is24Hour) {
            time = context.getString(TIME_FORMAT, getEndHour(), getEndMin());
        } else {
            String amSuffix = context.getString(TIME_LABEL_AM).toUpperCase();
            String pmSuffix = context.getString(TIME_LABEL_PM).toUpperCase();

            // Maps hour 0..23 onto 1..12: 0 gives 11 % 12 + 1 = 12, 13 gives 1, and 12 stays 12.
            // AM or PM below still follows the original hour.
            int hour = (getEndHour() + 11) % 12 + 1;
            if (getEndHour() >= 12) {
                time = context.getString(TIME_FORMAT, hour, getEndMin()) + pmSuffix;
            } else {
                time = context.getString(TIME_FORMAT, hour, getEndMin()) + amSuffix;
            }
        }
        // Times compare as hour * 64 + minute, which keeps their order because minutes stay below
        // 64. For 22:00 to 06:00 this gives 1408 >= 384, so the next-day suffix is added, as it
        // also is when start equals end.
        if ((getStartHour() << 6) + getStartMin() >= (getEndHour() << 6) + getEndMin()) {
            time += " ";
            time += context.getString(TIME_NEXT_DAY_SUFFIX);
        }
        return time;

    }

    public String[] getExcludeDevices() {
        return mExcludeDevices;
    }

    public int getRealEndMin() {
        return mEndMin;
    }

    public int getRealStartMin() {
        return mStartMin;
    }

    public int getRuleId() {
        return mRuleId;
    }

    public int getStartHour() {
        return mStartMin / 60;
    }

    public int getStartMin() {
        return mStartMin % 60;
    }

    public String getStartTimeString(Context context) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        if (is24Hour) {
            return context.getString(TIME_FORMAT, getStartHour(), getStartMin());
        } else {
            String amSuffix = context.getString(TIME_LABEL_AM).toUpperCase();
            String pmSuffix = context.getString(TIME_LABEL_PM).toUpperCase();

            int hour = (getStartHour() + 11) % 12 + 1;
            if (getStartHour() >= 12) {
                return context.getString(TIME_FORMAT, hour, getStartMin()) + pmSuffix;
            } else {
                return context.getString(TIME_FORMAT, hour, getStartMin()) + amSuffix;
            }
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public int getWeekdays() {
        return mWeekdays;
    }

    public String getWeekdaysString(Context context) {
        if (mWeekdays == 127) {
            return context.getString(R.string.weekdays_every_day);
        } else if (mWeekdays == 62) {

            return context.getString(R.string.device_setting_notification_time_repeat_workday);
        } else if (mWeekdays == 65) {

            return context.getString(R.string.device_setting_notification_time_repeat_weekend);
        } else if (mWeekdays == 0) {

            return context.getString(R.string.device_setting_notification_time_repeat_never);
        } else {
            int index = 0;
            StringBuilder sBuilder = new StringBuilder();
            int[] labels = new int[] {
                    R.string.common_monday,
                    R.string.common_tuesday,
                    R.string.common_wednesday,
                    R.string.common_thursday,
                    R.string.common_friday,
                    R.string.common_saturday,
                    R.string.common_sunday};
            // Move Sunday (bit 0) to the end so the bits run Monday..Sunday
            int newWeekdays = (mWeekdays & 1) << 6;
            // With Sunday moved to bit 6, the other bits shift down one so Monday becomes bit 0,
            // matching the labels order. For example, Sunday plus Monday (mask 3) becomes 64 | 1 =
            // 65.
            newWeekdays |= ((mWeekdays & 0xff) >> 1);

            // labels is indexed in parallel with DAY_FLAGS. The first matching day is appended
            // bare and each later one after a comma.
            for (int i = 0; i < SettingRepeatDateFragment.DAY_FLAGS.length; i++) {
                if ((SettingRepeatDateFragment.DAY_FLAGS[i] & newWeekdays) != 0) {
                    index++;
                    if (index == 1) {
                        sBuilder.append(context.getString(labels[i]));
                    } else {
                        sBuilder.append(", ").append(context.getString(labels[i]));
                    }
                }
            }
            return sBuilder.toString();
        }
    }

    public String getZoneId() {
        return mZoneId;
    }

    public void setDayOfWeek(int[] dayOfWeek) {
        mDayOfWeek = dayOfWeek;
        // Reset first because the mask is built by OR; otherwise bits from the old day list would
        // remain.
        mWeekdays = 0;
        for (int i = 0; i < mDayOfWeek.length; i++) {
            mWeekdays |= (1 << (mDayOfWeek[i]%7));
        }
    }

    public void setExcludeDevices(String[] excludeDevices) {
        mExcludeDevices = excludeDevices;
    }

    public void setRealEndMin(int endMin) {
        mEndMin = endMin;
    }

    public void setRealStartMin(int startMin) {
        mStartMin = startMin;
    }

    public void setRuleId(int ruleId) {
        mRuleId = ruleId;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setWeekdays(int weekdays) {
        mWeekdays = weekdays;
        ArrayList<Integer> daysOfWeek = new ArrayList<>();
        // Bit 0 becomes day 7 and bits 1..6 stay days 1..6, in ascending bit order, so 65 gives
        // [7, 6]. Bits above 6 yield no day but stay in mWeekdays.
        for (int i = 0; i < 7; i++) {
            if ((1 << i & weekdays) > 0) {
                daysOfWeek.add(i == 0 ? 7 : i);
            }
        }
        int[] dayOfWeek = new int[daysOfWeek.size()];
        for (int i = 0; i < daysOfWeek.size(); i++) {
            dayOfWeek[i] = daysOfWeek.get(i);
        }
        mDayOfWeek = dayOfWeek;
    }

    public void setZoneId(String zoneId) {
        mZoneId = zoneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor. mWeekdays is not written because the
        // reader rebuilds it from the days, and both arrays must be non-null for their lengths to
        // be written.
        dest.writeString(this.mZoneId);
        dest.writeInt(this.mStatus);
        dest.writeInt(this.mDayOfWeek.length);
        dest.writeIntArray(this.mDayOfWeek);
        dest.writeInt(this.mStartMin);
        dest.writeInt(this.mEndMin);
        dest.writeInt(this.mRuleId);
        dest.writeInt(this.mExcludeDevices.length);
        dest.writeStringArray(this.mExcludeDevices);
    }

    protected SilentModeRule(Parcel in) {
        this.mZoneId = in.readString();
        this.mStatus = in.readInt();
        // Each length is read first so an array of that size exists for readIntArray or
        // readStringArray to fill.
        int dayOfWeekLength = in.readInt();
        this.mDayOfWeek = new int[dayOfWeekLength];
        in.readIntArray(this.mDayOfWeek);
        this.mWeekdays = 0;
        this.setDayOfWeek(mDayOfWeek);
        this.mStartMin = in.readInt();
        this.mEndMin = in.readInt();
        this.mRuleId = in.readInt();
        int excludeDevicesLength = in.readInt();
        this.mExcludeDevices = new String[excludeDevicesLength];
        in.readStringArray(this.mExcludeDevices);
        setExcludeDevices(mExcludeDevices);
    }

    public static final Creator<SilentModeRule> CREATOR = new Creator<SilentModeRule>() {
        @Override
        public SilentModeRule createFromParcel(Parcel source) {
            return new SilentModeRule(source);
        }

        @Override
        public SilentModeRule[] newArray(int size) {
            return new SilentModeRule[size];
        }
    };
}
