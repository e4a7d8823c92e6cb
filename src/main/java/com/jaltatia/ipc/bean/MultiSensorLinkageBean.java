/*
 * Holds one sensor linkage: its id, switch and linked sensor ids, fixed at construction.
 */
package com.jaltatia.ipc.bean;

/**
 * A linkage between the sensors of a multi-sensor camera: its id, whether it is on and the
 * sensors it links.
 */
public class MultiSensorLinkageBean {
    private int mID;
    private boolean mEnabled;
    private int[] mLinkageSensorIdList;

    public MultiSensorLinkageBean(int id, boolean enabled, int[] linkageSensorIdList) {
        mID = id;
        mEnabled = enabled;
        // A null array becomes an empty one; a given array is kept, not copied, so writing into
        // the array the getter returns changes this linkage.
        mLinkageSensorIdList = linkageSensorIdList == null ? new int[0] : linkageSensorIdList;
    }

    public int getID() {
        return mID;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int[] getLinkageSensorIdList() {
        return mLinkageSensorIdList;
    }
}
