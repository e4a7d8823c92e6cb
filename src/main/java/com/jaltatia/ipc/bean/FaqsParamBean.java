/*
 * Bundles phone, app and device details for the feedback page; all fields are final and set once
 * in the constructor.
 */
package com.jaltatia.ipc.bean;

import java.util.List;

/**
 * What the feedback page is told about the phone, the app and the devices the feedback is about.
 */
public class FaqsParamBean {
    private final String appVersion;
    private final String phoneModel;
    private final String osVersion;
    private final String language;
    private final String deviceModel;
    private final List<FeedbackDeviceBean> devices;

    public FaqsParamBean(String appVersion, String phoneModel, String osVersion, String language, String deviceModel,
                         List<FeedbackDeviceBean> devices) {
        this.appVersion = appVersion;
        this.phoneModel = phoneModel;
        this.osVersion = osVersion;
        this.language = language;
        this.deviceModel = deviceModel;
        // The device list is kept as given, not copied, and may be null.
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Prints only the number of devices, 0 when the list is null, rather than each device;
        // e.g. three devices give "devices=3".
        return "FaqsParamBean{appVersion=" + appVersion + ", phoneModel=" + phoneModel + ", osVersion=" + osVersion
                + ", language=" + language + ", deviceModel=" + deviceModel
                + ", devices=" + (devices == null ? 0 : devices.size()) + "}";
    }
}
