/*
 * Abstract base for one share record: its ID, owner contact, shared device entry, name, creation
 * time, sequence number, share type and owner flag. Subclasses supply the description and
 * sharer-name text. Equality compares owner, device, time, sequence, type, owner flag and name.
 * The hash uses only owner and name, so equal records keep equal hashes. Records can be cloned and
 * sent through a Parcel, whose read order must match writeToParcel.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.util.IpcCommonUtils;

public abstract class ShareInfoBean implements Parcelable, Cloneable {

    private static final String TAG = ShareInfoBean.class.getSimpleName();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone leaves the copy's mShareDevice pointing at the same ShareDeviceBean as the
        // original.
        ShareInfoBean shareInfo = (ShareInfoBean) super.clone();
        // Deep-copies the owner when one is set. The owner may be null after the first constructor.
        if (this.mShareOwner != null) {
            shareInfo.mShareOwner = (ShareContactsBean) this.mShareOwner.clone();
        }
        return shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof makes records of two different subclasses unequal even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShareInfoBean that = (ShareInfoBean) o;


        // Null-safe comparisons treat two null owners, or two null devices, as equal; the share ID
        // is never compared.
        if (mShareOwner != null ? !mShareOwner.equals(that.mShareOwner) : that.mShareOwner != null) {
            return false;
        }
        if (mShareDevice != null ? !mShareDevice.equals(that.mShareDevice) : that.mShareDevice != null) {
            return false;
        }
        if (mCreateTimeUTC != that.mCreateTimeUTC) return false;
        if (mSeqNum != that.mSeqNum) return false;
        if (mShareType != that.mShareType) return false;
        if (mIsOwner != that.mIsOwner) return false;
        return mShareInfoName != null ? mShareInfoName.equals(that.mShareInfoName) : that.mShareInfoName == null;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also checks, so equal records always hash alike.
        int result = mShareOwner != null ? mShareOwner.hashCode() : 0;
        result = 31 * result + (mShareInfoName != null ? mShareInfoName.hashCode() : 0);
        return result;
    }

    protected String mShareID;
    protected ShareContactsBean mShareOwner;
    protected ShareDeviceBean mShareDevice;
    protected String mShareInfoName;
    protected long mCreateTimeUTC;
    protected int mSeqNum;
    protected int mShareType;
    protected boolean mIsOwner;

    /**
     * The base class reports false.
     */
    public boolean isHanging() {
        return false;
    }

    protected ShareInfoBean() {
    }

    /**
     * Leaves owner and device null, so getOwnerTPLinkID fails until setShareOwner is
     * called.
     */
    public ShareInfoBean(String shareID, String shareInfoName, long createTimeUTC) {
        mShareID = shareID;
        mShareInfoName = shareInfoName;
        mCreateTimeUTC = createTimeUTC;
    }

    /**
     * Leaves the device null and sequence number, share type and owner flag at 0 and false.
     */
    public ShareInfoBean(String shareId, ShareContactsBean shareOwner, String shareName, long createTime) {
        mShareID = shareId;
        mShareOwner = shareOwner;
        mShareInfoName = shareName;
        mCreateTimeUTC = createTime;
    }

    public ShareInfoBean(String shareId, ShareContactsBean shareOwner, ShareDeviceBean shareDevice,
                         String shareName, long createTime, int seqNum, int shareType, boolean isOwner) {
        mShareID = shareId;
        mShareOwner = shareOwner;
        mShareDevice = shareDevice;
        mShareInfoName = shareName;
        mCreateTimeUTC = createTime;
        mSeqNum = seqNum;
        mShareType = shareType;
        mIsOwner = isOwner;
    }

    public abstract String getDescription();

    /**
     * Formats the stored UTC creation time, with the year, through IpcCommonUtils.
     */
    public String getCreateTimeString() {
        return IpcCommonUtils.formatDateWithYear(mCreateTimeUTC);
    }

    public long getCreateTimeUTC() {
        return mCreateTimeUTC;
    }

    public String getOwnerTPLinkID() {
        return mShareOwner.getTPLinkID();
    }

    public int getPlatforms() {
        return 16;
    }

    public ShareDeviceBean getShareDevice() {
        return mShareDevice;
    }

    public String getShareInfoID() {
        return mShareID;
    }

    public String getShareInfoName() {
        return mShareInfoName;
    }

    public ShareContactsBean getShareOwner() {
        return mShareOwner;
    }

    public int getShareType() {
        return mShareType;
    }

    public abstract String getSharerNameString();

    public void setCreateTimeUTC(long createTimeUTC) {
        mCreateTimeUTC = createTimeUTC;
    }

    public void setShareDevice(ShareDeviceBean shareDevice) {
        mShareDevice = shareDevice;
    }

    public void setShareInfoID(String shareID) {
        mShareID = shareID;
    }

    public void setShareInfoName(String shareInfoName) {
        mShareInfoName = shareInfoName;
    }

    public void setShareOwner(ShareContactsBean shareOwner) {
        mShareOwner = shareOwner;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{" +
                "mShareInfoID=" + mShareID +
                ", mShareOwner=" + mShareOwner +
                ", mShareOwner=" + mShareDevice +
                ", mShareInfoName='" + mShareInfoName + '\'' +
                ", mCreateTimeUTC=" + mCreateTimeUTC +
                '}';
    }


    // Parcelable -->
    protected ShareInfoBean(Parcel in) {
        // Same order as writeToParcel; each bean's class loader lets owner and device come back as
        // their own types, and a null written value reads back as null.
        mShareID = in.readString();
        mShareOwner = in.readParcelable(ShareContactsBean.class.getClassLoader());
        mShareDevice = in.readParcelable(ShareDeviceBean.class.getClassLoader());
        mShareInfoName = in.readString();
        mCreateTimeUTC = in.readLong();
        mSeqNum = in.readInt();
        mShareType = in.readInt();
        // True only for a byte of exactly 1, which writeToParcel writes for true.
        mIsOwner = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mShareID);
        dest.writeParcelable(mShareOwner, flags);
        dest.writeParcelable(mShareDevice, flags);
        dest.writeString(mShareInfoName);
        dest.writeLong(mCreateTimeUTC);
        dest.writeInt(mSeqNum);
        dest.writeInt(mShareType);
        dest.writeByte((byte) (mIsOwner ? 1 : 0));
    }
    // <-- Parcelable
}
