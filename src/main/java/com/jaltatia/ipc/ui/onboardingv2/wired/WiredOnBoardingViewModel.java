/*
 * Drives the wired add-device flow for all pages of one activity. Each request method calls
 * IPCAppContext and keeps the returned session id; a negative id is a failed send, which some
 * methods report at once on a LiveData. Replies arrive through the event listener registered in
 * the constructor and removed in onCleared. dispatchEvent routes each reply by matching its id
 * against the stored session ids, and the handlers turn param0, lparam and buffer into
 * DEVICE_STATUS_ or RESULT_ codes posted wrapped in Event. Fields such as deviceSecret, channel,
 * isNvr and onvifDevice are set by the requests and read by their replies, so a reply is judged
 * against the latest request of its kind.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.event.Event;
import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.util.IpcCommonUtils;

import java.util.ArrayList;

public class WiredOnBoardingViewModel extends AndroidViewModel {

    /**
     * Posted by the title bar tap in WiredOnBoardingFragment: close in close-button mode, back
     * otherwise.
     */
    public static final int ADD_STATE_CLOSE = 20001;
    public static final int ADD_STATE_BACK = 20002;

    /**
     * Values of deviceStatusLiveData, posted by requestDeviceStatus on a failed send and by
     * handleGetDeviceStatus.
     */
    public static final int DEVICE_STATUS_BOUND = 0;
    public static final int DEVICE_STATUS_UNBOUND = 1;
    public static final int DEVICE_STATUS_OFFLINE = 2;
    public static final int DEVICE_STATUS_FAILED = 3;

    /**
     * Codes of addResultLiveData, nvrAddResultLiveData and unbindResultLiveData; the handlers post
     * the bare numbers, so a 6 there is RESULT_FAILED and an 8 is RESULT_UNBIND_SUCCESS.
     */
    public static final int RESULT_ADDED_NO_SECRET = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_DEVICE_FULL = 2;
    public static final int RESULT_VERIFY_FAILED = 3;
    public static final int RESULT_ONVIF_DEVICE_FOUND = 4;
    public static final int RESULT_ERROR_MINUS_9 = 5;
    public static final int RESULT_FAILED = 6;
    public static final int RESULT_UNBIND_FAILED = 7;
    public static final int RESULT_UNBIND_SUCCESS = 8;
    public static final int RESULT_FULL_LPARAM_ZERO = 9;
    public static final int RESULT_FULL_LPARAM_NONZERO = 10;
    public static final int RESULT_UNBIND_REJECTED = 11;
    public static final int RESULT_ERROR_20506 = 12;

    private static final String TAG = "WiredOnBoardingViewModel";

    public final MutableLiveData<Event<Integer>> deviceStatusLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> addStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> addResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> unbindResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> nvrAddResultLiveData = new MutableLiveData<>();

    public final MutableLiveData<Event<Boolean>> discoverResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> cloudHelloResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> bindResultLiveData = new MutableLiveData<>();
    /**
     * Posted when the QR bind fails: true if the device rejected the key, so a password is needed.
     */
    public final MutableLiveData<Event<Boolean>> needPwdEvent = new MutableLiveData<>();
    /**
     * Posted when the cloud answers the hello sent instead of a QR bind (no QR code known).
     */
    public final MutableLiveData<Event<Boolean>> qrcodeConfirmEvent = new MutableLiveData<>();
    /**
     * Posted when the QR bind has answered, whatever the outcome.
     */
    public final MutableLiveData<Event<Boolean>> finishEvent = new MutableLiveData<>();

    /**
     * Receives null right after helloCloud or startQrCodeDiscovery sends its request, as a signal
     * that carries no value.
     */
    public final MutableLiveData<Event<Object>> requestLiveData = new MutableLiveData<>();


    /**
     * Kept in a field so the same handler instance is both registered and unregistered.
     */
    private final IPCAppEvent.AppEventHandler eventHandler = event -> dispatchEvent(event);

    private final IPCAppContext appContext;

    /**
     * Ids returned by the latest request of each kind; dispatchEvent compares incoming event ids
     * with them.
     */
    private int statusSessionId;
    private int helloCloudSessionId;
    private int addSessionId;
    private int bindSessionId;
    private int discoverSessionId;
    private int unbindSessionId;
    private int unusedSessionId;
    private int remoteAddSessionId;

    private DeviceBean deviceBean;
    private String deviceSecret;
    private long deviceId;
    private int channel;
    private int verifyCode;

    private boolean addInProgress = false;
    /**
     * Set when the device is bound to another account and is added from the unbind entry.
     */
    private boolean addFromUnbind;
    /**
     * Port of the last addDevice, used to send the add again after the unbind.
     */
    private int devicePort;
    private String unusedName;

    /**
     * Picks the tracker used for each request and, in addDeviceByQrCode, the path: 0 takes the
     * cloud paths, any other value the local onboarding add.
     */
    public int addSource;
    public int addType;

    public ArrayList<DeviceBeanFromOnvif> onvifDeviceList = new ArrayList<>();
    public DeviceBeanFromOnvif onvifDevice;
    public DeviceBeanFromOnvif remoteOnvifDevice;

    public boolean authCompleted = true;
    /**
     * Subtracted from 10 to give verifyCode for an account error with lparam -51281; with the
     * default 1 the code is 9.
     */
    private int authMode = 1;
    public boolean resetRequested;
    public boolean fromQrScan;
    public boolean retryRequested;
    public boolean localAdd;
    public boolean remoteAdd;
    public boolean isNvr;
    // device password
    public String password;
    /**
     * True while the devices of onvifDeviceList are added one after another.
     */
    public boolean batchAdd;
    /**
     * True when the device must get its password from the cloud-side page before it is added.
     */
    public boolean needRemotePwdSet;
    /**
     * The batch entry being added, and its device type.
     */
    public DeviceBeanFromOnvif currentDevice;
    public int deviceType;

    public WiredOnBoardingViewModel(@NonNull Application application) {
        super(application);
        appContext = IPCApplication.instance.getAppContext();
        // Registered for the model's whole life, so replies are received even while no page
        // observes.
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onCleared() {
        // Removes the handler so the app context stops calling into the cleared model.
        appContext.unregisterEventListener(eventHandler);
        super.onCleared();
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public IPCAppContext getAppContext() {
        return appContext;
    }

    public int getChannel() {
        return channel;
    }

    public int getVerifyCode() {
        return verifyCode;
    }

    public boolean isAddInProgress() {
        return addInProgress;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public boolean isAddFromUnbind() {
        return addFromUnbind;
    }

    /**
     * Also tells the onboarding layer whether the device is to be unbound from its old account.
     */
    public void setAddFromUnbind(boolean addFromUnbind) {
        this.addFromUnbind = addFromUnbind;
        // Keeps the local flag and the onboarding layer's unbind choice in step.
        appContext.onboardSetUnbindChoice(addFromUnbind);
    }

    /**
     * Adds the device on the given port through addDeviceByQrCode, with pwd as the secret and the
     * device type as link type. Port and type are kept so the add can be sent again.
     */
    public void addDevice(int port, String pwd, int type) {
        // Stored before the add so getDevicePort and a repeated add use the same values; the port
        // then reaches addDeviceByQrCode as cid and becomes channel.
        devicePort = port;
        deviceType = type;
        addDeviceByQrCode(port, pwd, type);
    }

    /**
     * Adds the device found by onboarding with its own port and type and the password known so
     * far (none gives an empty one).
     */
    public void startAdd() {
        // A null password is sent as "", which handleAddDeviceEvent treats as an add without a
        // secret.
        addDevice(appContext.onBoardGetDevicePort(), password == null ? "" : password, appContext.onBoardGetDeviceType());
    }

    /**
     * Binds the onboarding device to the cloud account with the key cut from its QR code; the
     * reply arrives in handleBindEvent.
     */
    public void bindWithQrcode(String qrcode) {
        // Uses the fixed user "admin" and the tracker record id of addSource; a failed send posts
        // false at once, otherwise handleBindEvent answers.
        bindSessionId = appContext.devReqAddDeviceByNewQRCode(appContext.onBoardGetDevicePort(), "admin", qrcode, true, appContext.onBoardGetDeviceType(), addSource, TrackerRegistry.getAddRequestTracker(addSource).getRecordId());
        if (bindSessionId < 0) {
            bindResultLiveData.postValue(new Event<>(false));
        }
    }

    public void helloCloud() {
        Logger.log(TAG, "check cloud");
        // A failed send is only logged; a sent one posts null on requestLiveData, and the reply
        // reaches handleCloudHelloEvent.
        helloCloudSessionId = appContext.cloud2ReqHelloCloud();
        if (helloCloudSessionId < 0) {
            Logger.log(TAG, "send hello failed");
        } else {
            requestLiveData.postValue(null);
        }
    }

    public void addDeviceByQrCode(int cid, String qrCode, int linkType) {
        // The tracker is started before the request and reset right after, so the record id read
        // in between belongs to this request.
        TrackerRegistry.getAddRequestTracker(addSource).start();
        // Kept for handleAddDeviceEvent, which decides success codes by whether this secret is
        // empty.
        deviceSecret = qrCode;
        channel = cid;
        // With addSource 0 an NVR is added by QR code with the region flag of onvifDevice, a
        // sys-type-0 login goes through the VMS single add with the site id, and any other case
        // uses the QR code add with linkType; other sources add by the onboarding device's IP and
        // HTTPS version.
        if (addSource == 0) {
            if (isNvr) {
                addSessionId = appContext.devReqAddDeviceByNewQRCode(cid, "admin", qrCode, true, addSource, TrackerRegistry.getAddRequestTracker(addSource).getRecordId(), onvifDevice.isSameRegion());
            } else if (AppLoginInfo.getInstance().isSysType0LoggedIn()
                    && addSource == 0) {
                addSessionId = appContext.onboardVMSAddSingleDevice(OnboardingDeviceDataManager.INSTANCE.getSiteID(), qrCode, 0);
            } else {
                addSessionId = appContext.devReqAddDeviceByNewQRCode(cid, "admin", qrCode, true, linkType, addSource, TrackerRegistry.getAddRequestTracker(addSource).getRecordId());
            }
        } else {
            Logger.log(TAG, "local add");
            Logger.log(TAG, "ip " + appContext.onBoardGetDeviceIP());
            addSessionId = appContext.devReqAddOnboardDevice(appContext.onBoardGetDeviceIP(), cid, appContext.onboardGetDeviceHttpsVersion(), "admin", qrCode, addSource, TrackerRegistry.getAddRequestTracker(addSource).getRecordId());
        }
        TrackerRegistry.getAddRequestTracker(addSource).reset();
        // A failed send posts 6 (RESULT_FAILED) at once; a sent one is answered in
        // handleAddDeviceEvent.
        if (addSessionId < 0) {
            addResultLiveData.postValue(new Event<>(6));
        }
    }

    public void addLocalOnvifDevice() {
        Logger.log(TAG, "add ipc local");
        // Shares addSessionId and deviceSecret with the QR code add, so this reply is also judged
        // in handleAddDeviceEvent by whether password is empty.
        deviceSecret = password;
        addSessionId = appContext.devReqAddDevice(onvifDevice.getIp(), onvifDevice.getPort(), onvifDevice.getHttpsVersion(), "admin", password, onvifDevice.getId(), onvifDevice.getType(), addSource, false, 0);
        if (addSessionId < 0) {
            Logger.log(TAG, "add remote nvr req failed");
        }
    }

    public void addRemoteNvrDevice() {
        Logger.log(TAG, "begain add");
        // Has its own session id, so the reply goes to handleAddNvrEvent and nvrAddResultLiveData
        // rather than addResultLiveData.
        remoteAddSessionId = appContext.devReqAddDeviceRemote(remoteOnvifDevice.getIp(), remoteOnvifDevice.getPort(), remoteOnvifDevice.getHttpsVersion(), "admin", password, remoteOnvifDevice.getId(), remoteOnvifDevice.getType(), addSource, false, 0);
        Logger.log(TAG, "id" + remoteAddSessionId);
        if (remoteAddSessionId < 0) {
            Logger.log(TAG, "add remote nvr req failed");
        }
    }

    public void stopAddDevice() {
        TrackerRegistry.getAddTracker(addSource).finish(1);
    }

    public void unbindDeviceFromCloud() {
        // Uses the id of onvifDevice, which handleAddDeviceEvent fills in on an lparam of -40405;
        // the reply reaches handleUnbindEvent, and a failed send posts 7 at once.
        unbindSessionId = appContext.devReqUnbindDeviceFromCloud(onvifDevice.getId(), 0);
        if (unbindSessionId < 0) {
            unbindResultLiveData.postValue(new Event<>(7));
        }
    }

    public void postAddState(int addState) {
        // setValue, not postValue, so it must run on the main thread and observers see the state
        // at once; the fragment's click handler calls it there.
        addStateLiveData.setValue(new Event<>(addState));
    }

    public void setAddInProgress(boolean enableOrDisable) {
        addInProgress = enableOrDisable;
    }

    public void requestDeviceStatus() {
        // A failed send posts 3 (DEVICE_STATUS_FAILED); otherwise handleGetDeviceStatus answers.
        statusSessionId = appContext.onboardReqGetDeviceStatus(addSource);
        if (statusSessionId < 0) {
            deviceStatusLiveData.postValue(new Event<>(3));
        }
    }

    public void startQrCodeDiscovery(String qrCode) {
        // A sent request posts null on requestLiveData; its reply reaches handleDiscoverEvent.
        discoverSessionId = appContext.reqDiscoverQRCodeDevice(qrCode);
        Logger.log(TAG, "mDiscoverDevSessionId = " + discoverSessionId);
        if (discoverSessionId < 0) {
            Logger.log(TAG, "发现请求失败");
        } else {
            requestLiveData.postValue(null);
        }
    }

    private void dispatchEvent(IPCAppEvent.AppEvent event) {
        // Ids are compared in this order and the first match wins; an event matching none of them
        // is ignored.
        if (event.id == statusSessionId) {
            handleGetDeviceStatus(event);
        } else if (event.id == addSessionId) {
            Logger.log(TAG, "old id" + addSessionId);
            handleAddDeviceEvent(event);
        } else if (event.id == discoverSessionId) {
            handleDiscoverEvent(event);
        } else if (event.id == helloCloudSessionId) {
            handleCloudHelloEvent(event);
        } else if (event.id == remoteAddSessionId) {
            Logger.log(TAG, "have handle");
            Logger.log(TAG, "new id" + remoteAddSessionId);
            handleAddNvrEvent(event);
        } else if (event.id == unusedSessionId) {
            handleEmptyEvent(event);
        } else if (event.id == bindSessionId) {
            handleBindEvent(event);
        } else if (event.id == unbindSessionId) {
            handleUnbindEvent(event);
        }
    }

    private void handleEmptyEvent(IPCAppEvent.AppEvent event) {
    }

    private void handleUnbindEvent(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, event.toString());
        // param0 0 posts 8 (unbind success), a failure with lparam -51231 posts 11 (rejected), any
        // other failure 7.
        if (event.param0 == 0) {
            unbindResultLiveData.postValue(new Event<>(8));
        } else if (event.param0 != 0 && event.lparam == -51231) {
            unbindResultLiveData.postValue(new Event<>(11));
        } else {
            unbindResultLiveData.postValue(new Event<>(7));
        }
    }

    private void handleCloudHelloEvent(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, "hello cloud event: " + event);
        // Both LiveData carry the same flag, true when param0 is 0.
        qrcodeConfirmEvent.postValue(new Event<>(event.param0 == 0));
        if (event.param0 == 0) {
            cloudHelloResultLiveData.postValue(new Event<>(true));
        } else {
            cloudHelloResultLiveData.postValue(new Event<>(false));
        }
    }

    private void handleGetDeviceStatus(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // The status array is read by position: online state, bind state, new device type, old
            // device type.
            int[] getDeviceStatus = appContext.onboardOnGetDeviceStatus();
            int onlineStatus = getDeviceStatus[0];
            int bindStatus = getDeviceStatus[1];
            int newDevType = getDeviceStatus[2];
            int oldDevType = getDeviceStatus[3];
            int lastDevType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
            // Keep the previously known type when the device reports none
            int checkedDevType = newDevType == -1 ? lastDevType : oldDevType;
            BaseAddDeviceProducer.getInstance().setDeviceType(checkedDevType);
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState = onlineStatus;
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState = bindStatus;
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType = checkedDevType;
            // Offline posts 2 and leaves the add tracker open; online finishes it, then bind state
            // 0 posts 1 (unbound) and marks the bean for direct add, any other value posts 0
            // (bound).
            if (onlineStatus == 0) {
                deviceStatusLiveData.postValue(new Event<>(2));
                return;
            } else {
                TrackerRegistry.getAddTracker(addSource).finish(1);
                if (bindStatus == 0) {
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                    deviceStatusLiveData.postValue(new Event<>(1));
                } else {
                    deviceStatusLiveData.postValue(new Event<>(0));
                }
            }
        } else {
            deviceStatusLiveData.postValue(new Event<>(3));
        }
    }

    private void handleDiscoverEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            Logger.log(TAG, "发现设备请求成功");
            discoverResultLiveData.postValue(new Event<>(true));
        } else {
            Logger.log(TAG, "发现设备请求失败");
            discoverResultLiveData.postValue(new Event<>(false));
        }
    }

    private void handleAddNvrEvent(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, "why not do follow " + addSource);
        if (event.param0 == 0) {
            Logger.log(TAG, "add success");
            nvrAddResultLiveData.postValue(new Event<>(1));
        } else {
            if (addSource == 0) {
                Logger.log(TAG, "local add");
                nvrAddResultLiveData.postValue(new Event<>(6));
            } else if (event.param0 == -7 && isNvr) {
                Logger.d(TAG, "tpwcomm dev" + "  handleAddNVREvent FULL" + event.lparam);
                nvrAddResultLiveData.postValue(new Event<>(event.lparam == 0 ? 9 : 10));
            } else {
                nvrAddResultLiveData.postValue(new Event<>(6));
            }
        }
    }

    private void handleAddDeviceEvent(IPCAppEvent.AppEvent event) {
        // The reply text and code are copied to TrackerRegistry before any branch, so they
        // describe every add reply.
        TrackerRegistry.resultMessage = new String(event.buffer);
        TrackerRegistry.resultCode = event.param0;
        if (event.param0 == 0) {
            // Authentication completion is recorded for the new device id in lparam only when a
            // secret was used.
            if (!deviceSecret.equals("")) {
                appContext.AppConfigUpdateIsAuthenticationCompleted(true, event.lparam);
            }
            deviceId = event.lparam;
            deviceBean = appContext.devGetDeviceBeanById(deviceId, addSource);
            TrackerRegistry.getAddTracker(addSource).setProbationState(deviceBean.isSupportCloudStorage() ? "true" : "false");
            // A VMS add is judged by the add status of the VMS device: 1 posts 1 (success),
            // anything else 3.
            if (AppLoginInfo.getInstance().isSysType0LoggedIn() &&
                    addSource == 0) {
                AddDeviceBean addDeviceBean = appContext.onboardGetVMSSingleDev();
                Log.d(TAG, "handleAddDeviceEvent: " + addDeviceBean.getAddSuccessStatus());
                if (addDeviceBean.getAddSuccessStatus() == 1) {
                    addResultLiveData.postValue(new Event<>(1));
                } else {
                    addResultLiveData.postValue(new Event<>(3));
                }
            } else if (deviceSecret.equals("")) {
                // An add with an empty secret posts 0 (added without secret) for an IPC and 6 for
                // an NVR.
                addResultLiveData.postValue(new Event<>(isNvr ? 6 : 0));
            } else {
                addResultLiveData.postValue(new Event<>(1));
            }
        } else {
            // param0 -7 means the account is full: an NVR gets 9 for lparam 0 and 10 otherwise, an
            // IPC gets 2.
            if (event.param0 == -7) {
                Logger.d(TAG, "tpwcomm dev" + "  hahah FULL" + event.lparam);
                addResultLiveData.postValue(new Event<>(isNvr ? (event.lparam == 0 ? 9 : 10) : 2));
            } else if (IpcCommonUtils.isAccountErrorEvent(event) && !isNvr) {
                // lparam -51281 gives 10 - authMode; otherwise the first reply byte is read as an
                // ASCII digit, so '4' gives 4.
                verifyCode = event.lparam == -51281 ? 10 - authMode : event.buffer[0] - '0';
                addResultLiveData.postValue(new Event<>(isNvr ? 6 : 3));
            } else if (event.lparam == -40405) {
                deviceId = appContext.onBoardGetDeviceId();
                int type = appContext.onBoardGetDeviceType();
                int port = appContext.onBoardGetDevicePort();
                String ip = appContext.onBoardGetDeviceIP();
                int httpsVersion = appContext.onboardGetDeviceHttpsVersion();
                onvifDevice = new DeviceBeanFromOnvif(ip, "", deviceId, type, type, port, httpsVersion);
                addResultLiveData.postValue(new Event<>(isNvr ? 6 : 4));
            } else if (event.param0 == -9) {
                // param0 -9 posts 1 for an NVR and 5 for an IPC.
                addResultLiveData.postValue(new Event<>(isNvr ? 1 : 5));
            } else {
                if (event.lparam == -20506) {
                    addResultLiveData.postValue(new Event<>(12));
                } else {
                    // For param0 -10 the tracker keeps lparam as its code, so param0 -10 with
                    // lparam -3 records -3; any other failure keeps param0.
                    TrackerRegistry.resultCode = event.param0 == -10 ? (int) event.lparam : event.param0;
                    addResultLiveData.postValue(new Event<>(6));
                }
            }
        }
    }

    private void handleBindEvent(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, event.toString());
        // finishEvent is posted before the result, whatever the outcome.
        finishEvent.postValue(new Event<>(true));
        if (event.param0 == 0) {
            Logger.log(TAG, "have added");
            deviceId = event.lparam;
            Logger.log(TAG, "add device " + deviceId);
            // On success lparam is the new device id, which is stored and marked as authenticated.
            appContext.AppConfigUpdateIsAuthenticationCompleted(true, deviceId);
            bindResultLiveData.postValue(new Event<>(true));
        } else {
            bindResultLiveData.postValue(new Event<>(false));
            // needPwdEvent tells pages whether the failure was an account error, meaning a
            // password is needed.
            needPwdEvent.postValue(new Event<>(IpcCommonUtils.isAccountErrorEvent(event)));
        }
    }
}
