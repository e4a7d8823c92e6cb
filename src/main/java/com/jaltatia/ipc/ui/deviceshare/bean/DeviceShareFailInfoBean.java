package com.jaltatia.ipc.ui.deviceshare.bean;

/**
 * One share that failed in a partly failed share or unshare request, as the native layer reports it
 * (IPCAppContext.shareGetPartlyFailResult). Nothing in the app reads its details yet.
 */
public class DeviceShareFailInfoBean {
}
