/*
 * Manages Wi-Fi scanning and connection for a caller through a single shared instance, so that
 * blocking work never runs on the main thread. Public scan and connect calls wrap a WifiRequest
 * with a fresh id and queue it on a private HandlerThread. WifiRequestHandler runs doScan or
 * connectWifi there. Those methods wait on scanLock or connectLock until a broadcast receiver
 * notifies them or the time runs out. Each outcome, and each Wi-Fi connect or disconnect
 * broadcast, becomes a WifiEvent that postEvent hands to every registered listener on the main
 * looper. Getters read the current link details straight from WifiManager and DhcpInfo.
 */
package com.jaltatia.ipc.foundation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class WifiConnectionManager {
    public static final int NETWORK_ID_INVALID = -1;

    /**
     * Values produced by getSecurityType and carried as the auth of a TPWifiScanResult.
     * getSecurityType also returns -1 for EAP networks, which SsidPrefixMatcher then rejects.
     */
    public static final int SECURITY_NONE    = 0;
    public static final int SECURITY_WEP     = 1;
    public static final int SECURITY_WPA     = 2;
    public static final int SECURITY_WPA2    = 3;
    public static final int SECURITY_WPA_WPA2= 4;

    /**
     * Results of getKeyManagementType, used to classify a saved WifiConfiguration rather than a
     * scan result.
     */
    public static final int KEY_MGMT_UNKNOWN = -1;
    public static final int KEY_MGMT_NONE    = 0;
    public static final int KEY_MGMT_WEP     = 1;
    public static final int KEY_MGMT_PSK     = 2;
    public static final int KEY_MGMT_OTHER   = 3;

    private static final String TAG = "c";
    /**
     * Both limits are total budgets across all retries, not per-attempt waits. Each loop
     * recomputes the time left from its own start timestamp.
     */
    private static final long   SCAN_TIMEOUT_MS    = 10000;
    private static final long   CONNECT_TIMEOUT_MS = 30000;

    private Context       context;
    private WifiManager   wifiManager;
    private List<WifiEventListener> listeners;
    /**
     * Monitor used only to park the handler thread inside doScan. ScanResultReceiver calls
     * notifyAll on it when results are available.
     */
    private final Object  scanLock;
    /**
     * Monitor that connectWifi waits on after enabling a network. EnableWifiReceiver notifies it
     * on a Wi-Fi connection, an SSID mismatch or an authentication error.
     */
    private final Object  connectLock;

    /**
     * Set by EnableWifiReceiver under connectLock. It is read and cleared under the same lock by
     * connectWifi, so one authentication error turns into exactly one RESULT_AUTH_ERROR.
     */
    private boolean       supplicantErrorOccurred;

    private HandlerThread handlerThread;
    private WifiRequestHandler requestHandler;
    private Handler mainHandler;

    private BroadcastReceiver stateChangeReceiver;

    /**
     * Starts the worker thread before building the handler on its looper, because getLooper needs
     * a started thread. It then registers ConnectivityReceiver on the given context, where it
     * stays until release.
     */
    private WifiConnectionManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        listeners = new ArrayList<>();

        scanLock = new Object();
        connectLock = new Object();

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        requestHandler = new WifiRequestHandler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        stateChangeReceiver = new ConnectivityReceiver();
        this.context.registerReceiver(stateChangeReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }


    /**
     * Short-lived receiver registered only for one connect attempt inside connectWifi. It holds
     * the target SSID so it can ignore supplicant events for other networks.
     */
    private final class EnableWifiReceiver extends BroadcastReceiver{

        private String ssid;

        public EnableWifiReceiver(String ssid){
            this.ssid = ssid;
        }

        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Logger.debug(TAG, "EnableWifiReceiver.onReceive " + action);

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                int type = networkInfo.getType();
                NetworkInfo.State state = networkInfo.getState();

                // Any Wi-Fi CONNECTED broadcast wakes the waiter. connectWifi then checks with
                // isConnectedWifi that the link is really to the target SSID.
                if (ConnectivityManager.TYPE_WIFI == type && NetworkInfo.State.CONNECTED == state)  {
                    synchronized (connectLock) {
                        connectLock.notifyAll();
                    }
                }

            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                String connectedSsid = getConnectedSsid();
                Logger.debug(TAG, "SUPPLICANT state:" + supplicantState.toString() + " connect wifi: " + getConnectedSsid());
                // A different or null connected SSID also wakes the waiter early. The waiting loop
                // re-checks the connection and, if needed, enables the network again with the
                // remaining time.
                if (!ssid.equals(connectedSsid)) {
                    Logger.debug(TAG, "current SSID is not the connected id");
                    synchronized (connectLock) {
                        connectLock.notifyAll();
                    }
                    return;
                }
                if (!intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                    Logger.debug(TAG, "SUPPLICANT has no error");
                    return;
                }
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                Logger.debug(TAG, "EXTRA_SUPPLICANT_ERROR = " + error);
                // Only an authentication error sets the flag. Other supplicant errors are logged
                // and the waiter keeps sleeping until another event or the timeout.
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    Logger.debug(TAG, "mSsid = " + ssid);
                    Logger.debug(TAG, "WifiInfo's ssid = " + connectedSsid);
                    if (ssid.equals(connectedSsid)) {
                        synchronized (connectLock) {
                            supplicantErrorOccurred = true;
                            connectLock.notifyAll();
                        }
                    }
                }
            }

        }
    }


    /**
     * Receiver kept for the instance's whole life that turns Wi-Fi CONNECTED and DISCONNECTED
     * broadcasts into EVENT_WIFI_STATE_CHANGED events. Intermediate states such as CONNECTING
     * produce no event.
     */
    private final class ConnectivityReceiver extends BroadcastReceiver{

        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                    return;
                }

                NetworkInfo.State state = info.getState();

                if (NetworkInfo.State.CONNECTED == state) {
                    // The state constant travels in the errorCode slot of the WifiEvent, with
                    // requestId 0, since this event answers no request.
                    postEvent(EVENT_WIFI_STATE_CHANGED, 0, STATE_CONNECTED, 0, null);
                } else if (NetworkInfo.State.DISCONNECTED == state) {
                    postEvent(EVENT_WIFI_STATE_CHANGED, 0, STATE_DISCONNECTED, 0, null);
                }
            }

        }
    }

    /**
     * Created fresh for each doScan call and unregistered when it ends. Its only job is to wake
     * the handler thread waiting on scanLock.
     */
    private final class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "ScanResultReceiver onReceive thread id = " + Thread.currentThread().getId());
            String action = intent.getAction();

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                synchronized (scanLock) {
                    scanLock.notifyAll();
                }
            }
        }
    }

    /**
     * Runs on the HandlerThread's looper, so doScan and connectWifi may block for up to their
     * timeouts without stalling the main thread. Requests run strictly one after another in queue
     * order.
     */
    protected final class WifiRequestHandler extends Handler {

        public WifiRequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message is expected to carry a WifiRequest in obj. Messages are only built by
            // sendRequestDelayed.
            WifiRequest request = (WifiRequest) msg.obj;

            switch (request.type) {
                case WifiRequest.TYPE_SCAN:
                    handleScanRequest(request);
                    break;

                case WifiRequest.TYPE_CONNECT:
                    handleConnect(request);
                    break;

                default:
                    break;
            }
        }

        protected boolean sendRequest(WifiRequest request) {
            return sendRequestDelayed(request, 0);
        }

        /**
         * sendMessageDelayed returns false once the looper has quit, for example after release.
         * Callers turn that into a request id of -1.
         */
        protected boolean sendRequestDelayed(WifiRequest request, long delay) {
            Message msg = obtainMessage();
            msg.obj = request;
            return sendMessageDelayed(msg, delay);
        }

        protected void handleScanRequest(WifiRequest request) {
            // Missing arguments fall back to a matcher that accepts any non-empty SSID whose auth
            // is not -1, and to strongest-signal-first ordering.
            WifiMatcher matcher = request.payload != null ? (WifiMatcher)request.payload : new SsidPrefixMatcher("");
            Comparator<TPWifiScanResult> comparator = request.extra != null ? (Comparator<TPWifiScanResult>) request.extra : new RssiComparator();

            List<TPWifiScanResult> results = doScan(matcher, comparator);

            // An empty list counts as failure even when the scan itself ran. A timeout and no
            // matching network look the same to listeners.
            int errorCode = (results != null && !results.isEmpty()) ? RESULT_SUCCESS : RESULT_FAILURE;

            postEvent(EVENT_SCAN_DONE, request.requestId, errorCode, 0, results);
        }

        protected void handleConnect(WifiRequest request) {
            TPWifiScanResult scanResult = (TPWifiScanResult) request.payload;

            // Unboxing assumes extra is a non-null Boolean. connect always stores one there.
            boolean forceReconfiguration = (Boolean) request.extra;

            int errorCode = connectWifi(scanResult, forceReconfiguration);

            postEvent(EVENT_CONNECT_DONE, request.requestId, errorCode, 0, null);
        }
    }

    /**
     * Payload delivered to listeners. msgId is one of the EVENT_ constants, requestId matches the
     * id returned by startScan or connect (0 for state changes), and data holds the sorted scan
     * list for EVENT_SCAN_DONE.
     */
    public class WifiEvent {

        public int msgId;
        public int requestId;

        public int errorCode;
        public int arg;

        public Object data;

        public WifiEvent(int msgId, int requestId) {
            this.msgId = msgId;
            this.requestId = requestId;
        }

        public WifiEvent(int msgId, int requestId, int errorCode, int arg, Object data) {
            this.msgId = msgId;
            this.requestId = requestId;
            this.errorCode = errorCode;
            this.arg = arg;
            this.data = data;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() +
                    String.format("( msgID = %d , errorCode = %d )", msgId, errorCode);
        }
    }

    /**
     * errorCode values for EVENT_SCAN_DONE and EVENT_CONNECT_DONE. connectWifi also returns -1
     * directly for an empty or unseen SSID, which equals RESULT_FAILURE.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_TIMEOUT = -2;
    public static final int RESULT_AUTH_ERROR = -3;

    public static final int EVENT_SCAN_DONE = 0;
    public static final int EVENT_CONNECT_DONE = 1;
    public static final int EVENT_WIFI_STATE_CHANGED = 2;

    public static final int STATE_CONNECTED = 0;
    public static final int STATE_DISCONNECTED = 1;

    public static final int STATE_UNKNOWN = 0;

    /**
     * Pre-incremented by nextRequestId, so the first id handed out is 0xC0C1 (49345). It never
     * yields -1, which callers read as a failed enqueue.
     */
    private static int sRequestId = 0xC0C0;

    private static WifiConnectionManager sInstance;

    /**
     * The first caller's context is kept for the instance's whole life and used to register
     * receivers. Later calls ignore their context argument until destroyInstance clears the
     * instance.
     */
    public static synchronized WifiConnectionManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (WifiConnectionManager.class) {
                if (null == sInstance) {
                    sInstance = new WifiConnectionManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Always invoked on the main thread through postEvent.
     */
    public interface WifiEventListener {
        void onEventMainThread(WifiEvent event);
    }

    public interface WifiMatcher {
        boolean matches(TPWifiScanResult scanResult);
    }

    /**
     * Orders by descending RSSI, so -40 comes before -70. Equal RSSI falls back to ascending SSID
     * string order, which makes the sort total.
     */
    public static class RssiComparator implements Comparator<TPWifiScanResult> {

        @Override
        public int compare(TPWifiScanResult first, TPWifiScanResult second) {
            if (first.getRssi() > second.getRssi()) {
                return -1;
            } else if (first.getRssi() < second.getRssi()) {
                return 1;
            }

            return first.getSsid().compareTo(second.getSsid());
        }
    }


    /**
     * A null prefix becomes the empty prefix, which every non-empty SSID starts with.
     */
    public static class SsidPrefixMatcher implements WifiMatcher {

        private String ssidPrefix;

        public SsidPrefixMatcher(String prefix) {
            ssidPrefix = prefix;

            if (prefix == null) {
                ssidPrefix = "";
            }
        }

        @Override
        public boolean matches(TPWifiScanResult scanResult) {
            // Rejects null results, empty SSIDs, auth -1 (EAP networks from getSecurityType) and
            // SSIDs not starting with the prefix.
            return !(scanResult == null
                    || TextUtils.isEmpty(scanResult.getSsid())
                    || scanResult.getAuth() == -1
                    || !scanResult.getSsid().startsWith(ssidPrefix));
        }
    }


    /**
     * Queue item passed from the public API to the handler thread. For TYPE_SCAN, payload is the
     * matcher and extra the comparator. For TYPE_CONNECT, payload is the TPWifiScanResult and
     * extra a Boolean force-reconfiguration flag.
     */
    protected final class WifiRequest {
        protected static final int TYPE_SCAN = 0;
        protected static final int TYPE_CONNECT = 1;

        protected int type;
        protected int requestId;
        protected Object payload;
        protected Object extra;

        public WifiRequest(int type, int requestId) {
            this.type = type;
            this.requestId = requestId;
        }

        public WifiRequest(int type, int requestId, Object payload, Object extra) {
            this.type = type;
            this.requestId = requestId;
            this.payload = payload;
            this.extra = extra;
        }

    }


    /**
     * The two maps persist across doScan's retry rounds. An SSID kept in an earlier round is
     * skipped in later ones, even when it failed the matcher. Within a list the first entry per
     * SSID wins.
     */
    private void collectScanResults(List<TPWifiScanResult> valid, List<ScanResult> scanResults,
                                    Map<String, ScanResult> ssidScanResults, Map<String, ScanResult> bssidScanResults, WifiMatcher matcher) {
        // 把扫描到的wifi放到valid
        for (ScanResult result : scanResults) {
            // A repeated BSSID is only logged. De-duplication below is by SSID alone.
            if (bssidScanResults.containsKey(result.BSSID)) {
                ScanResult repeated = bssidScanResults.get(result.BSSID);
                Logger.warn(TAG, "ScanResult'BSSID conflict ! Already has BSSID: " + repeated.BSSID + "#SSID: " + repeated.SSID + "#New found SSID: " + result.SSID);
            }

            if (ssidScanResults.containsKey(result.SSID)) {
                Logger.warn(TAG, "ScanResult'SSID conflict ! Already has SSID: " + result.SSID);
                continue;
            }

            ssidScanResults.put(result.SSID, result);
            bssidScanResults.put(result.BSSID, result);

            TPWifiScanResult scanResult = new TPWifiScanResult(result.SSID, result.BSSID, getSignalLevel(result.level), getSecurityType(result), getCipherType(result));

            // A null matcher rejects everything, though doScan already returns early in that case.
            if (matcher != null && matcher.matches(scanResult)) {
                valid.add(scanResult);
            } else {
                Logger.warn(TAG, "Match fail! Invalid wifi : " + scanResult.toString());
            }
        }
    }

    /**
     * Maps RSSI in dBm onto five buckets, 0 to 4, via the platform helper.
     */
    public static int getSignalLevel(int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    /**
     * Quits the worker looper and unregisters the state receiver. A later getInstance builds a
     * brand-new instance with a new thread.
     */
    public static synchronized void destroyInstance() {
        if (null != sInstance) {
            synchronized (WifiConnectionManager.class) {
                if (null != sInstance) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }


    private synchronized int nextRequestId() {
        return ++sRequestId;
    }

    public int startScan(WifiMatcher matcher, Comparator<TPWifiScanResult> comparator) {
        return startScanDelayed(0, matcher, comparator);
    }

    /**
     * Returns the request id immediately. The result arrives later as EVENT_SCAN_DONE with that
     * id, or the return is -1 if the message could not be queued.
     */
    public int startScanDelayed(long delay, WifiMatcher matcher, Comparator<TPWifiScanResult> comparator) {
        int requestId = nextRequestId();

        WifiRequest request = new WifiRequest(WifiRequest.TYPE_SCAN, requestId, matcher, comparator);
        boolean success = requestHandler.sendRequestDelayed(request, delay);

        return success ? requestId : -1;
    }


    /**
     * Fires a platform scan without waiting or collecting results.
     */
    public void triggerScan() {
        wifiManager.startScan();
    }

    /**
     * Asynchronous like startScan: the outcome arrives as EVENT_CONNECT_DONE carrying the returned
     * id and one of the RESULT_ codes.
     */
    public int connect(TPWifiScanResult scanResult, boolean forceReconfiguration) {
        int requestId = nextRequestId();

        WifiRequest request = new WifiRequest(WifiRequest.TYPE_CONNECT, requestId);
        request.payload = scanResult;
        request.extra = forceReconfiguration;

        boolean success = requestHandler.sendRequest(request);
        return success ? requestId : -1;
    }

    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();

        if (configured != null && configured.size() > 0) {
            for (WifiConfiguration configuration : configured) {

                String networkName = configuration.SSID;

                // Saved configurations store the SSID wrapped in double quotes, so the plain SSID
                // is quoted before comparing. An SSID of Home matches the stored "Home".
                if (networkName != null && networkName.equals("\"" + ssid + "\"")) {
                    return configuration;
                }
            }
        }

        return null;
    }

    /**
     * Checks the combined token first, because "CCMP+TKIP" also contains "CCMP" and "TKIP". For
     * example, "[WPA2-PSK-CCMP+TKIP]" gives 3, "[WPA2-PSK-CCMP]" gives 2 and "[WEP]" gives 0.
     */
    private int getCipherType(ScanResult scanResult) {
        String capabilities = scanResult.capabilities.toUpperCase(Locale.US);

        if (capabilities.contains("CCMP+TKIP"))
            return 3;

        else if (capabilities.contains("CCMP"))
            return 2;

        else if (capabilities.contains("TKIP"))
            return 1;

        else
            return 0;
    }

    private int getSecurityType(ScanResult result) {
        String capabilities = result.capabilities.toUpperCase(Locale.US);

        // Mixed-mode access points advertise both tokens, for example
        // "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives SECURITY_WPA_WPA2. "WPA2-PSK" does not contain
        // "WPA-PSK", so a WPA2-only network falls to the next branch.
        if (capabilities.contains("WPA2-PSK") && capabilities.contains("WPA-PSK")) {
            return SECURITY_WPA_WPA2;
        } else if (capabilities.contains("WPA2-PSK")) {
            return SECURITY_WPA2;
        } else if (capabilities.contains("WPA-PSK")) {
            return SECURITY_WPA;
        } else if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("EAP")) {
            return -1;
        } else {
            return SECURITY_NONE;
        }
    }

    /**
     * Checks PSK first, then enterprise modes, then the first WEP key. A configuration with none
     * of these counts as open.
     */
    private int getKeyManagementType(WifiConfiguration config) {
        if(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK))
            return KEY_MGMT_PSK;
        else if(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X))
            return KEY_MGMT_UNKNOWN;
        else if(config.wepKeys[0] != null)
            return KEY_MGMT_WEP;

        return KEY_MGMT_NONE;
    }

    /**
     * Removes one pair of surrounding double quotes. "\"Home\"" becomes Home. A lone quote
     * character (length 1) or an unquoted string comes back unchanged.
     */
    public static String stripQuotes(String SSID) {

        int length = SSID.length();
        if ((length > 1) && (SSID.charAt(0) == '"')
                && (SSID.charAt(length - 1) == '"')) {
            return SSID.substring(1, length - 1);
        }

        return SSID;
    }

    /**
     * Builds a configuration from the scan's auth value. It returns null for an empty SSID, for a
     * secured network without a password, and for any auth outside the known SECURITY_ values,
     * such as -1 for EAP.
     */
    private WifiConfiguration createWifiConfiguration(TPWifiScanResult scanResult) {

        Logger.warn(TAG, "CreateWifiConfiguration : " + scanResult.getSsid());

        if (TextUtils.isEmpty(scanResult.getSsid())) {
            Logger.warn(TAG, "SSID is empty!");
            return null;
        }

        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + scanResult.getSsid() + "\"";

        if (scanResult.getAuth() == SECURITY_NONE) {
            config.wepKeys[0] = null;
            config.wepTxKeyIndex = 0;

            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        } else if (scanResult.getAuth() == SECURITY_WEP) {

            if (TextUtils.isEmpty(scanResult.getPassword())) {
                Logger.warn(TAG, "Password is empty!");
                return null;
            }

            Logger.info(TAG, "----WEP CONFIG");
            config.hiddenSSID = true;
            // WEP keys of 5 or 13 characters are ASCII keys and need quotes. Other lengths, such
            // as 10 or 26 hex digits, are passed through unquoted.
            config.wepKeys[0] = (scanResult.getPassword().length() == 5 || scanResult.getPassword().length() == 13) ? "\"" + scanResult.getPassword() + "\"" : scanResult.getPassword();
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (scanResult.getAuth() == SECURITY_WPA || scanResult.getAuth() == SECURITY_WPA2|| scanResult.getAuth() == SECURITY_WPA_WPA2) {

            if (TextUtils.isEmpty(scanResult.getPassword())) {
                Logger.warn(TAG, "Password is empty!");
                return null;
            }

            config.preSharedKey = "\"" + scanResult.getPassword() + "\"";
            config.hiddenSSID = true;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

        } else {
            Logger.warn(TAG, "Unsupport auth : " + scanResult.getAuth());
            return null;
        }

        return config;
    }


    /**
     * Returns an existing saved network id when it can be reused, otherwise adds a new
     * configuration. NETWORK_ID_INVALID means the SSID was empty or no configuration could be
     * built.
     */
    private int getNetworkId(TPWifiScanResult scanResult, boolean forceReconfig) {
        Logger.warn(TAG, "getNetworkId : " + scanResult.getSsid());

        if (TextUtils.isEmpty(scanResult.getSsid())) {
            Logger.warn(TAG, "SSID is empty!");
            return NETWORK_ID_INVALID;
        }

        WifiConfiguration config = findConfiguredNetwork(scanResult.getSsid());

        if (null != config) {

            if (!forceReconfig) {
                Logger.debug(TAG, "Use old WifiConfiguration!");
                return config.networkId;
            } else {
                // Keep the saved configuration when a secured network comes without a password,
                // or when an open network is still saved without any key.
                if (scanResult.getAuth() != SECURITY_NONE && TextUtils.isEmpty(scanResult.getPassword())) {
                    Logger.debug(TAG, "Use old WifiConfiguration!");
                    return config.networkId;
                } else if (scanResult.getAuth() == SECURITY_NONE && getKeyManagementType(config) == KEY_MGMT_NONE) {
                    Logger.debug(TAG, "Use old WifiConfiguration!");
                    return config.networkId;
                }

                // Reached only when forceReconfig is set and neither reuse case applied. The old
                // entry is removed so that addNetwork does not leave two entries for one SSID.
                removeConfiguration(config);
            }
        }

        WifiConfiguration newConfig = createWifiConfiguration(scanResult);
        if (null == newConfig) {
            Logger.warn(TAG, "Configuration is null");
            return NETWORK_ID_INVALID;
        }

        // addNetwork itself returns -1 on failure, which equals NETWORK_ID_INVALID, so connectWifi
        // treats both failures the same way.
        return wifiManager.addNetwork(newConfig);
    }

    /**
     * Disables the currently connected network and disconnects before enabling the target with
     * disableOthers set. It then persists the change and asks for a reconnect. Only the
     * enableNetwork outcome is returned, and a failed save is just logged.
     */
    private boolean enableNetwork(int netId) {
        Logger.debug(TAG, "EnableNetwork netId=" + netId);
        int currentNetId = getConnectedNetworkId();

        // Only ids above 0 are treated as a current connection. getConnectedNetworkId returns 0
        // when no WifiInfo is available.
        if (currentNetId > 0) {
            Logger.debug(TAG, "disable current netId : " + currentNetId);
            wifiManager.disableNetwork(getConnectedNetworkId());

            if (isWifiConnected()) {
                wifiManager.disconnect();
            }
        }

        boolean resultEnableNetwork = wifiManager.enableNetwork(netId, true);

        Logger.debug(TAG, "enableResult : " + resultEnableNetwork);

        if (!resultEnableNetwork) {
            Logger.warn(TAG, "Unknown error while calling WiFiManager.enableNetwork");
        }

        boolean resultSaveConfiguration = wifiManager.saveConfiguration();
        if (!resultSaveConfiguration) {
            Logger.error(TAG, "Unknown error while calling WiFiManager.saveConfiguration()");
        }

        wifiManager.reconnect();

        return resultEnableNetwork;
    }

    public boolean isConnected(TPWifiScanResult scanResult) {
        boolean connected = false;
        if (scanResult != null) {
            connected = isConnectedWifi(scanResult.getSsid());
        }
        return connected;
    }

    /**
     * Requires, in order, a non-empty SSID, a non-zero IP, a WifiInfo, supplicant state COMPLETED
     * and an SSID equal to the connected one after stripping quotes. All must hold before it
     * returns true.
     */
    public boolean isConnectedWifi(String ssid) {
        Logger.debug(TAG, "IsConnectedWifi ? ssid:" + ssid);
        if (TextUtils.isEmpty(ssid)) {
            Logger.debug(TAG, "Ssid is empty");
            return false;
        }

        if (getIpAddress() == 0) {
            Logger.debug(TAG, "mIp is 0");
            return false;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo == null) {
            Logger.warn(TAG, "WifiInfo is null");
            return false;
        }

        SupplicantState state = wifiInfo.getSupplicantState();
        Logger.debug(TAG, "SupplicantState = " + state);
        if (state != SupplicantState.COMPLETED) {
            Logger.warn(TAG, "state is not completed");
            return false;
        }

        String connectedSsid = getConnectedSsid();
        if (!ssid.equals(connectedSsid)) {
            Logger.debug(TAG, "ssid is not equal.Current connected ssid is " + connectedSsid);
            return false;
        }

        return true;
    }

    /**
     * The event is built on the calling thread, but listeners run on the main looper. A listener
     * that registers or unregisters from inside its callback would change the list during the
     * for-each loop and cause a ConcurrentModificationException.
     */
    private void postEvent(final int msgID, final int requestId, final int errorCode, final int arg, final Object data) {
        final WifiEvent event = new WifiEvent(msgID, requestId, errorCode, arg, data);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WifiEventListener listener : listeners) {
                    listener.onEventMainThread(event);
                }
            }
        });
    }


    /**
     * Runs on the handler thread and blocks up to CONNECT_TIMEOUT_MS. It returns RESULT_SUCCESS,
     * RESULT_AUTH_ERROR, RESULT_TIMEOUT, or -1 (RESULT_FAILURE) when the SSID is empty, not seen
     * in the scan, or gets no network id.
     */
    private int connectWifi(TPWifiScanResult scanResult, boolean forceReconfiguration) {
        Logger.debug(TAG, "connect wifi : " + scanResult.toString());

        if (TextUtils.isEmpty(scanResult.getSsid())) {
            Logger.warn(TAG, "SSID is empty!");
            return -1;
        }
        if (isConnectedWifi(scanResult.getSsid())) {
            Logger.debug(TAG, scanResult.getSsid() + " is the connected wifi");
            return RESULT_SUCCESS;
        }

        boolean findSsid = false;

        // A visible network is looked up in a fresh scan so its current auth type replaces the
        // caller's. The caller's password is copied onto it first. Hidden networks skip the scan
        // and keep the caller's data.
        if (!scanResult.isHidden()) {
            List<TPWifiScanResult> scanResults = doScan(new SsidPrefixMatcher(""), new RssiComparator());
            for (TPWifiScanResult ssidScanResult : scanResults) {
                if (scanResult.getSsid().equals(ssidScanResult.getSsid())) {
                    Logger.debug(TAG, "SSID is found ");
                    ssidScanResult.setPassword(scanResult.getPassword());
                    scanResult = ssidScanResult;
                    findSsid = true;
                    break;
                }
            }
        } else {
            findSsid = true;
        }

        if (!findSsid) {
            Logger.warn(TAG, "SSID not found");
            return -1;
        }

        // Checked again because the scan can take up to SCAN_TIMEOUT_MS, during which the device
        // may have joined the network.
        if (isConnectedWifi(scanResult.getSsid())) {
            Logger.debug(TAG, scanResult.getSsid() + " is the connected wifi");
            return RESULT_SUCCESS;
        }
        WifiConfiguration tempWifiConfiguration = findConfiguredNetwork(scanResult.getSsid());
        // Fails early when the network needs a password, none was given, and no saved secured
        // configuration could supply one. For example, a WPA2 network with no saved entry and an
        // empty password returns RESULT_AUTH_ERROR without touching the saved list.
        if ((tempWifiConfiguration == null || tempWifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) && scanResult.getAuth() != SECURITY_NONE) {
            if (TextUtils.isEmpty(scanResult.getPassword())) {
                Logger.debug(TAG, "Auth Error For WifiConfiguration Configured With NoPassword And Wifi Needs Auth");
                return RESULT_AUTH_ERROR;
            }
        }

        int netId = getNetworkId(scanResult, forceReconfiguration);

        if (NETWORK_ID_INVALID != netId) {

            long beginTimestamp = System.currentTimeMillis();
            long elapsedMillis = System.currentTimeMillis() - beginTimestamp;

            // Each round enables the network and waits only for the time still left. For example,
            // if a round wakes after 12000 ms without a connection, the next round waits at most
            // 18000 ms. When enableNetwork fails, the next round starts immediately without
            // waiting.
            while (CONNECT_TIMEOUT_MS - elapsedMillis > 0) {
                if (enableNetwork(netId)) {

                    // The receiver is registered after enableNetwork, so broadcasts sent before
                    // registration are not seen. The wait then lasts until a later event or the
                    // remaining timeout.
                    EnableWifiReceiver enableWifiReceiver = new EnableWifiReceiver(scanResult.getSsid());

                    IntentFilter intentFilter = new IntentFilter();
            /* Detect SUPPLICANT error */
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    context.registerReceiver(enableWifiReceiver, intentFilter);

                    synchronized (connectLock) {
                        try {
                            connectLock.wait(CONNECT_TIMEOUT_MS - elapsedMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Unregistered while still holding connectLock, before the flag is read,
                        // so no later broadcast from this attempt can set the flag after the
                        // check.
                        context.unregisterReceiver(enableWifiReceiver);

                        if (supplicantErrorOccurred) {
                            supplicantErrorOccurred = false;
                            return RESULT_AUTH_ERROR;
                        }
                    }

                    if (isConnectedWifi(scanResult.getSsid())) {
                        return RESULT_SUCCESS;
                    }
                }
                elapsedMillis = System.currentTimeMillis() - beginTimestamp;
            }

            return RESULT_TIMEOUT;

        } else {
            Logger.error(TAG, "netId is -1.Can't enableNetwork");
            return RESULT_FAILURE;
        }
    }

    private List<TPWifiScanResult> scanAllNetworks() {
        return doScan(new SsidPrefixMatcher(""), new RssiComparator());
    }

    /**
     * Duplicates are allowed. The same listener added twice is called twice per event.
     */
    public void registerListener(WifiEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first equal entry, and the break stops iteration right after the removal so
     * the list is never modified mid-loop.
     */
    public void unregisterListener(WifiEventListener listener) {
        for (WifiEventListener l : listeners) {
            if (listener.equals(l)) {
                listeners.remove(l);
                break;
            }
        }
    }

    /**
     * Replaces any saved configuration for the SSID with a fresh one built by buildConfiguration,
     * without connecting to it. Failures of addNetwork or saveConfiguration are only logged.
     */
    public void saveNetwork(String ssid, String password) {

        removeConfiguration(findConfiguredNetwork(ssid));
        WifiConfiguration wifiConfiguration = buildConfiguration(ssid, password);

        int netId = wifiManager.addNetwork(wifiConfiguration);
        if (netId == -1) {
            Logger.debug(TAG, "add error");
        }

        boolean saved = wifiManager.saveConfiguration();
        if (!saved) {
            Logger.debug(TAG, "Save Configuration Error");
        }
    }

    private void removeConfigBySsid(String ssid) {
        Logger.debug(TAG, "RemoveOldWifiConfig \uff1a " + ssid);
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        WifiConfiguration wifiConfiguration = findConfiguredNetwork(ssid);
        if (wifiConfiguration == null || wifiConfiguration.networkId == -1) {
            Logger.debug(TAG, "No such wifi configuration");
            return;
        }
        int networkId = wifiConfiguration.networkId;
        boolean removeResult = wifiManager.removeNetwork(networkId);
        if (removeResult) {
            wifiManager.saveConfiguration();
            Logger.debug(TAG, "RemoveNetwork " + ssid + " succ!");
        } else {
            Logger.warn(TAG, "RemoveNetwork " + ssid + " fail!");
        }
    }

    /**
     * A null configuration or one with networkId -1 is a no-op. The saved list is persisted only
     * after a successful removal.
     */
    private void removeConfiguration(WifiConfiguration config) {
        if (config == null || config.networkId == -1) {
            Logger.debug(TAG, "No such wifi configuration");
            return;
        }
        int networkId = config.networkId;
        boolean removeResult = wifiManager.removeNetwork(networkId);
        if (removeResult) {
            wifiManager.saveConfiguration();
            Logger.debug(TAG, "removeWifiConfiguration success!");
        } else {
            Logger.warn(TAG, "removeWifiConfiguration fail!");
        }
    }

    /**
     * Calls enableNetwork with disableOthers false for every saved network. A null list from
     * getConfiguredNetworks causes a NullPointerException, which the catch absorbs.
     */
    public void disableAllNetworks() {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        try {
            for (int j = 0; j < configs.size(); j++) {
                WifiConfiguration config = configs.get(j);
                wifiManager.enableNetwork(config.networkId, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null password yields an open network. Otherwise it uses WPA-PSK, with the key
     * format chosen below.
     */
    private WifiConfiguration buildConfiguration(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();

        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = true;

        if (TextUtils.isEmpty(password)) {

            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        } else {

            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            // A 64-digit hex string is a raw pre-shared key and is stored unquoted. Anything else
            // is a passphrase and is quoted, so "secret123" is stored as "\"secret123\"".
            if (password.matches("[0-9A-Fa-f]{64}")) {
                config.preSharedKey = password;
            } else {
                config.preSharedKey = '"' + password + '"';
            }
        }

        return config;
    }

    /**
     * Returns an empty list, never null, when the matcher is null, Wi-Fi cannot be enabled, or
     * nothing matched within SCAN_TIMEOUT_MS. It stops at the first round that yields any matching
     * network and then sorts the list with the comparator.
     */
    private List<TPWifiScanResult> doScan(WifiMatcher matcher, Comparator<TPWifiScanResult> compare) {
        Logger.debug(TAG, "Scan begin...");

        List<TPWifiScanResult> valid = new ArrayList<>();

        if (null == matcher) {
            Logger.warn(TAG, "WifiMatcher is null!");
            return valid;
        }

        boolean enabled = enableWifi();

        if (!enabled) {
            Logger.warn(TAG, "EnableWifi failed!");
            return valid;
        }

        ScanResultReceiver scanResultReceiver = new ScanResultReceiver();

        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(scanResultReceiver, intentFilter);

        long scanBeginTimestamp = System.currentTimeMillis();
        long scanTimeLeft = SCAN_TIMEOUT_MS;

        Map<String, ScanResult> ssidScanResults = new HashMap<String, ScanResult>();
        Map<String, ScanResult> bssidScanResults = new HashMap<>();

        // Each round starts a scan, sleeps until ScanResultReceiver notifies or the remaining time
        // passes, then reads whatever results the platform holds. For example, a first round
        // lasting 4000 ms leaves 6000 ms for the next.
        while (scanTimeLeft > 0) {
            if (wifiManager.startScan()) {
                Logger.debug(TAG, "start scan successfully");
            } else {
                Logger.debug(TAG, "start scan failed");
            }

            synchronized (scanLock) {
                try {
                    scanLock.wait(scanTimeLeft);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            List<ScanResult> scanResults = wifiManager.getScanResults();

            if (scanResults.isEmpty()) {
                Logger.debug(TAG, "scanResult is empty");
            }

            collectScanResults(valid, scanResults, ssidScanResults, bssidScanResults, matcher);

            if (!valid.isEmpty()) {
                break;
            }

            // The remaining time is measured from the scan's start, so repeated rounds never
            // extend past the 10 s total.
            scanTimeLeft = SCAN_TIMEOUT_MS - (System.currentTimeMillis() - scanBeginTimestamp);
        }

        context.unregisterReceiver(scanResultReceiver);

        Collections.sort(valid, compare);

        return valid;
    }

    /**
     * Requests Wi-Fi on only during the first pass, then polls once per second. It gives up after
     * 10 sleeps, about 10 s, and returns the final enabled state.
     */
    private boolean enableWifi() {
        Logger.debug(TAG, "enableWifi");
        int retry = 10;

        while (!wifiManager.isWifiEnabled()) {
            if (retry <= 0) {
                break;
            } else {
                Logger.debug(TAG, "retry : " + retry);
                if (retry == 10) {
                    wifiManager.setWifiEnabled(true);
                }
            }

            retry--;

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Logger.debug(TAG, "Wifi enabled? " + wifiManager.isWifiEnabled());
        return wifiManager.isWifiEnabled();
    }

    /**
     * Quitting the looper drops any requests still queued. Receivers registered by an in-progress
     * doScan or connectWifi are left to those methods to unregister.
     */
    private void release() {

        if (null != requestHandler) {
            requestHandler.getLooper().quit();
        }

        if (null != context && null != stateChangeReceiver) {
            context.unregisterReceiver(stateChangeReceiver);
        }

    }


    /**
     * Asks ConnectivityManager rather than WifiManager, so it reflects the network's connection
     * state instead of the supplicant state.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiInfo.getState();
        Logger.info(TAG, "wifiState=" + wifiState);
        return wifiState == NetworkInfo.State.CONNECTED;
    }

    public String getLocalIpString() {
        return intToIp(getIpAddress());
    }

    public String getGatewayIp() {
        return intToIp(getGatewayAddress());
    }

    public int getGatewayAddress() {
        DhcpInfo info = wifiManager.getDhcpInfo();

        if (null == info) {
            return 0;
        }

        return info.gateway;
    }

    public int getIpAddress() {
        WifiInfo info = wifiManager.getConnectionInfo();

        if (info == null) {
            return 0;
        }

        return info.getIpAddress();
    }

    public String getIpAddressString() {
        return intToIp(getIpAddress());
    }

    public String getDhcpIpAddress() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return null;
        }
        return intToIp(dhcpInfo.ipAddress);
    }

    public String getMacAddress() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /**
     * A missing or zero netmask falls back to 0x00FFFFFF. In this little-endian layout intToIp
     * renders that as 255.255.255.0.
     */
    public int getNetmask() {
        DhcpInfo info = wifiManager.getDhcpInfo();
        int mask = (info == null) ? 0 : info.netmask;
        if (mask == 0) {
            mask = 0x00FFFFFF;
        }
        return mask;
    }

    public String getNetmaskString() {
        return intToIp(getNetmask());
    }

    /**
     * Returns 0, not -1, when no WifiInfo is available.
     */
    public int getConnectedNetworkId() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? 0 : info.getNetworkId();
    }

    /**
     * Returns the SSID without the surrounding quotes that WifiInfo adds, so it compares directly
     * with plain SSIDs from scan results. It returns null when there is no WifiInfo.
     */
    public String getConnectedSsid() {
        Logger.debug(TAG, "GetConnectedSSID");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo == null) {
            Logger.warn(TAG, "WifiInfo is null");
            return null;
        }

        return stripQuotes(wifiInfo.getSSID());
    }


    /**
     * Keeps the platform's form, quotes included, and returns an empty string instead of null.
     */
    public String getRawSsid(){
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        return wifiInfo != null ? wifiInfo.getSSID():"";
    }

    public int getRssi() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? 0 : info.getRssi();
    }

    public String getBssid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    public String getServerAddress() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return null;
        }
        return intToIp(dhcpInfo.serverAddress);
    }

    public static String intToIp(int ip) {
        return new StringBuffer().append(ip & 0xff).append(".").append(
                (ip >> 8) & 0xff).append(".").append((ip >> 16) & 0xff)
                .append(".").append((ip >> 24) & 0xff).toString();
    }

    /**
     * Matches the saved configuration on both the quoted connected SSID and the current network
     * id. It returns 0, equal to KEY_MGMT_NONE, when nothing matches or no list is available.
     */
    public int getCurrentKeyManagementType() {
        int keyManagementType = 0;
        WifiInfo connectedWifiInfo = wifiManager.getConnectionInfo();

        List<WifiConfiguration> savedWifiConfig = wifiManager.getConfiguredNetworks();
        if(savedWifiConfig != null) {
            String connectedSsid = "\"" + getConnectedSsid() + "\"";
            for(WifiConfiguration tempConfig : savedWifiConfig){
                if(connectedSsid.equals(tempConfig.SSID) && connectedWifiInfo.getNetworkId() == tempConfig.networkId){
                    keyManagementType = getKeyManagementType(tempConfig);
                    break;
                }
            }
        }

        return keyManagementType;
    }
}
