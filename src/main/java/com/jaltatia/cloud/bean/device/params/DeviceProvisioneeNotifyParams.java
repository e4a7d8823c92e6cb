/*
 * Mutable holder for a device id, an SSID and a network type. Its constructors set either the
 * first two values or all three. The SSID passes through Base64TypeAdapter, so it is plain text in
 * the object but Base64 text in the JSON.
 */
package com.jaltatia.cloud.bean.device.params;

import com.google.gson.annotations.JsonAdapter;

import com.jaltatia.cloud.bean.common.Base64TypeAdapter;

public class DeviceProvisioneeNotifyParams {

    private String provisioneeDeviceId;

    @JsonAdapter(Base64TypeAdapter.class)
    private String SSID;

    private String networkType;

    public String getNetworkType() {
        return networkType;
    }

    public String getProvisioneeDeviceId() {
        return provisioneeDeviceId;
    }

    public String getSSID() {
        return SSID;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setProvisioneeDeviceId(String provisioneeDeviceId) {
        this.provisioneeDeviceId = provisioneeDeviceId;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public DeviceProvisioneeNotifyParams() {
    }

    /**
     * networkType is left null here. Under Gson's default settings it is then omitted from the
     * output.
     */
    public DeviceProvisioneeNotifyParams(String provisioneeDeviceId, String SSID) {
        this.provisioneeDeviceId = provisioneeDeviceId;
        this.SSID = SSID;
    }

    public DeviceProvisioneeNotifyParams(String provisioneeDeviceId, String SSID, String networkType) {
        this.provisioneeDeviceId = provisioneeDeviceId;
        this.SSID = SSID;
        this.networkType = networkType;
    }
}
