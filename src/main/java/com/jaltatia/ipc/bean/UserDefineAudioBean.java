/*
 * Pairs an uploaded sound's numeric id with its name. Both are fixed at construction and only read
 * back through getters.
 */
package com.jaltatia.ipc.bean;

/**
 * An alarm sound uploaded by the user: its id (used as the alarm audio type) and name.
 */
public class UserDefineAudioBean {
    private int mAudioID;
    private String mAudioName;

    public UserDefineAudioBean(int audioID, String audioName) {
        mAudioID = audioID;
        mAudioName = audioName;
    }

    public int getAudioID() {
        return mAudioID;
    }

    public String getAudioName() {
        return mAudioName;
    }
}
