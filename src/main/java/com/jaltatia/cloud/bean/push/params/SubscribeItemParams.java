/*
 * Mutable parameter holding one device id and its message types. The list starts empty and grows
 * through addMessageType, which accepts duplicates. getMessageTypeList returns the live list, so
 * changes a caller makes to it alter this object.
 */
package com.jaltatia.cloud.bean.push.params;

import java.util.ArrayList;
import java.util.List;

/**
 * The message types one device is subscribed to.
 */
public class SubscribeItemParams {
    private String deviceId;
    private List<String> messageTypeList = new ArrayList<>();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<String> getMessageTypeList() {
        return messageTypeList;
    }

    public void addMessageType(String messageType) {
        messageTypeList.add(messageType);
    }
}
