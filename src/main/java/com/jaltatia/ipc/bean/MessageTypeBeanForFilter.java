/*
 * Holds one message type with its subtypes, a selection flag and a date timestamp, where -1 means
 * no date. Both constructors start the timestamp at -1 and leave select false.
 */
package com.jaltatia.ipc.bean;

public class MessageTypeBeanForFilter {
    private static final int NO_DATE_TIMESTAMP = -1;

    private long dateTimestamp;
    private int messageType;
    private boolean select;
    private int[] messageSubType;

    /**
     * Wraps a single subtype in a one-element array, so callers can read the subtypes as an array
     * either way.
     */
    public MessageTypeBeanForFilter(int messageType, int messageSubType) {
        this.dateTimestamp = NO_DATE_TIMESTAMP;
        this.messageType = messageType;
        this.messageSubType = new int[1];
        this.messageSubType[0] = messageSubType;
    }

    public MessageTypeBeanForFilter(int messageType, int[] messageSubType) {
        this.dateTimestamp = NO_DATE_TIMESTAMP;
        this.messageType = messageType;
        // Keeps the caller's array itself, so later changes to that array show through
        // getMessageSubType.
        this.messageSubType = messageSubType;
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
