/*
 * Groups one date's call records for an expandable, checkable list. It keeps the full record list
 * and a shown list, which holds at most five records while collapsed and all of them while
 * expanded. The adapter reads only the shown list, through getChildren and getChildCount, and
 * setExpand switches which list is shown. While collapsed with more than five records, the shown
 * list is a subList view backed by the full list, not a copy.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CallRecordGroupBean implements ExpandableRecyclerViewAdapter.ExpandableItem, CheckableExpandableRecyclerViewAdapter.ExpandableGroup<CallRecordBean>, Parcelable {

    public static final Parcelable.Creator<CallRecordGroupBean> CREATOR = new Parcelable.Creator<CallRecordGroupBean>() {
        @Override
        public CallRecordGroupBean createFromParcel(Parcel source) {
            return new CallRecordGroupBean(source);
        }

        @Override
        public CallRecordGroupBean[] newArray(int size) {
            return new CallRecordGroupBean[size];
        }
    };
    /**
     * The number of records shown while collapsed, and also the size above which the list is
     * trimmed.
     */
    public static final int DEFAULT_VISIBLE_COUNT = 5;
    private List<CallRecordBean> mItemInfo = new ArrayList<>();
    private String mDate;
    private boolean mIsExpand;
    private List<CallRecordBean> mShowItemInfo = new ArrayList<>();

    /**
     * Example: with 8 records the shown list is a view of the first 5; with 3 records both fields
     * point to the same list object.
     */
    public CallRecordGroupBean(String date, ArrayList<CallRecordBean> itemInfo) {
        mItemInfo = itemInfo;
        if (itemInfo.size() > DEFAULT_VISIBLE_COUNT) {
            mShowItemInfo = itemInfo.subList(0, DEFAULT_VISIBLE_COUNT);
        } else {
            mShowItemInfo = itemInfo;
        }
        mDate = date;
    }

    @Override
    public int getChildCount() {
        return mShowItemInfo.size();
    }

    /**
     * Returns the shown list rather than the full one, so the adapter sees only the visible
     * records.
     */
    @Override
    public List<CallRecordBean> getChildren() {
        return getShowItemInfos();
    }

    public String getDate() {
        return mDate;
    }

    /**
     * Every group reports type 0.
     */
    @Override
    public int getGroupType() {
        return 0;
    }

    public List<CallRecordBean> getItemInfos() {
        return mItemInfo;
    }

    public List<CallRecordBean> getShowItemInfos() {
        return mShowItemInfo;
    }

    /**
     * Counts every record, unlike getChildCount, which counts only the shown ones.
     */
    public int getTotalChildCount() {
        return mItemInfo.size();
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setItemList(ArrayList<CallRecordBean> itemInfo) {
        mItemInfo = itemInfo;
    }

    public void setShowItemList(ArrayList<CallRecordBean> showItemInfo) {
        mShowItemInfo = showItemInfo;
    }

    /**
     * Collapsing rebuilds the trimmed view from the current full list, so it picks up a list that
     * setItemList has replaced; expanding shows every record.
     */
    public void setExpand(boolean isExpand) {
        mIsExpand = isExpand;
        if (!isExpand) {
            if (mItemInfo.size() > DEFAULT_VISIBLE_COUNT) {
                mShowItemInfo = mItemInfo.subList(0, DEFAULT_VISIBLE_COUNT);
            } else {
                mShowItemInfo = mItemInfo;
            }
        } else {
            mShowItemInfo = mItemInfo;
        }
    }

    @Override
    public String toString() {
        return "CallRecordGroupBean{" +
                "mDate=" + mDate +
                ", mItemInfo.size=" + mItemInfo.size() +
                ", mShowItemInfo.size=" + mShowItemInfo.size() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists are written in full, so a collapsed group with more than five records carries
        // its first five records twice.
        dest.writeString(mDate);
        dest.writeTypedList(mItemInfo);
        dest.writeTypedList(mShowItemInfo);
    }

    /**
     * Both lists come back as separate ArrayLists, so after unparcelling the shown list is no
     * longer a view of the full list.
     */
    public CallRecordGroupBean(Parcel in) {
        mDate = in.readString();
        setItemList(in.createTypedArrayList(CallRecordBean.CREATOR));
        setShowItemList(in.createTypedArrayList(CallRecordBean.CREATOR));
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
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
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
