/*
 * Holds the basic facts of one device or channel: ids, names, type, status, owning site, parent
 * id, a capability value and a channel number. All of them are set in the constructor and read
 * only through getters, and Serializable lets the object be written into an Intent or Bundle.
 */
package com.jaltatia.ipc.feature.message.model;

import java.io.Serializable;

public class VMSDeviceBasicBean implements Serializable {
    private long deviceId;
    private String deviceName;
    private String channelName;
    private String deviceType;
    private int status;
    private long siteId;
    private long parentId;
    /**
     * The field name starts with a capital letter, so the constructor assigns it without "this.",
     * because the parameter name differs only in case.
     */
    private long Capability;
    private int channel;
    public VMSDeviceBasicBean(long deviceId, String deviceName,String channelName, String deviceType, int status, long siteId,long parentId, long capability, int channel) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.channelName = channelName;
        this.deviceType = deviceType;
        this.status = status;
        this.siteId = siteId;
        this.parentId= parentId;
        Capability = capability;
        this.channel = channel;
    }

    public long getCapability() {
        return Capability;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getParentId() {
        return parentId;
    }

    public long getSiteId() {
        return siteId;
    }

    public int getStatus() {
        return status;
    }
}
