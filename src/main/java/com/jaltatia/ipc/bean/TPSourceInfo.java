/*
 * Plain holder for information about a third-party source, stored as given with no checks. The
 * software fields are app name, version string and version code. The hardware fields are source
 * name and version, platform version, resolution, dpi, cpu, rom and ram.
 */
package com.jaltatia.ipc.bean;

/**
 * Description: 用来携带第三方源信息的载体
 */
public class TPSourceInfo {
    /**
     * 第三方源软件有关信息
     */
    String mAppName;
    /**
     * Fields have package-private access, so other classes in this package can read and write them
     * without going through the accessors.
     */
    String mAppVersion;
    int mVersionCode;

    /**
     * 第三方源硬件有关信息
     */
    String mSourceName;
    String mSourceVersion;
    String mPlatformVersion;
    String mResolution;
    String mDpi;
    String mCpu;
    String mRom;
    String mRam;

    /**
     * Parameters follow the field declarations except that mVersionCode comes third here and is
     * assigned last. Any argument may be null, and nothing is validated.
     */
    public TPSourceInfo(String mAppName, String mAppVersion, int mVersionCode, String mSourceName, String mSourceVersion, String mPlatformVersion, String mResolution, String mDpi, String mCpu, String mRom, String mRam) {
        this.mAppName = mAppName;
        this.mAppVersion = mAppVersion;
        this.mSourceName = mSourceName;
        this.mSourceVersion = mSourceVersion;
        this.mPlatformVersion = mPlatformVersion;
        this.mResolution = mResolution;
        this.mDpi = mDpi;
        this.mCpu = mCpu;
        this.mRom = mRom;
        this.mRam = mRam;
        this.mVersionCode = mVersionCode;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getCpu() {
        return mCpu;
    }

    public String getDpi() {
        return mDpi;
    }

    public String getPlatformVersion() {
        return mPlatformVersion;
    }

    public String getRam() {
        return mRam;
    }

    public String getResolution() {
        return mResolution;
    }

    public String getRom() {
        return mRom;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public String getSourceVersion() {
        return mSourceVersion;
    }

    /**
     * Returns the numeric version code, held separately from the free-form app version string.
     */
    public int getVersionCode() {
        return mVersionCode;
    }

    /**
     * Each setter replaces one field and touches nothing else, so an instance can be filled in
     * piece by piece after construction.
     */
    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setCpu(String cpu) {
        mCpu = cpu;
    }

    public void setDpi(String dpi) {
        mDpi = dpi;
    }

    public void setPlatformVersion(String platformVersion) {
        mPlatformVersion = platformVersion;
    }

    public void setRam(String ram) {
        mRam = ram;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public void setRom(String rom) {
        mRom = rom;
    }

    public void setSourceName(String sourceName) {
        mSourceName = sourceName;
    }

    public void setSourceVersion(String sourceVersion) {
        mSourceVersion = sourceVersion;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }
}
