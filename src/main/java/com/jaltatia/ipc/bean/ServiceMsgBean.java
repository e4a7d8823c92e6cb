/*
 * Holds one service message as public, mutable fields, filled by a single all-argument
 * constructor. It implements Serializable so it can be passed as a serialized object.
 */
package com.jaltatia.ipc.bean;

import java.io.Serializable;

public class ServiceMsgBean implements Serializable {
    public String msgId;
    public int msgType;
    public String title;
    public String content;
    public long time;
    public boolean read;
    public String actionType;
    public String miconUrl;
    public int[] subType;
    public String webPageUrl;
    public long deviceId;
    public int channelId;
    public String localTime;

    public ServiceMsgBean(String msgId, int msgType, String title, String content, long time, boolean read, String actionType, String miconUrl, int[] subType, String webPageUrl, long deviceId, int channelId, String localTime) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.title = title;
        this.content = content;
        this.time = time;
        this.read = read;
        this.actionType = actionType;
        this.miconUrl = miconUrl;
        // The caller's array reference is stored directly, so later changes to that array show
        // through this bean.
        this.subType = subType;
        this.webPageUrl = webPageUrl;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.localTime = localTime;
    }
}
