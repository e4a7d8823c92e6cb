/*
 * Describes one hard disk of a device for the storage screens. Real disks come from the four-value
 * constructor and a missing external disk from parse; filterExternalConvertInner then narrows a
 * list to the external entries. It implements Serializable, so its sizes, status and flags travel
 * with it when it is serialized.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.vigi.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An external hard disk of a device: its name (the one a format names), sizes in GB, its
 * recording status (2 normal, 7 full ...), whether it is external or an inner disk, and whether
 * loop recording is on. A missing disk is shown as a row of its own.
 */
public class DeviceExternalHardDiskInfo implements Serializable {
    private String mDiskName;
    private float mTotalSpace;
    private float mFreeSpace;
    private int mUd4recStatus;
    private boolean mExternal;
    private boolean mMissingExternal;
    private boolean mLoop;

    public DeviceExternalHardDiskInfo(float totalSpace, float freeSpace, int ud4recStatus, boolean external) {
        mTotalSpace = totalSpace;
        mFreeSpace = freeSpace;
        mUd4recStatus = ud4recStatus;
        mExternal = external;
    }

    /** The row of a missing external disk: no sizes, status none. */
    public static DeviceExternalHardDiskInfo parse(DeviceMissingExternalHardDiskInfo missingInfo) {
        // The zero sizes and status 0 make an empty row; external is true, so
        // filterExternalConvertInner keeps it.
        DeviceExternalHardDiskInfo info = new DeviceExternalHardDiskInfo(0f, 0f, 0, true);
        // Only the missing flag is copied, so a missing-info of false gives a zero-size external
        // row that is not marked missing.
        info.mMissingExternal = missingInfo.isMissingExternal();
        return info;
    }

    /** The external disks of the list; inner disks are shown with the inner storage instead. */
    public static List<DeviceExternalHardDiskInfo> filterExternalConvertInner(ArrayList<DeviceExternalHardDiskInfo> infos) {
        // Builds a new list and leaves the input unchanged; e.g. [external A, inner B, external C]
        // yields [A, C] in that order, and an empty input yields an empty list.
        List<DeviceExternalHardDiskInfo> result = new ArrayList<>();
        for (DeviceExternalHardDiskInfo info : infos) {
            if (info.mExternal) {
                result.add(info);
            }
        }
        return result;
    }

    public int getDiskNameResId() {
        // Returns the same string resource for every disk, whatever its name.
        return R.string.setting_hard_disk;
    }

    public String getDiskName() {
        return mDiskName;
    }

    public boolean isMissingExternal() {
        return mMissingExternal;
    }

    public float getTotalSpace() {
        return mTotalSpace;
    }

    public float getFreeSpace() {
        return mFreeSpace;
    }

    public int getUd4recStatus() {
        return mUd4recStatus;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }
}
