/*
 * Response holder describing one device's network, filled by Gson. Its Boolean and Integer
 * wrappers stay null when a key is absent, which sets them apart from the primitive counters in
 * LoginV2Result. The SSID is Base64-decoded on read by Base64TypeAdapter, so getSsid returns plain
 * text.
 */
package com.jaltatia.cloud.bean.device.result;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import com.jaltatia.cloud.bean.common.Base64TypeAdapter;

public class DeviceNetworkAttributes {

    private String deviceId;

    /**
     * Gson maps by field name, so the JSON key is "isEasyMesh", even though the accessors are
     * named getEasyMesh and setEasyMesh.
     */
    private Boolean isEasyMesh;

    private String networkEncryptionModel;

    private Integer networkStrength;

    private String networkType;

    /**
     * The pinned "SSID" key lets the Java field use a different spelling while still matching the
     * JSON. The adapter turns the Base64 text back into plain text as it is read.
     */
    @SerializedName("SSID")
    @JsonAdapter(Base64TypeAdapter.class)
    private String ssid;

    public DeviceNetworkAttributes() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean getEasyMesh() {
        return isEasyMesh;
    }

    public String getNetworkEncryptionModel() {
        return networkEncryptionModel;
    }

    public Integer getNetworkStrength() {
        return networkStrength;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEasyMesh(Boolean easyMesh) {
        isEasyMesh = easyMesh;
    }

    public void setNetworkEncryptionModel(String networkEncryptionModel) {
        this.networkEncryptionModel = networkEncryptionModel;
    }

    public void setNetworkStrength(Integer networkStrength) {
        this.networkStrength = networkStrength;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
