/*
 * Wraps a filter option with a list item type and optional group and child label texts, so one
 * list can mix item kinds by that type. Type, subtype, timestamp and selection calls pass straight
 * through to the wrapped bean. The two label setters return the wrapper, so they can be chained
 * onto the constructor.
 */
package com.jaltatia.ipc.feature.message.model;

public class VMSMessageTypeBeanForFilterWrapper {

    private VMSMessageTypeBeanForFilter mBean;
    private int mListItemType;
    private String mGroupContent;
    private String mChildContent;

    public VMSMessageTypeBeanForFilterWrapper(VMSMessageTypeBeanForFilter bean, int listItemType) {
        mBean = bean;
        mListItemType = listItemType;
    }

    public VMSMessageTypeBeanForFilterWrapper(int listItemType) {
        // An item built from a type alone gets a bean of type 0 and subtype 0, so the pass-through
        // getters never meet a null bean.
        this(new VMSMessageTypeBeanForFilter(0,0), listItemType);
    }

    public String getChildContent() {
        return mChildContent;
    }
    public long getDateTimestamp() {
        return mBean.getDateTimestamp();
    }

    public String getGroupContent() {
        return mGroupContent;
    }

    public int getListItemType() {
        return mListItemType;
    }

    /**
     * Reads only the first subtype. An option built from an empty array throws here, and one built
     * from a null array fails with a NullPointerException.
     */
    public int getSingleSubType() {
        return mBean.getMessageSubType()[0];
    }

    public int[] getSubType() {
        return mBean.getMessageSubType();
    }

    public int getType() {
        return mBean.getMessageType();
    }

    public boolean isSelect() {
        return mBean.isSelect();
    }

    public VMSMessageTypeBeanForFilterWrapper setChildContent(String childContent) {
        mChildContent = childContent;
        return this;
    }

    public void setDateTimestamp(long dateTimestamp) {
        mBean.setDateTimestamp(dateTimestamp);
    }

    public VMSMessageTypeBeanForFilterWrapper setGroupContent(String groupContent) {
        mGroupContent = groupContent;
        return this;
    }

    public void setSelect(boolean isSelected) {
        mBean.setSelect(isSelected);
    }
}
