/*
 * Generic Parcelable carrier for up to two integers and one string. The constructors fill
 * whichever parameters a caller needs, and the parcel methods copy all three fields in a fixed
 * order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamBean implements Parcelable{

    /**
     * 存放通用参数，最多两个整型，一个字符串
     */
    private int mIParam0;
    private int mIParam1;
    private String mStrParam0;

    public ParamBean(int param0, int param1, String strParam0){
        mIParam0 = param0;
        mIParam1 = param1;
        mStrParam0 = strParam0;
    }

    /**
     * mStrParam0 stays null here. writeString and readString carry that null through the parcel,
     * so getStrParam0 can return null after a round trip.
     */
    public ParamBean(int param0, int param1){
        mIParam0 = param0;
        mIParam1 = param1;
    }

    /**
     * mIParam1 is set to 0 explicitly, the same value an int field would default to.
     */
    public ParamBean(int param0, String strParam0){
        mIParam0 = param0;
        mIParam1 = 0;
        mStrParam0 = strParam0;
    }

    public int getIParam0() {
        return mIParam0;
    }

    public int getIParam1() {
        return mIParam1;
    }

    public String getStrParam0() {
        return mStrParam0;
    }

    public void setIParam1(int param) {
        this.mIParam1 = param;
    }

    public void setStrParam0(String str) {
        this.mStrParam0 = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must be the same int, int, string sequence, or
        // the values are restored into the wrong fields.
        dest.writeInt(mIParam0);
        dest.writeInt(mIParam1);
        dest.writeString(mStrParam0);
    }

    public static final Parcelable.Creator<ParamBean> CREATOR
            = new Parcelable.Creator<ParamBean>() {
        public ParamBean createFromParcel(Parcel in) {
            return new ParamBean(in);
        }

        public ParamBean[] newArray(int size) {
            return new ParamBean[size];
        }
    };

    protected ParamBean(Parcel in){
        mIParam0 = in.readInt();
        mIParam1 = in.readInt();
        mStrParam0 = in.readString();
    }

    @Override
    public String toString() {
        return "ParamBean{" +
                "mIParam0=" + mIParam0 +
                ", mIParam1=" + mIParam1 +
                ", mStrParam0='" + mStrParam0 + '\'' +
                '}';
    }
}
