/*
 * Binds the service-source contract to one device channel. Each request and lookup is forwarded to
 * the matching cloud-storage call on the shared app context, with the stored device id and
 * channel. Request methods pass the context's int result back unchanged, and the two getters
 * return its service list and current service.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

public class DeviceServiceListSource implements ServiceSourceContract.ServiceSource {

    private IPCAppContext appContext;
    private String deviceId;
    private int channelId;

    public DeviceServiceListSource(IPCAppContext appContext, String deviceId, int channelId) {
        this.appContext = appContext;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    @Override
    public int requestServiceList(boolean forceRefresh) {
        // A negative channel, such as -1, is sent as channel 0; every method here repeats this
        // mapping and leaves the field itself unchanged.
        return appContext.cloudStorageReqGetServiceList(deviceId, channelId >= 0 ? channelId : 0, forceRefresh);
    }

    @Override
    public int requestPredictEndTime(String startTime) {
        return appContext.cloudStorageReqGetPredictServiceEndTime(deviceId, channelId >= 0 ? channelId : 0, startTime);
    }

    @Override
    public int requestStartService(String startTime) {
        return appContext.cloudStorageReqStartService(deviceId, channelId >= 0 ? channelId : 0, startTime);
    }

    @Override
    public ArrayList<CloudStorageServiceInfo> getServiceInfos() {
        return appContext.cloudStorageGetServiceInfos(deviceId, channelId >= 0 ? channelId : 0);
    }

    @Override
    public CloudStorageServiceInfo getCurrentServiceInfo() {
        return appContext.cloudStorageGetCurServiceInfo(deviceId, channelId >= 0 ? channelId : 0);
    }
}
