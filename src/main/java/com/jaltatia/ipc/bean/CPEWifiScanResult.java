/*
 * A Wi-Fi scan result that adds a device name to the SSID, BSSID, encryption mode, RSSI and
 * dual-access values kept by TPWifiScanResult.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;

public class CPEWifiScanResult extends TPWifiScanResult {

    public String mDeviceName;

    public CPEWifiScanResult(String ssid, String bssid, int encryptionMode, int rssi, int dualAccess, String deviceName) {
        super(ssid, bssid, encryptionMode, rssi, dualAccess);
        mDeviceName = deviceName;
    }

    @Override
    public String toString() {
        // Appends the name on its own line after the base class text.
        return super.toString()
                + "mDeviceName: " + mDeviceName + "\n";
    }
}
