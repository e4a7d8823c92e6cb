/*
 * Describes one path tour: its enabled state, the preset ids it visits with per-preset stay times,
 * park settings, a name and id, and a list of time plans. getActivePresetCount checks the tour's
 * preset ids against a current preset list. getTourPlanString turns a plan list into a short
 * label, using an application string resource when no plans are set. The copy constructor
 * duplicates both int arrays and the plan list container, but the plan entries themselves stay
 * shared between the original and the copy.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class IPCPathTourInfo {

    public boolean mEnable;
    public boolean mParkEnable;

    public int mParkTime;

    private String mTourName;
    private int mTourID;

    /**
     * The constructor and setters store these arrays by reference, so a caller that later changes
     * its array also changes this tour.
     */
    public int[] mPresetIDs;
    public int[] mPresetStayTime;


    private ArrayList<PanoramaMultiPointRecordBean> mTourPlanList;

    public IPCPathTourInfo(boolean enable, int[] presetIDs, int[] presetStayTimes, boolean parkEnable, int parkTime, ArrayList<PanoramaMultiPointRecordBean> planList, String tourName, int id) {
        this.mEnable = enable;
        this.mPresetIDs = presetIDs;
        this.mPresetStayTime = presetStayTimes;
        this.mParkEnable = parkEnable;
        this.mParkTime = parkTime;
        this.mTourPlanList = planList;
        this.mTourName = tourName;
        this.mTourID = id;
    }

    /**
     * Counts tour preset ids that match at least one entry in presetList, stopping at the first
     * match so duplicates in presetList count once. A tour id listed twice counts twice. Example:
     * ids {1,2,5} against presets {1,2,3} gives 2. A null mPresetIDs or presetList throws
     * NullPointerException.
     */
    public int getActivePresetCount(ArrayList<PresetBean> presetList) {
        int count = 0;
        for (int i = 0; i < mPresetIDs.length; i++) {
            for (int p = 0; p < presetList.size(); p++) {
                if (mPresetIDs[i] == presetList.get(p).getPresetID()) {
                    count++;
                    break;
                }
            }
        }

        return count;
    }

    public int getParkTime() {
        return mParkTime;
    }

    public int[] getPresetIDs() {
        return mPresetIDs;
    }

    public int[] getPresetStayTime() {
        return mPresetStayTime;
    }

    public int getTourID() {
        return mTourID;
    }

    public String getTourName() {
        return mTourName;
    }

    public ArrayList<PanoramaMultiPointRecordBean> getTourPlanList() {
        return mTourPlanList;
    }

    public String getTourPlanString() {
        return getTourPlanString(mTourPlanList);
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isParkEnable() {
        return mParkEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setParkEnable(boolean parkEnable) {
        mParkEnable = parkEnable;
    }

    public void setParkTime(int parkTime) {
        mParkTime = parkTime;
    }

    public void setPresetIDs(int[] presetIDs) {
        mPresetIDs = presetIDs;
    }

    public void setPresetStayTime(int[] presetStayTimes) {
        mPresetStayTime = presetStayTimes;
    }

    public void setTourID(int tourID) {
        mTourID = tourID;
    }

    public void setTourName(String tourName) {
        mTourName = tourName;
    }

    public void setTourPlanList(ArrayList<PanoramaMultiPointRecordBean> planList) {
        mTourPlanList = planList;
    }

    /**
     * The arrays are concatenated with their default toString, which gives type and identity hash
     * text rather than element values.
     */
    @Override
    public String toString() {
        return "IPCPathTourInfo {" +
                "mEnabled=" + mEnable +
                ", mPresetIDs=" + mPresetIDs.toString() +
                ", mPresetStayTimes: " + mPresetStayTime.toString() +
                ", mParkEnable: " + mParkEnable +
                ", mParkTime: " + mParkTime +
                '}';
    }

    /**
     * A null or empty list gives the localized unset text. One plan gives "All Day" or that plan's
     * time string. Larger lists give a count such as "3 time range".
     */
    public static String getTourPlanString(ArrayList<PanoramaMultiPointRecordBean> planList) {
        if (planList == null || planList.isEmpty()) {
            return IPCApplication.instance.getString(R.string.common_unset);
        }
        else if (planList.size() == 1) {
            if (planList.get(0).isAllDay())
                return "All Day";
            else
                return planList.get(0).getTimeString();
        }
        else {
            return String.format("%d time range", planList.size());
        }
    }

    /**
     * The element loops give the copy its own arrays, so later edits to them do not reach info,
     * but a null array in info throws. A null plan list becomes an empty list here, and
     * getTourPlanString reports it as unset either way.
     */
    public IPCPathTourInfo(IPCPathTourInfo info) {
        this.mEnable = info.mEnable;
        this.mParkTime = info.mParkTime;
        this.mParkEnable = info.mParkEnable;
        this.mPresetIDs = new int[info.mPresetIDs.length];
        for (int i = 0; i < this.mPresetIDs.length; i++)
            this.mPresetIDs[i] = info.mPresetIDs[i];
        this.mPresetStayTime = new int[info.mPresetStayTime.length];
        for (int i = 0; i < this.mPresetStayTime.length; i++)
            this.mPresetStayTime[i] = info.mPresetStayTime[i];

        this.mTourPlanList = new ArrayList<>();
        if (info.mTourPlanList != null)
            this.mTourPlanList.addAll(info.mTourPlanList);
        this.mTourName = info.mTourName;
        this.mTourID = info.mTourID;
    }
}
