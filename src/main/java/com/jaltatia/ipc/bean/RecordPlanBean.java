/*
 * Holds one immutable start/end pair. The constructor stores both values as given, without range
 * or order checks.
 */
package com.jaltatia.ipc.bean;

/**
 * A recording time span in minutes of the day (0 to 1440).
 */
public class RecordPlanBean {
    private int mStartTime;
    private int mEndTime;

    public RecordPlanBean(int startTime, int endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }
}
