/*
 * Parcelable holder for notification settings: eight int flags and one record string, with no
 * channel or popup-window field. writeToParcel and the protected Parcel constructor form a matched
 * pair. Android uses CREATOR with that pair to rebuild the bean, so it can travel through
 * Parcel-based transfers.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyListBean implements Parcelable {
    private int mClientEnable;
    private int mAppEnable;
    private int mScreenWarnEnable;
    private int mBuzzerEnabled;
    private int mUnionEnable;
    private int mScreenShotEnable;
    private int mLightAlarmEnable;
    private int mSoundAlarmEnable;
    private String mRecordUnion;

    /**
     * The argument order differs from NotifyInfoBean because screen shot comes right after union,
     * and there is no channel or popup argument.
     */
    public NotifyListBean(int client_enable, int app_enable, int screen_warn_enable,
                          int buzzer_enable, int Union_enable, int screen_shot_enable,
                          int light_alarm_enable, int sound_alarm_enable, String record_Union) {
        mClientEnable = client_enable;
        mAppEnable = app_enable;
        mScreenWarnEnable = screen_warn_enable;
        mBuzzerEnabled = buzzer_enable;
        mUnionEnable = Union_enable;
        mScreenShotEnable = screen_shot_enable;
        mLightAlarmEnable = light_alarm_enable;
        mSoundAlarmEnable = sound_alarm_enable;
        mRecordUnion = record_Union;
    }

    public int getAppEnable() {
        return mAppEnable;
    }

    public int getBuzzerEnabled() {
        return mBuzzerEnabled;
    }

    public int getClientEnable() {
        return mClientEnable;
    }

    public int getLightAlarmEnable() {
        return mLightAlarmEnable;
    }

    public String getRecordUnion() {
        return mRecordUnion;
    }

    public int getScreenShotEnable() {
        return mScreenShotEnable;
    }

    public int getScreenWarnEnable() {
        return mScreenWarnEnable;
    }

    public int getSoundAlarmEnable() {
        return mSoundAlarmEnable;
    }

    public int getUnionEnable() {
        return mUnionEnable;
    }

    public void setAppEnable(int appEnable) {
        mAppEnable = appEnable;
    }

    public void setBuzzerEnabled(int buzzerEnabled) {
        mBuzzerEnabled = buzzerEnabled;
    }

    public void setClientEnable(int clientEnable) {
        mClientEnable = clientEnable;
    }

    public void setLightAlarmEnable(int lightAlarmEnable) {
        mLightAlarmEnable = lightAlarmEnable;
    }

    public void setRecordUnion(String recordUnion) {
        mRecordUnion = recordUnion;
    }

    public void setScreenShotEnable(int screenShotEnable) {
        mScreenShotEnable = screenShotEnable;
    }

    public void setScreenWarnEnable(int screenWarnEnable) {
        mScreenWarnEnable = screenWarnEnable;
    }

    public void setSoundAlarmEnable(int soundAlarmEnable) {
        mSoundAlarmEnable = soundAlarmEnable;
    }

    public void setUnionEnable(int unionEnable) {
        mUnionEnable = unionEnable;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Parcel stores values by position with no names, so moving one line shifts every later
        // value into the wrong field on the reading side.
        dest.writeInt(mClientEnable);
        dest.writeInt(mAppEnable);
        dest.writeInt(mScreenWarnEnable);
        dest.writeInt(mBuzzerEnabled);
        dest.writeInt(mUnionEnable);
        dest.writeInt(mScreenShotEnable);
        dest.writeInt(mLightAlarmEnable);
        dest.writeInt(mSoundAlarmEnable);
        // writeString accepts null and readString then returns null, so an unset record string
        // survives the round trip.
        dest.writeString(mRecordUnion);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; CREATOR calls it to rebuild instances.
     */
    protected NotifyListBean(Parcel in) {
        mClientEnable = in.readInt();
        mAppEnable = in.readInt();
        mScreenWarnEnable = in.readInt();
        mBuzzerEnabled = in.readInt();
        mUnionEnable = in.readInt();
        mScreenShotEnable = in.readInt();
        mLightAlarmEnable = in.readInt();
        mSoundAlarmEnable = in.readInt();
        mRecordUnion = in.readString();
    }

    /**
     * Android finds this static field by name to recreate instances. newArray returns an array of
     * the given size whose entries are null.
     */
    public static final Creator<NotifyListBean> CREATOR = new Creator<NotifyListBean>() {
        @Override
        public NotifyListBean createFromParcel(Parcel source) {
            return new NotifyListBean(source);
        }

        @Override
        public NotifyListBean[] newArray(int size) {
            return new NotifyListBean[size];
        }
    };
}
