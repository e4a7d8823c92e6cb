/*
 * Describes one face of a device's gallery, fixed at construction, with isInGroup choosing one of
 * its two list memberships.
 */
package com.jaltatia.ipc.bean;

/**
 * A face of the device's face gallery: its id, name and picture path, and the comparison lists
 * (white list, black list) it belongs to.
 */
public class FaceComparisonFaceInfo {
    /**
     * The fields are protected so that FollowedPersonBean can write them into its Parcel.
     */
    protected int mID;
    protected String mName;
    protected String mPath;
    protected boolean mInWhiteGroup;
    protected boolean mInBlackGroup;

    public FaceComparisonFaceInfo(int id, String name, String path, boolean inWhiteGroup, boolean inBlackGroup) {
        mID = id;
        mName = name;
        mPath = path;
        mInWhiteGroup = inWhiteGroup;
        mInBlackGroup = inBlackGroup;
    }

    public int getID() {
        return mID;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    /** Whether the face is in the white list (true) or in the black list (false). */
    public boolean isInGroup(boolean whiteGroup) {
        // For a face in the white list only, isInGroup(true) is true and isInGroup(false) is
        // false; the constructor allows both flags at once.
        return whiteGroup ? mInWhiteGroup : mInBlackGroup;
    }
}
