/*
 * Five int settings fixed by the single constructor, with no methods to change or read them
 * afterwards.
 */
package com.jaltatia.ipc.bean;

/**
 * Motion detection of a channel as sent to the device; -1 leaves a value unchanged.
 */
public class ChnMotionDet {
    private int mEnabled;
    private int mSensitivityLevel;
    private int mSensitivity;
    private int mPeopleEnhance;
    private int mVehicleEnhance;

    public ChnMotionDet(int enabled, int sensitivityLevel, int sensitivity, int peopleEnhance, int vehicleEnhance) {
        mEnabled = enabled;
        mSensitivityLevel = sensitivityLevel;
        mSensitivity = sensitivity;
        mPeopleEnhance = peopleEnhance;
        mVehicleEnhance = vehicleEnhance;
    }
}
