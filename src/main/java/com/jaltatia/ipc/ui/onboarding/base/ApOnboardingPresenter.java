/*
 * Runs an onboarding flow in which the device is sent home Wi-Fi details, the phone may switch
 * between the device's Wi-Fi and the home network, and the device is then found by MAC and added.
 * Progress is held in state and moved forward by two listeners registered in the constructor:
 * app-context events, routed by the ids of the last send, status query, discovery and add
 * requests, and Wi-Fi events from WifiConnectionManager. Devices that report AP support go through
 * a connect-status query first, and the rest go straight to discovery. Discovery runs on a
 * Handler, is re-run two seconds after each failed attempt, and stops once 30 seconds have passed
 * since it began. cancelAdd detaches both listeners and drops any pending discovery run.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import android.os.Handler;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;

public class ApOnboardingPresenter implements AddDeviceContracts.AddDevicePresenter {
    private static final String LOG_TAG = "com.jaltatia.ipc.ui.onboarding.base.c";

    /**
     * Measured from discoverStartTime; a discovery run that starts 30 000 ms or more after
     * startDiscovery reports a timeout instead of discovering.
     */
    private static final long CONNECT_TIMEOUT_MS = 30 * 1000; // 30s

    /**
     * Step values kept in state; connectDevice and onWifiConnected branch on them.
     */
    private static final int STATE_SEND_WIFI_INFO = 0;
    private static final int STATE_QUERY_CONNECT = 1;
    private static final int STATE_CONNECT_HOME_WIFI = 2;
    private static final int STATE_DISCOVER_DEVICE = 3;
    private static final int STATE_JOIN_HOME_WIFI = 4;
    private static final int STATE_ADD_DEVICE = 5;
    private static final int STATE_FINISHED = 6;

    /**
     * Delay before the first discovery run and before each retry.
     */
    private static final long RETRY_INTERVAL_MS = 2 * 1000;

    /**
     * Ids of the latest requests, matched against event ids; -1 until a request is issued.
     */
    private int sendWifiEventId = -1;
    private int queryStatusEventId = -1;
    private int addDeviceEventId = -1;
    private int discoverEventId = -1;
    /**
     * Request ids returned by WifiConnectionManager.connect and matched against Wi-Fi event
     * request ids; 0 until a connect is made.
     */
    private int deviceWifiNetworkId;
    private int homeWifiNetworkId;

    /**
     * onboardDevice is read from the app context once Wi-Fi info is sent, and its AP flag steers
     * later branches; foundDevice is the discovery match whose IP, port and id are used to add.
     */
    private DeviceBeanForOnboarding onboardDevice;
    private DeviceBeanFromOnvif foundDevice;
    private DeviceBean deviceBean;
    private int addMode;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, which then runs
     * discoverTask.
     */
    private Handler handler;
    private AddDeviceContracts.AddDeviceView view;
    private IPCAppContext appContext;

    /**
     * Set by startDiscovery; each discovery run compares the current time against it for the
     * timeout.
     */
    private long discoverStartTime;
    private int state;
    private TPWifiScanResult homeWifi;
    private TPWifiScanResult deviceWifi;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == sendWifiEventId) {
                onWifiInfoSent(event);
            } else if (event.id == queryStatusEventId) {
                onDeviceWifiConnectResult(event);
            } else if (event.id == addDeviceEventId) {
                onAddDeviceResult(event);
            } else if (event.id == discoverEventId) {
                onDeviceFound(event);
            }
        }
    };

    /**
     * Starts rejoining the home network and schedules the first discovery run two seconds later,
     * without waiting for the Wi-Fi result.
     */
    private void startDiscovery () {
        discoverStartTime = System.currentTimeMillis();
        connectHomeWifi();
        handler.postDelayed(discoverTask, RETRY_INTERVAL_MS);
    }

    private void onAddDeviceResult(IPCAppEvent.AppEvent event) {
        // Looks up the added bean by the found device's id, so foundDevice must still hold the
        // matched device.
        if (event.param0 == 0) {
            deviceBean = appContext.devGetDeviceBeanById(foundDevice.getId(), addMode);
            view.onDeviceAdded(deviceBean.getDeviceID());
        } else {
            view.onAddFailed("");
        }
    }

    private void onDeviceFound (IPCAppEvent.AppEvent event) {
        boolean found = false;
        int port = 0;
        if (event.param0 == 0) {
            // A successful discovery only counts if the scanned list holds a device with the
            // onboarding device's MAC; otherwise another run is scheduled below.
            foundDevice = appContext.devGetScannedDeviceByMac(onboardDevice.getDeviceMac());
            if (foundDevice != null) {
                Logger.debug(LOG_TAG, "find dev success & begin add dev");

                found = true;

                // State leaves STATE_JOIN_HOME_WIFI first, since connectDevice would otherwise
                // just schedule another discovery.
                state = STATE_ADD_DEVICE;
                port = foundDevice.getPort();
                // A missing port is chosen by HTTPS version: version 1 gives 443, anything else
                // 80; the device type is passed as the bind status and the password is empty.
                if (port <= 0) {
                    if (foundDevice.getHttpsVersion() == 1) {
                        port = 443;
                    } else {
                        port = 80;
                    }
                }

                connectDevice(port, "", foundDevice.getType());
            }
        }

        if (!found) {
            Logger.debug(LOG_TAG, "re discover dev");
            // retry discovery later
            handler.postDelayed(discoverTask, RETRY_INTERVAL_MS);
        }
    }

    private Runnable discoverTask = new Runnable() {
        @Override
        public void run() {
            // check if time out.
            if (System.currentTimeMillis() - discoverStartTime < CONNECT_TIMEOUT_MS) {
                discoverEventId = appContext.devReqDiscover();
                Logger.debug(LOG_TAG, "start discover dev");

                // A negative id means no request went out and no event will arrive, so a retry is
                // scheduled here; otherwise onDeviceFound schedules any retry.
                if (discoverEventId < 0) {
                    handler.postDelayed(discoverTask, RETRY_INTERVAL_MS);
                }
            } else {
                // On timeout, non-AP devices report connect failure -5 and AP devices a general
                // add failure; no further run is scheduled.
                if (!onboardDevice.isSupportAp()) {
                    view.onConnectFailed(-5);
                } else {
                    view.onAddFailed("");
                }

                Logger.debug(LOG_TAG, "connect wifi fail time out");
            }
        }
    };

    private void onDeviceWifiConnectResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            int connectStatus = appContext.onboardGetConnectStatus();
            // Status 0 shows the adding layout and starts discovery; a negative status is passed
            // to the view, and a positive one triggers no callback and no retry.
            if (connectStatus == 0) {
                Logger.debug(LOG_TAG, "dev connect wifi success & begin connect home wifi");
                view.showAddingLayout();
                state = STATE_JOIN_HOME_WIFI;
                startDiscovery();
            } else if (connectStatus < 0) {
                view.onConnectFailed(connectStatus);
                Logger.debug(LOG_TAG, "dev connect wifi fail for " + connectStatus);
            }
        } else {
            // Failure of the query event itself is reported with code -1.
            view.onConnectFailed(-1);
            Logger.debug(LOG_TAG, "dev connect wifi fail for general");
        }
    }

    private void onWifiInfoSent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // onboardDevice is set here, before stopAdd or startDiscovery runs on this path, and
            // the later isSupportAp checks rely on that.
            onboardDevice = appContext.onboardGetDeviceBeanForOnboarding();
            // AP-capable devices continue with a connect-status query through stopAdd; others go
            // straight to discovery.
            if (onboardDevice.isSupportAp()) {
                Logger.debug(LOG_TAG, "send wifi info success and supportAp");
                stopAdd();
            } else { // if not support ap , then start the discover process.
                Logger.debug(LOG_TAG, "send wifi info success and not support Ap");
                startDiscovery();
            }
        } else {
            Logger.debug(LOG_TAG, "send wifi info hanlde fail");
            // A failed send is reported as connect failure -4.
            view.onConnectFailed(-4);
        }
    }

    private WifiConnectionManager.WifiEventListener wifiStateListener = new WifiConnectionManager.WifiEventListener() {
        @Override
        public void onEventMainThread(WifiConnectionManager.WifiEvent wifiEvent) {
            // msgId 1 is matched against this presenter's connect request ids and msgId 2 is
            // handled by state; other ids are ignored.
            switch (wifiEvent.msgId) {
                case 1:
                    onWifiStateChanged(wifiEvent);
                    break;
                case 2:
                    onWifiConnected(wifiEvent);
                    break;
            }
        }
    };

    private void onWifiStateChanged(WifiConnectionManager.WifiEvent wifiEvent) {
        // A failed device Wi-Fi connect is retried with no limit; success only logs.
        if (wifiEvent.requestId == deviceWifiNetworkId) {
            if (wifiEvent.errorCode == 0) { // connect device wifi.
                Logger.info(LOG_TAG, "connect dev wifi success");
            } else {
                connectDeviceWifi(); // retry.
                Logger.info(LOG_TAG, "connect dev wifi fail");
            }
        } else if (wifiEvent.requestId == homeWifiNetworkId) {
            if (wifiEvent.errorCode == 0) { // rejoin home wifi.
                Logger.info(LOG_TAG, "connect home wifi success & begin discover dev");
            } else {
                // A failed home rejoin ends the flow with -5 for non-AP devices and is retried for
                // AP devices.
                Logger.info(LOG_TAG, "connect home wifi fail");
                if (!onboardDevice.isSupportAp()) {
                    view.onConnectFailed(-5);
                    return;
                }
                connectHomeWifi(); // retry.
            }
        }
    }

    private void onWifiConnected(WifiConnectionManager.WifiEvent wifiEvent) {
        // Only events with request id 0 and error code 1 are acted on, and only in
        // STATE_QUERY_CONNECT, where the phone then joins the device's Wi-Fi.
        if (wifiEvent.requestId == 0 && wifiEvent.errorCode == 1) {
            switch (state) {
                case STATE_JOIN_HOME_WIFI:
                    break;
                case STATE_SEND_WIFI_INFO:
                    // do nothing.
                    break;
                case STATE_QUERY_CONNECT:
                    connectDeviceWifi();
                    break;
            }
        }
    }

    private void connectDeviceWifi() {
        // The boolean argument is true for the device network and false for the home network; the
        // returned id is what onWifiStateChanged matches.
        deviceWifiNetworkId = WifiConnectionManager.getInstance(IPCApplication.instance).connect(deviceWifi, true);
    }

    private void connectHomeWifi() {
        homeWifiNetworkId = WifiConnectionManager.getInstance(IPCApplication.instance).connect(homeWifi, false);
    }

    /**
     * Registers both listeners and creates the handler at once, so it must be constructed on a
     * thread with a Looper; cancelAdd undoes the registrations.
     */
    public ApOnboardingPresenter(int addMode, AddDeviceContracts.AddDeviceView view, TPWifiScanResult homeWifi, TPWifiScanResult deviceWifi) {
        this.addMode = addMode;
        this.view = view;
        this.homeWifi = homeWifi;
        this.deviceWifi = deviceWifi;

        this.appContext = IPCApplication.instance.getAppContext();
        this.appContext.registerEventListener(eventHandler);
        this.handler = new Handler();

        WifiConnectionManager.getInstance(IPCApplication.instance).registerListener(wifiStateListener);
    }

    @Override
    public void cancelAdd() {
        // Requests already sent are not cancelled; their events simply no longer reach this
        // presenter.
        this.appContext.unregisterEventListener(eventHandler);
        WifiConnectionManager.getInstance(IPCApplication.instance).unregisterListener(wifiStateListener);
        handler.removeCallbacks(discoverTask);
    }

    @Override
    public void connectDevice(int port, String password, int bindStatus) {
        // While rejoining home Wi-Fi this only schedules another discovery; onDeviceFound changes
        // state first, so its own call goes on to add.
        if (state == STATE_JOIN_HOME_WIFI) {
            handler.postDelayed(discoverTask, RETRY_INTERVAL_MS);
            return;
        }

        // Adds with user "admin", an empty password and record id 0, using the found device's IP
        // and HTTPS version.
        addDeviceEventId = appContext.devReqAddOnboardDevice(foundDevice.getIp(), port, foundDevice.getHttpsVersion(),
                "admin", "", addMode, 0);

        if (addDeviceEventId < 0) {
            view.onAddFailed("");
        }  else {
            // Only non-AP devices leave the adding state here; either way the result arrives in
            // onAddDeviceResult.
            if (!onboardDevice.isSupportAp()) {
                view.resetAddingState();
            }
        }
    }

    @Override
    public void startAdd() {
        // State is set before the request, so Wi-Fi events that arrive meanwhile are read as
        // belonging to the send step.
        this.state = STATE_SEND_WIFI_INFO;
        sendWifiEventId = appContext.onboardReqSendWifiInfo(this.homeWifi);
        if (sendWifiEventId < 0) {
            Logger.debug(LOG_TAG, "send wifi info fail");
            view.onConnectFailed(0);
        } else {
            Logger.debug(LOG_TAG, "send wifi info");
            view.updateVoiceTip();
        }
    }

    @Override
    public void stopAdd() {
        // Serves as the connect-status query step; in this state a Wi-Fi connected event makes the
        // phone join the device's network.
        this.state = STATE_QUERY_CONNECT;
        queryStatusEventId = appContext.onboardReqQueryConnectStatus();
        if (queryStatusEventId < 0) {
            Logger.debug(LOG_TAG, "get connect status fail");
            view.onConnectFailed(-1);
        } else {
            Logger.debug(LOG_TAG, "get connect status start");

        }
    }

    /**
     * Neither this method nor release does anything in this flow.
     */
    @Override
    public void saveDevice(DeviceBean deviceBean) { }

    @Override
    public void release() { }
}
