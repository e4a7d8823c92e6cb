/*
 * One message-type filter option: a type, one or more subtypes, a selection flag and a date
 * timestamp. Type, selection and timestamp can change after construction, while the subtype array
 * is fixed by the constructor.
 */
package com.jaltatia.ipc.feature.message.model;

public class VMSMessageTypeBeanForFilter {

    private boolean select;
    /**
     * Starts at -1 and keeps that value until setDateTimestamp is called.
     */
    private long dateTimestamp =-1;
    private int messageType;
    private int messageSubType[];

    public VMSMessageTypeBeanForFilter(int messageType, int subType) {
        this.messageType = messageType;
        // The single-subtype form wraps the value in a one-element array so both constructors give
        // the same array shape.
        messageSubType = new int[1];
        messageSubType[0] = subType;
    }

    public VMSMessageTypeBeanForFilter(int messageType, int[] subType) {
        this.messageType = messageType;
        // The array is stored as passed, so an empty or null array reaches getMessageSubType
        // unchanged.
        messageSubType = subType;
    }

    public long getDateTimestamp() {
        return dateTimestamp;
    }

    public int[] getMessageSubType() {
        return messageSubType;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDateTimestamp(long dateTimestamp) {
        this.dateTimestamp = dateTimestamp;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
