/*
 * Models a device's scheduled reboot setting: an enabled flag stored as 0 or 1, a day code, a
 * start time as HH:mm:ss text, a random window in minutes and the last reboot time. getDayString
 * turns the day code into a localized label through the application context, and getTimeRange
 * turns the time and window into a display range built on getTime's default.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RebootInfoBean {

    public static final String DEFAULT_TIME = "00:00:00";
    public static final int DEFAULT_DAY = 7;

    /**
     * isEnabled treats any nonzero value as on, while setEnabled writes only 1 or 0.
     */
    private int mEnabled; //是否开启常规重启
    /**
     * Day code: 0 means every day, 1 to 7 select Monday through Sunday by position in
     * stringWeekday.
     */
    private int mDay; //重启周期，0为每天，1-7为日期
    private String mTime; //时间
    private int randomRange; // 随机范围
    private int lastRebootTime;
    /**
     * Order matters: indexes 0 to 6 run Monday to Sunday for day codes 1 to 7, and index 7 is the
     * every-day label for code 0.
     */
    private int[] stringWeekday = {R.string.common_every_monday, R.string.common_every_tuesday, R.string.common_every_wednesday, R.string.common_every_thursday,
            R.string.common_every_friday, R.string.common_every_saturday, R.string.common_every_sunday, R.string.setting_everyday};
    private Context mContext = IPCApplication.instance;

    public final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public RebootInfoBean(int enable, int day, String time, int randomRange, int lastRebootTime) {
        mEnabled = enable;
        mDay = day;
        mTime = time;
        this.randomRange = randomRange;
        this.lastRebootTime = lastRebootTime;
    }

    public int getEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled ? 1 : 0;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int day) {
        mDay = day;
    }

    public String getTime() {
        // A null or empty time falls back to DEFAULT_TIME, so callers never get null or an empty
        // string.
        if (TextUtils.isEmpty(mTime)) {
            return DEFAULT_TIME;
        } else {
            return mTime;
        }
    }

    public void setTime(String time) {
        mTime = time;
    }

    public int getRandomRange() {
        return randomRange;
    }

    public int getLastRebootTime() {
        return lastRebootTime;
    }

    public String getTimeRange() {
        String timeRange;
        if (randomRange > 0) {
            Date startTime = TIME_FORMAT.parse(getTime(), new ParsePosition(0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime);
            int minute = calendar.get(Calendar.MINUTE);
            // Rounds the minute down to a multiple of the window and writes it back into mTime, so
            // this getter changes the stored time. Example: 03:47:00 with range 15 gives minute
            // 45, mTime 03:45:00, and the result 03:45:00 - 04:00:00.
            if (minute != 0 && minute % randomRange != 0) {
                int timeLeft = minute / randomRange * randomRange;
                int timeOffset = timeLeft - minute;
                calendar.set(Calendar.MINUTE, minute + timeOffset);
                mTime = TIME_FORMAT.format(calendar.getTime());
            }
            calendar.add(Calendar.MINUTE, randomRange);
            Date endTime = calendar.getTime();
            timeRange = getTime() + " - " + TIME_FORMAT.format(endTime);
        } else {
            timeRange = getTime();
        }
        return timeRange;
    }

    public void setRandomRange(int randomRange) {
        this.randomRange = randomRange;
    }

    public void setLastRebootTime(int lastRebootTime) {
        this.lastRebootTime = lastRebootTime;
    }

    public boolean isEnabled() {
        return mEnabled != 0;
    }

    @NonNull
    public String getDayString() {
        String dayStr = "";
        // Codes outside 0 to 7 return an empty string instead of indexing past the array.
        if (mDay < 0 || mDay > 7) {
            return dayStr;
        }
        if (mDay == 0) {
            dayStr = mContext.getString(stringWeekday[7]);
        } else {
            dayStr = mContext.getString(stringWeekday[mDay - 1]);
        }
        return dayStr;
    }

    @Override
    public String toString() {
        return "RebootInfoBean{" +
                "mEnabled=" + mEnabled +
                ", mDay=" + mDay +
                ", mTime='" + mTime + '\'' +
                ", randomRange='" + randomRange + '\'' +
                ", lastRebootTime='" + lastRebootTime + '\'' +
                '}';
    }
}
