/*
 * Holds a device's whole greeter setting: switch, plan, line, volume, the chosen entering and
 * leaving ringtone ids with their lists, and the intelligent mute values. Everything is set in the
 * constructor, and only the three mute values have setters, so only they can change afterwards.
 * getGreeterFileNameByID turns a chosen id into a name by searching the matching list.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The greeter of a device: on/off, its plan and line, the volume, the ringtones played on
 * entering and leaving, and the intelligent mute (on/off, trigger count, mute seconds).
 */
public class GreeterBean {
    private boolean mGreeterEnable;
    private PlanBean mGreeterPlan;
    private GreeterLine mGreeterLine;
    private int mVolume;
    /**
     * The ids are stored apart from the lists, so an id with no file in its list is kept and looks
     * up as the empty string.
     */
    private int mEnterID;
    private int mLeaveID;
    private List<GreeterFile> mEnterFiles;
    private List<GreeterFile> mLeaveFiles;
    private boolean mMuteEnable;
    private int mTriggerTime;
    private int mSeconds;

    public GreeterBean(boolean greeterEnable, PlanBean greeterPlan, GreeterLine greeterLine, int volume, int enterID,
                       int leaveID, List<GreeterFile> enterFiles, List<GreeterFile> leaveFiles, boolean muteEnable,
                       int triggerTime, int seconds) {
        mGreeterEnable = greeterEnable;
        mGreeterPlan = greeterPlan;
        mGreeterLine = greeterLine;
        mVolume = volume;
        mEnterID = enterID;
        mLeaveID = leaveID;
        // Null ringtone lists become empty ones, so getGreeterFiles and the name lookup never meet
        // null.
        mEnterFiles = enterFiles == null ? new ArrayList<>() : enterFiles;
        mLeaveFiles = leaveFiles == null ? new ArrayList<>() : leaveFiles;
        mMuteEnable = muteEnable;
        mTriggerTime = triggerTime;
        mSeconds = seconds;
    }

    public boolean isGreeterEnable() {
        return mGreeterEnable;
    }

    public PlanBean getGreeterPlan() {
        return mGreeterPlan;
    }

    public GreeterLine getGreeterLine() {
        return mGreeterLine;
    }

    public int getVolume() {
        return mVolume;
    }

    public int getEnterID() {
        return mEnterID;
    }

    public int getLeaveID() {
        return mLeaveID;
    }

    /** The ringtones for entering (true) or leaving (false). */
    public List<GreeterFile> getGreeterFiles(boolean enter) {
        return enter ? mEnterFiles : mLeaveFiles;
    }

    /** Name of the entering or leaving ringtone with this id; empty when there is none. */
    public String getGreeterFileNameByID(int id, boolean enter) {
        // Returns the first file with the id; e.g. with entering files {1:"Hi", 2:"Welcome"}, id 2
        // gives "Welcome" and id 5 gives "".
        for (GreeterFile file : getGreeterFiles(enter)) {
            if (file.getID() == id) {
                return file.getName();
            }
        }
        return "";
    }

    public boolean isMuteEnable() {
        return mMuteEnable;
    }

    public void setMuteEnable(boolean muteEnable) {
        mMuteEnable = muteEnable;
    }

    public int getTriggerTime() {
        return mTriggerTime;
    }

    public void setTriggerTime(int triggerTime) {
        mTriggerTime = triggerTime;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public void setSeconds(int seconds) {
        mSeconds = seconds;
    }
}
