/*
 * Holds one Wi-Fi network found by a scan, as a serializable bean: the constructor fills only the
 * scan fields (SSID, BSSID, signal, auth and encryption codes) and sets hidden to false. Password,
 * IP, netmask and gateway start null and are filled in later through setters. The three security
 * checks read only the auth code and split its values three ways, so exactly one of isWEP, isWPA3
 * and isCommon is true for any auth value.
 */
package com.jaltatia.ipc.foundation.bean;

import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiScanResult;

import java.io.Serializable;

/**
 * 统一wifi扫描结果的数据结构
 */
public class TPWifiScanResult implements Serializable, WifiScanResult {

    /**
     * Fixed at 1, so instances serialized before a field change still match on read; changing it
     * makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String mSsid;
    /**
     * Not set by the constructor, so this stays null until setPassword is called.
     */
    private String mPassword;
    private String mBssid;

    private String mNetmask;
    private String mGateway;

    /**
     * Stored as passed in, with no range check.
     */
    private int mRssi;
    /**
     * Drives isCommon, isWEP and isWPA3; the encryption code is never consulted by them.
     */
    private int mAuth;
    private int mEncryption;

    private String mIp;

    /**
     * Starts false from the constructor; only setHidden changes it.
     */
    private boolean mIsHidden;

    public TPWifiScanResult(String ssid, String bssid, int rssi, int auth, int encryption) {
        this.mSsid = ssid;
        this.mBssid = bssid;
        this.mRssi = rssi;
        this.mAuth = auth;
        this.mEncryption = encryption;
        this.mIsHidden = false;
    }

    @Override
    public int getAuth() {
        return mAuth;
    }

    public String getBssid() {
        return mBssid;
    }

    public int getEncryption() {
        return mEncryption;
    }

    public String getGateway() {
        return mGateway;
    }

    public String getIp() {
        return mIp;
    }

    public String getNetmask() {
        return mNetmask;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    public int getRssi() {
        return mRssi;
    }

    @Override
    public String getSsid() {
        return mSsid;
    }

    /**
     * 判断网络是否为普通安全类型
     *
     * @return 当wifi安全性既不是WEP也不是WPA3时，返回true
     */
    @Override
    public boolean isCommon() {
        // Exact complement of isWEP or isWPA3: for example, auth 2 gives true, while auth 1 or 5
        // gives false.
        return mAuth != 1 && mAuth != 5;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    /**
     * 判断网络是否为WEP加密
     *
     * @return 当wifi安全性为WEP时，返回true
     */
    @Override
    public boolean isWEP() {
        return mAuth == 1;
    }

    @Override
    public boolean isWPA3() {
        return mAuth == 5;
    }

    public void setAuth(int auth) {
        this.mAuth = auth;
    }

    public void setBssid(String bssid) {
        this.mBssid = bssid;
    }

    public void setEncryption(int encryption) {
        this.mEncryption = encryption;
    }

    public void setGateway(String gateway) {
        this.mGateway = gateway;
    }

    public void setHidden(boolean hidden) {
        mIsHidden = hidden;
    }

    public void setIp(String ip) {
        this.mIp = ip;
    }

    public void setNetmask(String netmask) {
        this.mNetmask = netmask;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setRssi(int rssi) {
        this.mRssi = rssi;
    }


    public void setSsid(String ssid) {
        this.mSsid = ssid;
    }

    @Override
    public String toString() {
        // Leaves out mIp and mIsHidden, so two results that differ only in those fields print the
        // same.
        return "TPWifiScanResult{" +
                "mSsid='" + mSsid + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mBssid='" + mBssid + '\'' +
                ", mNetmask='" + mNetmask + '\'' +
                ", mGateway='" + mGateway + '\'' +
                ", mRssi=" + mRssi +
                ", mAuth=" + mAuth +
                ", mEncryption=" + mEncryption +
                '}';
    }
}
