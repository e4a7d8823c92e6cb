/*
 * Drives the wireless camera onboarding flow. It sends requests to the app context (Wi-Fi scan,
 * device discovery, login, init check, forgot-password, Wi-Fi reconfig) and keeps each returned
 * session id. onAppEvent later matches replies against those ids and posts the outcomes to
 * LiveData fields. Broadcast events give a second way to find a device on the local network. Scan
 * replies are sorted into wifiList and one network is chosen, preferring the one the phone is on
 * and then the strongest with a saved password, whose password fills the bound fields; listeners
 * registered at construction are removed in onCleared.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.app.Application;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.ipc.util.SsidUtils;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifi;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.OnBoardingSetup;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiScanResult;
import com.jaltatia.libtpwifi.TPWifiManager;

import app.event.Event;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WirelessOnBoardingViewModel extends AndroidViewModel {
    private static final String TAG = "WirelessOnBoardingViewModel";

    /**
     * Bound SSID of the chosen network; every setter in this class writes an empty string instead
     * of null.
     */
    public final ObservableField<String> ssidField;
    /**
     * 设置保存的wifi密码
     */
    public final ObservableField<String> savedPasswordField;
    public final ObservableBoolean isLoading;
    public final ObservableList<ScanResult> scanResults;
    /**
     * WiFi列表
     */
    public final ObservableList<WifiScanResult> wifiList;
    /**
     * Starts true and is recomputed from the stored password whenever a network is picked by
     * updateSelectedWifi or selectWifi.
     */
    public final ObservableBoolean hasSavedPassword;
    public final ObservableBoolean isBusy;
    /**
     * Results are wrapped in Event and posted with postValue, so observers receive
     * them on the main thread even when events arrive elsewhere.
     */
    public final MutableLiveData<Event<Integer>> stepEvent;
    public final MutableLiveData<Event<Boolean>> connectResult;
    public final MutableLiveData<Event<Boolean>> forgetPwdResult;
    public final MutableLiveData<Event<DeviceBeanFromOnvif>> deviceFoundEvent;
    /**
     * Holds one of the RESULT_ constants or, after a -40401 login reply, a raw value from 0 to 3.
     */
    public final MutableLiveData<Event<Integer>> authResult;
    public final MutableLiveData<Event<Boolean>> scanResult;

    public final MutableLiveData<Event<String>> errorMessage;
    public final MutableLiveData<Event<Integer>> reconfigResult;
    public final MutableLiveData<Event<Boolean>> reconfigConnectResult;

    private final IPCAppContext appContext;
    private final IPCAppEvent.AppEventHandler eventHandler;
    private final IPCAppEvent.AppBroadcastEventHandler broadcastEventHandler;

    /**
     * Codes posted in authResult and reconfigResult; 0 is success and failures are negative.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_WRONG_PASSWORD = -2;
    public static final int RESULT_UNKNOWN_ERROR = -3;
    public static final int RESULT_DEVICE_LOCKED = -4;

    private boolean softApConnected;
    private WifiScanResult selectedWifi;

    /**
     * Networks with stored passwords, filled by loadSavedWifiList; updateSelectedWifi only falls
     * back to saved networks found in this list, so it must be loaded before a scan reply arrives.
     */
    private List<ConnectedWifi> savedWifiList;

    /**
     * Session id of the pending Wi-Fi reconfig request; its reply posts to reconfigResult.
     */
    private int reconfigConnectWifiId;

    private int unusedSessionId;

    /**
     * Session ids returned by appContext requests; onAppEvent routes each reply by comparing its
     * id with these fields, and a negative id means the request was not sent.
     */
    private int discoverSessionId;
    private String deviceQrCode;
    private int scanSessionId;
    private int pwdAuthSessionId;
    private int initCheckSessionId;
    private String softApSsid;
    private String currentSsid;
    private IPCAppEvent.AppEvent lastAuthEvent;
    private int discoverNoQrSessionId;

    private DeviceBeanFromOnvif discoveredDevice;
    private int factoryResetSessionId;
    private int forgetPwdSessionId;
    /**
     * True while a QR discovery request is pending; cleared when either discovery reply arrives or
     * on cancel.
     */
    private boolean discovering = false;

    /**
     * Public flow state; this class sets it to STATE_OK at construction and does not change it
     * afterwards.
     */
    public int state = STATE_OK;
    public static final int STATE_OK = 0;
    public static final int STATE_FAILED = -1;
    public static final int STATE_CANCELLED = -2;

    public static final int DISCOVER_QR_EVENT_ID = 20001;
    public static final int DISCOVER_LOCAL_EVENT_ID = 20002;

    /**
     * 流程中存储的数据
     */
    public boolean reconfigMode;
    /**
     * hasQrCode picks the discovery path in discoverDevice; it is also set to true once a device
     * is found locally, so a later discoverDevice call takes the QR path.
     */
    public boolean hasQrCode;
    /**
     * qrCode holds the 16 characters at index 3 to 18 of a full QR string and is copied into each
     * DeviceBeanFromOnvif built here.
     */
    public String qrCode;
    public String password;
    public DeviceBean device;
    public boolean isReady;
    public boolean initialized;
    public DeviceBeanFromOnvif deviceBean;
    /**
     * wifiScanResult must be set before reconfigWifi, which sends it together with the device's id
     * and list type.
     */
    public TPWifiScanResult wifiScanResult;
    /**
     * lastError is filled from appContext.getErrorMessage when a reconfig request or its reply
     * fails.
     */
    public String lastError;
    /**
     * Set once a device is found through the broadcast path; from then on, successful no-QR
     * discovery replies post nothing. Nothing in this class resets it.
     */
    private boolean qrDeviceFound;
    /** 0: add by QR code (device online), 1: local add on the same Wi-Fi */
    public int addMode;
    public boolean scanAdded;
    /** Set by the bind-select step: true for the local bind page, false for the cloud one */
    public boolean localBind;
    public final ObservableField<String> deviceName = new ObservableField<>("");
    private boolean locationPermitted;

    public WirelessOnBoardingViewModel(@NonNull Application application) {
        super(application);
        this.ssidField = new ObservableField<>("");
        this.savedPasswordField = new ObservableField<>("");
        this.isLoading = new ObservableBoolean(false);
        this.scanResults = new ObservableArrayList<>();
        this.wifiList = new ObservableArrayList<>();
        this.hasSavedPassword = new ObservableBoolean(true);
        this.isBusy = new ObservableBoolean(false);
        this.softApConnected = false;
        this.savedWifiList = new ArrayList<>();

        this.discovering = false;

        this.state = STATE_OK;

        this.stepEvent = new MutableLiveData<>();

        this.connectResult = new MutableLiveData<>();
        this.forgetPwdResult = new MutableLiveData<>();

        this.deviceFoundEvent = new MutableLiveData<>();
        this.authResult = new MutableLiveData<>();
        this.scanResult = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();

        this.reconfigResult = new MutableLiveData<>();
        this.reconfigConnectResult = new MutableLiveData<>();
        // A method reference gives one handler object, so the same instance can later be passed to
        // unregisterEventListener.
        this.eventHandler = this::onAppEvent;
        this.qrDeviceFound = false;

        this.broadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
                onBroadcastEvent(event);
            }
        };

        // Both handlers are registered here and unregistered in onCleared.
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(eventHandler);
        appContext.registerEventListener(broadcastEventHandler);
    }

    /**
     * Sorts the given list in place with compareWifi, then replaces wifiList's contents with it,
     * so the caller's list order changes too.
     */
    private void sortWifiList(ArrayList<? extends WifiScanResult> scanResults) {
        Collections.sort(scanResults, (o1, o2) -> compareWifi(o1, o2));
        wifiList.clear();
        wifiList.addAll(scanResults);
    }

    /**
     * Returns false only when the scan holds neither the phone's current SSID nor any SSID from
     * savedWifiList; wifiList is still refreshed, but selectedWifi and the bound fields keep their
     * previous values.
     */
    private boolean updateSelectedWifi(ArrayList<? extends WifiScanResult> scanResults) {
        sortWifiList(scanResults);
        WifiScanResult selectedWifi = null;
        List<WifiScanResult> wifis = new ArrayList<>();

        // 优先选择当前手机已连接的wifi；如果当前没有连接任何wifi，则选择列表中已保存密码的信号最强的wifi
        for (WifiScanResult wifi : scanResults) {
            // A match on the current SSID ends the loop, so saved networks sorted after it are not
            // collected; currentSsid comes from refreshCurrentSsid.
            if (TextUtils.equals(currentSsid, wifi.getSsid())) {
                selectedWifi = wifi;
                break;
            }
            // An SSID listed twice in savedWifiList adds the same scan result twice, which does
            // not change the strongest pick.
            for (ConnectedWifi connectedWifi : savedWifiList) {
                if (TextUtils.equals(wifi.getSsid(), connectedWifi.getSsid())) {
                    wifis.add(wifi);
                }
            }
        }
        if (wifis.size() == 0 && selectedWifi == null) {
            return false;
        }
        if (selectedWifi == null) {
            // RSSI is usually negative in dBm, so the search starts below any possible value.
            int biggestRssi = Integer.MIN_VALUE;
            // Example: saved networks A at -70 and B at -50 are both seen while the phone is on
            // neither, so B wins; with strict greater-than, a tie keeps the entry compareWifi
            // sorted first.
            for (WifiScanResult wifi : wifis) {
                if (wifi.getRssi() > biggestRssi) {
                    selectedWifi = wifi;
                    biggestRssi = wifi.getRssi();
                }
            }
        }
        if (selectedWifi != null) {
            this.selectedWifi = selectedWifi;
            this.ssidField.set(TextUtils.isEmpty(selectedWifi.getSsid()) ? "" : selectedWifi.getSsid());
            String savedPwd = getSavedPassword(selectedWifi.getSsid());

            // For auth 0 the stored password is deleted from ConnectedWifiUtils and not shown,
            // matching needsPassword, which treats auth 0 as needing none.
            if (selectedWifi.getAuth() == 0 && !TextUtils.isEmpty(savedPwd)) {
                ConnectedWifiUtils.removeConnectedWifi(new ConnectedWifi(ssidField.get(), "", ""));
                savedPwd = "";
            }
            this.savedPasswordField.set(TextUtils.isEmpty(savedPwd) ? "" : savedPwd);
            this.hasSavedPassword.set(!TextUtils.isEmpty(savedPwd));
        }
        return true;
    }

    /**
     * WEP or WPA3 networks sort after common ones; every other pair, such as WEP against WPA3,
     * sorts by stronger signal first. For -40 against -60, o2 minus o1 is -20, so the -40 network
     * comes first.
     */
    private static int compareWifi(WifiScanResult o1, WifiScanResult o2) {
        if ((o1.isWEP() || o1.isWPA3()) && o2.isCommon()) {
            return 1;
        } else if (o1.isCommon() && (o2.isWEP() || o2.isWPA3())) {
            return -1;
        } else {
            return o2.getRssi() - o1.getRssi();
        }
    }

    /**
     * Returns a device only when the scan list holds exactly one entry. If the app context holds a
     * non-empty QR code, the device's code must equal it; with an empty code, only a device of
     * type 0 is accepted. With one entry it also stores the code and device it read in
     * deviceQrCode and discoveredDevice, even when it returns null.
     */
    private DeviceBeanFromOnvif findDiscoveredDevice() {
        ArrayList devices = appContext.devGetScannedNewDevices(1);
        Logger.debug(TAG, "listsize = " + devices.size());
        if (devices.size() == 1) {
            deviceQrCode = appContext.onboardGetQRCode().getStrParam0();
            Logger.debug(TAG, "底层 qrcode" + deviceQrCode);
            discoveredDevice = (DeviceBeanFromOnvif) devices.get(0);
            Logger.debug(TAG, "discover qrcode " + discoveredDevice.getQrCode());
            if (!"".equals(deviceQrCode)) {
                if (deviceQrCode.equals(discoveredDevice.getQrCode()))
                    return discoveredDevice;
                return null;
            } else {
                if (((DeviceBeanFromOnvif) devices.get(0)).getType() == 0) {
                    return (DeviceBeanFromOnvif) devices.get(0);
                }
            }
        }
        return null;
    }

    private String getSavedPassword(String ssid) {
        return ConnectedWifiUtils.getPasswordBySsid(ssid);
    }

    /**
     * 处理 appContext 上报的事件
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Branches are tested in order, so a reply id equal to several session fields is handled
        // by the first match only.
        if (event.id == discoverSessionId) {
            Logger.debug(TAG, "有二维码发现设备的回复");
            Logger.debug(TAG, event.toString());
            // param0 0 is success: the bean for password setup is built from the connection values
            // the app context now holds, but connectResult is posted only when the device IP is
            // non-empty.
            if (event.param0 == 0) {
                Logger.debug(TAG, "ip = " + appContext.onBoardGetDeviceIP());
                Logger.debug(TAG, "port = " + appContext.onBoardGetDevicePort());
                Logger.debug(TAG, "httpversion = " + appContext.onboardGetDeviceHttpsVersion());
                Logger.debug(TAG, "id = " + appContext.onBoardGetDeviceId());
                Logger.debug(TAG, "qrcode: " + qrCode);
                Logger.debug(TAG, "生成用于密码设置的数据bean");
                deviceBean = new DeviceBeanFromOnvif(appContext.onBoardGetDeviceIP(), "", qrCode, appContext.onBoardGetDeviceId(), appContext.onBoardGetDeviceType(), -1, appContext.onBoardGetDevicePort(), appContext.onboardGetDeviceHttpsVersion());
                if (TextUtils.isEmpty(appContext.onBoardGetDeviceIP())) {
                    Logger.info(TAG, "ip is " + appContext.onBoardGetDeviceIP());
                } else {
                    connectResult.postValue(new Event(true));
                }
            }
            // Cleared on every reply for this session, success or not.
            discovering = false;
        } else if (event.id == discoverNoQrSessionId) {
            Logger.debug(TAG, "无二维码本地发现");
            if (event.param0 == 0) {
                DeviceBeanFromOnvif deviceBeanFromOnvif = findDiscoveredDevice();
                // Skipped once the broadcast path has found a device, so deviceFoundEvent is not
                // posted a second time.
                if (deviceBeanFromOnvif != null && !qrDeviceFound) {
                    Logger.debug(TAG, "发现设备信息");
                    Logger.debug(TAG, "ip = " + deviceBeanFromOnvif.getIp());
                    Logger.debug(TAG, "http = " + deviceBeanFromOnvif.getHttpsVersion());
                    Logger.debug(TAG, "port = " + deviceBeanFromOnvif.getPort());
                    Logger.debug(TAG, "qrcode = " + deviceBeanFromOnvif.getQrCode());
                    // Only a code the app context accepts (check returns 1) updates qrCode; the
                    // full code goes to onboardSetQRCode either way, and that call's result is
                    // only logged.
                    if (appContext.onboardCheckQRCode(deviceBeanFromOnvif.getQrCode()) == 1) {
                        qrCode = deviceBeanFromOnvif.getQrCode().substring(3, 19);
                    }
                    int setQRCodeRet = appContext.onboardSetQRCode(deviceBeanFromOnvif.getQrCode(), false);
                    if (setQRCodeRet == 0) {
                        Logger.debug(TAG, "set success");
                    } else {
                        Logger.debug(TAG, "set failed");
                    }
                    // A later discoverDevice call will now take the QR path.
                    hasQrCode = true;
                    deviceFoundEvent.postValue(new Event(deviceBeanFromOnvif));
                }
            }
            discovering = false;
        } else if (event.id == scanSessionId) {
            Logger.debug(TAG, event.toString());
            // On success the list is sorted and a network chosen; on failure wifiList is emptied
            // so no stale networks stay on screen.
            if (event.param0 == 0) {
                ArrayList<? extends WifiScanResult> results = appContext.onboardGetScannedWifiList();
                boolean success = updateSelectedWifi(results);
                scanResult.postValue(new Event(success));
            } else {
                wifiList.clear();
                scanResult.postValue(new Event(false));
            }
        } else if (event.id == pwdAuthSessionId) {
            Logger.info(TAG, event.toString());
            // Kept so callers can read the raw reply through getLastAuthEvent.
            lastAuthEvent = event;
            // Login reply mapping: param0 0 with lparam -1 gives RESULT_FAILED; otherwise lparam
            // -40405 gives RESULT_DEVICE_LOCKED, -40404 gives RESULT_SUCCESS, and any value not
            // listed gives RESULT_UNKNOWN_ERROR.
            if (event.param0 == 0 && event.lparam == -1L) {
                authResult.postValue(new Event(RESULT_FAILED));

            } else {
                if (event.lparam == -40405L) {
                    authResult.postValue(new Event(RESULT_DEVICE_LOCKED));
                } else if (event.lparam == -40401L) {
                    // For -40401 the first buffer byte is read as an ASCII digit: byte '2' minus
                    // 0x30 gives 2, posted as is. Values 0 to 3 pass, and 0 equals RESULT_SUCCESS;
                    // an empty buffer or any other value gives RESULT_WRONG_PASSWORD.
                    if (event.buffer.length > 0) {
                        int result = event.buffer[0] - 0x30;
                        if (result >= 0 && result <= 3) {
                            authResult.postValue(new Event(result));
                            // Returning here stops the wrong-password result below from also being
                            // posted.
                            return;
                        }
                    }
                    authResult.postValue(new Event(RESULT_WRONG_PASSWORD));
                } else if (event.lparam == -40404L) {
                    authResult.postValue(new Event(RESULT_SUCCESS));
                } else {
                    authResult.postValue(new Event(RESULT_UNKNOWN_ERROR));
                }
            }
        } else if (event.id == forgetPwdSessionId) {
            // Only success is posted; a failed reply leaves forgetPwdResult unchanged.
            if (event.param0 == 0) {
                Logger.debug(TAG, "忘记密码请求发送成功");
                forgetPwdResult.postValue(new Event(true));
            }
        } else if (event.id == reconfigConnectWifiId) {
            if (event.param0 == 0) {
                Logger.debug(TAG, "ReConfig成功");
                reconfigResult.postValue(new Event(RESULT_SUCCESS));
            } else {
                Logger.debug(TAG, "ReConfig失败");
                // The error text is looked up by this reconfig session id.
                lastError = appContext.getErrorMessage(reconfigConnectWifiId);
                reconfigResult.postValue(new Event(RESULT_FAILED));
            }
        } else if (event.id == initCheckSessionId) {
            // Every init-check reply is read as a login error; see handleLoginError.
            handleLoginError(event);
        }
    }

    /**
     * Sends the forgot-password request for the device at ip, and onAppEvent matches the reply. A
     * negative id is only logged, and no result is posted for it.
     */
    public void forgetPassword(String ip, String deviceID) {
        forgetPwdSessionId = appContext.reqIPCForgetPwdAndResetVC(ip, deviceID);
        Logger.debug(TAG, "mForgetPwdSessionID = " + forgetPwdSessionId);
        if (forgetPwdSessionId < 0) {
            Logger.debug(TAG, "send forget pwd failed");
        }
    }

    /**
     * Maps the timer tick to true for startWifiCheck; the throws clause matches RxJava's Function
     * signature.
     */
    private static Boolean alwaysTrue(Long aLong) throws Exception {
        return true;
    }

    /**
     * Needs device and wifiScanResult set first. A negative session id posts RESULT_WRONG_PASSWORD
     * to reconfigResult at once; otherwise reconfigConnectResult gets true for the sent request,
     * and the final result arrives later through the reconfig branch of onAppEvent.
     */
    public void reconfigWifi() {
        reconfigConnectWifiId = appContext.devReqWifiReConfigSendWifiInfo(device.getDeviceID(), device.getListType(), wifiScanResult);
        Logger.debug(TAG, "mReqWifiReConfigConnectWifiId = " + reconfigConnectWifiId);
        if (reconfigConnectWifiId < 0) {
            lastError = appContext.getErrorMessage(reconfigConnectWifiId);
            reconfigResult.postValue(new Event(RESULT_WRONG_PASSWORD));
        } else {
            this.reconfigConnectResult.postValue(new Event(true));
        }
    }

    /**
     * OnBoardingSetup starts as soon as this method is called, not on subscribe; the returned
     * Observable emits a single true five seconds after subscription, delivered on the Android
     * main thread.
     */
    public Observable<Boolean> startWifiCheck() {
        OnBoardingSetup.start(IPCApplication.INSTANCE);
        return Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(WirelessOnBoardingViewModel::alwaysTrue);
    }

    /**
     * 重置 ViewModel 的状态
     */
    public void resetState() {
        // Clears the chosen network and its bound text, then posts new connect and auth events;
        // hasSavedPassword and wifiList keep their values.
        selectedWifi = null;
        ssidField.set("");
        savedPasswordField.set("");
        scanResults.clear();
        connectResult.postValue(new Event(false, true));
        authResult.postValue(new Event(RESULT_SUCCESS, true));
    }

    /**
     * 发送扫描wifi列表的请求
     */
    public void scanWifi() {
        // The reply arrives through the scan branch of onAppEvent; a negative id posts failure at
        // once.
        scanSessionId = appContext.onboardReqScanWifi();
        Logger.debug(TAG, "mScanWifiSessionID = " + scanSessionId);
        if (scanSessionId < 0) {
            scanResult.postValue(new Event(false));
        }
    }

    /**
     * 发送发现设备的请求
     */
    public void discoverDevice() {
        // With a QR code, the request uses characters 3 to 18 of the stored code; without one, a
        // soft-AP discovery is sent and its reply is matched by discoverNoQrSessionId.
        try {
            Logger.debug(TAG, "是否存在二维码" + hasQrCode);
            if (hasQrCode) {
                String res = appContext.onboardGetQRCode().getStrParam0();
                qrCode = res.substring(3, 19);
                Logger.debug(TAG, "扫码发现的qrcode " + qrCode);
                Logger.debug(TAG, "查看设备ip" + appContext.onBoardGetDeviceIP());
                Logger.debug(TAG, "查看设备端口 " + appContext.onBoardGetDevicePort());
                discoverSessionId = appContext.reqDiscoverQRCodeDevice(qrCode);
                Logger.debug(TAG, "查看设备ip" + appContext.onBoardGetDeviceIP());
                Logger.debug(TAG, "mDiscoverDevSessionId = " + discoverSessionId);
            } else {
                discoverNoQrSessionId = appContext.reqDiscoverDeviceSoftAP();
                Logger.debug(TAG, "mDiscoverDevNoQrcodeSessionId = " + discoverNoQrSessionId);
                if (discoverNoQrSessionId < 0) {
                    Logger.debug(TAG, "本地discover请求发送失败");
                }
            }
        } catch (Exception e) {
            // An exception, for instance a stored code shorter than 19 characters making substring
            // throw, sets discoverSessionId to -1.
            Logger.debug(TAG, "e = " + e.toString());
            discoverSessionId = -1;
        }
        if (discoverSessionId < 0) {
            discovering = false;
            return;
        }
        discovering = true;
    }

    /**
     * 检查当前连接的设备是否已完成初始化
     * @param ip  设备ip
     * @param port 设备端口
     * @param httpsVersion 设备https版本
     * @param type 设备类型
     */
    public void checkDeviceInit(String ip, int port, int httpsVersion, int type) {
        // The reply goes through handleLoginError in onAppEvent; a negative id posts
        // RESULT_UNKNOWN_ERROR at once.
        initCheckSessionId = appContext.onboardReqTestFactoryDefault(ip, port, httpsVersion, type);
        Logger.debug(TAG, "check wireless device init state " + pwdAuthSessionId);
        if (initCheckSessionId < 0) {
            authResult.postValue(new Event(RESULT_UNKNOWN_ERROR));
        }
    }

    /**
     * Unlike selectWifi, this changes only the selection and leaves the bound fields alone.
     */
    public void setSelectedWifi(WifiScanResult selectedWifi) {
        this.selectedWifi = selectedWifi;
    }

    public void setSoftApConnected(boolean softApConnected) {
        this.softApConnected = softApConnected;
    }


    public void refreshCurrentSsid() {
        // Must run before a scan reply arrives, since updateSelectedWifi prefers the SSID cached
        // here.
        currentSsid = TPWifiManager.getInstance().getCurrentSsid();
    }

    public void setSoftApSsid(String ssid) {
        this.softApSsid = ssid;
    }

    public void postStep(int step) {
        // Uses setValue, unlike the other results, so it must be called on the main thread, where
        // LiveData delivers it at once.
        stepEvent.setValue(new Event<>(step));
    }

    public void cancelLogin() {
        // loginDevice and loginWithPassword share pwdAuthSessionId, so this cancels whichever
        // login was sent last.
        appContext.appCancelTask(pwdAuthSessionId);
    }

    public void cancelDiscover() {
        // Cancels only the QR discovery session held in discoverSessionId.
        discovering = false;
        appContext.appCancelTask(discoverSessionId);
    }

    /**
     * Logs in with an empty password; the reply goes through the login branch of onAppEvent.
     */
    public void authDeviceDefault() {
        Logger.debug(TAG, "开始认证设备密码");
        loginDevice("");
    }

    public void authDevice(DeviceBeanFromOnvif deviceBeanFromOnvif) {
        Logger.debug(TAG, "begin auth");
        // Copies the found device's address into deviceBean with the current qrCode, then checks
        // the device's init state instead of logging in.
        deviceBean = new DeviceBeanFromOnvif(deviceBeanFromOnvif.getIp(), "", qrCode, deviceBeanFromOnvif.getId(), deviceBeanFromOnvif.getType(), -1, deviceBeanFromOnvif.getPort(), deviceBeanFromOnvif.getHttpsVersion());
        checkDeviceInit(deviceBeanFromOnvif.getIp(), deviceBeanFromOnvif.getPort(), deviceBeanFromOnvif.getHttpsVersion(), deviceBeanFromOnvif.getType());
    }

    /**
     * 当前wifi发生了改变
     */
    public void selectWifi(WifiScanResult wifiScanResult) {
        // Updates the bound fields only; selectedWifi is left unchanged.
        this.ssidField.set(TextUtils.isEmpty(wifiScanResult.getSsid()) ? "" : wifiScanResult.getSsid());

        String savedPassword = getSavedPassword(wifiScanResult.getSsid());

        // Same rule as updateSelectedWifi: a stored password for an auth 0 network is deleted and
        // not shown.
        if (wifiScanResult.getAuth() == 0 && !TextUtils.isEmpty(savedPassword)) {
            ConnectedWifiUtils.removeConnectedWifi(new ConnectedWifi(ssidField.get(), "", ""));
            savedPassword = "";
        }

        if (!TextUtils.isEmpty(savedPassword)) {
            hasSavedPassword.set(true);
            savedPasswordField.set(savedPassword);
        } else {
            hasSavedPassword.set(false);
            savedPasswordField.set("");
        }
    }

    public WifiScanResult getSelectedWifi() {
        return selectedWifi;
    }

    public String getCurrentSsid() {
        return currentSsid;
    }

    public IPCAppEvent.AppEvent getLastAuthEvent() {
        return lastAuthEvent;
    }

    public String getSoftApSsid() {
        return softApSsid;
    }

    public void onBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {
        // Only a broadcast with param0 28 triggers a lookup; every other broadcast is ignored.
        if (event.param0 == 28) {
            DeviceBeanFromOnvif deviceBeanFromOnvif = findDiscoveredDevice();
            if (deviceBeanFromOnvif != null) {
                Logger.debug(TAG, "发现设备信息");
                Logger.debug(TAG, "ip = " + deviceBeanFromOnvif.getIp());
                Logger.debug(TAG, "http = " + deviceBeanFromOnvif.getHttpsVersion());
                Logger.debug(TAG, "port = " + deviceBeanFromOnvif.getPort());
                Logger.debug(TAG, "qrcode = " + deviceBeanFromOnvif.getQrCode());
                if (appContext.onboardCheckQRCode(deviceBeanFromOnvif.getQrCode()) == 1) {
                    qrCode = deviceBeanFromOnvif.getQrCode().substring(3, 19);
                }
                int setQRCodeRet = appContext.onboardSetQRCode(deviceBeanFromOnvif.getQrCode(), false);
                if (setQRCodeRet == 0) {
                    Logger.debug(TAG, "set success");
                } else {
                    Logger.debug(TAG, "set failed");
                }
                hasQrCode = true;
                // Stops the no-QR discovery branch from posting a device again.
                qrDeviceFound = true;
                deviceFoundEvent.postValue(new Event(deviceBeanFromOnvif));
            }
        }
    }

    /**
     * Every reply routed here posts a failure: -40405 means locked, -40407 or -40401 means wrong
     * password, and anything else is unknown.
     */
    public void handleLoginError(IPCAppEvent.AppEvent event) {
        if (event.lparam == -40405L) {
            authResult.postValue(new Event(RESULT_DEVICE_LOCKED));
        } else if (event.lparam == -40407L || event.lparam == -40401L) {
            authResult.postValue(new Event(RESULT_WRONG_PASSWORD));
        } else {
            authResult.postValue(new Event(RESULT_UNKNOWN_ERROR));
        }
    }

    @Override
    protected void onCleared() {
        // Removes the same handler instances registered in the constructor, so appContext no
        // longer calls into a cleared model.
        appContext.unregisterEventListener(eventHandler);
        appContext.unregisterEventListener(broadcastEventHandler);
        super.onCleared();
    }

    public boolean isSoftApConnected() {
        return softApConnected;
    }

    public boolean isCurrentSsid(String ssid) {
        // Reads the live SSID instead of the cached currentSsid, so it reflects changes made since
        // refreshCurrentSsid.
        return TextUtils.equals(ssid, TPWifiManager.getInstance().getCurrentSsid());
    }

    /**
     * An auth type of 0 never needs a password; otherwise SsidUtils decides by the typed text.
     */
    public boolean needsPassword(String password, int authType) {
        if (authType == 0) {
            return false;
        }
        return !SsidUtils.isPasswordFree(password);
    }

    public boolean isSoftApReady() {
        String wifiName = TPWifiManager.getInstance().getCurrentSsid();
        String wifiIp = DeviceUtils.getWifiIpAddress(IPCApplication.INSTANCE);
        // Ready needs all three: the phone's SSID equals softApSsid as stored, Wi-Fi is connected,
        // and the phone has a Wi-Fi IP address.
        boolean ready = TextUtils.equals(wifiName, softApSsid) && ConnectedWifiUtils.isWifiConnected(getApplication()) && wifiIp != null;
        if (!ready) {
            Logger.warn(TAG, "softApSSID is " + softApSsid + " but curSSID is " + wifiName);
        }
        return ready;
    }

    public boolean isInvalidSsid(String ssid) {
        // Rejects null, empty, or more than 32 characters, with length counted in chars.
        return TextUtils.isEmpty(ssid) || ssid.length() > 32 || ssid.length() == 0;
    }

    /** True once a Wi-Fi for the camera has been chosen. */
    public boolean hasWifiInfo() {
        return !TextUtils.isEmpty(ssidField.get());
    }

    public void setLocationPermitted(boolean locationPermitted) {
        this.locationPermitted = locationPermitted;
    }

    public boolean isLocationAvailable() {
        return locationPermitted;
    }

    /** The soft-AP SSID without the quotes it is stored with. */
    public String getDeviceSsid() {
        // Example: a stored value "\"Cam\"" returns Cam, while a lone quote has length 1 and is
        // returned unchanged.
        if (softApSsid != null && softApSsid.length() >= 2 && softApSsid.startsWith("\"") && softApSsid.endsWith("\"")) {
            return softApSsid.substring(1, softApSsid.length() - 1);
        }
        return softApSsid;
    }

    public boolean isDiscovering() {
        return discovering;
    }

    public void loadSavedWifiList() {
        // Replaces rather than appends, so calling it again does not duplicate entries.
        List<ConnectedWifi> connectedWifis = ConnectedWifiUtils.getConnectedWifiList();
        savedWifiList.clear();
        savedWifiList.addAll(connectedWifis);
    }

    public void loginDevice(String password) {
        // The reply is matched by pwdAuthSessionId in onAppEvent; a negative id posts
        // RESULT_UNKNOWN_ERROR at once.
        pwdAuthSessionId = appContext.onboardReqLogin(password);
        Logger.debug(TAG, "mPwdAuthSessionID = " + pwdAuthSessionId);
        if (pwdAuthSessionId < 0) {
            authResult.postValue(new Event(RESULT_UNKNOWN_ERROR));
        }
    }

    public void loginWithPassword(String ssid, String password, int authType, int dataType, int chanId) {
        // Same session field and result path as loginDevice, with the Wi-Fi details passed in the
        // same request.
        pwdAuthSessionId = appContext.onboardReqLogin(ssid, password, authType, dataType, chanId);
        Logger.debug(TAG, "mPwdAuthNoQrcodeSessionID = " + pwdAuthSessionId);
        if (pwdAuthSessionId < 0) {
            authResult.postValue(new Event(RESULT_UNKNOWN_ERROR));
        }
    }
}
