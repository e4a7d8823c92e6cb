/*
 * Binds the service-source contract to one device channel for paid share services. The list
 * request and both getters go to the paid-share calls on the app context, with the stored device
 * id and channel. As in the local source, end-time prediction and service start are not offered
 * and return -1.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

public class PaidShareServiceListSource implements ServiceSourceContract.ServiceSource {

    private IPCAppContext appContext;
    private String deviceId;
    private int channelId;

    public PaidShareServiceListSource(IPCAppContext appContext, String deviceId, int channelId) {
        this.appContext = appContext;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    @Override
    public int requestServiceList(boolean forceRefresh) {
        // A negative channel is sent as channel 0, as in every lookup here.
        return appContext.paidShareReqGetServiceList(deviceId, channelId >= 0 ? channelId : 0, forceRefresh);
    }

    @Override
    public int requestPredictEndTime(String startTime) {
        return -1;
    }

    @Override
    public int requestStartService(String startTime) {
        return -1;
    }

    @Override
    public ArrayList<CloudStorageServiceInfo> getServiceInfos() {
        return appContext.paidShareGetServiceInfos(deviceId, channelId >= 0 ? channelId : 0);
    }

    @Override
    public CloudStorageServiceInfo getCurrentServiceInfo() {
        return appContext.paidShareGetCurServiceInfo(deviceId, channelId >= 0 ? channelId : 0);
    }
}
