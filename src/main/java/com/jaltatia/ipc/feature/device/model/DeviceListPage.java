/*
 * Plain data holder: a device list that starts empty and a total count that starts at 0.
 */
package com.jaltatia.ipc.feature.device.model;

import com.jaltatia.ipc.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of one site as the native side holds them after reqSiteDeviceList.
 */
public class DeviceListPage {
    public List<DeviceBean> deviceList = new ArrayList<>();
    public int totalNum;
}
