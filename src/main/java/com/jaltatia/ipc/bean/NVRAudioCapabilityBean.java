package com.jaltatia.ipc.bean;

/**
 * The audio abilities of an NVR, filled in by the native device layer.
 */
public class NVRAudioCapabilityBean {
}
