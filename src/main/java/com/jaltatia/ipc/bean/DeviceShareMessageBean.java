/*
 * Holds one device-sharing message. All values are fixed by the constructor except the read flag,
 * which setRead can change. getOwnerNickName turns a null nick name into an empty string, and
 * getSubType reduces the subType array to a single value.
 */
package com.jaltatia.ipc.bean;

public class DeviceShareMessageBean {

    private String msgId;
    private String ownerName;
    private String ownerNickName;
    private String sharerUserName;
    private String sharerNickName;
    private String content;
    /**
     * Only the first element is exposed, through getSubType.
     */
    private int[] subType;
    private String deviceId;
    private String alias;
    private String title;
    private long time;
    private int isRead;
    private int messageType;

    public DeviceShareMessageBean(String msgId, String ownerName, String ownerNickName, String sharerUserName, String sharerNickName, String content, String deviceId, String alias, String title, long time, int isRead, int messageType, int[] subType) {
        this.msgId = msgId;
        this.ownerName = ownerName;
        this.ownerNickName = ownerNickName;
        this.sharerUserName = sharerUserName;
        this.sharerNickName = sharerNickName;
        this.content = content;
        this.deviceId = deviceId;
        this.alias = alias;
        this.title = title;
        this.time = time;
        this.isRead = isRead;
        this.messageType = messageType;
        this.subType = subType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerNickName() {
        // A null nick name comes back as "", so callers can use the result without a null check.
        return ownerNickName == null ? "" : ownerNickName;
    }

    /**
     * Returns the first entry of subType, or 1 when the array is empty. For example, {3, 5} gives
     * 3 and {} gives 1. A null array throws NullPointerException, because the constructor stores
     * it unchecked.
     */
    public int getSubType() {
        if (subType.length > 0)
            return subType[0];
        else
            return 1;
    }

    public long getTime() {
        return time;
    }

    /**
     * The read state is an int returned unchanged. setRead overwrites it with any value, without a
     * range check.
     */
    public int isRead() {
        return isRead;
    }

    public void setRead(int read) {
        isRead = read;
    }
}
