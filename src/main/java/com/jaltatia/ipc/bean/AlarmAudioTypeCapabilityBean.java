/*
 * Four capability values are set only in the constructor and read back through getters; nothing
 * changes them afterwards.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

/**
 * Which alarm sounds a device can play: the built-in types, whether users can upload their own
 * (and how many), and whether each event can have its own sound.
 */
public class AlarmAudioTypeCapabilityBean {
    private ArrayList<Integer> mSupportedAudioTypeList;
    private boolean mSupportUserDefAudioAlarm;
    /**
     * Stored as given; the constructor applies no range check to it.
     */
    private int mUserDefAudioAlarmMaxNum;
    private boolean mSupportEventSeparateAudioAlarm;

    public AlarmAudioTypeCapabilityBean(ArrayList<Integer> supportedAudioTypeList, boolean supportUserDefAudioAlarm,
                                        int userDefAudioAlarmMaxNum, boolean supportEventSeparateAudioAlarm) {
        // A null list becomes an empty one, so getSupportedAudioTypeList never returns null; a
        // non-null list is kept as passed, not copied, so the caller's later changes show through.
        mSupportedAudioTypeList = supportedAudioTypeList == null ? new ArrayList<>() : supportedAudioTypeList;
        mSupportUserDefAudioAlarm = supportUserDefAudioAlarm;
        mUserDefAudioAlarmMaxNum = userDefAudioAlarmMaxNum;
        mSupportEventSeparateAudioAlarm = supportEventSeparateAudioAlarm;
    }

    public ArrayList<Integer> getSupportedAudioTypeList() {
        return mSupportedAudioTypeList;
    }

    public boolean IsSupportUserDefAudioAlarm() {
        return mSupportUserDefAudioAlarm;
    }

    public int getUserDefAudioAlarmMaxNum() {
        return mUserDefAudioAlarmMaxNum;
    }

    public boolean IsSupportEventSeparateAudioAlarm() {
        return mSupportEventSeparateAudioAlarm;
    }
}
