/*
 * Serializable record of a Wi-Fi network: SSID, key type and password. Under Gson, ssid and
 * password pass through Base64TypeAdapter, so they appear Base64-encoded in JSON, and keyType is
 * written under the name key_type. ConnectedWifiUtils stores lists of these records as JSON in
 * preferences.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConnectedWifi implements Serializable {
    @JsonAdapter(Base64TypeAdapter.class)
    private String ssid;
    @SerializedName("key_type")
    private String keyType;

    @JsonAdapter(Base64TypeAdapter.class)
    private String password;

    /**
     * No-argument constructor, which Gson uses when it builds instances from JSON.
     */
    public ConnectedWifi() {
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ConnectedWifi(String ssid, String password, String keyType) {
        this.ssid = ssid;
        this.password = password;
        this.keyType = keyType;

    }

    /**
     * Leaves password null, for networks saved without one.
     */
    public ConnectedWifi(String ssid, String keyType) {
        this.ssid = ssid;
        this.keyType = keyType;
    }

}
