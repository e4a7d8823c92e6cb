/*
 * Holds a camera's cruise switch and type in two public fields that callers may change directly.
 */
package com.jaltatia.ipc.bean;

/**
 * The motor cruise of a camera: whether it is on and its type.
 */
public class IPCTourInfo {
    public boolean mEnabled;
    public int mTourType;

    public IPCTourInfo(boolean enabled, int tourType) {
        mEnabled = enabled;
        mTourType = tourType;
    }
}
