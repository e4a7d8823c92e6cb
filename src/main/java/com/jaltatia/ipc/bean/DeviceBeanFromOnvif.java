/*
 * Describes a device found by a local network search. It adds MAC, numeric id, port, subtype,
 * alias, QR code, and selection, binding and list state to the address, type and HTTPS version
 * held by SearchedEntity. Each constructor fills a different subset, and fields it skips keep Java
 * defaults such as null, zero and false. The class is Parcelable, so writeToParcel and the Parcel
 * constructor must walk the same fields in the same order with the same types, and CREATOR
 * rebuilds instances from a parcel.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBeanFromOnvif extends SearchedEntity implements Parcelable {

    private String mMac;
    private long mId;
    private int mPort;
    private int mSubType;
    private String mAlias;
    private String qrCode;


    private boolean mSelect;
    /**
     * Not written to the parcel, so after a parcel round trip it is back to false.
     */
    private boolean mAutoUnbind = false;
    private int mBoundStatus;
    private int mListType;
    /**
     * Kept as an int and returned unchanged by isSameRegion, not turned into a boolean.
     */
    private int mIsSameRegion;

    private int sysStatus;
    private int needAuth;
    private String mAppServerUrl;
    private int mAddWay;

    /**
     * Both are int flags that read as true only when exactly 1; for example, a stored 2 reads as
     * false.
     */
    private int iWifiNvr;
    private int isSupportSetIpForNvr;

    /**
     * Delegates with sysStatus and needAuth both 0; alias, iWifiNvr and isSupportSetIpForNvr keep
     * their defaults.
     */
    public DeviceBeanFromOnvif(String ip, String mac, String qrCode, long id, int mType, int subType, int port, int httpsVersion) {
        this(ip, mac, qrCode, id, mType, subType, port, httpsVersion, 0, 0);
    }

    public DeviceBeanFromOnvif(String ip, String mac, String qrCode, long id, int mType, int subType, int port, int httpsVersion, int sysStatus, int needAuth) {
        super(ip, mType, httpsVersion);
        mMac = mac;
        mId = id;
        mPort = port;
        mSubType = subType;
        this.qrCode = qrCode;
        this.sysStatus = sysStatus;
        this.needAuth = needAuth;
    }

    /**
     * The only constructor that sets the alias together with the status, auth and NVR flags.
     */
    public DeviceBeanFromOnvif(String ip, String mac, String qrCode, long id, int mType, int subType, int port, int httpsVersion, int sysStatus, int needAuth, String alias, int iWifiNvr, int isSupportSetIpForNvr) {
        super(ip, mType, httpsVersion);
        mMac = mac;
        mId = id;
        mPort = port;
        mSubType = subType;
        this.qrCode = qrCode;
        mAlias = alias;
        this.sysStatus = sysStatus;
        this.needAuth = needAuth;
        this.iWifiNvr = iWifiNvr;
        this.isSupportSetIpForNvr = isSupportSetIpForNvr;
    }

    /**
     * Leaves qrCode and alias null and sysStatus and needAuth at 0.
     */
    public DeviceBeanFromOnvif(String ip, String mac, long id, int mType, int subType, int port, int httpsVersion) {
        super(ip, mType, httpsVersion);
        mMac = mac;
        mId = id;
        mPort = port;
        mSubType = subType;
    }

    /**
     * Passes only the address to the superclass, so type and HTTPS version are not supplied here.
     */
    public DeviceBeanFromOnvif(String ip, String mac, long id, int port, String alias) {
        super(ip);
        mMac = mac;
        mId = id;
        mPort = port;
        mAlias = alias;
    }

    /**
     * Same as the previous constructor but also presets the selection state.
     */
    public DeviceBeanFromOnvif(String ip, String mac, long id, int port, String alias, boolean bSelect) {
        super(ip);
        mMac = mac;
        mId = id;
        mPort = port;
        mAlias = alias;
        mSelect = bSelect;
    }

    public String getMac() {
        return mMac;
    }

    public long getId() {
        return mId;
    }

    public int getPort() {
        return mPort;
    }

    public int getSubType(){
        return mSubType;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getQrCode() {
        return qrCode;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public int getBoundStatus() {
        return mBoundStatus;
    }

    public int getListType() {
        return mListType;
    }

    public int isSameRegion(){
        return mIsSameRegion;
    }

    public void setIsSameRegion(int isSameRegion) {
        this.mIsSameRegion = isSameRegion;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public void setListType(int type) {
        mListType = type;
    }

    public void setBoundStatus(int status) {
        mBoundStatus = status;
    }

    public void setAutoUnbind(boolean state) {
        mAutoUnbind = state;
    }

    public boolean getAutoUnbind() {
        return mAutoUnbind;
    }

    public int getSysStatus() {
        return sysStatus;
    }

    public int getNeedAuth() {
        return needAuth;
    }

    public void setSysStatus(int sysStatus) {
        this.sysStatus = sysStatus;
    }

    public void setNeedAuth(int needAuth) {
        this.needAuth = needAuth;
    }

    public void setAppServerUrl(String mAppServerUrl) {
        this.mAppServerUrl = mAppServerUrl;
    }

    public String getAppServerUrl() {
        return this.mAppServerUrl;
    }

    public int getAddWay() {
        return mAddWay;
    }

    public void setAddWay(int addWay) {
        this.mAddWay = addWay;
    }

    /**
     * Returns a boxed Boolean built from a comparison, so it is never null.
     */
    public Boolean isWifiNvr() {
        return iWifiNvr == 1;
    }

    public boolean isSupportSetIpForNvr() {
        return isSupportSetIpForNvr == 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the inherited
     * address, type, HTTPS version and added flag. Adding or moving a field on one side without
     * the other shifts every later read.
     */
    protected DeviceBeanFromOnvif(Parcel in) {
        mMac = in.readString();
        mId = in.readLong();
        mIp = in.readString();
        mType = in.readInt();
        mHttpsVersion = in.readInt();
        mPort = in.readInt();
        mSubType = in.readInt();
        mAlias = in.readString();
        qrCode = in.readString();
        // Booleans travel as one byte; any nonzero byte reads as true.
        mSelect = in.readByte() != 0;
        mIsAdded = in.readByte() != 0;
        mBoundStatus = in.readInt();
        mListType = in.readInt();
        mIsSameRegion = in.readInt();
        mAppServerUrl = in.readString();
        sysStatus = in.readInt();
        needAuth = in.readInt();
        mAddWay = in.readInt();
        iWifiNvr = in.readInt();
        isSupportSetIpForNvr = in.readInt();
    }

    /**
     * Prints only identity and selection fields, not binding, list or status fields.
     */
    @Override
    public String toString() {
        return "DeviceBeanFromOnvif{" +
                "mMac='" + mMac + '\'' +
                ", mId=" + mId +
                ", ip=" + mIp +
                ", type=" + mType +
                ", port=" + mPort +
                ", subType= " + mSubType +
                ", alias= " + mAlias +
                ", httpsVersion= " + mHttpsVersion +
                ", qrCode= " + qrCode +
                ", mSelect= " + mSelect +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMac);
        dest.writeLong(mId);
        dest.writeString(mIp);
        dest.writeInt(mType);
        dest.writeInt(mHttpsVersion);
        dest.writeInt(mPort);
        dest.writeInt(mSubType);
        dest.writeString(mAlias);
        dest.writeString(qrCode);
        // Writes 1 or 0 per boolean to match the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (mSelect ? 1 : 0));
        dest.writeByte((byte) (mIsAdded ? 1 : 0));
        dest.writeInt(mBoundStatus);
        dest.writeInt(mListType);
        dest.writeInt(mIsSameRegion);
        dest.writeString(mAppServerUrl);
        dest.writeInt(sysStatus);
        dest.writeInt(needAuth);
        dest.writeInt(mAddWay);
        dest.writeInt(iWifiNvr);
        dest.writeInt(isSupportSetIpForNvr);
    }

    /**
     * Android uses this to turn parcels back into objects and to size arrays of them.
     */
    public static final Creator<DeviceBeanFromOnvif> CREATOR = new Creator<DeviceBeanFromOnvif>() {
        @Override
        public DeviceBeanFromOnvif createFromParcel(Parcel in) {
            return new DeviceBeanFromOnvif(in);
        }

        @Override
        public DeviceBeanFromOnvif[] newArray(int size) {
            return new DeviceBeanFromOnvif[size];
        }
    };


}
