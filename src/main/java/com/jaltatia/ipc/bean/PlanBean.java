/*
 * Describes one repeating time window: start and end hour and minute, a weekday bitmask, a
 * plan-enabled flag and a supply flag, the two flags kept as ints where 1 means on. It produces
 * display text through Android string resources. The start and end strings follow the device's 12-
 * or 24-hour setting, and the end string gains a next-day suffix when the window wraps past
 * midnight. The weekday bitmask becomes a preset label or a comma-separated list of short day
 * names. The bean is passed between components as a Parcelable holding all seven fields.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingRepeatDateFragment;
import com.jaltatia.vigi.R;

public class PlanBean implements Parcelable {

    private static final int TIME_FORMAT = R.string.share_detail_info_time_string_format;
    private static final int TIME_LABEL_AM = R.string.system_time_am;
    private static final int TIME_LABEL_PM = R.string.system_time_pm;
    private static final int TIME_NEXT_DAY_SUFFIX = R.string.share_setting_time_second_day_suffix;

    private int mStartHour;
    private int mStartMin;
    private int mEndHour;
    private int mEndMin;
    private int mWeekdays;
    private int mPlanEnable;
    /**
     * Defaults to 1, so the no-argument constructor yields zero times, no weekdays, plan disabled
     * and supply on.
     */
    private int supplyEnable = 1;

    public PlanBean() {
    }

    public PlanBean(int startHour, int startMin, int endHour, int endMin, int weekdays, int planEnable) {
        this(startHour, startMin, endHour, endMin, weekdays, planEnable, 1);
    }

    public PlanBean(int startHour, int startMin, int endHour, int endMin, int weekdays, int planEnable, int supplyEnable) {
        init(startHour, startMin, endHour, endMin, weekdays, planEnable, supplyEnable);
    }

    /**
     * This overload always resets supplyEnable to 1, even if setSupplyEnable changed it before.
     */
    public void init(int startHour, int startMin, int endHour, int endMin, int weekdays, int planEnable) {
        init(startHour, startMin, endHour, endMin, weekdays, planEnable, 1);
    }

    private void init(int startHour, int startMin, int endHour, int endMin, int weekdays, int planEnable, int supplyEnable) {
        this.mStartHour = startHour;
        this.mStartMin = startMin;
        this.mEndHour = endHour;
        this.mEndMin = endMin;
        this.mWeekdays = weekdays;
        this.mPlanEnable = planEnable;
        this.supplyEnable = supplyEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all seven int fields, supplyEnable included.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlanBean planBean = (PlanBean) o;

        if (mStartHour != planBean.mStartHour) return false;
        if (mStartMin != planBean.mStartMin) return false;
        if (mEndHour != planBean.mEndHour) return false;
        if (mEndMin != planBean.mEndMin) return false;
        if (mWeekdays != planBean.mWeekdays) return false;
        if (supplyEnable != planBean.supplyEnable) return false;
        return mPlanEnable == planBean.mPlanEnable;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMin() {
        return mEndMin;
    }

    public String getEndTimeString(Context context) {
        String timeString;

        if (DateFormat.is24HourFormat(context)) {
            timeString = context.getString(TIME_FORMAT, mEndHour, mEndMin);
        } else {
                String amLabel = context.getString(TIME_LABEL_AM).toUpperCase();
                String pmLabel = context.getString(TIME_LABEL_PM).toUpperCase();
                // Maps a 0-23 hour onto 1-12. For example, 0 gives 12, 12 gives 12 and 13 gives 1.
                int hour = (mEndHour + 11) % 12 + 1;
                if (mEndHour >= 12)
                {
                    timeString = context.getString(TIME_FORMAT, hour, mEndMin)
                            + pmLabel;
                } else
                {
                    timeString = context.getString(TIME_FORMAT, hour, mEndMin)
                            + amLabel;
                }
        }

        // With minutes below 64, hour times 64 plus minute orders times the same way as comparing
        // hour and then minute. For example, start 22:00 is 1408 and end 06:00 is 390, so the
        // suffix is added. Equal start and end also get the suffix.
        if (mStartHour * 64 + mStartMin >= mEndHour * 64 + mEndMin) {
            timeString += " " + context.getString(TIME_NEXT_DAY_SUFFIX);
        }

        return timeString;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMin() {
        return mStartMin;
    }

    public String getStartTimeString(Context context) {
        String timeString;

        if (DateFormat.is24HourFormat(context)) {
            timeString = context.getString(TIME_FORMAT, mStartHour, mStartMin);
        } else {
                String amLabel = context.getString(TIME_LABEL_AM).toUpperCase();
                String pmLabel = context.getString(TIME_LABEL_PM).toUpperCase();
                // The same 12-hour conversion as the end time: 0 and 12 become 12, and afternoon
                // hours drop by 12.
                int hour = (mStartHour + 11) % 12 + 1;
                if (mStartHour >= 12) {
                    timeString = context.getString(TIME_FORMAT, hour, mStartMin)
                            + pmLabel;
                } else {
                    timeString = context.getString(TIME_FORMAT, hour, mStartMin)
                            + amLabel;
                }
        }

        return timeString;
    }

    public int getSupplyEnable() {
        return supplyEnable;
    }

    public int getWeekdays() {
        return mWeekdays;
    }

    public String getWeekdaysString(Context context) {
        String weekdaysString;
        // The names are indexed by the same i as SettingRepeatDateFragment.DAY_FLAGS, so this
        // array must hold at least as many entries as that flag array. Its order is the resources
        // 1 through 6 followed by 0.
        final int[] weekdaysNameStrings = {R.string.weekdays_short_1, R.string.weekdays_short_2,
                R.string.weekdays_short_3, R.string.weekdays_short_4, R.string.weekdays_short_5, R.string.weekdays_short_6,
                R.string.weekdays_short_0};

        // 127 sets all seven low bits, 62 sets bits 1 to 5, 65 sets bits 0 and 6, and 0 sets none.
        // Each of these exact masks gets a single label instead of a list.
        if (mWeekdays == 127) {
            weekdaysString = context.getString(R.string.device_setting_notification_time_repeat_everyday);
        } else if (mWeekdays == 62) {
            weekdaysString = context.getString(R.string.device_setting_notification_time_repeat_workday);
        } else if (mWeekdays == 65) {
            weekdaysString = context.getString(R.string.device_setting_notification_time_repeat_weekend);
        } else if (mWeekdays == 0) {
            weekdaysString = context.getString(R.string.device_setting_notification_time_repeat_never);
        } else {
            weekdaysString = "";

            //由于这里的顺序跟前面星期的顺序规定不一致，作相应的转换。
            int weekDayFlag = ((mWeekdays & 1) << 6) |((mWeekdays & 0xFF) >> 1);

            // num counts the days matched so far, so every name after the first is preceded by ",
            // ".
            int num = 0;
            for (int i = 0; i < SettingRepeatDateFragment.DAY_FLAGS.length; i++) {

                if ((SettingRepeatDateFragment.DAY_FLAGS[i] & weekDayFlag) != 0) {
                    if (++num == 1) {
                        weekdaysString += context.getString(weekdaysNameStrings[i]);
                    } else {
                        weekdaysString += ", ";
                        weekdaysString += context.getString(weekdaysNameStrings[i]);
                    }
                }
            }
        }

        return weekdaysString;
    }

    public boolean isPlanEnable() {
        return mPlanEnable == 1;
    }

    /**
     * Exact hour-and-minute equality. getEndTimeString treats this case as wrapping to the next
     * day.
     */
    public boolean isStartSameToEnd(){
        return mStartHour == mEndHour && mStartMin == mEndMin;
    }

    public boolean isSupply() {
        return supplyEnable == 1;
    }

    public void setEndHour(int endHour) {
        this.mEndHour = endHour;
    }

    public void setEndMin(int endMin) {
        this.mEndMin = endMin;
    }

    public void setPlanEnable(int enable) {
        this.mPlanEnable = enable;
    }

    public void setStartHour(int startHour) {
        this.mStartHour = startHour;
    }

    public void setStartMin(int startMin) {
        this.mStartMin = startMin;
    }

    public void setSupplyEnable(int supplyEnable) {
        this.supplyEnable = supplyEnable;
    }

    public void setWeekdays(int weekdays) {
        this.mWeekdays = weekdays;
    }

    @Override
    public String toString() {
        return "PlanBean{" +
                "mStartHour=" + mStartHour +
                ", mStartMin=" + mStartMin +
                ", mEndHour=" + mEndHour +
                ", mEndMin=" + mEndMin +
                ", mWeekdays=" + mWeekdays +
                ", mPlanEnable=" + mPlanEnable +
                ",supplyEnable=" + supplyEnable +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor field for field, supplyEnable
        // last.
        dest.writeInt(mStartHour);
        dest.writeInt(mStartMin);
        dest.writeInt(mEndHour);
        dest.writeInt(mEndMin);
        dest.writeInt(mWeekdays);
        dest.writeInt(mPlanEnable);
        dest.writeInt(supplyEnable);
    }

    public static final Parcelable.Creator<PlanBean> CREATOR = new Parcelable.Creator<PlanBean>() {
        public PlanBean createFromParcel(Parcel in) {
            return new PlanBean(in);
        }

        public PlanBean[] newArray(int size) {
            return new PlanBean[size];
        }
    };

    protected PlanBean(Parcel in) {
        this.mStartHour = in.readInt();
        this.mStartMin = in.readInt();
        this.mEndHour = in.readInt();
        this.mEndMin = in.readInt();
        this.mWeekdays = in.readInt();
        this.mPlanEnable = in.readInt();
        this.supplyEnable = in.readInt();
    }
}
