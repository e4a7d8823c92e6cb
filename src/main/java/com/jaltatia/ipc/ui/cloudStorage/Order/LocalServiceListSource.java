/*
 * Serves company-wide cloud-storage services from the app context, with no device or channel. The
 * list request and both getters go to the company calls, while end-time prediction and service
 * start are not offered.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

public class LocalServiceListSource implements ServiceSourceContract.ServiceSource {

    private IPCAppContext appContext;
    public LocalServiceListSource(IPCAppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public int requestServiceList(boolean forceRefresh) {
        return appContext.cloudStorageReqGetCompanyServiceList(forceRefresh);
    }

    @Override
    public int requestPredictEndTime(String startTime) {
        // Returns -1 without touching the context; requestStartService below does the same.
        return -1;
    }

    @Override
    public int requestStartService(String startTime) {
        return -1;
    }

    @Override
    public ArrayList<CloudStorageServiceInfo> getServiceInfos() {
        return appContext.cloudStorageGetCompanyServiceList();
    }

    @Override
    public CloudStorageServiceInfo getCurrentServiceInfo() {
        return appContext.cloudStorageGetCurrentCompanyShareService();
    }
}
