/*
 * Mutable holder for one channel's notification settings, made of ten int values and one record
 * string. It is filled through the constructor and then changed field by field through setters.
 * There is no logic or validation, so any int passes through as given.
 */
package com.jaltatia.ipc.bean;

public class NotifyInfoBean {
    private int mChannel;
    private int mClientEnable;
    private int mAppEnable;
    private int mScreenWarnEnable;
    private int mBuzzerEnable;
    private int mUnionEnable;
    private int mLightAlarmEnable;
    private int mSoundAlarmEnable;
    /**
     * The only non-int setting; it is stored as given and nothing stops it from being null.
     */
    private String mRecordUnion;
    private int mPopupwinEnabled;
    private int mScreenShotEnable;

    /**
     * Every argument but record_Union is an int, so swapping two of them still compiles. The order
     * is channel, client, app, screen warn, buzzer, union, light alarm, sound alarm, record
     * string, popup window and then screen shot. NotifyListBean's constructor uses a different
     * order, so copying between the two must map each value by name rather than by position.
     */
    public NotifyInfoBean(int channel, int client_enable, int app_enable, int screen_warn_enable, int buzzer_enable,
                          int Union_enable, int light_alarm_enable, int sound_alarm_enable, String record_Union,
                          int popupwin_enabled, int screen_shot_enable) {
        mChannel = channel;
        mClientEnable = client_enable;
        mAppEnable = app_enable;
        mScreenWarnEnable = screen_warn_enable;
        mBuzzerEnable = buzzer_enable;
        mUnionEnable = Union_enable;
        mLightAlarmEnable = light_alarm_enable;
        mSoundAlarmEnable = sound_alarm_enable;
        mRecordUnion = record_Union;
        mPopupwinEnabled = popupwin_enabled;
        mScreenShotEnable = screen_shot_enable;
    }
    public int getAppEnable() {
        return mAppEnable;
    }

    public int getBuzzerEnable() {
        return mBuzzerEnable;
    }

    public int getChannel() {
        return mChannel;
    }

    public int getClientEnable() {
        return mClientEnable;
    }

    public int getLightAlarmEnable() {
        return mLightAlarmEnable;
    }

    public int getPopupwinEnabled() {
        return mPopupwinEnabled;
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

    public void setBuzzerEnable(int buzzerEnable) {
        mBuzzerEnable = buzzerEnable;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setClientEnable(int clientEnable) {
        mClientEnable = clientEnable;
    }

    public void setLightAlarmEnable(int lightAlarmEnable) {
        mLightAlarmEnable = lightAlarmEnable;
    }

    public void setPopupwinEnabled(int popupwinEnabled) {
        mPopupwinEnabled = popupwinEnabled;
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
}
