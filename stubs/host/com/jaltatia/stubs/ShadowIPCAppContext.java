package com.jaltatia.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCWindowConfig;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.core.IPCAppContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Host stand-in, not app code: a Robolectric shadow answering the natives of IPCAppContext, whose
 * native library is not in the tree. It holds a small cloud: the accounts and devices of
 * stubs/host/stand-in-data.json (another file with -Dstandin.data=PATH), who is logged in, and the
 * app settings (AppConfig) the start reads and writes. A Req native returns a request id and
 * delivers its reply as the library does: through the context's own postAppEvent, posted on the
 * main looper. A Get native answers from what earlier calls left here. Natives not written here
 * keep Robolectric's default (0, false, null).
 */
@Implements(IPCAppContext.class)
public class ShadowIPCAppContext {

    /** Cloud error codes the app tells apart (ErrorCodes.ServerErrorCodes). */
    static final int ERROR_ACCOUNT_NOT_FOUND = -20600;
    static final int ERROR_WRONG_PASSWORD = -20601;
    /** Login replies: logged in and loading the device list, done, refused (code in param1). */
    private static final int LOGIN_LOADING_DEVICES = 100;
    private static final int LOGIN_REFUSED = -10;
    private static final long CONTEXT_POINTER = 0x1C0DEL;

    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();
    private static State state;

    @RealObject
    private IPCAppContext realContext;

    /** Shape of the data file; each part may keep its own key, read with part(). */
    static final class Data {
        List<Account> accounts = new ArrayList<>();
        JsonObject parts = new JsonObject();
    }

    static final class Account {
        String email;
        String password;
        String nickname;
        String countryCode;
        /** VIGI system type: -1 a cloud (standalone) account, 0 / 2 a VMS one. */
        int sysType = -1;
        Group group;
        List<Device> devices = new ArrayList<>();
    }

    static final class Group {
        String id;
        String name;
    }

    static final class Device {
        long deviceId;
        String cloudDeviceId;
        String alias;
        String model;
        String mac;
        boolean online;
    }

    /** What the library would hold between calls. */
    private static final class State {
        final List<Account> accounts;
        final JsonObject parts;
        boolean started;
        Account loggedIn;
        boolean autoLogin;
        AccountBean latestLogin;
        final ArrayList<UserBean> loginHistory = new ArrayList<>();
        final Map<String, Boolean> biometric = new HashMap<>();
        int[] appVersionRemind = {0, 0};
        ParamBean groupSetting = new ParamBean(0, "");
        int loadListTaskId = -1;

        State(Data data) {
            this.accounts = data.accounts;
            this.parts = data.parts == null ? new JsonObject() : data.parts;
        }

        Account find(String email) {
            for (Account account : accounts) {
                if (account.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                    return account;
                }
            }
            return null;
        }
    }

    private static State state() {
        if (state == null) {
            state = new State(load());
        }
        return state;
    }

