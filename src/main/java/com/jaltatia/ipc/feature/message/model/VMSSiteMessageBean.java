/*
 * Carries one site's summary for the site list: its id and name plus facts about its newest alarm,
 * namely time, sender, device, channel, parent name and a packed type code. All values are set at
 * construction. getMessageType and getMessageSubType split the packed code, and the two arrays let
 * the list cell decide whether the alarm is a mixed detection.
 */
package com.jaltatia.ipc.feature.message.model;

import java.io.Serializable;

public class VMSSiteMessageBean implements Serializable {
    private long siteID;//站点id
    private String siteName;//站点名称
    private String siteLastMessageType;//站点下最新一条告警类型
    private long siteLastMessageCreateTime;//站点下最新一条告警时间戳
    private long siteLastMessageSourceID;//最新一条告警发送者id，通道id
    private String siteLastMessageDeviceName;//最新一条告警对应的设备名
    /**
     * A value of -1 marks an alarm with no channel, and the cell shows any other value one higher.
     */
    private int siteLastMessageChannelID;//最新一条告警对应通道id
    private String siteLastMessageParentName;//最新一条告警对应的父设备名
    private int siteLastMessageTypeCode;

    /**
     * Either array may be null, and the cell then takes the type text from the packed code
     * instead.
     */
    private int[] siteLastMessageSubTypeList;
    private int[] siteLastMessageTargetTypeList;


    public VMSSiteMessageBean(long siteID, String siteName, String siteLastMessageType, long siteLastMessageCreateTime, long siteLastMessageSourceID, String siteLastMessageDeviceName, int siteLastMessageChannelID, String siteLastMessageParentName, int siteLastMessageTypeCode, int[] siteLastMessageSubTypeList, int[] siteLastMessageTargetTypeList) {
        this.siteID = siteID;
        this.siteName = siteName;
        this.siteLastMessageType = siteLastMessageType;
        this.siteLastMessageCreateTime = siteLastMessageCreateTime;
        this.siteLastMessageSourceID = siteLastMessageSourceID;
        this.siteLastMessageDeviceName = siteLastMessageDeviceName;
        this.siteLastMessageChannelID = siteLastMessageChannelID;
        this.siteLastMessageParentName = siteLastMessageParentName;
        this.siteLastMessageTypeCode = siteLastMessageTypeCode;
        this.siteLastMessageSubTypeList=siteLastMessageSubTypeList;
        this.siteLastMessageTargetTypeList=siteLastMessageTargetTypeList;
    }

    public int getMessageSubType() {
        // The subtype is the last two decimal digits of the code: 205 gives 5.
        return siteLastMessageTypeCode%100;
    }

    public int getMessageType() {
        // The type is the hundreds part plus one: 205 gives 2 + 1 = 3, and codes 0 to 99 give type
        // 1.
        return siteLastMessageTypeCode/100 +1;
    }

    public long getSiteID() {
        return siteID;
    }

    public int getSiteLastMessageChannelID() {
        return siteLastMessageChannelID;
    }

    public long getSiteLastMessageCreateTime() {
        return siteLastMessageCreateTime;
    }

    public String getSiteLastMessageDeviceName() {
        return siteLastMessageDeviceName;
    }

    public long getSiteLastMessageSourceID() {
        return siteLastMessageSourceID;
    }

    public int[] getSiteLastMessageSubTypeList() {
        return siteLastMessageSubTypeList;
    }

    public int[] getSiteLastMessageTargetTypeList() {
        return siteLastMessageTargetTypeList;
    }

    public String getSiteLastMessageType() {
        return siteLastMessageType;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getsiteLastMessageParentName() {
        return siteLastMessageParentName;
    }
}
