/*
 * Describes a polygon detection region by its vertex count, sensitivity and two detection toggles,
 * with X and Y coordinates kept in parallel arrays indexed by vertex.
 */
package com.jaltatia.ipc.bean;

public class PolygonRegionInfo {
    private int mPointsNum;
    private int mSensitivity;
    private int[] mXCoors;
    private int[] mYCoors;
    private boolean mPeopleEnhanceOn;
    private boolean mVehicleEnabled;

    public PolygonRegionInfo(int pointsNum, int sensitivity, boolean peopleEnhanceOn, boolean vehicleEnabled) {
        mPointsNum = pointsNum;
        mSensitivity = sensitivity;
        mPeopleEnhanceOn = peopleEnhanceOn;
        mVehicleEnabled = vehicleEnabled;
        // With pointsNum of zero or less both arrays stay null; otherwise they start filled with
        // zeros, one slot per vertex.
        if (pointsNum > 0) {
            mXCoors = new int[pointsNum];
            mYCoors = new int[pointsNum];
        }
    }

    public int getPointsNum() {
        return mPointsNum;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    /**
     * Returns the stored array itself, so writing into it fills in the region's coordinates.
     */
    public int[] getXCoors() {
        return mXCoors;
    }

    public int[] getYCoor() {
        return mYCoors;
    }

    public boolean isPeopleEnhanceOn() {
        return mPeopleEnhanceOn;
    }

    public boolean isVehicleEnabled() {
        return mVehicleEnabled;
    }

    public void setPeopleEnhanceOn(boolean peopleEnhanceOn) {
        mPeopleEnhanceOn = peopleEnhanceOn;
    }

    public void setSensitivity(int sensitivity) {
        mSensitivity = sensitivity;
    }

    public void setVehicleEnabled(boolean vehicleEnabled) {
        mVehicleEnabled = vehicleEnabled;
    }

    /**
     * Replaces the array without changing mPointsNum, so the caller must keep the length and the
     * count in step.
     */
    public void setXCoors(int[] XCoors) {
        mXCoors = XCoors;
    }

    public void setYCoors(int[] YCoors) {
        mYCoors = YCoors;
    }
}
