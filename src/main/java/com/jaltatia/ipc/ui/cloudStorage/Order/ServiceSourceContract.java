/*
 * Declares the package-private interface that each service source implements. Request calls return
 * an int, and the getters read the service list and the current service.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import com.jaltatia.ipc.bean.CloudStorageServiceInfo;

import java.util.ArrayList;

public class ServiceSourceContract {
    interface ServiceSource {
        int requestServiceList(boolean forceRefresh);
        int requestPredictEndTime(String startTime);
        int requestStartService(String startTime);
        ArrayList<CloudStorageServiceInfo> getServiceInfos();
        CloudStorageServiceInfo getCurrentServiceInfo();
    }
}
