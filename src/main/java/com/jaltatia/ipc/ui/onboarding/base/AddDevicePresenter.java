/*
 * Drives device adding for one add mode by sending asynchronous requests to the app context and
 * handling their results on the main thread. startAdd sends the Wi-Fi credentials read at
 * construction, connectDevice sends the add request, and saveDevice sends a second add request
 * built from a given DeviceBean. Each stores the task id it gets back, and the handler registered
 * in the constructor routes each result event to the matching callback by comparing ids. Results
 * are written into TrackerRegistry's shared static fields and per-mode trackers, and outcomes go
 * to the view. cancelAdd cancels outstanding tasks and unregisters the handler, after which no
 * further results reach this presenter.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.util.IpcCommonUtils;
import app.tracking.TrackerRegistry;

public class AddDevicePresenter implements AddDeviceContracts.AddDevicePresenter {

    /**
     * Ids of the three requests; -1 means the request was never issued, and a negative id returned
     * by a request means it failed to start.
     */
    private int smartConfigTaskId = -1;
    private int addDeviceTaskId = -1;
    private int remoteAddTaskId = -1;

    /**
     * Filled in from a successful add event.
     */
    private long deviceId;
    private DeviceBean device;

    private String wifiSsid;
    private String wifiPassword;

    private IPCAppContext appContext;
    private AddDeviceContracts.AddDeviceView view;

    /**
     * Port and password of the latest connectDevice or saveDevice call; onAddDeviceEvent reads the
     * password to choose between the device-info and device-added callbacks, so it must be set
     * before an add event arrives.
     */
    private int port;

    private String password;

    private int addMode;

    /**
     * Subtracted from 10 for the -51281 account error and set to 0 after any account error, so a
     * first -51281 error reports 9 and later ones report 10.
     */
    private int retryCount = 1;

    /**
     * SSID and password are captured once here, while the connect time is read from the shared add
     * bean when startAdd runs; the handler is registered at once, so events can arrive as soon as
     * a request is issued.
     */
    public AddDevicePresenter(AddDeviceContracts.AddDeviceView view, int addMode) {
        this.view = view;
        this.appContext = IPCApplication.instance.getAppContext();
        this.wifiSsid = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiSSID;
        this.wifiPassword = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiPwd;
        this.addMode = addMode;
        this.appContext.registerEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Task ids start at 0, and an unissued id stays -1, so it matches no event.
            if (event.id == smartConfigTaskId) {
                onSmartConfigEvent(event);
            } else if (event.id == addDeviceTaskId) {
                onAddDeviceEvent(event);
            } else if (event.id == remoteAddTaskId) {
                onRemoteAddEvent(event);
            }
        }
    };

    /**
     * Cancels only tasks with a positive id, then unregisters the handler so results of anything
     * still running are ignored.
     */
    @Override
    public void cancelAdd() {
        if (smartConfigTaskId > 0) {
            appContext.appCancelTask(smartConfigTaskId);
        }
        if (addDeviceTaskId > 0) {
            appContext.appCancelTask(addDeviceTaskId);
        }
        if (remoteAddTaskId > 0) {
            appContext.appCancelTask(remoteAddTaskId);
        }
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void connectDevice(int port, String password, int bindStatus) {
        // The request tracker is started before the request so its record id can go with it, and
        // it is reset right after the request is issued, whatever the outcome.
        TrackerRegistry.getAddRequestTracker(addMode).start();

        this.password = password;
        this.port = port;

        // add mode 0 adds the device through the new QR code flow
        if (addMode == 0) {
            // In the QR code path the user "admin" is fixed and bindStatus is passed through;
            // other modes add by the IP and HTTPS version the onboarding layer holds.
            addDeviceTaskId = appContext.devReqAddDeviceByNewQRCode(port, "admin", password, true,
                                                                    bindStatus, addMode,
                                                                    TrackerRegistry.getAddRequestTracker(addMode)
                                                                                   .getRecordId());
        } else {
            addDeviceTaskId = appContext.devReqAddOnboardDevice(appContext.onBoardGetDeviceIP(), port,
                                                         appContext.onboardGetDeviceHttpsVersion(),
                                                         "admin",
                                                         password, addMode,
                                                         TrackerRegistry.getAddRequestTracker(addMode).getRecordId());
        }

        TrackerRegistry.getAddRequestTracker(addMode).reset();

        // A negative id means the request did not start, so no event will follow and failure is
        // reported at once; otherwise the view leaves its adding state and waits for
        // onAddDeviceEvent.
        if (addDeviceTaskId < 0) {
            view.onAddFailed("");
        } else {
            view.resetAddingState();
        }
    }

    @Override
    public void startAdd() {
        smartConfigTaskId = appContext.onboardReqSmartConfig(wifiSsid, wifiPassword, BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().connectWifiTime, addMode);

        // A negative id reports a connect failure with code 0 and starts no tracker; otherwise the
        // result arrives later in onSmartConfigEvent.
        if (smartConfigTaskId < 0) {
            view.onConnectFailed(0);
        } else {
            TrackerRegistry.getAddRequestTracker(addMode).start();
            view.updateVoiceTip();
        }
    }

    /**
     * Does nothing here; running tasks stop only through cancelAdd.
     */
    @Override
    public void stopAdd() {

    }

    @Override
    public void saveDevice(DeviceBean device) {
        // Port and password are stored as in connectDevice, but the result is tracked under
        // remoteAddTaskId and handled by onRemoteAddEvent; in mode 0 the device type goes where
        // connectDevice passes bindStatus.
        password = device.getPassword();
        port = device.getHttpPort();
        if (addMode == 0) {
            remoteAddTaskId = appContext.devReqAddDeviceByNewQRCode(device.getHttpPort(), "admin",
                                                                    device.getPassword(), true,
                                                                    device.getType(), addMode,
                                                                    TrackerRegistry.getAddRequestTracker(addMode)
                                                                                   .getRecordId());
        } else {
            // Other modes add remotely with the bean's own user name, password and id; the last
            // three arguments are fixed.
            remoteAddTaskId = appContext.devReqAddDeviceRemote(device.getIP(), device.getHttpPort(),
                                                               device.getHttpsVersion(),
                                                               device.getUserName(),
                                                               device.getPassword(),
                                                               device.getDeviceID(), device.getType(), 0, false, 0);
        }

        TrackerRegistry.getAddRequestTracker(addMode).reset();
        if (remoteAddTaskId < 0) {
            view.onAddFailed("");
        } else {
            view.resetAddingState();
        }
    }

    private void onAddDeviceEvent(IPCAppEvent.AppEvent event) {
        // Message and code go into shared static fields before any branch, so every outcome leaves
        // them set; new String decodes the buffer with the platform default charset.
        TrackerRegistry.resultMessage = new String(event.buffer);

        TrackerRegistry.resultCode = event.param0;

        // param0 is tested first, then an account error, then lparam, so an event with param0 -7
        // and lparam -40405 goes to onAddStarted, not the ONVIF path.
        if (event.param0 == 0) {
            // An empty password records no authentication, and the view is asked for device info
            // with the stored port instead of being told the device was added.
            if (!password.equals("")) {
                appContext.AppConfigUpdateIsAuthenticationCompleted(true, event.lparam);
            }

            deviceId = event.lparam;
            device = appContext.devGetDeviceBeanById(deviceId, addMode);

            // The added device's cloud-storage support becomes the tracker's probation state as
            // the text "true" or "false".
            TrackerRegistry.getAddTracker(addMode).setProbationState(device.isSupportCloudStorage() ? "true" : "false");

            if (password.equals("")) {
                view.onDeviceInfoReceived(deviceId, device.getType(), addMode, port);
            } else {
                view.onDeviceAdded(deviceId);
            }
        } else if (event.param0 == -7) {
            view.onAddStarted();
        } else if (IpcCommonUtils.isAccountErrorEvent(event)) {
            // Remaining attempts are 10 - retryCount for lparam -51281, otherwise the first buffer
            // byte read as a digit, so a buffer starting with '3' gives 3.
            view.onPasswordError(event.lparam == -51281 ? 10 - retryCount : event.buffer[0] - '0');
            retryCount = 0;
        } else if (event.lparam == -40405) {
            // Device details come from the onboarding layer and are offered to the view as an
            // ONVIF device built with an empty string and the type passed twice.
            deviceId = appContext.onBoardGetDeviceId();
            int type = appContext.onBoardGetDeviceType();
            int port = appContext.onBoardGetDevicePort();
            String ip = appContext.onBoardGetDeviceIP();
            int httpsVersion = appContext.onboardGetDeviceHttpsVersion();

            DeviceBeanFromOnvif onvifDevice = new DeviceBeanFromOnvif(ip, "", deviceId, type, type, port, httpsVersion);

            view.onOnvifDeviceFound(onvifDevice);
        } else if (event.param0 == -9) {
            view.onAddFinished();
        } else {
            // For -10 the tracked code becomes lparam truncated to int, replacing the param0
            // stored above; the shown message comes from param1.
            if (event.param0 == -10) {
                TrackerRegistry.resultCode = (int) event.lparam;
            }
            view.onAddFailed(appContext.getErrorMessage(event.param1));
        }
    }

    private void onRemoteAddEvent(IPCAppEvent.AppEvent event) {
        // Unlike onAddDeviceEvent, no message is recorded and the stored password is not
        // consulted.
        if (event.param0 == 0) {
            deviceId = event.lparam;
            view.onDeviceAdded(deviceId);
        } else if (event.lparam == -20506L) {
            view.onStartAdd();
        } else {
            if (event.param0 == -10) {
                TrackerRegistry.resultCode = (int) event.lparam;
            }
            view.onAddFailed(appContext.getErrorMessage(event.param1));
        }
    }

    private void onSmartConfigEvent(IPCAppEvent.AppEvent event) {
        TrackerRegistry.resultMessage = new String(event.buffer);

        TrackerRegistry.resultCode = event.param0;

        // Every result is recorded as a step; a failure also finishes the request tracker, while
        // success reports the add tracker and shows the adding layout.
        TrackerRegistry.getAddRequestTracker(addMode).recordStep(TrackerRegistry.resultCode,
                                                            TrackerRegistry.resultMessage);

        if (event.param0 == 0) {
            TrackerRegistry.getAddTracker(addMode).report();
            view.showAddingLayout();
        } else {
            TrackerRegistry.getAddRequestTracker(addMode).finish(TrackerRegistry.resultCode,
                                                               TrackerRegistry.resultMessage);

            // -120 is reported as an add failure, any other failure as a connect failure with code
            // 0.
            if (event.param0 == -120) {
                view.onAddFailed("");
            } else {
                view.onConnectFailed(0);
            }
        }
    }

    @Override
    public void release() {
        // Only the add tracker is cancelled; the event handler stays registered until cancelAdd.
        TrackerRegistry.getAddTracker(addMode).cancel();
    }
}
