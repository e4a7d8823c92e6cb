/*
 * Public fields with no behaviour; rates, join time and addresses stay as text, while link state,
 * distance and the radio figures are ints.
 */
package com.jaltatia.ipc.bean;

/**
 * Status of a CPE (outdoor bridge) as the device reports it: names and addresses, link state,
 * rates, distance and the signal, noise (dBm) and CCQ (percent) of the radio link.
 */
public class CPEInfo {
    public String mCpeDeviceName;
    public int mConnectStatus;
    public String mJoinTime;
    public String mCpeMac;
    public String mCpeIp;
    public String mNetmask;
    public String mTxRate;
    public String mRxRate;
    public String mCpeApMac;
    public String mCpeApSSID;
    public int mDistance;
    public int mSignal;
    public int mNoise;
    public int mCcq;
}
