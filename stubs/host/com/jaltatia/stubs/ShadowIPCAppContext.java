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
import com.jaltatia.ipc.bean.MFAInfoBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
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
    /** Account: two-step verification needed, wrong code, account has no such VMS. */
    static final int ERROR_TWO_STEP_NEEDED = -20677;
    static final int ERROR_WRONG_CODE = -20615;
    static final int ERROR_NO_SUCH_VMS = -20618;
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
        if (known == null || known.sysType == 2) {
            reply(id, LOGIN_REFUSED, ERROR_ACCOUNT_NOT_FOUND);
        } else if (!known.password.equals(password)) {
            reply(id, LOGIN_REFUSED, ERROR_WRONG_PASSWORD);
        } else if (acct().twoStep(known.email) != null && acct().twoStep(known.email).enabled) {
            acct().pending = known;
            reply(id, LOGIN_REFUSED, ERROR_TWO_STEP_NEEDED);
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
        if (state().loggedIn != null && state().loggedIn.sysType == 0) {
            state().loggedIn.sysType = -1;
        }
        acct().vms = null;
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

    /** A local VMS user has a user name and no e-mail. */
    @Implementation
    protected String getEmailNative(long pointer) {
        Account account = state().loggedIn;
        return account == null || account.sysType == 2 ? "" : account.email;
    }

    @Implementation
    protected String getNicknameNative(long pointer) {
        return state().loggedIn == null ? "" : state().loggedIn.nickname;
    }

    /**
     * The string-resource key of the message for a code, as the library gives it: a cloud code
     * (-20000 and below) has its own key, anything else the general one.
     */
    @Implementation
    protected String getErrorMessageNative(int errorCode, long pointer) {
        if (errorCode == ERROR_WRONG_PASSWORD) {
            return "account_pwd_incorrect";
        }
        return errorCode <= -20000 ? "tpwcommcloud2msg4ipc_errorcode_" + (-errorCode) : "ipc_em_max";
    }


    /** The account part's data (key "account"): two-step settings, VMS organisations, local VMS servers. */
    static final class AccountData {
        Map<String, TwoStep> twoStep = new HashMap<>();
        Map<String, List<Vms>> organisations = new HashMap<>();
        List<LocalVms> localVms = new ArrayList<>();
        boolean rememberMe = true;
    }

    static final class TwoStep {
        boolean enabled;
        String email;
        String code;
    }

    static final class Vms {
        String vmsId;
        String name;
        String address;
        int port;
    }

    static final class LocalVms {
        String address;
        int port;
        String vmsId;
        String username;
        String password;
    }

    /** What the library holds for the account part; made anew with each State. */
    private static final class AccountState {
        final AccountData data;
        Account pending;
        Vms vms;
        String session = "";
        String token = "";
        String lastLocalAddress = "";
        int lastLocalPort;

        AccountState(AccountData data) {
            this.data = data;
        }

        TwoStep twoStep(String email) {
            return email == null ? null : data.twoStep.get(email.toLowerCase());
        }

        List<Vms> organisations(Account account) {
            List<Vms> list = account == null ? null : data.organisations.get(account.email.toLowerCase());
            return list == null ? new ArrayList<>() : list;
        }
    }

    private static State accountStateOwner;
    private static AccountState accountState;

    private static AccountState acct() {
        if (accountStateOwner != state()) {
            accountStateOwner = state();
            accountState = new AccountState(part("account", AccountData.class));
        }
        return accountState;
    }

    /** A VMS session: its id, a fresh session id and token, its address. */
    private static void enterVms(Vms vms) {
        AccountState a = acct();
        a.vms = vms;
        a.session = vms == null ? "" : "JSESSIONID=" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        a.token = vms == null ? "" : Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    @Implementation
    protected String getVmsIdNative(long pointer) {
        return acct().vms == null ? "" : acct().vms.vmsId;
    }

    @Implementation
    protected String getSessionIdNative(long pointer) {
        return acct().session;
    }

    @Implementation
    protected String getTokenNative(long pointer) {
        return acct().token;
    }

    @Implementation
    protected String getVMSLocalIpNative(long pointer) {
        return acct().vms == null ? acct().lastLocalAddress : acct().vms.address;
    }

    @Implementation
    protected int getVMSLocalPortNative(long pointer) {
        return acct().vms == null ? acct().lastLocalPort : acct().vms.port;
    }

    @Implementation
    protected int setPushEnableNative(long instance, boolean enable) {
        return 0;
    }

    @Implementation
    protected int setNetworkTypeNative(int type, String in, long instance) {
        return 0;
    }

    @Implementation
    protected int devReqUploadServiceNative(long pointer, int serviceType) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, 0, 0);
        return id;
    }

    @Implementation
    protected int appCancelHandlerTaskNative(long pointer, int[] taskIds, int count) {
        return 0;
    }

    // VMS organisations of a cloud account

    @Implementation
    protected int reqVMSCloudGetListNative(long instance, String account, String password) {
        int id = REQUEST_IDS.incrementAndGet();
        Account known = state().find(account);
        if (known == null || !known.password.equals(password)) {
            reply(id, -1, ERROR_WRONG_PASSWORD);
        } else {
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected List<VMSCloudInfoBean> getVmsListNative(long pointer) {
        List<VMSCloudInfoBean> list = new ArrayList<>();
        for (Vms vms : acct().organisations(state().loggedIn)) {
            list.add(new VMSCloudInfoBean(vms.address, vms.vmsId, 0, 0, "", "", 1, "", state().loggedIn.email, vms.name, vms.vmsId));
        }
        return list;
    }

    /** Index -1: the account goes on as a cloud one; else it works in the chosen VMS (sys type 0). */
    @Implementation
    protected int setVMSCloudLoginInfoNative(long instance, int index, String vmsId) {
        Account account = state().loggedIn;
        if (account == null) {
            return -1;
        }
        Vms chosen = null;
        for (Vms vms : acct().organisations(account)) {
            if (vms.vmsId.equals(vmsId)) {
                chosen = vms;
            }
        }
        if (index >= 0 && chosen == null) {
            return ERROR_NO_SUCH_VMS;
        }
        account.sysType = index < 0 ? -1 : 0;
        enterVms(index < 0 ? null : chosen);
        return 0;
    }

    @Implementation
    protected int reqChangeOrganizationNative(long instance, int index, String vmsId) {
        int id = REQUEST_IDS.incrementAndGet();
        int result = setVMSCloudLoginInfoNative(instance, index, vmsId);
        reply(id, result == 0 ? 0 : -1, result);
        return id;
    }

    // VMS local log-in

    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckPortNative(String content, long instance) {
        boolean valid = content != null && content.matches("[0-9]{1,5}") && Integer.parseInt(content) >= 1
                && Integer.parseInt(content) <= 65535;
        return new TPEditTextValidator.SanityCheckResult(valid ? 0 : -40306, valid ? "" : "tpwcommipcmsg_errorcode_40306");
    }

    /** A unicast IPv4 address: four numbers 0-255, the first 1-223. */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckIPNative(String content, long instance) {
        boolean valid = content != null && content.matches("([0-9]{1,3}\\.){3}[0-9]{1,3}");
        if (valid) {
            for (String part : content.split("\\.")) {
                valid &= Integer.parseInt(part) <= 255;
            }
            int first = Integer.parseInt(content.split("\\.")[0]);
            valid &= first >= 1 && first <= 223;
        }
        return new TPEditTextValidator.SanityCheckResult(valid ? 0 : -40306, valid ? "" : "tpwcommipcmsg_errorcode_40306");
    }

    @Implementation
    protected boolean AppConfigGetRememberMeNative(long pointer) {
        return acct().data.rememberMe;
    }

    /** Logs in to a local VMS server: -2 when nothing answers at the address, else its user's check. */
    @Implementation
    protected int reqVMSLocalLoginNative(long instance, String address, String username, String password, int port) {
        int id = REQUEST_IDS.incrementAndGet();
        LocalVms server = null;
        for (LocalVms vms : acct().data.localVms) {
            if (vms.address.equalsIgnoreCase(address) && vms.port == port) {
                server = vms;
            }
        }
        if (server == null) {
            reply(id, -2, -2);
        } else if (!server.username.equals(username) || !server.password.equals(password)) {
            reply(id, -1, ERROR_WRONG_PASSWORD);
        } else {
            Account account = new Account();
            account.email = username;
            account.password = password;
            account.nickname = username;
            account.sysType = 2;
            account.group = new Group();
            account.group.id = "0";
            account.group.name = server.address;
            state().loggedIn = account;
            state().autoLogin = true;
            AccountBean bean = new AccountBean(username, password);
            bean.setSysType(2);
            state().latestLogin = bean;
            Vms vms = new Vms();
            vms.vmsId = server.vmsId;
            vms.name = server.address;
            vms.address = server.address;
            vms.port = server.port;
            acct().lastLocalAddress = server.address;
            acct().lastLocalPort = server.port;
            enterVms(vms);
            reply(id, 0, 0);
        }
        return id;
    }

    // Two-step verification at log-in

    /** The two-step state of the logged-in account, or of the one waiting for its code. */
    @Implementation
    protected MFAInfoBean cloud2GetMFAStatusNative(long pointer) {
        Account account = state().loggedIn != null ? state().loggedIn : acct().pending;
        TwoStep twoStep = account == null ? null : acct().twoStep(account.email);
        if (twoStep == null) {
            return new MFAInfoBean(false, false, 3, "");
        }
        return new MFAInfoBean(twoStep.enabled, twoStep.email != null, 3, twoStep.email == null ? "" : twoStep.email);
    }

    @Implementation
    protected int cloud2ReqGetMFAStatusNative(long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, state().loggedIn == null && acct().pending == null ? -1 : 0, 0);
        return id;
    }

    @Implementation
    protected int cloud2ReqPushVC4TerminalMFANative(long pointer) {
        return sendLoginCode();
    }

    @Implementation
    protected int cloud2ReqEmailVC4TerminalMFANative(long pointer) {
        return sendLoginCode();
    }

    private int sendLoginCode() {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, acct().pending == null ? -1 : 0, acct().pending == null ? ERROR_ACCOUNT_NOT_FOUND : 0);
        return id;
    }

    @Implementation
    protected int cloud2CheckMFACodeAndLoginNative(long pointer, String code, int type, int useLhd) {
        int id = REQUEST_IDS.incrementAndGet();
        Account pending = acct().pending;
        TwoStep twoStep = pending == null ? null : acct().twoStep(pending.email);
        if (twoStep == null || !twoStep.code.equals(code)) {
            reply(id, -1, ERROR_WRONG_CODE);
        } else {
            acct().pending = null;
            logIn(pending);
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int cloud2ReqGetResetPasswordEmailNative(long pointer, String email, String deviceId) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, state().find(email) == null ? -1 : 0, state().find(email) == null ? ERROR_ACCOUNT_NOT_FOUND : 0);
        return id;
    }

    // Region

    /** Sets the logged-in account's region (the third argument carries the region code). */
    @Implementation
    protected int cloud2ReqUpdateAccountInfoNative(long pointer, String accountId, String accountName, String regionCode) {
        int id = REQUEST_IDS.incrementAndGet();
        Account account = state().loggedIn;
        if (account == null || !account.email.equalsIgnoreCase(accountId)) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
        } else {
            account.countryCode = regionCode;
            if (state().latestLogin != null) {
                state().latestLogin.setCountryCode(regionCode);
            }
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int AppConfigUpdateSavedCountryCodeNative(long pointer, String countryCode) {
        if (state().latestLogin != null) {
            state().latestLogin.setCountryCode(countryCode);
        }
        return 0;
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
            // the library's default group "-1" holds every device; the account's own groups follow
            groups.add(new GroupBean("-1", "", 0, account.devices.size(), false));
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

    /** VIGI system type of the logged-in account (-1: a cloud account, none logged in). */
    @Implementation
    protected int getVIGISysTypeNative(long pointer) {
        return state().loggedIn == null ? -1 : state().loggedIn.sysType;
    }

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

    /** The device-share messages the cloud holds for the account: none yet. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceShareMessageBean> msgGetShareListNative(long pointer) {
        return new ArrayList<>();
    }

    // ---- end messages ----

    // ---- sharing ----

    // ---- end sharing ----

    // ---- onboarding ----

    // ---- end onboarding ----

    // ---- onboarding2 ----

    // ---- end onboarding2 ----
}
