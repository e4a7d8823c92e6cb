/*
 * Represents a share contact, identified by an ID string, typed as mail or phone, and carrying UI
 * flags for selection, long press and deletion. The constructors derive an abbreviation. It
 * supplies the initial letter, drives sorting in compareTo, and is used with the name and ID for
 * equality and hashing. Display helpers fall back to the ID when the name is blank. The Parcel
 * form carries only the type, abbreviation, name, ID, delete flag and the two statuses.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.EmptyHolder;
import com.jaltatia.vigi.R;

public class ShareContactsBean implements Parcelable, Comparable<ShareContactsBean>, Cloneable {

    public static final int TYPE_MAIL = 0x01;
    public static final int TYPE_PHONE = 0x02;

    private int mType;

    private String mAbbreviation;
    private String mContactName;
    private String mTPLinkID;
    private boolean mShouldDelete = false;
    private int mShareStatus;
    private int mAddStatus;
    private boolean mLongClick = false;
    private boolean mChecked = false;
    private int mShareDeviceCount;

    private int mPosition;

    /**
     * Both prefixes are read once at class initialization, so IPCApplication.sInstance must
     * already be set when this class is first used.
     */
    public static String PREFIX_MAIL = IPCApplication.sInstance.getApplicationContext().getString(R.string.share_contact_add_contact_email_prefix);

    public static String PREFIX_PHONE = IPCApplication.sInstance.getApplicationContext().getString(R.string.share_contact_add_contact_mobile_prefix);

    public ShareContactsBean(String contactName, String tplinkID, int type, int shareDeviceCount) {
        mContactName = contactName;
        mTPLinkID = tplinkID;
        mType = type;
        // 0 means the share is still hanging
        mShareStatus = 0;
        mShareDeviceCount = shareDeviceCount;
        // The abbreviation comes from the contact name, or from the ID when the name is null or
        // empty. A whitespace-only name is still used here, whereas getNameString() treats it as
        // blank.
        mAbbreviation = EmptyHolder.toAbbreviation(TextUtils.isEmpty(mContactName) ? mTPLinkID : mContactName);
    }

    public ShareContactsBean(String contactName, String tplinkID, int type) {
        mContactName = contactName;
        mTPLinkID = tplinkID;
        mType = type;
        mShareStatus = 0;
        // Unlike the four-argument constructor, this one abbreviates the contact name as given,
        // with no fallback to the ID, and leaves mShareDeviceCount at 0.
        mAbbreviation = EmptyHolder.toAbbreviation(contactName);
    }

    public static ShareContactsBean buildAnonymousBean(String tplinkid, int type) {
        // Maps type 1 to TYPE_MAIL and every other value to TYPE_PHONE, so 2 and 0 both become
        // TYPE_PHONE. The name is empty, so the display helpers show the ID.
        return new ShareContactsBean("", tplinkid, type == 1 ? TYPE_MAIL : TYPE_PHONE);
    }

    private String getAbbreviation() {
        return mAbbreviation;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareContactsBean that = (ShareContactsBean) o;

        // Equality uses only the abbreviation, contact name and ID, each compared null-safely,
        // which matches hashCode(). Type, statuses and UI flags are ignored. Changing the name
        // through setContactName() while the bean sits in a hash-based collection breaks lookups.
        if (mAbbreviation != null ? !mAbbreviation.equals(that.mAbbreviation) : that.mAbbreviation != null)
            return false;
        if (mContactName != null ? !mContactName.equals(that.mContactName) : that.mContactName != null)
            return false;
        return mTPLinkID != null ? mTPLinkID.equals(that.mTPLinkID) : that.mTPLinkID == null;
    }

    public int getAddStatus() {
        return mAddStatus;
    }

    public String getContactName() {
        return mContactName;
    }

    public String getContentForDisplay() {
        // Only TYPE_MAIL gets the mail prefix; any other type, including unknown codes, gets the
        // phone prefix, which is placed before the ID through the "%s%s" pattern.
        return DateFormatUtils.format2("%s%s", isEmail() ? PREFIX_MAIL : PREFIX_PHONE, mTPLinkID);
    }

    public String getFullShareNameString() {
        if (TextUtils.isEmpty(mContactName) || mContactName.trim().isEmpty())
            return mTPLinkID;

        StringBuilder sb = new StringBuilder();
        // Uses full-width parentheses: ID "12345" with name "Ann" gives "12345（Ann）". A null,
        // empty or whitespace-only name returns the bare ID.
        return sb.append(mTPLinkID).append("（").append(mContactName).append("）").toString();
    }

    public String getInitial() {
        StringBuilder sb = new StringBuilder();
        // Needs a non-null, non-empty abbreviation; otherwise charAt(0) throws.
        return sb.append(mAbbreviation.charAt(0)).toString();
    }

    public String getNameString() {
        if (TextUtils.isEmpty(mContactName) || mContactName.trim().isEmpty())
            return mTPLinkID;

        return mContactName;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getShareDeviceCount() {
        return mShareDeviceCount;
    }

    public String getTPLinkID() {
        return mTPLinkID;
    }

    @Override
    public int hashCode() {
        int result = mAbbreviation != null ? mAbbreviation.hashCode() : 0;
        result = 31 * result + (mContactName != null ? mContactName.hashCode() : 0);
        result = 31 * result + (mTPLinkID != null ? mTPLinkID.hashCode() : 0);
        return result;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isEmail() {
        return mType == TYPE_MAIL;
    }

    public boolean isHanging() {
        // Both constructors set status 0 and there is no setter, so a nonzero value can only
        // arrive through the Parcel constructor.
        return mShareStatus == 0;
    }

    public boolean isLongClick() {
        return mLongClick;
    }

    public boolean isPhone() {
        return mType == TYPE_PHONE;
    }

    public boolean isShouldDelete() {
        return mShouldDelete;
    }

    public void setAddStatus(int addStatus) {
        mAddStatus = addStatus;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setContactName(String contactName) {
        // Only the name changes; mAbbreviation is not recomputed, so sorting and getInitial() keep
        // using the old abbreviation.
        mContactName = contactName;
    }

    public void setLongClick(boolean longClick) {
        mLongClick = longClick;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setShouldDelete(boolean shouldDelete) {
        mShouldDelete = shouldDelete;
    }

    @Override
    public String toString() {
        return "ShareContactsBean{" +
                ", mAbbreviation='" + mAbbreviation + '\'' +
                ", mContactName='" + mContactName + '\'' +
                ", mTPLinkID='" + mTPLinkID + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these seven values back in this exact order. mLongClick,
        // mChecked, mShareDeviceCount and mPosition are not written, so they come back as false,
        // false, 0 and 0.
        dest.writeInt(this.mType);
        dest.writeString(this.mAbbreviation);
        dest.writeString(this.mContactName);
        dest.writeString(this.mTPLinkID);
        dest.writeByte(this.mShouldDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mShareStatus);
        dest.writeInt(this.mAddStatus);
    }

    protected ShareContactsBean(Parcel in) {
        this.mType = in.readInt();
        this.mAbbreviation = in.readString();
        this.mContactName = in.readString();
        this.mTPLinkID = in.readString();
        this.mShouldDelete = in.readByte() != 0;
        this.mShareStatus = in.readInt();
        this.mAddStatus = in.readInt();
    }

    public static final Creator<ShareContactsBean> CREATOR = new Creator<ShareContactsBean>() {
        @Override
        public ShareContactsBean createFromParcel(Parcel source) {
            return new ShareContactsBean(source);
        }

        @Override
        public ShareContactsBean[] newArray(int size) {
            return new ShareContactsBean[size];
        }
    };

    @Override
    public int compareTo(ShareContactsBean another) {
        // Abbreviations starting with "#" sort after all others: comparing "A" with "#", the "A"
        // bean returns -1 and the "#" bean returns 1. Between two "#" beans, "Alice" sorts before
        // "bob".
        boolean IamPoundSign = mAbbreviation.startsWith("#");
        boolean theyArePoundSign = another.mAbbreviation.startsWith("#");
        if (IamPoundSign ^ theyArePoundSign) {
            return IamPoundSign ? 1 : -1;
        } else {
            if (IamPoundSign) {
                // both abbreviations are "#", so compare the displayed names instead
                return getNameString().compareToIgnoreCase(another.getNameString());
            } else {
                // String.compareTo is case-sensitive, so "B" sorts before "a".
                return getAbbreviation().compareTo(another.getAbbreviation());
            }
        }
    }
}
