/*
 * Keeps the SSID, signal level and network type of a device's connection, all fixed at
 * construction.
 */
package com.jaltatia.ipc.bean;

/**
 * The network a device is connected to: SSID, signal level 0-4 and network type (1: wired).
 */
public class DeviceWifiConnectionInfo {
    private String mSsid;
    private int mRssi;
    private int mNetworkType;

    public DeviceWifiConnectionInfo(String ssid, int rssi, int networkType) {
        // A null SSID is stored as "", so getSsid never returns null.
        mSsid = ssid == null ? "" : ssid;
        mRssi = rssi;
        mNetworkType = networkType;
    }

    public String getSsid() {
        return mSsid;
    }

    public int getRssi() {
        return mRssi;
    }

    public int getNetworkType() {
        return mNetworkType;
    }
}
