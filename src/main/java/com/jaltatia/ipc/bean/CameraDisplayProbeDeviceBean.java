/*
 * Holds one device found by a probe: five ints (vender, ifidx, new device, factory default, pull
 * stream), two port strings, an IP, a UUID, a name, and the MAC both as a number and as text. The
 * constructor sets every value once, and getters expose them. Parcelable support writes and reads
 * all twelve fields in one fixed order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraDisplayProbeDeviceBean implements Parcelable {

    /**
     * Android finds this field by name; it rebuilds a bean through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CameraDisplayProbeDeviceBean> CREATOR = new Parcelable.Creator<CameraDisplayProbeDeviceBean>() {
        @Override
        public CameraDisplayProbeDeviceBean createFromParcel(Parcel source) {
            return new CameraDisplayProbeDeviceBean(source);
        }

        @Override
        public CameraDisplayProbeDeviceBean[] newArray(int size) {
            return new CameraDisplayProbeDeviceBean[size];
        }
    };
    private int mVender;
    private int mIfidx;
    private int mNewDevice;
    private int mFactoryDefault;
    private int mPullStream;
    private String mPort;
    private String mIp;
    private String mUUID;
    private String mName;
    private String mConnectPort;
    /**
     * getStrMac treats a numeric MAC of zero as unknown.
     */
    private long mMac;
    private String mStrMac;

    public CameraDisplayProbeDeviceBean(int vender, int ifidx, int newDevice, int factoryDefault, int pullStream, String port,
                                        String ip, String uuid, String name, String connectPort, long mac, String strMac) {
        mVender = vender;
        mIfidx = ifidx;
        mNewDevice = newDevice;
        mFactoryDefault = factoryDefault;
        mPullStream = pullStream;
        mPort = port;
        mIp = ip;
        mUUID = uuid;
        mName = name;
        mConnectPort = connectPort;
        mMac = mac;
        mStrMac = strMac;
    }

    public String getConnectPort() {
        return mConnectPort;
    }

    public int getFactoryDefault() {
        return mFactoryDefault;
    }

    public int getIfidx() {
        return mIfidx;
    }

    public String getIp() {
        return mIp;
    }

    public long getMac() {
        return mMac;
    }

    public String getName() {
        return mName;
    }

    public int getNewDevice() {
        return mNewDevice;
    }

    public String getPort() {
        return mPort;
    }

    public int getPullStream() {
        return mPullStream;
    }

    public String getStrMac() {
        // A zero numeric MAC hides the text form, so callers get null even if mStrMac holds text;
        // any nonzero MAC returns mStrMac as stored.
        if (0 == mMac) {
            return null;
        }
        return mStrMac;
    }

    public String getUUID() {
        return mUUID;
    }

    public int getVender() {
        return mVender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five ints, five strings, the long MAC and then the text MAC; the Parcel
        // constructor reads the same sequence.
        dest.writeInt(mVender);
        dest.writeInt(mIfidx);
        dest.writeInt(mNewDevice);
        dest.writeInt(mFactoryDefault);
        dest.writeInt(mPullStream);
        dest.writeString(mPort);
        dest.writeString(mIp);
        dest.writeString(mUUID);
        dest.writeString(mName);
        dest.writeString(mConnectPort);
        dest.writeLong(mMac);
        dest.writeString(mStrMac);
    }

    /**
     * The field order must match writeToParcel exactly, because a Parcel is read by position.
     */
    protected CameraDisplayProbeDeviceBean(Parcel in) {
        mVender = in.readInt();
        mIfidx = in.readInt();
        mNewDevice = in.readInt();
        mFactoryDefault = in.readInt();
        mPullStream = in.readInt();
        mPort = in.readString();
        mIp = in.readString();
        mUUID = in.readString();
        mName = in.readString();
        mConnectPort = in.readString();
        mMac = in.readLong();
        mStrMac = in.readString();
    }
}
