/*
 * Reads and writes per-user hint flags through PreferenceUtils and reorders device lists. A
 * device-wide invalid-share flag uses one fixed key, and per-device flags use one key per device
 * and channel. Every flag reads as true until a false is written, so each hint shows by default.
 * The list helper moves one matching device to the top in place.
 */
package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;

import java.util.ArrayList;

public class ShareHintUtils {

    // 是否展示分享设备失效提示
    public static boolean shouldShowBusinessInvalidHint() {
        return PreferenceUtils.getBoolean(IPCApplication.instance, "show_share_business_invalid_hint",
                true);
    }

    // 是否展示分享设备失效提示
    public static boolean shouldShowInvalidHint(String deviceID, int channelID) {

        // A negative channelID means no channel suffix; e.g. device "123" with channel 2 gives key
        // "show_share_invalid_hint123_2", and with channel -1 gives "show_share_invalid_hint123".
        if (channelID >= 0) {
            deviceID = deviceID + "_" +channelID;
        }

        return PreferenceUtils.getBoolean(IPCApplication.instance,
                "show_share_invalid_hint" + deviceID, true);
    }

    public static void setShowBusinessInvalidHint(boolean show) {
        PreferenceUtils.putBoolean(IPCApplication.instance,
                "show_share_business_invalid_hint", show);
    }

    // 设置分享设备失效提示不再展示
    public static void disableInvalidHint(String deviceID, int channelID) {

        // Builds the key exactly as shouldShowInvalidHint does, so this write turns off the same
        // flag that method reads.
        if (channelID >= 0) {
            deviceID = deviceID + "_" + channelID;
        }
        PreferenceUtils.putBoolean(IPCApplication.instance,
                "show_share_invalid_hint" + deviceID, false);
    }

    // 排序钉死置顶设备
    public static void moveDeviceToFront(ArrayList<BusinessShareDeviceBean> shareDevices,
                                         long deviceID, int channelID) {
        // IDs 0 and -1 are treated as no pinned device, and the list is left untouched.
        if (0 == deviceID || -1 == deviceID){
            return;
        }
        BusinessShareDeviceBean tmp = null;
        // Only the first entry matching both device and channel is moved, and the loop stops right
        // after removing it.
        for(int i = 0; i < shareDevices.size(); i++) {
            if (deviceID == shareDevices.get(i).getDeviceID() &&
                    channelID == shareDevices.get(i).getChannelID()) {
                tmp = shareDevices.get(i);
                shareDevices.remove(i);
                break;
            }
        }

        // With no match the list is unchanged; otherwise the others keep their order, e.g. [A, B,
        // C] pinning C gives [C, A, B].
        if (null != tmp) {
            shareDevices.add(0, tmp);
        }
    }

}
