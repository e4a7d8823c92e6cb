/*
 * Describes a device found by a search, keyed by IP, with a type code, an HTTPS version and an
 * added flag. Its protected fields can also be written by subclasses.
 */
package com.jaltatia.ipc.bean;

public class SearchedEntity {
    protected String mIp;
    /**
     * Type 0 reads as IPC and 1 as NVR; any other value makes both isIPC() and isNVR() false.
     * Constructors that take no type keep 0, so they yield isIPC() true.
     */
    protected int mType = 0;
    protected boolean mIsAdded = false;
    protected int mHttpsVersion;


    public int getHttpsVersion() {
        return mHttpsVersion;
    }

    public String getIp() {
        return mIp;
    }

    public int getType() {
        return mType;
    }

    public boolean isAdded() {
        return mIsAdded;
    }

    public boolean isIPC() {
        return mType == 0;
    }

    public boolean isNVR() {
        return mType == 1;
    }

    public void setAdded(boolean isAdded) {
        mIsAdded = isAdded;
    }

    public void setHttpsVersion(int httpsVersion) {
        mHttpsVersion = httpsVersion;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public SearchedEntity() {

    }

    public SearchedEntity(String ip) {
        mIp = ip;
    }

    public SearchedEntity(String ip, int type) {
        mIp = ip;
        mType = type;
    }

    public SearchedEntity(String ip, int type, int httpsVersion) {
        mIp = ip;
        mType = type;
        mHttpsVersion = httpsVersion;
    }
}
