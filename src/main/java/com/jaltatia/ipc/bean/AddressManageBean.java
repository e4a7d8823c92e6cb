/*
 * Holds a name, an address, a phone number and an in-use flag. The constructor sets them once, and
 * since the class has no setters they are only read afterwards. Parcelable support writes and
 * reads the four fields in one fixed order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressManageBean implements Parcelable {
    /**
     * Android finds this field by name when it unparcels; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AddressManageBean> CREATOR = new Parcelable.Creator<AddressManageBean>() {
        @Override
        public AddressManageBean createFromParcel(Parcel source) {
            return new AddressManageBean(source);
        }

        @Override
        public AddressManageBean[] newArray(int size) {
            return new AddressManageBean[size];
        }
    };

    private String mName;
    private String mAddress;
    private String mPhoneNumber;
    private boolean mUse;

    public AddressManageBean(String name, String address, String phoneNumber, boolean use) {
        mName = name;
        mAddress = address;
        mPhoneNumber = phoneNumber;
        mUse = use;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public boolean isUse() {
        return mUse;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mAddress);
        dest.writeString(this.mPhoneNumber);
        // The flag is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.mUse ? (byte) 1 : (byte) 0);
    }

    protected AddressManageBean(Parcel in) {
        this.mName = in.readString();
        this.mAddress = in.readString();
        this.mPhoneNumber = in.readString();
        // Any nonzero byte reads as true, so a written 1 comes back as true and a 0 as false.
        this.mUse = in.readByte() != 0;
    }
}
