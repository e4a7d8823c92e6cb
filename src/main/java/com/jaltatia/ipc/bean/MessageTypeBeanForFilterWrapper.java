/*
 * Presents a filter bean as one list row by adding a row kind plus group and child text. Type,
 * subtypes, selection and date timestamp are read and written straight through to the wrapped
 * bean. As a result, wrappers that share one bean also share that state.
 */
package com.jaltatia.ipc.bean;

public class MessageTypeBeanForFilterWrapper {
    private MessageTypeBeanForFilter mBean;
    private int mListItemType;
    private String mGroupContent;
    private String mChildContent;

    public String mFilterString;

    public MessageTypeBeanForFilterWrapper(MessageTypeBeanForFilter bean, int listItemType) {
        this.mBean = bean;
        this.mListItemType = listItemType;
    }

    /**
     * For a row with no type of its own: wraps a fresh bean with type 0 and subtype 0.
     */
    public MessageTypeBeanForFilterWrapper(int listItemType) {
        this(new MessageTypeBeanForFilter(0, 0), listItemType);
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
     * Reads element 0 only; an empty subtype array throws ArrayIndexOutOfBoundsException.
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

    /**
     * Returns this so the content setters can be chained straight after construction.
     */
    public MessageTypeBeanForFilterWrapper setChildContent(String childContent) {
        this.mChildContent = childContent;
        return this;
    }

    public void setDateTimestamp(long dateTimestamp) {
        mBean.setDateTimestamp(dateTimestamp);
    }

    public MessageTypeBeanForFilterWrapper setGroupContent(String groupContent) {
        this.mGroupContent = groupContent;
        return this;
    }

    public void setSelect(boolean select) {
        mBean.setSelect(select);
    }

}
