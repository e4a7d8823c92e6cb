/*
 * Declares what a device-list screen needs from its data store: requests that load remote, local
 * or grouped lists, and reads that return devices by list type, by group ID, for preview, or all
 * at once. It also declares single-device lookups by IDs. Only the contract is declared here, with
 * no shared state or required call order.
 */
package com.jaltatia.ipc.ui.devicelist;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;

import java.util.ArrayList;
import java.util.List;

public interface DeviceListDataSource {
    DeviceBean devGetGroupDevice(String cloudDeviceID_FW, String deviceID_FW, boolean fromOther);

    int devReqLoadRemoteAndLocalList(boolean localOnly);
    int devReqLoadList(int listType,boolean localOnly,String groupId);
    List<GroupBean> devGetGroupList();
    ArrayList<DeviceBean> devGetDeviceList(int listType);
    ArrayList<DeviceBean> devGetGroupDeviceList(String groupID);
    ArrayList<DeviceBean> devGetGroupDeviceListForMainActivity(String groupID);
    ArrayList<DeviceBean> devGetLocalDeviceList();
    IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListType(int listType);
    ArrayList<DeviceBean> devGetAllDeviceList();
    ArrayList<DeviceBean> devGetCanPreviewDeviceList(int listType);
    DeviceBean devGetDeviceBeanById(long deviceId,int channelID);
}
