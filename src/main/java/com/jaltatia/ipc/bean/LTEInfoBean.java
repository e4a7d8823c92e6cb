/*
 * Holds one snapshot of a mobile link: SIM and connection status, carrier and network mode, signal
 * figures, speeds, cumulative traffic, cell location values and IP and DNS addresses. Every value
 * comes in through the single constructor and leaves through a getter. There are no setters, so a
 * changed reading needs a new instance.
 */
package com.jaltatia.ipc.bean;

public class LTEInfoBean {
    private int mSimStatus;
    private String mISP; // 运营商
    private String mNetworkMode; // LTE、HSDPA+等
    private int mSignalInfo; // 信号强度
    /**
     * Speeds and traffic are floats while signal values are ints. No unit conversion happens
     * anywhere in this class, so units are whatever the caller used.
     */
    private float mTxSpeed;
    private float mRxSpeed;
    private int mSNR;
    private int mRSRQ;
    private int mRSRP;
    private float mRxTraffic; // 累计流量
    private float mTxTraffic;
    private int mLAC; // 位置区域码
    private int mCellId;
    private int mBand; // 手机频段
    private int mConnectionStatus;
    private String mIPAddress;
    private String mFirstDNS;
    private String mAlterDNS;

    /**
     * Arguments are positional and many share a type, so a swapped pair still compiles. Speeds are
     * passed Tx before Rx, but traffic is passed Rx before Tx, and SNR, RSRQ and RSRP arrive as
     * three adjacent ints.
     */
    public LTEInfoBean(int mSimStatus, String mISP, String mNetworkMode, int mSignalInfo, float mTxSpeed,
                       float mRxSpeed, int mSNR, int mRSRQ, int mRSRP, float mRxTraffic, float mTxTraffic,
                       int mLAC, int mCellId, int mBand, int mConnectionStatus, String mIPAddress, String mFirstDNS, String mAlterDNS) {
        this.mSimStatus = mSimStatus;
        this.mISP = mISP;
        this.mNetworkMode = mNetworkMode;
        this.mSignalInfo = mSignalInfo;
        this.mTxSpeed = mTxSpeed;
        this.mRxSpeed = mRxSpeed;
        this.mSNR = mSNR;
        this.mRSRQ = mRSRQ;
        this.mRSRP = mRSRP;
        this.mRxTraffic = mRxTraffic;
        this.mTxTraffic = mTxTraffic;
        this.mLAC = mLAC;
        this.mCellId = mCellId;
        this.mBand = mBand;
        this.mConnectionStatus = mConnectionStatus;
        this.mIPAddress = mIPAddress;
        this.mFirstDNS = mFirstDNS;
        this.mAlterDNS = mAlterDNS;
    }

    public String getmAlterDNS() {
        return mAlterDNS;
    }

    public int getmBand() {
        return mBand;
    }

    public int getmCellId() {
        return mCellId;
    }

    public int getmConnectionStatus() {
        return mConnectionStatus;
    }

    public String getmFirstDNS() {
        return mFirstDNS;
    }

    public String getmIPAddress() {
        return mIPAddress;
    }

    public String getmISP() {
        return mISP;
    }

    public int getmLAC() {
        return mLAC;
    }

    public String getmNetworkMode() {
        return mNetworkMode;
    }

    public int getmRSRP() {
        return mRSRP;
    }

    public int getmRSRQ() {
        return mRSRQ;
    }

    public float getmRxSpeed() {
        return mRxSpeed;
    }

    public float getmRxTraffic() {
        return mRxTraffic;
    }

    public int getmSNR() {
        return mSNR;
    }

    public int getmSignalInfo() {
        return mSignalInfo;
    }

    public int getmSimStatus() {
        return mSimStatus;
    }

    public float getmTxSpeed() {
        return mTxSpeed;
    }

    public float getmTxTraffic() {
        return mTxTraffic;
    }
}
