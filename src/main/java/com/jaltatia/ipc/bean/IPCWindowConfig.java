/*
 * Keeps the device ids and channel numbers chosen for the live view windows and counts how many
 * windows hold a device.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices and channels chosen for the live view windows. Entries with a device id of 0 are
 * empty windows.
 */
public class IPCWindowConfig {
    private final List<Long> mSelectedDevices;
    private final List<Integer> mSelectedChannels;

    public IPCWindowConfig(List<Long> selectedDevices, List<Integer> selectedChannels) {
        // Null lists become empty ones; given lists are kept, not copied, so the getters return
        // them and outside changes show through.
        mSelectedDevices = selectedDevices == null ? new ArrayList<>() : selectedDevices;
        mSelectedChannels = selectedChannels == null ? new ArrayList<>() : selectedChannels;
    }

    public List<Long> getCurrentSelectedDevices() {
        return mSelectedDevices;
    }

    public List<Integer> getCurrentSelectedChannels() {
        return mSelectedChannels;
    }

    public int getValidSelectedDevicesSize() {
        int count = 0;
        for (Long id : mSelectedDevices) {
            // Null ids count as empty too; e.g. [5, 0, 7, null] gives 2.
            if (id != null && id != 0L) {
                count++;
            }
        }
        return count;
    }
}
