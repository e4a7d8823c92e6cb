/*
 * Describes one detection region: four corner points, a sensitivity, a threshold and a percentage,
 * people and vehicle flags, an event type, a target validity value, and minimum and maximum target
 * width and height. Each value has a plain getter and setter with no range or consistency checks,
 * so the corners need not form a rectangle and a minimum may exceed its maximum.
 * getSensitivityString is the only derived value. It turns the sensitivity into a localized low,
 * middle or high label through the application-wide context.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

/**
 * @Description: Info class of detect region
 */
public class DetectRegionInfo {
    //id of detect region
    private int mId;
    //point coordinate
    private int mLeftTopX;
    private int mLeftTopY;
    private int mRightTopX;
    private int mRightTopY;
    private int mRightBottomX;
    private int mRightBottomY;
    private int mLeftBottomX;
    private int mLeftBottomY;
    //movement sensitivity
    private int mSensitivity;
    private int mThreshold;
    //detect region percent
    private int mPercentage;
    //boolean of enable
    private boolean mPeopleEnabled;
    private boolean mVehicleEnabled;

    private int mEventType;
    private int mTargetValidity;
    /**
     * These four target size fields are package-private, so code in this package can read or write
     * them without the accessors.
     */
    int mMinTargetWidth;
    int mMaxTargetWidth;
    int mMinTargetHeight;
    int mMaxTargetHeight;

    /**
     * Leaves every number at 0 and both flags false until the setters fill them in.
     */
    public DetectRegionInfo() {
    }

    /**
     * Takes the corners in the order left-top, right-top, right-bottom, left-bottom, each as an x
     * then a y. Then come the detection settings, and last the target bounds as min width, max
     * width, min height, max height.
     */
    public DetectRegionInfo(int id, int leftTopX, int leftTopY, int rightTopX, int rightTopY,
                            int rightBottomX, int rightBottomY, int leftBottomX,
                            int leftBottomY, int sensitivity, int threshold,
                            int percentage, boolean peopleEnabled, boolean vehicleEnabled,
                            int eventType, int targetValidity, int minWidth, int maxWidth,
                            int minHeight, int maxHeight) {
        mId = id;
        mLeftTopX = leftTopX;
        mLeftTopY = leftTopY;
        mRightTopX = rightTopX;
        mRightTopY = rightTopY;
        mRightBottomX = rightBottomX;
        mRightBottomY = rightBottomY;
        mLeftBottomX = leftBottomX;
        mLeftBottomY = leftBottomY;
        mSensitivity = sensitivity;
        mThreshold = threshold;
        mPercentage = percentage;
        mPeopleEnabled = peopleEnabled;
        mVehicleEnabled = vehicleEnabled;

        mEventType = eventType;
        mTargetValidity = targetValidity;
        mMinTargetWidth = minWidth;
        mMaxTargetWidth = maxWidth;
        mMinTargetHeight = minHeight;
        mMaxTargetHeight = maxHeight;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getLeftTopX() {
        return mLeftTopX;
    }

    public void setLeftTopX(int leftTopX) {
        mLeftTopX = leftTopX;
    }

    public int getLeftTopY() {
        return mLeftTopY;
    }

    public void setLeftTopY(int leftTopY) {
        mLeftTopY = leftTopY;
    }

    public int getRightTopX() {
        return mRightTopX;
    }

    public void setRightTopX(int rightTopX) {
        mRightTopX = rightTopX;
    }

    public int getRightTopY() {
        return mRightTopY;
    }

    public void setRightTopY(int rightTopY) {
        mRightTopY = rightTopY;
    }

    public int getRightBottomX() {
        return mRightBottomX;
    }

    public void setRightBottomX(int rightBottomX) {
        mRightBottomX = rightBottomX;
    }

    public int getRightBottomY() {
        return mRightBottomY;
    }

    public void setRightBottomY(int rightBottomY) {
        mRightBottomY = rightBottomY;
    }

    public int getLeftBottomX() {
        return mLeftBottomX;
    }

    public void setLeftBottomX(int leftBottomX) {
        mLeftBottomX = leftBottomX;
    }

    public int getLeftBottomY() {
        return mLeftBottomY;
    }

    public void setLeftBottomY(int leftBottomY) {
        mLeftBottomY = leftBottomY;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    /**
     * Accepts any int; getSensitivityString buckets whatever is stored, and negative values fall
     * into the low band.
     */
    public void setSensitivity(int sensitivity) {
        mSensitivity = sensitivity;
    }

    public int getThreshold() {
        return mThreshold;
    }

    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    public int getPercentage() {
        return mPercentage;
    }

    public void setPercentage(int percentage) {
        mPercentage = percentage;
    }

    /**
     * The people and vehicle flags are independent, so both, either or neither can be on.
     */
    public boolean isPeopleEnabled() {
        return mPeopleEnabled;
    }

    public void setPeopleEnabled(boolean peopleEnabled) {
        mPeopleEnabled = peopleEnabled;
    }

    public boolean isVehicleEnabled() {
        return mVehicleEnabled;
    }

    public void setVehicleEnabled(boolean vehicleEnabled) {
        mVehicleEnabled = vehicleEnabled;
    }

    public int getEventType() {
        return mEventType;
    }

    public void setEventType(int eventType) {
        mEventType = eventType;
    }

    public int getTargetValidity() {
        return mTargetValidity;
    }

    public void setTargetValidity(int targetValidity) {
        mTargetValidity = targetValidity;
    }

    public int getMinTargetWidth() {
        return mMinTargetWidth;
    }

    /**
     * Nothing keeps the minimum width at or below the maximum width, and the same holds for the
     * height pair below.
     */
    public void setMinTargetWidth(int minTargetWidth) {
        mMinTargetWidth = minTargetWidth;
    }

    public int getMaxTargetWidth() {
        return mMaxTargetWidth;
    }

    public void setMaxTargetWidth(int maxTargetWidth) {
        mMaxTargetWidth = maxTargetWidth;
    }

    public int getMinTargetHeight() {
        return mMinTargetHeight;
    }

    public void setMinTargetHeight(int minTargetHeight) {
        mMinTargetHeight = minTargetHeight;
    }

    public int getMaxTargetHeight() {
        return mMaxTargetHeight;
    }

    public void setMaxTargetHeight(int maxTargetHeight) {
        mMaxTargetHeight = maxTargetHeight;
    }


    /**
     * Maps the stored sensitivity to a string resource: 30 or less is low, 31 to 70 is middle, and
     * above 70 is high. So 30 gives low, 31 and 70 give middle, and 71 gives high.
     */
    public String getSensitivityString() {
        // Uses the static application instance instead of a context argument, so this must be
        // called only after IPCApplication.instance has been set, or getString throws a
        // NullPointerException.
        Context context = IPCApplication.instance;
        int value = mSensitivity;
        String sensitivityStr;
        if (value <= 30) {
            sensitivityStr = context.getString(R.string.setting_movement_detecting_sensibility_low);
        } else if (value > 30 && value <= 70) {
            sensitivityStr = context.getString(R.string.setting_movement_detecting_sensibility_middle);
        } else {
            sensitivityStr = context.getString(R.string.setting_movement_detecting_sensibility_high);
        }
        return sensitivityStr;
    }
}
