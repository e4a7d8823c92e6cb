/*
 * Pairs the local path of a cloud thumbnail with a human-detected flag; both are fixed at
 * construction.
 */
package com.jaltatia.ipc.bean;

import android.text.TextUtils;

/**
 * A cached thumbnail of a cloud recording: the local file and whether a human was detected in it.
 */
public class CloudThumbnailInfo {
    private String mPath;
    private boolean mHasHuman;

    public CloudThumbnailInfo(String path, boolean hasHuman) {
        mPath = path;
        mHasHuman = hasHuman;
    }

    public String getPath() {
        return mPath;
    }

    /** A thumbnail is usable once it has a file. */
    public boolean isValid() {
        // TextUtils.isEmpty treats both null and "" as empty, so either makes the thumbnail
        // invalid.
        return !TextUtils.isEmpty(mPath);
    }

    public boolean hasHuman() {
        return mHasHuman;
    }
}
