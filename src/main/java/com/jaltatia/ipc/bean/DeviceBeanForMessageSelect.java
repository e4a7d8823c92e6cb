/*
 * Holds one device channel's entry in a message-selection list: its identifiers, aliases, unread
 * count, latest message time and type, online state and fisheye support. Both constructors evict
 * that channel's cover image from the shared image loader's memory cache. They evict it under the
 * same URI that getCoverUri returns, so the next display of the cover is not served from memory.
 * getDisplayAlias chooses between the device alias and the channel alias, based on the device type
 * and whether a channel is set.
 */
package com.jaltatia.ipc.bean;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.jaltatia.ipc.app.IPCApplication;

import java.io.Serializable;

public class DeviceBeanForMessageSelect implements Serializable {

    /**
     * deviceID is the string cloud id. deviceIDLong is the numeric id, and it alone feeds the
     * cover URI and cache eviction.
     */
    private String deviceID = "";          // cloudId
    /**
     * Minus one means no channel and is checked by getDisplayAlias. Both constructors overwrite
     * it, so it stays only if a caller passes minus one.
     */
    private int channelID = -1;
    private String alias = "";
    private String channelAlias = "";
    private int unreadCount;
    private long latestTime;
    private int latestType;
    /**
     * Starts as twenty zeros. The second constructor and the setter replace it with the caller's
     * array reference, so later changes to that array show through here.
     */
    private int[] latestSubType = new int[20];
    private int groupID;
    private int deviceType;
    private long deviceIDLong;             // 设备deviceID
    private boolean isOnline;
    private String localTime;
    private boolean isSupportFishEye;

    /**
     * Sets only the two ids and the channel. alias and channelAlias stay empty, counts and times
     * stay zero, latestSubType keeps its twenty zeros, and localTime stays null.
     */
    public DeviceBeanForMessageSelect(DeviceBean deviceBean, int channelID) {
        this.deviceID = deviceBean.getCloudDeviceID();
        this.channelID = channelID;
        this.deviceIDLong = deviceBean.getDeviceID();
        removeMemoryCache(deviceIDLong, channelID);
    }

    public DeviceBeanForMessageSelect(String deviceID, int channelID, String alias,
                                      String channelAlias, int unreadCount,
                                      long latestTime, int latestType, int[] latestSubType,
			                          int groupID, int deviceType, long deviceIDLong,
			                          boolean isOnline, boolean isSupportFishEye, String localTime) {
        this.deviceID = deviceID;
        this.channelID = channelID;
        this.alias = alias;
        this.channelAlias = channelAlias;
        this.unreadCount = unreadCount;
        this.latestTime = latestTime;
        this.latestType = latestType;
        this.latestSubType = latestSubType;
        this.groupID = groupID;
        this.deviceType = deviceType;
        this.deviceIDLong = deviceIDLong;
        this.isOnline = isOnline;
        removeMemoryCache(deviceIDLong, channelID);
        this.isSupportFishEye = isSupportFishEye;
        this.localTime = localTime;
    }

    private void removeMemoryCache(long deviceID, int channelID) {
        // Builds the key with the same devGetCoverUri call that getCoverUri uses; if the two ever
        // differ, eviction misses the cached bitmap.
        MemoryCacheUtils.removeFromCache(IPCApplication.instance.getAppContext().devGetCoverUri(deviceID, channelID), ImageLoader.getInstance().getMemoryCache());
    }

    public String getAlias() {
        return alias;
    }

    public String getChannelAlias() {
        return channelAlias;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getCoverUri() {
        return IPCApplication.instance.getAppContext().devGetCoverUri(deviceIDLong, channelID);
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getDeviceIDLong() {
        return deviceIDLong;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDisplayAlias() {
        // For example, deviceType 1 with channel 3 gives the channel alias, and deviceType 1 with
        // channel minus one gives the device alias. Any other device type always gives the device
        // alias.
        return getDeviceType() == 1 && getChannelID() != -1 ? getChannelAlias() : getAlias();
    }

    public int getGroupID() {
        return groupID;
    }

    public int[] getLatestSubType() {
        return latestSubType;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public int getLatestType() {
        return latestType;
    }

    public String getLocalTime() {
        return localTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSupportFishEye() {
        return isSupportFishEye;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setChannelAlias(String channelAlias) {
        this.channelAlias = channelAlias;
    }

    /**
     * Unlike the constructors, changing the channel or ids here evicts no cached cover, so
     * getCoverUri then points at a different key.
     */
    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceIDLong(long deviceIDLong) {
        this.deviceIDLong = deviceIDLong;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setLatestSubType(int[] latestSubType) {
        this.latestSubType = latestSubType;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public void setLatestType(int latestType) {
        this.latestType = latestType;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
