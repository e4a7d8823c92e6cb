/*
 * A view model for the step that sends Wi-Fi credentials to a device and then asks whether the
 * device connected. sendWifiInfo and queryConnectStatus each start a request through appContext
 * and keep the returned session id. handleAppEvent matches incoming events against those ids and
 * routes them. A successful send starts the status query right away. Both results are posted as
 * one-shot Event values on LiveData. setWirelessViewModel must be called before sendWifiInfo,
 * which reads the chosen network, SSID and password from that view model.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.connectap;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.foundation.Logger;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingEventHandleViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import app.event.Event;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiScanResult;
import com.jaltatia.ipc.util.StringUtils;

import java.util.Objects;

public class CameraConnectApViewModel extends OnBoardingEventHandleViewModel {

    private static final String TAG = "CameraConnectApViewModel";

    private WirelessOnBoardingViewModel wirelessViewModel;

    private final MutableLiveData<Event<Integer>> connectStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> sendWifiInfoLiveData = new MutableLiveData<>();

    /**
     * A negative id means the request could not be started, and in that case the failure is posted
     * at once instead of waiting for an event.
     */
    private int queryStatusSessionId;
    private int sendWifiInfoSessionId;

    public CameraConnectApViewModel(@NonNull Application application) {
        super(application);
    }

    public void setWirelessViewModel(WirelessOnBoardingViewModel vm) {
        wirelessViewModel = vm;
    }

    public void queryConnectStatus() {
        queryStatusSessionId = appContext.onboardReqQueryConnectStatus();
        Logger.debug(TAG, "mQueryStatusSessionID = " + queryStatusSessionId);
        if (queryStatusSessionId < 0) {
            // Posts the same status value, 2, that handleConnectStatusEvent posts for a general
            // failure.
            connectStatusLiveData.postValue(new Event<>(2));
        }
    }

    public void sendWifiInfo() {
        WifiScanResult wifiListItem = wirelessViewModel.getSelectedWifi();
        // fall back to a scan result built from the entered SSID
        if (!(wifiListItem instanceof TPWifiScanResult)) {
            // Only the entered SSID comes from the user here; the other constructor arguments are
            // fixed. requireNonNull throws if ssidField holds null.
            wifiListItem = new TPWifiScanResult(Objects.requireNonNull(wirelessViewModel.ssidField.get()), "", 4, 3, 0);
        }
        ((TPWifiScanResult) wifiListItem).setPassword(StringUtils.orDefault(wirelessViewModel.password, ""));
        sendWifiInfoSessionId = appContext.onboardReqSendWifiInfo((TPWifiScanResult) wifiListItem);
        Logger.debug(TAG, "mSendWifiInfoSessionID = " + sendWifiInfoSessionId);
        if (sendWifiInfoSessionId < 0) {
            sendWifiInfoLiveData.postValue(new Event<>(false));
        }
    }

    public LiveData<Event<Boolean>> getSendWifiInfoResult() {
        return sendWifiInfoLiveData;
    }

    public LiveData<Event<Integer>> getConnectStatusResult() {
        return connectStatusLiveData;
    }

    public void cancelTask() {
        // Only the status query is cancelled; a pending send request is left running.
        appContext.appCancelTask(queryStatusSessionId);
    }

    @Override
    protected void handleAppEvent(IPCAppEvent.AppEvent event) {
        Logger.debug(TAG, event.toString());
        int sessionId = event.id;
        // The send id is checked first. Events that match neither stored id are ignored.
        if (sessionId == sendWifiInfoSessionId) {
            handleSendWifiInfoEvent(event);
        } else if (sessionId == queryStatusSessionId) {
            handleConnectStatusEvent(event);
        }
    }

    private void handleConnectStatusEvent(IPCAppEvent.AppEvent event) {
        // A param0 of 0 means the query finished, and the status is then read from appContext. -2
        // posts status 0. Any other code posts 2 and logs a failure.
        if (event.param0 == 0) {
            int status = appContext.onboardGetConnectStatus();
            connectStatusLiveData.postValue(new Event<>(status));
        } else if (event.param0 == -2) {
            connectStatusLiveData.postValue(new Event<>(0));
        } else {
            connectStatusLiveData.postValue(new Event<>(2));
            Logger.error(TAG, "dev connect wifi fail for general");
        }
    }

    private void handleSendWifiInfoEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // The status query starts before success is posted, so queryStatusSessionId is already
            // set when observers react to the send result.
            queryConnectStatus();
            sendWifiInfoLiveData.postValue(new Event<>(true));
        } else {
            sendWifiInfoLiveData.postValue(new Event<>(false));
        }
    }
}
