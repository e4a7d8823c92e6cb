/*
 * Holds one comparison list of faces together with its three alarm switches, all given at
 * construction.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

/**
 * One face comparison list (white or black) of a device: its faces and the alarms it triggers.
 */
public class FaceComparisonGroupInfo {
    private ArrayList<FaceComparisonFaceInfo> mFaceInfoList;
    private boolean mMsgPushEnabled;
    private boolean mSoundAlarmEnabled;
    private boolean mLightAlarmEnabled;

    public FaceComparisonGroupInfo(ArrayList<FaceComparisonFaceInfo> faceInfoList, boolean msgPushEnabled,
                                   boolean soundAlarmEnabled, boolean lightAlarmEnabled) {
        // A null list becomes a new empty one, so getFaceInfoList never returns null. A given list
        // is kept, not copied, so later changes to it, or to the list the getter returns, change
        // this group.
        mFaceInfoList = faceInfoList == null ? new ArrayList<>() : faceInfoList;
        mMsgPushEnabled = msgPushEnabled;
        mSoundAlarmEnabled = soundAlarmEnabled;
        mLightAlarmEnabled = lightAlarmEnabled;
    }

    public ArrayList<FaceComparisonFaceInfo> getFaceInfoList() {
        return mFaceInfoList;
    }

    public boolean isMsgPushEnabled() {
        return mMsgPushEnabled;
    }

    public boolean isSoundAlarmEnabled() {
        return mSoundAlarmEnabled;
    }

    public boolean isLightAlarmEnabled() {
        return mLightAlarmEnabled;
    }
}
