/*
 * Holds the newest app version reported by the cloud: code, name, notes and upgrade level, all
 * fixed at construction.
 */
package com.jaltatia.ipc.bean;

/**
 * The newest app version known to the cloud: code, name, release notes and how strongly the
 * upgrade is asked for (3 and above: forced).
 */
public class IPCAppVersionInfo {
    private int mVersionCode;
    private String mVersionName;
    private String mVersionLog;
    private int mUpgradeLevel;

    public IPCAppVersionInfo(int versionCode, String versionName, String versionLog, int upgradeLevel) {
        mVersionCode = versionCode;
        mVersionName = versionName;
        mVersionLog = versionLog;
        // The level is kept as a raw number; this class does not decide whether an upgrade is
        // forced.
        mUpgradeLevel = upgradeLevel;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getVersionLog() {
        return mVersionLog;
    }

    public int getUpgradeLevel() {
        return mUpgradeLevel;
    }
}
