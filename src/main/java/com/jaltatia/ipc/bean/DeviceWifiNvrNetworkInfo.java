/*
 * Mutable holder for a Wi-Fi NVR's WAN settings, filled field by field through setters and read
 * back through getters. Every string starts null and every int starts 0 until set. The result code
 * has only a getter, so nothing in this class moves it from its initial 0.
 */
package com.jaltatia.ipc.bean;

/**
 * The WAN setting of a Wi-Fi NVR: operation mode, connection type (dynamic, static, PPPoE),
 * addresses, PPPoE account and the result code of the last dial-up.
 */
public class DeviceWifiNvrNetworkInfo {
    /**
     * mode and wanType are raw codes; this class stores whatever number it is given and attaches
     * no meaning to it.
     */
    private int mode;
    private int wanType;
    /**
     * The IP, mask, gateway and both DNS servers are stored as text exactly as set; nothing here
     * parses or checks them.
     */
    private String ip;
    private String mask;
    private String gateWay;
    private String firstDns;
    private String secondDns;
    private String name;
    private String password;
    private int code;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWanType() {
        return wanType;
    }

    public void setWanType(int wanType) {
        this.wanType = wanType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public String getFirstDns() {
        return firstDns;
    }

    public void setFirstDns(String firstDns) {
        this.firstDns = firstDns;
    }

    public String getSecondDns() {
        return secondDns;
    }

    public void setSecondDns(String secondDns) {
        this.secondDns = secondDns;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCode() {
        return code;
    }
}
