/*
 * Push message kinds, each mapped by getValue to its fixed string key.
 */
package com.jaltatia.ipc.service;

public enum PushMsgType {
    NEW_DEVICE_MSG("newDeviceMsg"),
    DEVICE_OFFLINE("deviceOffline"),
    NEW_FIRMWARE("vigiNewFirmware");

    PushMsgType(String value) {
        this.value = value;
    }

    private final String value;

    public String getValue() {
        return value;
    }
}
