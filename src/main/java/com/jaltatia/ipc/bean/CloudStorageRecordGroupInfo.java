/*
 * Holds one date string and the cloud storage events listed under it, so an expandable, checkable
 * list adapter can show the date as a group header with the events as its children. The group
 * always reports itself as expandable with group type 0. The child count, children and item
 * getters all read the one list field. For a Parcel, the date is written first and then the list,
 * and the Parcel constructor reads them back in that order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CloudStorageRecordGroupInfo implements ExpandableRecyclerViewAdapter.ExpandableItem, CheckableExpandableRecyclerViewAdapter.ExpandableGroup<CloudStorageEvent>, Parcelable {

    private String mDate;
    private ArrayList<CloudStorageEvent> mItemInfo = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show in
     * the group; a null list makes getChildCount and hasItemDownloading throw.
     */
    public CloudStorageRecordGroupInfo(String date, ArrayList<CloudStorageEvent> itemInfo) {
        mItemInfo = itemInfo;
        mDate = date;
    }


    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public int getGroupType() {
        return 0;
    }

    @Override
    public int getChildCount() {
        return mItemInfo.size();
    }

    @Override
    public List<CloudStorageEvent> getChildren() {
        return getItemInfos();
    }

    public String getDate() {
        return mDate;
    }

    public ArrayList<CloudStorageEvent> getItemInfos() {
        return mItemInfo;
    }

    /**
     * Scans the items and returns true at the first one whose status is 0 or 1, and false for an
     * empty list; each item is cast to CloudStorageDownloadItem, so the list must hold only that
     * type when this is called.
     */
    public boolean hasItemDownloading() {
        for (CloudStorageEvent info : mItemInfo) {
            CloudStorageDownloadItem downloadItem = (CloudStorageDownloadItem) info;
            // status 0 and 1 mean the item is still in progress
            if (downloadItem.getStatus() == 0 || downloadItem.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    public void setItemList(ArrayList<CloudStorageEvent> itemList) {
        mItemInfo = itemList;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The date must go before the list because the Parcel constructor reads them in that same
        // order.
        parcel.writeString(mDate);
        parcel.writeList(mItemInfo);
    }

    public static final Parcelable.Creator<CloudStorageRecordGroupInfo> CREATOR = new Parcelable.Creator<CloudStorageRecordGroupInfo>() {
        public CloudStorageRecordGroupInfo createFromParcel(Parcel in) {
            return new CloudStorageRecordGroupInfo(in);
        }

        public CloudStorageRecordGroupInfo[] newArray(int size) {
            return new CloudStorageRecordGroupInfo[size];
        }
    };

    public CloudStorageRecordGroupInfo(Parcel parcel) {
        mDate = parcel.readString();
        // Items are written with their class name, so download subclasses keep their own type
        // after a round trip.
        ArrayList<CloudStorageEvent> items = new ArrayList<>();
        parcel.readList(items, CloudStorageEvent.class.getClassLoader());
        setItemList(items);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }



    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
