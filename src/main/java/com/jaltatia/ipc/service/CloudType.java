/*
 * Two cloud device kinds, each carrying a fixed string that getValue returns.
 */
package com.jaltatia.ipc.service;

public enum CloudType {
    CLOUD_TYPE_NVR("SECUR.NVR"),
    CLOUD_TYPE_IPC("SECUR.IPCAM");

    CloudType(String value) {
        this.value = value;
    }

    private final String value;

    public String getValue() {
        return value;
    }
}
