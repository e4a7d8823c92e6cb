/*
 * Wraps a single flag telling whether an external disk is missing;
 * DeviceExternalHardDiskInfo.parse turns it into a disk row.
 */
package com.jaltatia.ipc.bean;

/**
 * Whether an external hard disk the device had recorded to is now missing.
 */
public class DeviceMissingExternalHardDiskInfo {
    private boolean mMissingExternal;

    public DeviceMissingExternalHardDiskInfo(boolean missingExternal) {
        mMissingExternal = missingExternal;
    }

    public boolean isMissingExternal() {
        return mMissingExternal;
    }
}
