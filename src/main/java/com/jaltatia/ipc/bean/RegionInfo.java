/*
 * Holds a rectangular region, given by an x/y origin plus a width and height, together with two
 * flags for people and vehicle enhancement. There are no setters, so every value is fixed at
 * construction. The four-argument constructor leaves both flags false, and the six-argument one
 * sets all six values.
 */
package com.jaltatia.ipc.bean;

public class RegionInfo {

    private int mXCoor;

    private int mYCoor;

    private int mWidth;

    private int mHeight;

    private boolean mPeopleEnhanceEnabled;

    private boolean mVehicleEnhanceEnabled;

    public RegionInfo(int xCoor, int yCoor, int width, int height) {
        this.mXCoor = xCoor;
        this.mYCoor = yCoor;
        this.mWidth = width;
        this.mHeight = height;
    }


    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getXCoor() {
        return mXCoor;
    }

    public int getYCoor() {
        return mYCoor;
    }

    public boolean isPeopleEnhanceEnabled() {
        return mPeopleEnhanceEnabled;
    }

    public boolean isVehicleEnhanceEnabled() {
        return mVehicleEnhanceEnabled;
    }

    /**
     * Use this constructor when the enhancement flags are known; all values are stored as given,
     * with no check on sign or bounds.
     */
    public RegionInfo(int xCoor, int yCoor, int width, int height, boolean peopleEnhanceEnabled, boolean vehicleEnhanceEnabled) {
        this.mXCoor = xCoor;
        this.mYCoor = yCoor;
        this.mWidth = width;
        this.mHeight = height;
        this.mPeopleEnhanceEnabled = peopleEnhanceEnabled;
        this.mVehicleEnhanceEnabled = vehicleEnhanceEnabled;
    }
}
