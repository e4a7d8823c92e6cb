/*
 * Carries a device's MAC and its access-point setup flag through onboarding; both are set once in
 * the constructor and only read afterwards.
 */
package com.jaltatia.ipc.bean;

/**
 * A device being added: its MAC and whether it can be set up through its own access point.
 */
public class DeviceBeanForOnboarding {
    private String mDeviceMac;
    private boolean mSupportAp;

    public DeviceBeanForOnboarding(String deviceMac, boolean supportAp) {
        mDeviceMac = deviceMac;
        mSupportAp = supportAp;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public boolean isSupportAp() {
        return mSupportAp;
    }
}
