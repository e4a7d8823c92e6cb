/*
 * Holds the settings of one detection region: two line endpoints, a sensitivity, a direction,
 * pan/tilt/zoom position strings, three enhancement flags, a target validity value and target size
 * bounds. Values come in through one of two constructors and are then read or changed one field at
 * a time through getters and setters. Nothing is validated. The only derived value is the
 * sensitivity label, which getSensitivityString picks by numeric band from three localized
 * strings.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

public class LineCrossingDetectRegionInfo {
    /**
     * Region identifier, stored exactly as given; nothing here checks that it is unique.
     */
    private int mId;
    /**
     * The endpoints (mPt1X, mPt1Y) and (mPt2X, mPt2Y) are stored as raw ints, with no range check
     * and no ordering between the two points.
     */
    private int mPt1X;
    private int mPt1Y;
    private int mPt2X;
    private int mPt2Y;
    /**
     * Numeric sensitivity; getSensitivityString turns it into a low, middle or high label.
     */
    private int mSensitivity;
    private int mDirection;
    /**
     * Pan, tilt and zoom are kept as the strings supplied and are never parsed into numbers.
     */
    private String mPositionPan;
    private String mPositionTilt;
    private String mPositionZoom;
    private boolean mPeopleEnhanceEnabled;
    private boolean mVehicleEnhanceEnabled;

    /**
     * These six fields are filled only by the longer constructor or by their setters; the shorter
     * constructor leaves the ints at 0 and the flag at false.
     */
    private int mTargetValidity;
    private boolean mNonVehicleEnhanceEnabled;
    private int mMinTargetWidth;
    private int mMaxTargetWidth;
    private int mMinTargetHeight;
    private int mMaxTargetHeight;

    /**
     * Shorter form: sets the first twelve values and leaves target validity, non-vehicle
     * enhancement and the four size bounds at their Java defaults.
     */
    public LineCrossingDetectRegionInfo(int id, int pt1X, int pt1Y, int pt2X, int pt2Y, int sensitivity, int direction, String positionPan, String positionTilt, String positionZoom, boolean peopleEnhanceEnabled, boolean vehicleEnhanceEnabled) {
        mId = id;
        mPt1X = pt1X;
        mPt1Y = pt1Y;
        mPt2X = pt2X;
        mPt2Y = pt2Y;
        mSensitivity = sensitivity;
        mDirection = direction;
        mPositionPan = positionPan;
        mPositionTilt = positionTilt;
        mPositionZoom = positionZoom;
        mPeopleEnhanceEnabled = peopleEnhanceEnabled;
        mVehicleEnhanceEnabled = vehicleEnhanceEnabled;
    }

    /**
     * Full form. Its parameter order puts nonVehicleEnhanceEnabled before targetValidity, which
     * differs from the field declaration order, so callers must follow this signature and not the
     * field list.
     */
    public LineCrossingDetectRegionInfo(int id, int pt1X, int pt1Y, int pt2X, int pt2Y, int sensitivity, int direction, String positionPan, String positionTilt, String positionZoom, boolean peopleEnhanceEnabled, boolean vehicleEnhanceEnabled, boolean nonVehicleEnhanceEnabled, int targetValidity, int minTargetWidth, int maxTargetWidth, int minTargetHeight, int maxTargetHeight) {
        mId = id;
        mPt1X = pt1X;
        mPt1Y = pt1Y;
        mPt2X = pt2X;
        mPt2Y = pt2Y;
        mSensitivity = sensitivity;
        mDirection = direction;
        mPositionPan = positionPan;
        mPositionTilt = positionTilt;
        mPositionZoom = positionZoom;
        mPeopleEnhanceEnabled = peopleEnhanceEnabled;
        mVehicleEnhanceEnabled = vehicleEnhanceEnabled;
        mTargetValidity = targetValidity;
        mNonVehicleEnhanceEnabled = nonVehicleEnhanceEnabled;
        mMinTargetWidth = minTargetWidth;
        mMaxTargetWidth = maxTargetWidth;
        mMinTargetHeight = minTargetHeight;
        mMaxTargetHeight = maxTargetHeight;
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

    public String getPositionPan() {
        return mPositionPan;
    }

    public String getPositionTilt() {
        return mPositionTilt;
    }

    public String getPositionZoom() {
        return mPositionZoom;
    }

    public int getPt1X() {
        return mPt1X;
    }

    public int getPt1Y() {
        return mPt1Y;
    }

    public int getPt2X() {
        return mPt2X;
    }

    public int getPt2Y() {
        return mPt2Y;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    /**
     * Maps the current sensitivity to a localized label. For example, 30 gives low, 31 and 70 give
     * middle, and 71 gives high. Negative values also fall into low.
     */
    public String getSensitivityString(){
        // The strings are read through the application-wide context held in
        // IPCApplication.instance, so that field must be set before this method is called.
        Context ctx = IPCApplication.instance;
        if(mSensitivity <= 30){
            return ctx.getString(R.string.setting_movement_detecting_sensibility_low);
        }else if(mSensitivity > 30 && mSensitivity <= 70){
            return ctx.getString(R.string.setting_movement_detecting_sensibility_middle);
        }else{
            return ctx.getString(R.string.setting_movement_detecting_sensibility_high);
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

    /**
     * Like every setter in this class, this stores the value with no range or consistency check
     * against the other fields.
     */
    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setMaxTargetHeight(int maxTargetHeight) {
        mMaxTargetHeight = maxTargetHeight;
    }

    public void setMaxTargetWidth(int maxTargetWidth) {
        mMaxTargetWidth = maxTargetWidth;
    }

    public void setMinTargetHeight(int minTargetHeight) {
        mMinTargetHeight = minTargetHeight;
    }

    public void setMinTargetWidth(int minTargetWidth) {
        mMinTargetWidth = minTargetWidth;
    }

    public void setNonVehicleEnhanceEnabled(boolean nonVehicleEnhanceEnabled) {
        mNonVehicleEnhanceEnabled = nonVehicleEnhanceEnabled;
    }

    public void setPeopleEnhanceEnabled(boolean peopleEnhanceEnabled) {
        mPeopleEnhanceEnabled = peopleEnhanceEnabled;
    }

    public void setPositionPan(String positionPan) {
        mPositionPan = positionPan;
    }

    public void setPositionTilt(String positionTilt) {
        mPositionTilt = positionTilt;
    }

    public void setPositionZoom(String positionZoom) {
        mPositionZoom = positionZoom;
    }

    public void setPt1X(int pt1X) {
        mPt1X = pt1X;
    }

    public void setPt1Y(int pt1Y) {
        mPt1Y = pt1Y;
    }

    public void setPt2X(int pt2X) {
        mPt2X = pt2X;
    }

    public void setPt2Y(int pt2Y) {
        mPt2Y = pt2Y;
    }

    public void setSensitivity(int sensitivity) {
        mSensitivity = sensitivity;
    }

    public void setTargetValidity(int targetValidity) {
        mTargetValidity = targetValidity;
    }

    public void setVehicleEnhanceEnabled(boolean vehicleEnhanceEnabled) {
        mVehicleEnhanceEnabled = vehicleEnhanceEnabled;
    }
}
