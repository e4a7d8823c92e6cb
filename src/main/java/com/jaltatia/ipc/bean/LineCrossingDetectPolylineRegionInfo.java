/*
 * Describes one line-crossing detection region as a polyline: an id, a sensitivity, a point count
 * with parallel x and y arrays, pan/tilt/zoom position strings, a crossing direction, per-target
 * enhancement flags and target size limits. It can be built field by field or converted from a
 * two-point LineCrossingDetectRegionInfo, and every field has a getter and a setter.
 * getSensitivityString turns the numeric sensitivity into a low, middle or high label through the
 * application context.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

public class LineCrossingDetectPolylineRegionInfo {

    private int mId;
    private int mSensitivity;
    /**
     * Number of valid points. It is kept apart from the arrays, whose length can be larger, so
     * readers should loop up to this count rather than to the array length.
     */
    private int mPointsNum;
    /**
     * Parallel to mPointsY: point i is (mPointsX[i], mPointsY[i]). The arrays are stored by
     * reference here and in the setters and getters, so any change a caller makes to them shows
     * through in this object.
     */
    private int[] mPointsX;
    private int[] mPointsY;
    /**
     * Pan, tilt and zoom are kept as strings and passed through unchanged; nothing in this class
     * parses them.
     */
    private String mPositionPan;
    private String mPositionTilt;
    private String mPositionZoom;
    private int mDirection;
    private boolean mPeopleEnhanceEnabled;
    private boolean mVehicleEnhanceEnabled;
    private boolean mNonVehicleEnhanceEnabled;
    private int mTargetValidity;
    private int mMinTargetWidth;
    private int mMaxTargetWidth;
    private int mMinTargetHeight;
    private int mMaxTargetHeight;

    /**
     * Takes every field as given. Callers must keep mPointsNum within both array lengths, since
     * nothing here checks it.
     */
    public LineCrossingDetectPolylineRegionInfo(int mId, int mSensitivity, int mPointsNum, int[] mPointsX, int[] mPointsY, String mPositionPan, String mPositionTilt, String mPositionZoom, int mDirection, boolean mPeopleEnhanceEnabled, boolean mVehicleEnhanceEnabled, boolean mNonVehicleEnhanceEnabled, int mTargetValidity, int mMinTargetWidth, int mMaxTargetWidth, int mMinTargetHeight, int mMaxTargetHeight) {
        this.mId = mId;
        this.mSensitivity = mSensitivity;
        this.mPointsNum = mPointsNum;
        this.mPointsX = mPointsX;
        this.mPointsY = mPointsY;
        this.mPositionPan = mPositionPan;
        this.mPositionTilt = mPositionTilt;
        this.mPositionZoom = mPositionZoom;
        this.mDirection = mDirection;
        this.mPeopleEnhanceEnabled = mPeopleEnhanceEnabled;
        this.mVehicleEnhanceEnabled = mVehicleEnhanceEnabled;
        this.mNonVehicleEnhanceEnabled = mNonVehicleEnhanceEnabled;
        this.mTargetValidity = mTargetValidity;
        this.mMinTargetWidth = mMinTargetWidth;
        this.mMaxTargetWidth = mMaxTargetWidth;
        this.mMinTargetHeight = mMinTargetHeight;
        this.mMaxTargetHeight = mMaxTargetHeight;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getId() {
        return mId;
    }

    public int getMaxTargetHeight() {
        return mMaxTargetHeight;
    }

    public int getMaxTargetWidth() {
        return mMaxTargetWidth;
    }

    public int getMinTargetHeight() {
        return mMinTargetHeight;
    }

    public int getMinTargetWidth() {
        return mMinTargetWidth;
    }

    public int getPointsNum() {
        return mPointsNum;
    }

    public int[] getPointsX() {
        return mPointsX;
    }

    public int[] getPointsY() {
        return mPointsY;
    }

    public String getPositionPan() {
        return mPositionPan;
    }

    public String getPositionTilt() {
        return mPositionTilt;
    }

    public String getPositionZoom() {
        return mPositionZoom;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    /**
     * Reads strings through the static IPCApplication.instance, so that must be non-null when this
     * runs. Up to 30, including zero and negative values, is low; 31 to 70 is middle; above 70 is
     * high. For example, 30 gives low, 31 and 70 give middle, and 71 gives high.
     */
    public String getSensitivityString() {
        Context context = IPCApplication.instance;
        if (mSensitivity <= 30) {
            return context.getString(R.string.setting_movement_detecting_sensibility_low);
        } else if (mSensitivity > 30 && mSensitivity <= 70) {
            return context.getString(R.string.setting_movement_detecting_sensibility_middle);
        } else {
            return context.getString(R.string.setting_movement_detecting_sensibility_high);
        }
    }

    public int getTargetValidity() {
        return mTargetValidity;
    }

    public boolean isNonVehicleEnhanceEnabled() {
        return mNonVehicleEnhanceEnabled;
    }

    public boolean isPeopleEnhanceEnabled() {
        return mPeopleEnhanceEnabled;
    }

    public boolean isVehicleEnhanceEnabled() {
        return mVehicleEnhanceEnabled;
    }

    public void setDirection(int mDirection) {
        this.mDirection = mDirection;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setMaxTargetHeight(int mMaxTargetHeight) {
        this.mMaxTargetHeight = mMaxTargetHeight;
    }

    public void setMaxTargetWidth(int mMaxTargetWidth) {
        this.mMaxTargetWidth = mMaxTargetWidth;
    }

    public void setMinTargetHeight(int mMinTargetHeight) {
        this.mMinTargetHeight = mMinTargetHeight;
    }

    public void setMinTargetWidth(int mMinTargetWidth) {
        this.mMinTargetWidth = mMinTargetWidth;
    }

    public void setNonVehicleEnhanceEnabled(boolean mNonVehicleEnhanceEnabled) {
        this.mNonVehicleEnhanceEnabled = mNonVehicleEnhanceEnabled;
    }

    public void setPeopleEnhanceEnabled(boolean mPeopleEnhanceEnabled) {
        this.mPeopleEnhanceEnabled = mPeopleEnhanceEnabled;
    }

    /**
     * Changes only the count and does not resize the arrays, so set the points before raising the
     * count past their length.
     */
    public void setPointsNum(int mPointsNum) {
        this.mPointsNum = mPointsNum;
    }

    public void setPointsX(int[] mPointsX) {
        this.mPointsX = mPointsX;
    }

    public void setPointsY(int[] mPointsY) {
        this.mPointsY = mPointsY;
    }

    public void setPositionPan(String mPositionPan) {
        this.mPositionPan = mPositionPan;
    }

    public void setPositionTilt(String mPositionTilt) {
        this.mPositionTilt = mPositionTilt;
    }

    public void setPositionZoom(String mPositionZoom) {
        this.mPositionZoom = mPositionZoom;
    }

    public void setSensitivity(int mSensitivity) {
        this.mSensitivity = mSensitivity;
    }

    public void setTargetValidity(int mTargetValidity) {
        this.mTargetValidity = mTargetValidity;
    }

    public void setVehicleEnhanceEnabled(boolean mVehicleEnhanceEnabled) {
        this.mVehicleEnhanceEnabled = mVehicleEnhanceEnabled;
    }

    /**
     * Converts a single-segment region into the polyline form: the two line ends become points 0
     * and 1, and every other field is copied one to one.
     */
    public LineCrossingDetectPolylineRegionInfo(LineCrossingDetectRegionInfo lineCrossingDetectRegionInfo) {
        this.mId = lineCrossingDetectRegionInfo.getId();
        this.mSensitivity = lineCrossingDetectRegionInfo.getSensitivity();
        this.mPointsNum = 2;
        // Both arrays are made five long but only two slots are filled, so slots 2 to 4 hold 0
        // while mPointsNum stays 2. Up to three more points can be added later without new arrays.
        int[] tempX = new int[5];
        tempX[0] = lineCrossingDetectRegionInfo.getPt1X();
        tempX[1] = lineCrossingDetectRegionInfo.getPt2X();
        this.mPointsX = tempX;
        int[] tempY = new int[5];
        tempY[0] = lineCrossingDetectRegionInfo.getPt1Y();
        tempY[1] = lineCrossingDetectRegionInfo.getPt2Y();
        this.mPointsY = tempY;
        this.mPositionPan = lineCrossingDetectRegionInfo.getPositionPan();
        this.mPositionTilt = lineCrossingDetectRegionInfo.getPositionTilt();
        this.mPositionZoom = lineCrossingDetectRegionInfo.getPositionZoom();
        this.mDirection = lineCrossingDetectRegionInfo.getDirection();
        this.mPeopleEnhanceEnabled = lineCrossingDetectRegionInfo.isPeopleEnhanceEnabled();
        this.mVehicleEnhanceEnabled = lineCrossingDetectRegionInfo.isVehicleEnhanceEnabled();
        this.mNonVehicleEnhanceEnabled = lineCrossingDetectRegionInfo.isNonVehicleEnhanceEnabled();
        this.mTargetValidity = lineCrossingDetectRegionInfo.getTargetValidity();
        this.mMinTargetWidth = lineCrossingDetectRegionInfo.getMinTargetWidth();
        this.mMaxTargetWidth = lineCrossingDetectRegionInfo.getMaxTargetWidth();
        this.mMinTargetHeight = lineCrossingDetectRegionInfo.getMinTargetHeight();
        this.mMaxTargetHeight = lineCrossingDetectRegionInfo.getMaxTargetHeight();
    }
}
