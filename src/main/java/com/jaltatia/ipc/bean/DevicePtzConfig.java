/*
 * Carries a device's PTZ limits: the park time range, the maximum tour spots, the tour stay time
 * range and the maximum number of plans. The six-argument constructor is private, so other code
 * gets instances through the Parcel constructor, for example via CREATOR. It offers fixed defaults
 * for park and tour stay time and caps the usable spot count at eight. The values cannot be
 * changed after construction, because the class has no setters.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePtzConfig implements Parcelable {
    int mParkMin;
    int mParkMax;
    int mTourSpotMaxNum;
    int mTourStayTimeMin;
    int mTourStayTimeMax;
    int mPlanSupportMaxNum;

    /**
     * Upper bound applied by getMaxSpotNum regardless of what the device reports.
     */
    private final static int MAX_SPOT_NUM = 8;

    private final static int PARK_DEFAULT_TIME = 8;
    /**
     * Works out to 300000; neither default is checked against the device's reported ranges.
     */
    private final static int TOUR_STAY_DEFAULT_TIME = 300 * 1000;

    private DevicePtzConfig(int parkMin, int parkMax, int tourSpotMax, int tourStayTimeMin, int tourStayTimeMax, int planSupportMaxNum) {
        mParkMin = parkMin;
        mParkMax = parkMax;
        mTourSpotMaxNum = tourSpotMax;
        mTourStayTimeMin = tourStayTimeMin;
        mTourStayTimeMax = tourStayTimeMax;
        mPlanSupportMaxNum = planSupportMaxNum;
    }


    public int getParkMin() {
        return mParkMin;
    }

    public int getParkMax() {
        return mParkMax;
    }

    public int getTourSpotMaxNum() {
        return mTourSpotMaxNum;
    }

    public int getMaxSpotNum() {
        // Takes the smaller of the reported maximum and eight. For example, 16 gives 8, 5 gives 5,
        // and a reported 0 or negative value passes through unchanged.
        return mTourSpotMaxNum < MAX_SPOT_NUM ? mTourSpotMaxNum : MAX_SPOT_NUM;
    }

    public int getTourStayTimeMin() {
        return mTourStayTimeMin;
    }

    public int getTourStayTimeMax() {
        return mTourStayTimeMax;
    }

    public int getPlanSupportMaxNum() {
        return mPlanSupportMaxNum;
    }

    public int getTourStayTimeDefault() {
        return TOUR_STAY_DEFAULT_TIME;
    }

    public int getParkTimeDefault() {
        return PARK_DEFAULT_TIME;
    }

    @Override
    public String toString() {
        return "DevicePtzConfig{" +
                "mParkMin=" + mParkMin +
                ", mParkMax=" + mParkMax +
                ", mTourSpotMaxNum=" + mTourSpotMaxNum +
                ", mTourStayTimeMin=" + mTourStayTimeMin +
                ", mTourStayTimeMax=" + mTourStayTimeMax +
                ", mPlanSupportMaxNum=" + mPlanSupportMaxNum +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, six ints in sequence.
        dest.writeInt(mParkMin);
        dest.writeInt(mParkMax);
        dest.writeInt(mTourSpotMaxNum);
        dest.writeInt(mTourStayTimeMin);
        dest.writeInt(mTourStayTimeMax);
        dest.writeInt(mPlanSupportMaxNum);
    }

    /**
     * Reads the six ints in the same order writeToParcel wrote them.
     */
    protected DevicePtzConfig(Parcel in){
        mParkMin = in.readInt();
        mParkMax = in.readInt();
        mTourSpotMaxNum = in.readInt();
        mTourStayTimeMin = in.readInt();
        mTourStayTimeMax = in.readInt();
        mPlanSupportMaxNum = in.readInt();
    }

    public static final Creator<DevicePtzConfig> CREATOR = new Creator<DevicePtzConfig>() {
        @Override
        public DevicePtzConfig createFromParcel(Parcel source) {
            return new DevicePtzConfig(source);
        }

        @Override
        public DevicePtzConfig[] newArray(int size) {
            return new DevicePtzConfig[size];
        }
    };
}
