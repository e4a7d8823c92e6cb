/*
 * Holds one group's id, name, active mode, device count and loading flag, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes five fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * loadingItems list is not written, so a copy rebuilt from a parcel starts with a new empty list.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupBean implements Parcelable {
    private static final String TAG = "GroupBean";
    private String mGroupId;
    private String mName;

    private int mActiveMode;
    private int mDeviceCount;
    private boolean mLoading;
    /**
     * Starts as an empty list rather than null. setLoadingItems replaces the list object itself
     * rather than copying into it.
     */
    private List<Long> loadingItems = new ArrayList<>();

    public GroupBean(String groupId, String name, int activeMode, int deviceCount, boolean loading) {
        mGroupId = groupId;
        mName = name;
        mActiveMode = activeMode;
        mDeviceCount = deviceCount;
        mLoading = loading;
    }

    public int getActiveMode() {
        return mActiveMode;
    }

    public int getDeviceCount() {
        return mDeviceCount;
    }

    public String getId() {
        return mGroupId;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing it changes this bean's state.
     */
    public List<Long> getLoadingItems() {
        return loadingItems;
    }

    public String getName() {
        return mName;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setLoadingItems(List<Long> loadingItems) {
        this.loadingItems = loadingItems;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "GroupBean{" +
                "mGroupId='" + mGroupId + '\'' +
                ", mName='" + mName + '\'' +
                ", mDeviceCount=" + mDeviceCount +
                ", mLoading=" + mLoading +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGroupId);
        dest.writeString(this.mName);
        dest.writeInt(this.mActiveMode);
        dest.writeInt(this.mDeviceCount);
        // Each boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.mLoading ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other would shift every later value, for example reading the name into mGroupId.
     */
    protected GroupBean(Parcel in) {
        this.mGroupId = in.readString();
        this.mName = in.readString();
        this.mActiveMode = in.readInt();
        this.mDeviceCount = in.readInt();
        this.mLoading = in.readByte() != 0;
    }

    /**
     * Static field through which Android rebuilds GroupBean instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GroupBean> CREATOR = new Parcelable.Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel source) {
            return new GroupBean(source);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