    private static Data load() {
        String path = System.getProperty("standin.data", "stubs/host/stand-in-data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file not readable: " + path, e);
        }
    }

    /** A part's own data: the data file's "parts" key of that name, read into the part's class. */
    static <T> T part(String key, Class<T> type) {
        JsonElement element = state().parts.get(key);
        try {
            return element == null ? type.getDeclaredConstructor().newInstance() : new Gson().fromJson(element, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Resetter
    public static void reset() {
        state = null;
    }

    /** Posts AppEvent(id, code, status) to the context's listeners on the main looper. */
    private void reply(int id, int code, int status) {
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, code, status, status, null));
    }

    private void logIn(Account account) {
        State s = state();
        s.loggedIn = account;
        s.autoLogin = true;
        AccountBean bean = new AccountBean(account.email, account.password);
        bean.setNickname(account.nickname);
        bean.setCountryCode(account.countryCode);
        s.latestLogin = bean;
        for (int i = s.loginHistory.size() - 1; i >= 0; i--) {
            if (account.email.equalsIgnoreCase(s.loginHistory.get(i).getUsername())) {
                s.loginHistory.remove(i);
            }
        }
        s.loginHistory.add(0, new UserBean(account.email, account.password));
    }

    private static ArrayList<DeviceBean> devices(int listType) {
        ArrayList<DeviceBean> list = new ArrayList<>();
        Account account = state().loggedIn;
        if (account == null || listType != 0) {
            return list;
        }
        for (Device device : account.devices) {
            DeviceBean bean = new DeviceBean();
            bean.setDeviceID(device.deviceId);
            bean.setListType(0);
            bean.setChannelList(new ArrayList<>());
            bean.setAllChannelList(new ArrayList<>());
            ReflectionHelpers.setField(bean, "mCloudDeviceID", device.cloudDeviceId);
            ReflectionHelpers.setField(bean, "mAlias", device.alias);
            ReflectionHelpers.setField(bean, "mModelWithHWVersion", device.model);
            ReflectionHelpers.setField(bean, "mMac", device.mac);
            ReflectionHelpers.setField(bean, "mIsOnline", device.online);
            list.add(bean);
        }
        return list;
    }

    @Implementation
    protected long appInitNative(String dataPath, String downloadPath, String cloudUrl, String cloudAppType,
                                 int cloudAppVersion, String utdid, boolean boot) {
        state();
        return CONTEXT_POINTER;
    }

    // ---- start ----

    @Implementation
    protected int appReqStartNative(long pointer, boolean boot) {
        int id = REQUEST_IDS.incrementAndGet();
        state().started = true;
        reply(id, 0, 0);
        return id;
    }

    @Implementation
    protected boolean appIsStartedNative(long pointer) {
        return state().started;
    }

    /** Starts a saved session of the latest account without asking the cloud. */
    @Implementation
    protected int appReqStartWithoutLoginNative(long pointer, String account) {
        int id = REQUEST_IDS.incrementAndGet();
        Account known = state().find(account);
        AccountBean latest = state().latestLogin;
        if (known != null && latest != null && known.email.equalsIgnoreCase(latest.getUsername())
                && known.password.equals(latest.getPassword())) {
            state().loggedIn = known;
            reply(id, 0, 0);
        } else {
            reply(id, LOGIN_REFUSED, ERROR_WRONG_PASSWORD);
        }
        return id;
    }

    // ---- account ----

    @Implementation
    protected int cloud2ReqLoginNative(long pointer, String account, String password, int useLh, String publicIp) {
        int id = REQUEST_IDS.incrementAndGet();
        Account known = state().find(account);
        if (known == null) {
            reply(id, LOGIN_REFUSED, ERROR_ACCOUNT_NOT_FOUND);
        } else if (!known.password.equals(password)) {
            reply(id, LOGIN_REFUSED, ERROR_WRONG_PASSWORD);
        } else {
            logIn(known);
            reply(id, LOGIN_LOADING_DEVICES, 0);
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int cloud2ReqLogoutNative(long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        state().loggedIn = null;
        state().autoLogin = false;
        reply(id, 0, 0);
        return id;
    }

    @Implementation
    protected boolean appIsLoginNative(long pointer) {
        return state().loggedIn != null;
    }

    @Implementation
    protected String getUsernameNative(long pointer) {
        return state().loggedIn == null ? "" : state().loggedIn.email;
    }

    @Implementation
    protected String getEmailNative(long pointer) {
        return getUsernameNative(pointer);
    }

    @Implementation
    protected String getNicknameNative(long pointer) {
        return state().loggedIn == null ? "" : state().loggedIn.nickname;
    }

    /** The string-resource key of the message for a code, as the library gives it. */
    @Implementation
    protected String getErrorMessageNative(int errorCode, long pointer) {
        return errorCode == ERROR_WRONG_PASSWORD ? "account_pwd_incorrect" : "ipc_em_max";
    }

    // ---- AppConfig ----

    @Implementation
    protected boolean AppConfigGetAutoLoginNative(long pointer) {
        return state().autoLogin;
    }

    @Implementation
    protected AccountBean AppConfigGetLatestLoginAccountNative(long pointer) {
        return state().latestLogin;
    }

    @Implementation
    protected ArrayList<UserBean> AppConfigGetCloudLoginHistoryNative(long pointer) {
        return new ArrayList<>(state().loginHistory);
    }

    @Implementation
    protected int AppConfigDeleteLoginHistoryNative(long pointer, String account) {
        state().loginHistory.removeIf(user -> user.getUsername().equalsIgnoreCase(account));
        return 0;
    }

    @Implementation
    protected boolean AppConfigGetBiometricSettingNative(long pointer, String account) {
        return Boolean.TRUE.equals(state().biometric.get(account));
    }

    @Implementation
    protected int AppConfigUpdateBiometricSettingNative(long pointer, String account, boolean enable) {
        state().biometric.put(account, enable);
        return 0;
    }

    @Implementation
    protected int[] AppConfigGetAppVersionRemindNative(long pointer) {
        return state().appVersionRemind.clone();
    }

    @Implementation
    protected int AppConfigUpdateAppVersionRemindNative(long pointer, int versionCode, boolean remind) {
        state().appVersionRemind = new int[]{versionCode, remind ? 1 : 0};
        return 0;
    }

    @Implementation
    protected ParamBean AppConfigGetGroupSettingNative(long pointer) {
        return state().groupSetting;
    }

    @Implementation
    protected int AppConfigUpdateGroupSettingNative(long pointer, boolean isGridMode, String groupId) {
        state().groupSetting = new ParamBean(isGridMode ? 1 : 0, groupId);
        return 0;
    }

    @Implementation
    protected IPCWindowConfig AppConfigGetPreviewWindowConfigNative(long pointer, boolean isPreview) {
        return new IPCWindowConfig(new ArrayList<>(), new ArrayList<>());
    }

    // ---- device list of the logged-in account (list type 0: cloud; 1: local, empty here) ----

    @Implementation
    protected ArrayList<GroupBean> devGetGroupListNative(long moduleHandle) {
        ArrayList<GroupBean> groups = new ArrayList<>();
        Account account = state().loggedIn;
        if (account == null) {
            groups.add(new GroupBean("-1", "", 0, 0, false));
        } else {
            groups.add(new GroupBean(account.group.id, account.group.name, 0, account.devices.size(), false));
        }
        return groups;
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetGroupDeviceListNative(long moduleHandle, String groupId) {
        return devices(0);
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetGroupDeviceListWithFilterNative(long pointer, String groupId, boolean withFilter) {
        return devices(0);
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetDeviceListNative(long moduleHandle, int listType) {
        return devices(listType);
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetDeviceListInListTypeOnlyNative(long moduleHandle, int listType) {
        return devices(listType);
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetCanPreviewDeviceListNative(long moduleHandle, int listType) {
        ArrayList<DeviceBean> online = new ArrayList<>();
        for (DeviceBean device : devices(listType)) {
            if (device.isOnline()) {
                online.add(device);
            }
        }
        return online;
    }

    @Implementation
    protected DeviceBean devGetDeviceBeanByIdNative(long moduleHandle, long devCtx, int listType, int channelID) {
        for (DeviceBean device : devices(listType)) {
            if (device.getDeviceID() == devCtx) {
                return device;
            }
        }
        return null;
    }

    @Implementation
    protected int newDevReqLoadRemoteAndLocalListNative(long pointer, String groupId, boolean refresh) {
        return loadList();
    }

    @Implementation
    protected int newDevReqLoadListNative(long pointer, String groupId, int listType, boolean refresh) {
        return loadList();
    }

    @Implementation
    protected int devGetLoadRemoteAndLocalDeviceTaskIDNative(long moduleHandle) {
        return state().loadListTaskId;
    }

    private int loadList() {
        int id = REQUEST_IDS.incrementAndGet();
        state().loadListTaskId = id;
        new Handler(Looper.getMainLooper()).post(() -> {
            state().loadListTaskId = -1;
            realContext.postAppEvent(id, 0, 0, 0, null);
        });
        return id;
    }

    // ---- devicelist ----

    // ---- end devicelist ----

    // ---- liveview ----

    // ---- end liveview ----

    // ---- ptz ----

    // ---- end ptz ----

    // ---- playback ----

    // ---- end playback ----

    // ---- cloud ----

    // ---- end cloud ----

    // ---- settings ----

    // ---- end settings ----

    // ---- settings2 ----

    // ---- end settings2 ----

    // ---- settings3 ----

    // ---- end settings3 ----

    // ---- messages ----

    // ---- end messages ----

    // ---- sharing ----

    // ---- end sharing ----

    // ---- onboarding ----

    /**
     * Adding devices. The data key "onboarding" holds the devices not yet added: each is known by
     * the code printed on it (new format: a digit for its onboarding way, one for its device type,
     * one for its LED type, then its 16-character cloud device ID, the key the app cuts out with
     * substring(3, 19)), its model, MAC, default password, whether it is online (reaches the cloud),
     * its address when it is on the phone's network, and the Wi-Fi networks its radio sees. An old
     * code is "serial:password:mac". Adding one moves it into the logged-in account's devices.
     */
    static final class Onboarding {
        List<NewDevice> devices = new ArrayList<>();
    }

    static final class NewDevice {
        String qrCode;
        long deviceId;
        String alias;
        String model;
        String mac;
        String password;
        int speaker;
        boolean online;
        String ip;
        List<String> wifi = new ArrayList<>();

        String key() {
            return qrCode.substring(3, 19);
        }
    }

    /** What the onboarding layer holds between calls: the code set last, the device it names. */
    private static final class OnboardState {
        final List<NewDevice> waiting = part("onboarding", Onboarding.class).devices;
        String qrCode = "";
        int[] status = {0, 0, -1, 0};
    }

    private static OnboardState onboard;
    private static State onboardOwner;

    private static OnboardState onboard() {
        if (onboard == null || onboardOwner != state()) {
            onboard = new OnboardState();
            onboardOwner = state();
        }
        return onboard;
    }

    private static final java.util.regex.Pattern NEW_CODE = java.util.regex.Pattern.compile("^[0-9]{3}[0-9A-Za-z]{16,61}$");

    /** 1 for a new code, 0 for an old "serial:password:mac" one, 2 for anything else. */
    private static int codeFormat(String code) {
        if (code == null) {
            return 2;
        }
        if (NEW_CODE.matcher(code).matches()) {
            return 1;
        }
        String[] parts = code.split(":", -1);
        return parts.length == 3 && !parts[0].isEmpty() && !parts[1].isEmpty() && !parts[2].isEmpty() ? 0 : 2;
    }

    private static int codeDigit(int index) {
        String code = onboard().qrCode;
        return codeFormat(code) == 1 ? code.charAt(index) - '0' : 0;
    }

    private static NewDevice waitingDevice(String codeOrKey) {
        for (NewDevice device : onboard().waiting) {
            if (device.qrCode.equals(codeOrKey) || device.key().equals(codeOrKey)
                    || (codeOrKey != null && codeOrKey.length() >= 19 && device.key().equals(codeOrKey.substring(3, 19)))) {
                return device;
            }
        }
        return null;
    }

    /** The account holding the device with this cloud ID, if any. */
    private static Account ownerOf(String key) {
        for (Account account : state().accounts) {
            for (Device device : account.devices) {
                if (key.equals(device.cloudDeviceId)) {
                    return account;
                }
            }
        }
        return null;
    }

    private int post(int param0, int param1, long lparam) {
        int id = REQUEST_IDS.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, param0, param1, lparam, new byte[0]));
        return id;
    }

    /** Moves a waiting device into the logged-in account's list; its device ID, or an error. */
    private static long addToAccount(NewDevice device) {
        Account account = state().loggedIn;
        Device added = new Device();
        added.deviceId = device.deviceId;
        added.cloudDeviceId = device.key();
        added.alias = device.alias;
        added.model = device.model;
        added.mac = device.mac;
        added.online = true;
        account.devices.add(added);
        onboard().waiting.remove(device);
        return device.deviceId;
    }

    @Implementation
    protected int onboardCheckQRCodeNative(long pointer, String qrCode) {
        return codeFormat(qrCode);
    }

    @Implementation
    protected int onboardSetQRCodeNative(String qrCode, int tryCount, long pointer) {
        if (codeFormat(qrCode) != 1) {
            return -1;
        }
        onboard().qrCode = qrCode;
        return 0;
    }

    @Implementation
    protected ParamBean onboardGetQRCodeNative(long pointer) {
        return new ParamBean(0, onboard().qrCode);
    }

    @Implementation
    protected int onboardGetOnboardingTypeByQRCodeNative(long pointer) {
        return codeDigit(0);
    }

    @Implementation
    protected int onboardGetDeviceTypeByQRCodeNative(long pointer) {
        return codeDigit(1);
    }

    @Implementation
    protected int onboardGetLedTypeByQRCodeNative(long pointer) {
        return codeDigit(2);
    }

    @Implementation
    protected int onboardGetSpeakerTypeByQRCodeNative(long pointer) {
        NewDevice device = waitingDevice(onboard().qrCode);
        return device == null ? 0 : device.speaker;
    }

    @Implementation
    protected int onboardGetDeviceHttpsVersionNative(long pointer) {
        return 1;
    }

    /** The cloud's view of the device the code set last: {online, bind, authed, type}. */
    @Implementation
    protected int onboardReqGetDeviceStatusNative(String phoneIp, int type, long pointer) {
        OnboardState s = onboard();
        if (codeFormat(s.qrCode) != 1) {
            return post(-1, -1, 0);
        }
        String key = s.qrCode.substring(3, 19);
        Account owner = ownerOf(key);
        NewDevice waiting = waitingDevice(s.qrCode);
        int deviceType = codeDigit(1);
        if (owner != null) {
            s.status = new int[]{1, owner == state().loggedIn ? 1 : -1, 1, deviceType};
        } else if (waiting != null) {
            s.status = new int[]{waiting.online ? 1 : 0, 0, 1, deviceType};
        } else {
            // A device that never reached the cloud: offline, bound to no one.
            s.status = new int[]{0, 0, -1, deviceType};
        }
        return post(0, 0, 0);
    }

    @Implementation
    protected int[] onboardOnGetDeviceStatusNative(long pointer) {
        return onboard().status.clone();
    }

    /** An old code asks the cloud to mail a reset of the camera's local password. */
    @Implementation
    protected int cloud2ReqGetResetDeviceLocalPwdVCNative(long pointer, String serial, String password, String language) {
        return state().loggedIn == null ? post(-1, -20600, 0) : post(0, 0, 0);
    }

    /**
     * Binds the online device the code names to the logged-in account. Errors: -40405 in lparam
     * when no such device reaches the cloud, -20 when it is on an account already.
     */
    @Implementation
    protected int devReqAddDeviceByNewQRCodeNative(long ptr, int deviceType, String user, String code, boolean force,
                                                   int listType, int port, int timeout) {
        NewDevice device = waitingDevice(code);
        if (state().loggedIn == null) {
            return post(-1, -20600, 0);
        }
        if (device == null) {
            String key = code != null && code.length() >= 19 ? code.substring(3, 19) : code;
            return ownerOf(key == null ? "" : key) != null ? post(-20, 0, 0) : post(-10, 0, -40405);
        }
        if (!device.online) {
            return post(-10, 0, -40405);
        }
        return post(0, 0, addToAccount(device));
    }

    // ---- end onboarding ----

    // ---- onboarding2 ----

    // ---- end onboarding2 ----
}
