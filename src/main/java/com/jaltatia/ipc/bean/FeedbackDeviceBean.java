/*
 * Builds the rows of the feedback device picker through static factories. A category row holds
 * only a name, a device row carries model, MAC, cloud id and versions, an NVR row adds an empty
 * channel list, and a channel row also names its channel. The private constructor forces every row
 * through these factories. Fields are public and mutable, so the picker sets isSelected and fills
 * channels directly.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the feedback device picker: a category header (3), a device (1) or an NVR channel
 * (4), with the device data sent along with the feedback.
 */
public class FeedbackDeviceBean {
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_CATEGORY = 3;
    public static final int TYPE_CHANNEL = 4;

    public int selectLayoutType;
    public boolean isSelected;
    public String deviceName;
    public String channel;
    public String model;
    public String mac;
    public String cloudDeviceId;
    public String firmwareVersion;
    public String hardwareVersion;
    public List<FeedbackDeviceBean> channels;

    /**
     * Sets only the layout type and name; every other field stays null and isSelected false.
     */
    private FeedbackDeviceBean(int selectLayoutType, String deviceName) {
        this.selectLayoutType = selectLayoutType;
        this.deviceName = deviceName;
    }

    /**
     * Shared by the device, NVR and channel factories so that all of them copy the same five
     * details.
     */
    private static FeedbackDeviceBean device(int type, String name, String model, String mac, String cloudDeviceId,
                                             String firmwareVersion, String hardwareVersion) {
        FeedbackDeviceBean bean = new FeedbackDeviceBean(type, name);
        bean.model = model;
        bean.mac = mac;
        bean.cloudDeviceId = cloudDeviceId;
        bean.firmwareVersion = firmwareVersion;
        bean.hardwareVersion = hardwareVersion;
        return bean;
    }

    public static FeedbackDeviceBean getCommonDevice(String alias, String model, String mac, String cloudDeviceId,
                                                     String firmwareVersion, String hardwareVersion) {
        return device(TYPE_DEVICE, alias, model, mac, cloudDeviceId, firmwareVersion, hardwareVersion);
    }

    public static FeedbackDeviceBean getNVRCategory(String alias) {
        return new FeedbackDeviceBean(TYPE_CATEGORY, alias);
    }

    public static FeedbackDeviceBean getNVRDevice(String alias, String model, String mac, String cloudDeviceId,
                                                  String firmwareVersion, String hardwareVersion) {
        FeedbackDeviceBean bean = device(TYPE_DEVICE, alias, model, mac, cloudDeviceId, firmwareVersion,
                hardwareVersion);
        // Only NVR rows get a channel list; plain device rows leave channels null, so callers must
        // check before adding channel rows.
        bean.channels = new ArrayList<>();
        return bean;
    }

    public static FeedbackDeviceBean getChannelDevice(String alias, String channelModelName, String model, String mac,
                                                      String cloudDeviceId, String firmwareVersion,
                                                      String hardwareVersion) {
        FeedbackDeviceBean bean = device(TYPE_CHANNEL, alias, model, mac, cloudDeviceId, firmwareVersion,
                hardwareVersion);
        // channel holds channelModelName, while deviceName holds the alias.
        bean.channel = channelModelName;
        return bean;
    }
}
