package com.jaltatia.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.CandidateTerminalInfoBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.IPCWindowConfig;
import com.jaltatia.ipc.bean.MFAInfoBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.TerminalLoginActivityBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.core.IPCAppContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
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
    /** Account: two-step verification needed, wrong code, no such VMS, not an e-mail address. */
    static final int ERROR_TWO_STEP_NEEDED = -20677;
    static final int ERROR_WRONG_CODE = -20615;
    static final int ERROR_NO_SUCH_VMS = -20618;
    static final int ERROR_INVALID_EMAIL = -20620;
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
        /** The account's own groups; the library's default group "-1" holds every device. */
        List<Group> groups = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
    }

    static final class Group {
        String id;
        String name;
        int activeMode;
        List<Long> devices = new ArrayList<>();
    }

    static final class Device {
        long deviceId;
        String cloudDeviceId;
        String alias;
        String model;
        String mac;
        boolean online;
        /** 0 a camera, 1 a recorder (NVR) with channels. */
        int type;
        List<Channel> channels = new ArrayList<>();
        String firmware = "1.0.0";
        /** A newer firmware the cloud offers (the list's upgrade badge), or null. */
        String newFirmware;
        /** Status of its SD card (DeviceStorageInfo.STATUS_*), 0: none. */
        int sdStatus;
        /** Free space on its SD card (of 32 GiB); a format frees it all. */
        long sdFree = 20L << 30;
        /** A fish-eye camera (playback's fish-eye modes). */
        boolean fisheye;
        /** A camera of several lenses (channels) that live view plays in step. */
        boolean multiSensor;
        /** A doorbell (its bean's sub type 4): live view shows its call records. */
        boolean doorbell;
        /** A camera with a cloud storage plan: live view shows its cloud clips card. */
        boolean cloudStorage;
        /** Its address on the local network (devices found there, list type 1). */
        String ip;
        /** The voice call mode the device was set to (devReqSetVoiceCallMode): 0 half duplex, 1 full duplex. */
        int voiceCallMode;
        /** Loop recording (overwrite the oldest footage when full) turned off by devReqSetStorageLoopStatus; on at first. */
        boolean loopOff;
        /** The code on its label, as the cloud keeps it ("QR" + LED type digit + cloud ID), or null. */
        String qrCode;
    }

    static final class Channel {
        int id;
        String alias;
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
        /** The version last ignored and whether to remind of a new one (on until the user ignores it). */
        int[] appVersionRemind = {0, 1};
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
        if (listType == 1) {
            return lanDevices();
        }
        if (account == null || listType != 0) {
            return list;
        }
        for (Device device : account.devices) {
            DeviceBean bean = deviceBean(device);
            shareFields(bean, device);
            settingsDeviceFields(device.deviceId, bean);
            regionFields(bean);
            list.add(bean);
        }
        // then the devices shared with it that it accepted, as the cloud's list holds them
        for (Share share : sharing().shares) {
            if (share.sharer.equalsIgnoreCase(account.email) && share.status == 1 && device(share.deviceId) != null) {
                list.add(sharedDeviceBean(device(share.deviceId), share));
            }
        }
        return list;
    }

    private static DeviceBean deviceBean(Device device) {
        DeviceBean bean = new DeviceBean();
        bean.setDeviceID(device.deviceId);
        bean.setListType(0);
        bean.setChannelList(new ArrayList<>());
        bean.setAllChannelList(new ArrayList<>());
        ReflectionHelpers.setField(bean, "mCloudDeviceID", device.cloudDeviceId);
        ReflectionHelpers.setField(bean, "mAlias", device.alias);
        ReflectionHelpers.setField(bean, "mModelWithHWVersion", device.model);
        ReflectionHelpers.setField(bean, "mMac", device.mac);
        ReflectionHelpers.setField(bean, "mQRCode", device.qrCode == null ? "" : device.qrCode);
        // a camera whose label code the cloud keeps can be added again when it went offline
        ReflectionHelpers.setField(bean, "mIsSupportReonboarding", device.qrCode != null);
        ReflectionHelpers.setField(bean, "mIsOnline", device.online);
        ReflectionHelpers.setField(bean, "mType", device.type);
        ReflectionHelpers.setField(bean, "mFirmwareVersion", device.firmware);
        ReflectionHelpers.setField(bean, "mNewVersion", device.newFirmware);
        ReflectionHelpers.setField(bean, "mFWNewNotify", device.newFirmware == null ? 0 : 1);
        ReflectionHelpers.setField(bean, "mSupportLocalStorage", device.sdStatus != 0);
        ReflectionHelpers.setField(bean, "mIsSupportMultiSensor", device.multiSensor);
        ReflectionHelpers.setField(bean, "mSubType", device.doorbell ? 4 : 0);
        ReflectionHelpers.setField(bean, "mIsSupportCloudStorage", device.cloudStorage);
        // what the library learns from a device it reaches: not in factory default
        bean.setFactoryDefault(device.online ? "no" : "");
        // the version of the event thumbnails' download (event playback); "" when the device gives none
        ReflectionHelpers.setField(bean, "mImageDownloadVersion", "");
        for (Channel channel : device.channels) {
            ChannelBean channelBean = new ChannelBean(channel.id);
            ReflectionHelpers.setField(channelBean, "mAlias", channel.alias);
            ReflectionHelpers.setField(channelBean, "mIsOnline", channel.online);
            ReflectionHelpers.setField(channelBean, "mIsActive", true);
            channelBean.setRelatedDevice(bean);
            bean.getChannelList().add(channelBean);
            bean.getAllChannelList().add(channelBean);
        }
        return bean;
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
            recordTerminal(known);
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
        if (errorCode == ERROR_PRESET_NAME_USED) {
            return "ptz_preset_name_used";
        }
        return errorCode <= -20000 ? "tpwcommcloud2msg4ipc_errorcode_" + (-errorCode) : "ipc_em_max";
    }


    /** The account part's data (key "account"): two-step settings, VMS organisations, local VMS servers. */
    static final class AccountData {
        Map<String, TwoStep> twoStep = new HashMap<>();
        Map<String, List<Vms>> organisations = new HashMap<>();
        List<LocalVms> localVms = new ArrayList<>();
        Map<String, List<Terminal>> terminals = new HashMap<>();
        /** The code the stand-in's mails carry when an account has no code of its own. */
        String mailCode = "";
        AppVersion newestApp;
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
        String newEmail;
        final List<TerminalLoginActivityBean> terminalPage = new ArrayList<>();
        int lastLocalPort;
        /** The cellular data warning of general tools: 1 on, 0 off, and its size in MB (the smallest the app offers). */
        int cellularRemind;
        int cellularLimit = 5;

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
        serveVmsPush(vms);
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
            recordTerminal(pending);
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

    @Implementation
    protected ParamBean AppConfigGetCellularUsageRemindNative(long pointer) {
        return new ParamBean(acct().cellularRemind, acct().cellularLimit);
    }

    @Implementation
    protected int AppConfigUpdateCellularUsageRemindNative(long pointer, boolean enable, int limitSize) {
        acct().cellularRemind = enable ? 1 : 0;
        acct().cellularLimit = limitSize;
        return 0;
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

    // Account security: password check, two-step on / off, its e-mail, trusted devices, log-ins

    static final class Terminal {
        String uuid;
        String name;
        String ip;
        String region;
        long lastLogin;
        boolean trusted;
    }

    /** The logged-in account's two-step settings; an account without any gets them off, on its own e-mail. */
    private static TwoStep ownTwoStep() {
        Account account = state().loggedIn;
        if (account == null) {
            return null;
        }
        TwoStep twoStep = acct().twoStep(account.email);
        if (twoStep == null) {
            twoStep = new TwoStep();
            twoStep.email = account.email;
            acct().data.twoStep.put(account.email.toLowerCase(), twoStep);
        }
        return twoStep;
    }

    private static String mailedCode(TwoStep twoStep) {
        return twoStep.code != null ? twoStep.code : acct().data.mailCode;
    }

    /** The phone that logs in (the app's terminal uuid) is among the account's terminals, trusted, its last log-in now. */
    private static void recordTerminal(Account account) {
        String uuid = com.jaltatia.foundation.DeviceUtils.getTerminalUuid(org.robolectric.RuntimeEnvironment.getApplication());
        List<Terminal> list = acct().data.terminals.computeIfAbsent(account.email.toLowerCase(), email -> new ArrayList<>());
        Terminal terminal = list.stream().filter(t -> t.uuid.equals(uuid)).findFirst().orElse(null);
        if (terminal == null) {
            terminal = new Terminal();
            terminal.uuid = uuid;
            terminal.name = android.os.Build.MODEL;
            terminal.ip = "";
            terminal.region = account.countryCode;
            terminal.trusted = true;
            list.add(terminal);
        }
        terminal.lastLogin = System.currentTimeMillis();
    }

    private static List<Terminal> terminals() {
        Account account = state().loggedIn;
        List<Terminal> list = account == null ? null : acct().data.terminals.get(account.email.toLowerCase());
        return list == null ? new ArrayList<>() : list;
    }

    /** Cloud password rules: a log-in takes 1-32 characters; a new one 8-32 with a letter and a digit. */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult cloudSanityCheckNative(String value, String field, String type, long moduleHandle) {
        String text = value == null ? "" : value;
        if (text.isEmpty()) {
            return new TPEditTextValidator.SanityCheckResult(-1, "account_password_empty");
        }
        if (text.length() > 32) {
            return new TPEditTextValidator.SanityCheckResult(-2, "account_password_too_long");
        }
        if ("register".equals(type) && (text.length() < 8 || !text.matches(".*[A-Za-z].*") || !text.matches(".*[0-9].*"))) {
            return new TPEditTextValidator.SanityCheckResult(-3, "account_password_weak");
        }
        return new TPEditTextValidator.SanityCheckResult(0, "");
    }

    @Implementation
    protected int cloud2ReqCheckPasswordNative(long pointer, String account, String password) {
        int id = REQUEST_IDS.incrementAndGet();
        Account own = state().loggedIn;
        boolean right = own != null && own.email.equalsIgnoreCase(account) && own.password.equals(password);
        reply(id, right ? 0 : -1, right ? 0 : ERROR_WRONG_PASSWORD);
        return id;
    }

    /** Mails a code to the two-step e-mail (to turn two-step on or off, or to change the e-mail). */
    private int mailCode() {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, ownTwoStep() == null ? -1 : 0, ownTwoStep() == null ? ERROR_ACCOUNT_NOT_FOUND : 0);
        return id;
    }

    @Implementation
    protected int cloud2ReqEmailVC4EnableMFANative(long pointer) {
        return mailCode();
    }

    @Implementation
    protected int cloud2ReqEmailVC4DisableMFANative(long pointer) {
        return mailCode();
    }

    @Implementation
    protected int cloud2GetOldMFAEmailVCNative(long pointer) {
        return mailCode();
    }

    @Implementation
    protected int cloud2GetNewMFAEmailVCNative(long pointer, String email) {
        int id = REQUEST_IDS.incrementAndGet();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || ownTwoStep() == null) {
            reply(id, -1, ERROR_INVALID_EMAIL);
        } else {
            acct().newEmail = email;
            reply(id, 0, 0);
        }
        return id;
    }

    /** Checks a mailed code, then changes the two-step settings as the request asks. */
    private int checkCode(String code, Runnable change) {
        int id = REQUEST_IDS.incrementAndGet();
        TwoStep twoStep = ownTwoStep();
        if (twoStep == null || !mailedCode(twoStep).equals(code)) {
            reply(id, -1, ERROR_WRONG_CODE);
        } else {
            change.run();
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int cloud2ReqEnableMFANative(long pointer, String code) {
        return checkCode(code, () -> ownTwoStep().enabled = true);
    }

    @Implementation
    protected int cloud2ReqSecureDisableMFANative(long pointer, String code) {
        return checkCode(code, () -> ownTwoStep().enabled = false);
    }

    @Implementation
    protected int cloud2CheckOldMFAEmailVCNative(long pointer, String code) {
        return checkCode(code, () -> { });
    }

    @Implementation
    protected int cloud2ChangeMFAEmailNative(long pointer, String code) {
        return checkCode(code, () -> ownTwoStep().email = acct().newEmail);
    }

    /** "Trusted_Devices": the trusted phones; "Login_Activity": every phone that logged in. */
    @Implementation
    protected int cloud2ReqGetTerminalInfoListByPageNative(long pointer, int page, String listType) {
        int id = REQUEST_IDS.incrementAndGet();
        acct().terminalPage.clear();
        for (Terminal terminal : terminals()) {
            if (terminal.trusted || !"Trusted_Devices".equals(listType)) {
                acct().terminalPage.add(new TerminalLoginActivityBean(terminal.uuid, terminal.name, "", "vigi",
                        terminal.trusted, terminal.lastLogin, terminal.lastLogin, terminal.ip, terminal.region));
            }
        }
        reply(id, state().loggedIn == null ? -1 : 0, 0);
        return id;
    }

    @Implementation
    protected int cloud2GetTerminalTotalNumberNative(long pointer) {
        return acct().terminalPage.size();
    }

    @Implementation
    protected ArrayList<TerminalLoginActivityBean> cloud2GetTerminalInfoListNative(long pointer) {
        return new ArrayList<>(acct().terminalPage);
    }

    /** The phones that logged in and are not trusted yet. */
    @Implementation
    protected int cloud2ReqGetCandidateTerminalInfoListNative(long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, state().loggedIn == null ? -1 : 0, 0);
        return id;
    }

    @Implementation
    protected List<CandidateTerminalInfoBean> cloud2GetCandidateTerminalInfoListNative(long pointer) {
        List<CandidateTerminalInfoBean> list = new ArrayList<>();
        for (Terminal terminal : terminals()) {
            if (!terminal.trusted) {
                list.add(new CandidateTerminalInfoBean(terminal.uuid, terminal.name, "", "vigi", terminal.lastLogin));
            }
        }
        return list;
    }

    @Implementation
    protected int cloud2trustCandidateTerminalListNative(long pointer, String[] uuids) {
        return setTrusted(uuids, true);
    }

    @Implementation
    protected int cloud2removeTrustedTerminalListNative(long pointer, String[] uuids) {
        return setTrusted(uuids, false);
    }

    private int setTrusted(String[] uuids, boolean trusted) {
        int id = REQUEST_IDS.incrementAndGet();
        for (Terminal terminal : terminals()) {
            for (String uuid : uuids) {
                if (terminal.uuid.equals(uuid)) {
                    terminal.trusted = trusted;
                }
            }
        }
        reply(id, state().loggedIn == null ? -1 : 0, 0);
        return id;
    }

    // App upgrade: the newest version the cloud offers (the data file's "newestApp")

    static final class AppVersion {
        int versionCode;
        String versionName;
        String log;
        int upgradeLevel;
    }

    @Implementation
    protected int cloud2ReqGetAppVersionsNative(long pointer, String language) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, acct().data.newestApp == null ? -1 : 0, 0);
        return id;
    }

    @Implementation
    protected IPCAppVersionInfo cloudGetNewestAppVersionInfoNative(long pointer) {
        AppVersion newest = acct().data.newestApp;
        return newest == null ? null : new IPCAppVersionInfo(newest.versionCode, newest.versionName, newest.log, newest.upgradeLevel);
    }

    // Unbind devices (Me -> Unbind devices): the cloud account's devices (list type 0)

    @Implementation
    protected int devReqRemoveDeviceNative(long ptr, long deviceId, int listType) {
        return devReqRemoveDevicesNative(ptr, new long[]{deviceId}, listType);
    }

    @Implementation
    protected int devReqRemoveDevicesNative(long ptr, long[] deviceIds, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        Account account = state().loggedIn;
        if (account == null || listType != 0) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
            return id;
        }
        for (long deviceId : deviceIds) {
            account.devices.removeIf(device -> device.deviceId == deviceId);
            for (Group group : account.groups) {
                group.devices.remove(deviceId);
            }
        }
        reply(id, 0, 0);
        return id;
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

    // ---- device list of the logged-in account (list type 0: cloud; 1: local-only, on the phone's network) ----

    @Implementation
    protected ArrayList<GroupBean> devGetGroupListNative(long moduleHandle) {
        ArrayList<GroupBean> groups = new ArrayList<>();
        Account account = state().loggedIn;
        if (account == null) {
            groups.add(new GroupBean("-1", "", 0, lanDevices().size(), false));
        } else {
            // the library's default group "-1" holds every device; the account's own groups follow
            groups.add(new GroupBean("-1", "", deviceListData().defaultGroupMode, account.devices.size() + lanDevices().size(), false));
            for (Group group : account.groups) {
                groups.add(new GroupBean(group.id, group.name, group.activeMode, group.devices.size(), false));
            }
        }
        return groups;
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetGroupDeviceListNative(long moduleHandle, String groupId) {
        return groupDevices(groupId);
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetGroupDeviceListWithFilterNative(long pointer, String groupId, boolean withFilter) {
        return groupDevices(groupId);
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
                if (device.getType() == 1 && channelID >= 0) {
                    // a recorder's bean asked for one of its channels is pointed at that channel
                    ReflectionHelpers.setField(device, "mChannelID", channelID);
                }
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
        // the firmware check that follows a load, a moment later (broadcast 14)
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> realContext.postAppBroadcastEvent(id, 14, 0, 0, null), 200);
        return id;
    }

    // ---- devicelist ----

    private static Group group(String groupId) {
        Account account = state().loggedIn;
        if (account != null) {
            for (Group group : account.groups) {
                if (group.id.equals(groupId)) {
                    return group;
                }
            }
        }
        return null;
    }

    /** The devices of a group in the group's order; the default group "-1" holds them all, the local-only ones last. */
    private static ArrayList<DeviceBean> groupDevices(String groupId) {
        ArrayList<DeviceBean> all = devices(0);
        Group group = group(groupId);
        if (group == null) {
            all.addAll(devices(1));
            return "-1".equals(groupId) ? all : new ArrayList<>();
        }
        ArrayList<DeviceBean> list = new ArrayList<>();
        for (long id : group.devices) {
            for (DeviceBean bean : all) {
                if (bean.getDeviceID() == id) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** The cloud's answer to a group name the account already uses. */
    static final int ERROR_GROUP_NAME_EXISTS = -20840;
    private static final int GROUP_REFUSED = -1;

    /** A group of the logged-in account by its name or id. */
    private static Group groupNamed(String nameOrId) {
        Account account = state().loggedIn;
        if (account != null && nameOrId != null) {
            for (Group group : account.groups) {
                if (group.name.equalsIgnoreCase(nameOrId.trim()) || group.id.equals(nameOrId)) {
                    return group;
                }
            }
        }
        return null;
    }

    @Implementation
    protected int cloudReqAddDeviceGroupNative(String groupName, long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        Account account = state().loggedIn;
        if (account == null || groupName == null || groupName.trim().isEmpty()) {
            reply(id, GROUP_REFUSED, -1);
        } else if (groupNamed(groupName) != null) {
            reply(id, GROUP_REFUSED, ERROR_GROUP_NAME_EXISTS);
        } else {
            Group group = new Group();
            int next = 0;
            for (Group other : account.groups) {
                next = Math.max(next, Integer.parseInt(other.id) + 1);
            }
            group.id = String.valueOf(next);
            group.name = groupName.trim();
            account.groups.add(group);
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int cloudReqSetDeviceGroupNameNative(String groupId, String groupName, long moduleHandle) {
        int id = REQUEST_IDS.incrementAndGet();
        Group group = groupNamed(groupId);
        Group other = groupNamed(groupName);
        if (group == null || groupName == null || groupName.trim().isEmpty()) {
            reply(id, GROUP_REFUSED, -1);
        } else if (other != null && other != group) {
            reply(id, GROUP_REFUSED, ERROR_GROUP_NAME_EXISTS);
        } else {
            group.name = groupName.trim();
            reply(id, 0, 0);
        }
        return id;
    }

    /** Deletes a group; its devices stay on the account (in the default group). */
    @Implementation
    protected int cloudReqDeleteDeviceGroupNative(String groupName, long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        Group group = groupNamed(groupName);
        if (group == null) {
            reply(id, GROUP_REFUSED, -1);
        } else {
            state().loggedIn.groups.remove(group);
            reply(id, 0, 0);
        }
        return id;
    }

    /** Keeps the account's groups in the order of the list (the default group stays first). */
    @Implementation
    protected int devUpdateGroupListOrderNative(long pointer, ArrayList<GroupBean> groups, int count) {
        Account account = state().loggedIn;
        if (account == null) {
            return -1;
        }
        List<Group> ordered = new ArrayList<>();
        for (GroupBean bean : groups) {
            Group group = group(bean.getId());
            if (group != null) {
                ordered.add(group);
            }
        }
        if (ordered.size() == account.groups.size()) {
            account.groups.clear();
            account.groups.addAll(ordered);
        }
        return 0;
    }

    /** Keeps a group's devices in the order of the list; the default group "-1" orders the account's. */
    @Implementation
    protected int devUpdateGroupDeviceListOrderNative(long pointer, ArrayList<DeviceBean> devices, int count, String groupId) {
        Account account = state().loggedIn;
        Group group = group(groupId);
        if (account == null || (group == null && !"-1".equals(groupId))) {
            return -1;
        }
        List<Long> order = new ArrayList<>();
        for (DeviceBean bean : devices) {
            order.add(bean.getDeviceID());
        }
        if (group != null) {
            if (!order.containsAll(group.devices) || order.size() != group.devices.size()) {
                return -1;
            }
            group.devices.clear();
            group.devices.addAll(order);
            return 0;
        }
        List<Device> ordered = new ArrayList<>();
        for (long id : order) {
            for (Device device : account.devices) {
                if (device.deviceId == id) {
                    ordered.add(device);
                }
            }
        }
        if (ordered.size() != account.devices.size()) {
            return -1;
        }
        account.devices.clear();
        account.devices.addAll(ordered);
        return 0;
    }

    /** The device-list part's data (key "devicelist"): device passwords the app must ask for again. */
    static final class DeviceListData {
        Map<Long, DevicePassword> passwords = new HashMap<>();
        /** Devices on the phone's local network (list type 1), found whoever is logged in. */
        List<Device> lan = new ArrayList<>();
        /** Protect mode of the default group "-1" (1 at home, 2 away, 0 none set). */
        int defaultGroupMode;
        /** The devices (of the VMS account's devices) in each VMS site, by site id. */
        Map<Long, List<Long>> siteDevices = new HashMap<>();
        /** Recorders that know their location, by device id: their region, "null" while none is chosen yet. */
        Map<Long, String> regions = new HashMap<>();
        /** The language / region codes a recorder offers. */
        List<String> languages = new ArrayList<>();
        /** Group cameras' switches by "cloud id/channel (-1 a camera)/mode/kind (1 notification, 2 alarm, 4 lens mask)". */
        Map<String, Boolean> groupAlarms = new HashMap<>();
    }

    /** What the cloud holds for a group camera's switch (false while never set). */
    public static boolean groupAlarm(String cloudDeviceId, int channelId, int mode, int kind) {
        return Boolean.TRUE.equals(deviceListData().groupAlarms.get(cloudDeviceId + "/" + channelId + "/" + mode + "/" + kind));
    }

    /**
     * Sets one switch (kind 1 notification, 2 alarm, 4 lens mask) in a protect mode for each
     * camera, or each recorder channel, of the list; refused when a device is not the account's.
     */
    @Implementation
    protected int cloudReqUpdateDeviceAlarmConfigNative(ArrayList<DeviceBean> devices, int count, int mode,
            String tag, int kind, long moduleHandle) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean known = state().loggedIn != null && (kind == 1 || kind == 2 || kind == 4);
        for (DeviceBean bean : devices) {
            known &= deviceOfCloudId(bean.getCloudDeviceID()) != null;
        }
        if (known) {
            for (DeviceBean bean : devices) {
                if (bean.getType() == 0) {
                    deviceListData().groupAlarms.put(bean.getCloudDeviceID() + "/-1/" + mode + "/" + kind, kind == 1
                            ? bean.getAlarmPushConfig(mode) : kind == 2 ? bean.getAlarmConfig(mode) : bean.getLenMaskConfig(mode));
                } else {
                    for (ChannelBean channel : bean.getChannelList()) {
                        deviceListData().groupAlarms.put(bean.getCloudDeviceID() + "/" + channel.getChannelID() + "/" + mode + "/" + kind, kind == 1
                                ? channel.getAlarmPushConfig(mode) : kind == 2 ? channel.getAlarmConfig(mode) : channel.getLenMaksConfig(mode));
                    }
                }
            }
        }
        reply(id, known ? 0 : -1, known ? 0 : -1);
        return id;
    }

    /** A recorder that knows its location asks for its language on first use, while its region is "null". */
    private static void regionFields(DeviceBean bean) {
        String region = deviceListData().regions.get(bean.getDeviceID());
        if (region != null) {
            ReflectionHelpers.setField(bean, "mIsSupportLocation", true);
            ReflectionHelpers.setField(bean, "mNvrRegion", region);
        }
    }

    /** The codes of the device being added (its code set last): a camera (type digit 0) offers none; else a recorder's. */
    @Implementation
    protected String[] onboardGetNvrLanguageCapListNative(long instance) {
        NewDevice adding = onboardingCamera();
        return adding != null && adding.key().charAt(1) == '0' ? new String[0] : deviceListData().languages.toArray(new String[0]);
    }

    /**
     * Sets a recorder's config of a type; type 1 (its general setting page's) is its region, one of
     * the codes it offers, in the first text. Refused for a device that is not the account's online recorder.
     */
    @Implementation
    protected int devReqSetNVRConfigRemoteNative(long pointer, int configType, String region, String subnetMask, String gateway,
            String primaryDns, String secondaryDns, long deviceId, int listType, String username, String password) {
        int id = REQUEST_IDS.incrementAndGet();
        Device device = deviceOf(deviceId);
        boolean set = device != null && device.online && device.type == 1 && configType == 1
                && deviceListData().languages.contains(region);
        if (set) {
            deviceListData().regions.put(deviceId, region);
        }
        reply(id, set ? 0 : -1, set ? 0 : -1);
        return id;
    }

    /** Asks the VMS for a site's devices (-1: all the account's devices); refused outside a VMS session. */
    @Implementation
    protected int reqSiteDeviceListNative(long instance, long siteId, int alertFilterType, String search) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean inVms = state().loggedIn != null && !getVmsIdNative(0).isEmpty();
        reply(id, inVms ? 0 : -1, inVms ? 0 : ERROR_NOT_IN_VMS);
        return id;
    }

    @Implementation
    protected com.jaltatia.ipc.feature.device.model.DeviceListPage getSiteDeviceListNative(long pointer, long siteId) {
        com.jaltatia.ipc.feature.device.model.DeviceListPage page = new com.jaltatia.ipc.feature.device.model.DeviceListPage();
        List<Long> inSite = deviceListData().siteDevices.get(siteId);
        for (DeviceBean device : getVmsIdNative(0).isEmpty() ? new ArrayList<DeviceBean>() : devices(0)) {
            if (siteId == -1 || (inSite != null && inSite.contains(device.getDeviceID()))) {
                page.deviceList.add(device);
            }
        }
        page.totalNum = page.deviceList.size();
        return page;
    }

    /** Sets a group's protect mode (1 at home, 2 away), by the group's id or name. */
    @Implementation
    protected int cloudReqUpdateModeForGroupNative(String groupId, int mode, long moduleHandle) {
        int id = REQUEST_IDS.incrementAndGet();
        Group group = groupNamed(groupId);
        if (state().loggedIn == null || (mode != 1 && mode != 2) || (group == null && !"-1".equals(groupId))) {
            reply(id, GROUP_REFUSED, -1);
        } else {
            if (group == null) {
                deviceListData().defaultGroupMode = mode;
            } else {
                group.activeMode = mode;
            }
            reply(id, 0, 0);
        }
        return id;
    }

    private static ArrayList<DeviceBean> lanDevices() {
        ArrayList<DeviceBean> list = new ArrayList<>();
        for (Device device : deviceListData().lan) {
            DeviceBean bean = deviceBean(device);
            bean.setListType(1);
            ReflectionHelpers.setField(bean, "mIP", device.ip);
            list.add(bean);
        }
        return list;
    }

    static final class DevicePassword {
        String password;
        /** The password the app holds no longer works: the list asks for it (DevicePwdAuthActivity). */
        boolean invalid;
        int triesLeft = 3;
    }

    /** A device refusing a password; the reply's buffer holds the tries left, as one digit. */
    static final int ERROR_DEVICE_PASSWORD_WRONG = -40401;
    private static State deviceListOwner;
    private static DeviceListData deviceList;

    private static DeviceListData deviceListData() {
        if (deviceListOwner != state()) {
            deviceListOwner = state();
            deviceList = part("devicelist", DeviceListData.class);
        }
        return deviceList;
    }

    @Implementation
    protected boolean devGetIsPasswordInvalidNative(long moduleHandle, long devId) {
        DevicePassword password = deviceListData().passwords.get(devId);
        return password != null && password.invalid;
    }

    /** Checks a password with the device: right, it is taken; wrong, one try fewer is left. */
    @Implementation
    protected int devReqAuthenticateNative(long ptr, long deviceId, int listType, String username, String password) {
        int id = REQUEST_IDS.incrementAndGet();
        DevicePassword known = deviceListData().passwords.get(deviceId);
        Device device = device(deviceId);
        if (device == null || !device.online) {
            reply(id, GROUP_REFUSED, -1);
        } else if (known == null || (known.triesLeft > 0 && known.password.equals(password))) {
            if (known != null) {
                known.invalid = false;
                known.triesLeft = 3;
            }
            reply(id, 0, 0);
        } else {
            known.triesLeft = Math.max(0, known.triesLeft - 1);
            byte[] left = {(byte) ('0' + known.triesLeft)};
            new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, GROUP_REFUSED,
                    ERROR_DEVICE_PASSWORD_WRONG, ERROR_DEVICE_PASSWORD_WRONG, left));
        }
        return id;
    }

    /** 1 when the cloud offers the device a newer firmware (the list's upgrade badge). */
    @Implementation
    protected int devGetHasFWNewNotifyNative(long pointer, long devId, int listType) {
        Device device = device(devId);
        return device != null && device.newFirmware != null ? 1 : 0;
    }

    /** The newer firmware the cloud offers the device (the more menu's upgrade row), or null. */
    @Implementation
    protected String devGetNewFirmwareVersionNative(long pointer, long devId, int listType) {
        Device device = device(devId);
        return device == null ? null : device.newFirmware;
    }

    /** The SD card of a device that has one (the list's storage badge). */
    @Implementation
    protected ArrayList<DeviceStorageInfo> devGetStorageInfosNative(long pointer, long devId, int channelId, int listType) {
        ArrayList<DeviceStorageInfo> infos = new ArrayList<>();
        Device device = device(devId);
        if (device != null && device.sdStatus != 0 && listType == 0) {
            infos.add(new DeviceStorageInfo("sd1", 0, device.sdStatus, device.sdFree, SD_TOTAL, 0, 0, 0, 0,
                    true, false, false, !device.loopOff, false, false, 0, 0, 0, 0, ""));
        }
        return infos;
    }

    /** VIGI system type of the logged-in account (-1: a cloud account, none logged in). */
    @Implementation
    protected int getVIGISysTypeNative(long pointer) {
        return state().loggedIn == null ? -1 : state().loggedIn.sysType;
    }

    // ---- end devicelist ----

    // ---- liveview ----

    /** The library's preview window controller (live view, doorbell call). */
    static final long PREVIEW_WINDOW_POINTER = 0x1F01L;

    @Implementation
    protected long getPreviewWindowControllerNative(long pointer) {
        return PREVIEW_WINDOW_POINTER;
    }

    @Implementation
    protected DeviceBean devGetDeviceBeanByCloudIdNative(long moduleHandle, String cloudDeviceId, int channelId, int listType) {
        // a list type of -1 (the two-argument lookup) searches the cloud list
        for (DeviceBean device : devGetDeviceListNative(moduleHandle, Math.max(0, listType))) {
            if (device.getCloudDeviceID() != null && device.getCloudDeviceID().equals(cloudDeviceId)) {
                return device;
            }
        }
        // no id at all answers a blank device, as the cloud records panel's list (made by its layout, then switched to the device) needs
        return cloudDeviceId == null ? new DeviceBean() : null;
    }

    /** The picture a doorbell took when it rang: downloaded (5) with its file in the buffer, or failed. */
    @Implementation
    protected int downloaderReqGetCallLogPhotoNative(long pointer, String url, long callTime) {
        int id = REQUEST_IDS.incrementAndGet();
        if (url == null || url.isEmpty()) {
            reply(id, -1, -1);
            return id;
        }
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "call_" + callTime + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF546E7A);
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            reply(id, -1, -1);
            return id;
        }
        byte[] path = file.getPath().getBytes(StandardCharsets.UTF_8);
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, 5, 0, 0, path));
        return id;
    }

    /** A device that talks takes the call mode; another refuses it. */
    @Implementation
    protected int devReqSetVoiceCallModeNative(long pointer, long deviceId, int channelId, int callMode, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        Device device = device(deviceId);
        ShadowWindowController.Camera camera = ShadowWindowController.camera(deviceId);
        if (device == null || !device.online || !camera.talk || camera.talkRefused) {
            reply(id, -1, ERROR_VOICE_CALL_REFUSED);
        } else {
            device.voiceCallMode = callMode;
            reply(id, 0, 0);
        }
        return id;
    }

    /** The device refused the call mode (a generic device error: the app's "operation failed" message). */
    static final int ERROR_VOICE_CALL_REFUSED = -1;

    /** A doorbell's rings in the data file (parts.liveview.rings): who rang at what time, with its picture. */
    static final class Ring {
        long deviceId;
        String time;
        String picture;
    }

    static final class RingData {
        List<Ring> rings = new ArrayList<>();
    }

    private static State ringsOwner;
    private static RingData ringData;
    /** The rings the last cloudReqGetRingHistoryList loaded, newest first. */
    private static ArrayList<com.jaltatia.ipc.bean.CallRecordBean> loadedRings = new ArrayList<>();

    private static RingData ringData() {
        if (ringsOwner != state()) {
            ringsOwner = state();
            ringData = part("liveview", RingData.class);
            loadedRings = new ArrayList<>();
        }
        return ringData;
    }

    private static long ringTime(Ring ring) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).parse(ring.time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("ring time " + ring.time, e);
        }
    }

    /** The rings of the doorbell with this cloud id (its channel is 0), newest first. */
    private static List<Ring> rings(String cloudDeviceId) {
        List<Ring> rings = new ArrayList<>();
        for (Ring ring : ringData().rings) {
            Device device = device(ring.deviceId);
            if (device != null && device.cloudDeviceId.equals(cloudDeviceId)) {
                rings.add(ring);
            }
        }
        rings.sort((a, b) -> Long.compare(ringTime(b), ringTime(a)));
        return rings;
    }

    @Implementation
    protected int cloudReqGetRingHistoryListNative(long pointer, String cloudDeviceId, int channel, long startTime, long endTime) {
        int id = REQUEST_IDS.incrementAndGet();
        ringData();
        loadedRings = new ArrayList<>();
        for (Ring ring : rings(cloudDeviceId)) {
            long time = ringTime(ring);
            if ((startTime < 0 || time >= startTime) && (endTime < 0 || time <= endTime)) {
                loadedRings.add(new com.jaltatia.ipc.bean.CallRecordBean(time, ring.picture, false));
            }
        }
        reply(id, 0, 0);
        return id;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CallRecordBean> cloudGetRingHistoryListNative(long pointer) {
        ringData();
        return new ArrayList<>(loadedRings);
    }

    /** The rings of a day (yyyy-MM-dd); the count goes in the reply's lparam. */
    @Implementation
    protected int cloudReqGetRingHistoryCountOfDateNative(long pointer, String cloudDeviceId, int channel, String date) {
        int id = REQUEST_IDS.incrementAndGet();
        long count = 0;
        for (Ring ring : rings(cloudDeviceId)) {
            count += ring.time.startsWith(date) ? 1 : 0;
        }
        long rings = count;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, 0, 0, rings, null));
        return id;
    }

    /** Clears all rings of the doorbell on the cloud and in what was loaded. */
    @Implementation
    protected int cloudReqCleanAllRingHistoryListNative(long pointer, String cloudDeviceId, int channel) {
        int id = REQUEST_IDS.incrementAndGet();
        ringData().rings.removeAll(rings(cloudDeviceId));
        loadedRings = new ArrayList<>();
        reply(id, 0, 0);
        return id;
    }

    /** The count of a channel's cloud recordings on a day (yyyy-MM-dd), in the reply's param1. */
    @Implementation
    protected int cloudStorageReqGetEventCountOfDateNative(long moduleHandle, String cloudDeviceID, int channelID, String date) {
        int id = REQUEST_IDS.incrementAndGet();
        long day = java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        reply(id, 0, cloudEventBeans(cloudDeviceID, channelID, day, day + 86399999L).size());
        return id;
    }

    /** Loads a channel's cloud recordings; they are read back with cloudStorageGetEventList. */
    @Implementation
    protected int cloudStorageReqGetEventListNative(long moduleHandle, String cloudDeviceID, int channelID, boolean refresh) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0) == null ? -1 : 0, 0);
        return id;
    }

    /** Called as (device, day start, day end in seconds, list type): loads the day's face events; "no record" when the camera saw no face then. */
    @Implementation
    protected int devReqGetFaceGalleryAnyFaceEventsNative(long ptr, long deviceId, long startTime, long endTime, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean seen = loadFaceDay(deviceId, startTime * 1000, endTime * 1000 + 999);
        reply(id, seen ? 0 : -1, seen ? 0 : ERROR_NO_FACE_EVENT);
        return id;
    }

    /** The device has no face event in the day asked for. */
    static final int ERROR_NO_FACE_EVENT = -82404;

    // ---- end liveview ----

    // ---- ptz ----

    /** PTZ cameras of the data file (parts.ptz): a device's channel and how many steps its motor turns each way. */
    static final class PtzData {
        List<PtzCamera> cameras = new ArrayList<>();
    }

    static final class PtzCamera {
        long deviceId;
        int channelId;
        int range;
        List<PtzPreset> presets = new ArrayList<>();
    }

    /** A place the camera was told to remember: where it points then, in steps from the centre. */
    static final class PtzPreset {
        int id;
        String name;
        int pan;
        int tilt;
    }

    /** What a PTZ camera holds while the app runs: where it points, its presets and its patrol tours. */
    static final class PtzLive {
        final int[] position = new int[2];
        final List<PtzPreset> presets = new ArrayList<>();
        final List<com.jaltatia.ipc.bean.IPCPathTourInfo> tours = new ArrayList<>();
        /** Park (auto-recover): off, 60 s idle, action mode 0 a preset / 1 a tour, and its id. */
        com.jaltatia.ipc.bean.IPCParkInfo park = new com.jaltatia.ipc.bean.IPCParkInfo(false, 60, 0, 0);
        /** Cruise of the whole camera: off (type 0), 1 a scan of part of its panorama, 2 from preset to preset on a plan. */
        com.jaltatia.ipc.bean.IPCTourInfo cruise = new com.jaltatia.ipc.bean.IPCTourInfo(false, 0);
        /** The part of the panorama a scan cruise sweeps, in motor units, and its time of day in minutes (08:00 to 18:00). */
        com.jaltatia.ipc.bean.IPCScanTour scan = new com.jaltatia.ipc.bean.IPCScanTour(-50, 50, 480, 1080);
        final List<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean> plans = new ArrayList<>();
        /** The panorama picture the camera made on a turn around (see ShadowIPCMediaPlayer), "" before. */
        String panorama = "";
    }

    /** The camera model's panorama: the motor turns 150 units each way, a panorama joins 8 pictures 20 % over each other. */
    static final int PANORAMA_X_END = 150;
    static final int PANORAMA_PICTURES = 8;
    static final int PANORAMA_OVERLAP_PERCENT = 20;

    /** The state of a whole PTZ device (its cruise and panorama), kept with its first PTZ channel's; null for another device. */
    static PtzLive ptzDevice(long deviceId) {
        for (PtzCamera camera : part("ptz", PtzData.class).cameras) {
            if (camera.deviceId == deviceId) {
                return ptzLive(deviceId, camera.channelId);
            }
        }
        return null;
    }

    /** The camera turns once around and joins its pictures: a plain grey strip, kept as the device's panorama. */
    static boolean makePanorama(long deviceId) {
        PtzLive live = ptzDevice(deviceId);
        if (live == null) {
            return false;
        }
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "panorama_" + deviceId + ".png");
        java.awt.image.BufferedImage strip = new java.awt.image.BufferedImage(PANORAMA_PICTURES * 80, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = strip.createGraphics();
        graphics.setColor(new java.awt.Color(0x78909C));
        graphics.fillRect(0, 0, strip.getWidth(), strip.getHeight());
        graphics.dispose();
        try {
            javax.imageio.ImageIO.write(strip, "png", file);
        } catch (IOException e) {
            return false;
        }
        live.panorama = file.getPath();
        return true;
    }

    /** Called as (device, list type, -1). */
    @Implementation
    protected com.jaltatia.ipc.bean.IPCMotorCapabilityBean devGetMotorCapabilityNative(long handle, long deviceId, int listType, int channelId) {
        return new com.jaltatia.ipc.bean.IPCMotorCapabilityBean(-PANORAMA_X_END, PANORAMA_X_END, PANORAMA_PICTURES,
                PANORAMA_OVERLAP_PERCENT, 0, 0);
    }

    @Implementation
    protected String devGetPanoramaUriNative(long handle, long deviceId, int channelId) {
        PtzLive live = ptzDevice(deviceId);
        return live == null ? "" : live.panorama;
    }

    /** Called as (device, list type). */
    @Implementation
    protected com.jaltatia.ipc.bean.IPCTourInfo devGetTourInfoNative(long handle, long deviceId, int listType) {
        PtzLive live = ptzDevice(deviceId);
        return live == null ? new com.jaltatia.ipc.bean.IPCTourInfo(false, 0)
                : new com.jaltatia.ipc.bean.IPCTourInfo(live.cruise.mEnabled, live.cruise.mTourType);
    }

    /** Called as (device, on, type 1 scan / 2 presets, list type, channel). */
    @Implementation
    protected int devReqSetTourInfoNative(long ptr, long deviceId, boolean enabled, int tourType, int listType, int channelId) {
        int id = REQUEST_IDS.incrementAndGet();
        PtzLive live = ptzDevice(deviceId);
        if (live == null) {
            reply(id, -1, 0);
        } else {
            live.cruise = new com.jaltatia.ipc.bean.IPCTourInfo(enabled, tourType);
            reply(id, 0, 0);
        }
        return id;
    }

    /** Called as (device, list type). */
    @Implementation
    protected com.jaltatia.ipc.bean.IPCScanTour devGetScanTourNative(long handle, long deviceId, int listType) {
        PtzLive live = ptzDevice(deviceId);
        com.jaltatia.ipc.bean.IPCScanTour scan = live == null ? new com.jaltatia.ipc.bean.IPCScanTour(0, 0, 0, 0) : live.scan;
        return new com.jaltatia.ipc.bean.IPCScanTour(scan.xCoordStart, scan.xCoordEnd, scan.startTime, scan.endTime);
    }

    /** Called as (device, scan, list type, -1): a part past the motor's turn is refused. */
    @Implementation
    protected int devReqSetScanTourNative(long ptr, long deviceId, com.jaltatia.ipc.bean.IPCScanTour scan, int listType, int channelId) {
        int id = REQUEST_IDS.incrementAndGet();
        PtzLive live = ptzDevice(deviceId);
        if (live == null || scan.xCoordStart < -PANORAMA_X_END || scan.xCoordEnd > PANORAMA_X_END || scan.xCoordStart >= scan.xCoordEnd) {
            reply(id, -1, ERROR_MOTOR_LIMIT);
        } else {
            live.scan = new com.jaltatia.ipc.bean.IPCScanTour(scan.xCoordStart, scan.xCoordEnd, scan.startTime, scan.endTime);
            reply(id, 0, 0);
        }
        return id;
    }

    /** Called as (device, list type). */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative(long handle, long deviceId, int listType) {
        PtzLive live = ptzDevice(deviceId);
        return live == null ? new ArrayList<>() : new ArrayList<>(live.plans);
    }

    /** Called as (plans, count, device, list type): the camera keeps the plans of its presets. */
    @Implementation
    protected int devReqSetMultiPointPlanListNative(long ptr, ArrayList<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean> plans, int count,
                                                    long deviceId, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        PtzLive live = ptzDevice(deviceId);
        if (live == null) {
            reply(id, -1, 0);
        } else {
            live.plans.clear();
            live.plans.addAll(plans.subList(0, Math.min(count, plans.size())));
            reply(id, 0, 0);
        }
        return id;
    }

    /** A move past the motor's range. */
    static final int ERROR_MOTOR_LIMIT = -40230;
    /** A preset name the camera already holds, an empty one, a preset it doesn't hold (the code the preset screen tells apart). */
    static final int ERROR_PRESET_NAME_USED = -40231;
    static final int ERROR_PRESET_NAME_EMPTY = -40232;
    static final int ERROR_PRESET_NOT_FOUND = -64321;
    private static State ptzOwner;
    private static Map<String, PtzLive> ptzLive;

    static PtzCamera ptzCamera(long deviceId, int channelId) {
        for (PtzCamera camera : part("ptz", PtzData.class).cameras) {
            if (camera.deviceId == deviceId && camera.channelId == channelId) {
                return camera;
            }
        }
        return null;
    }

    /** The camera's live state, started from the data file the first time it is asked for. */
    static PtzLive ptzLive(long deviceId, int channelId) {
        if (ptzOwner != state()) {
            ptzOwner = state();
            ptzLive = new HashMap<>();
        }
        return ptzLive.computeIfAbsent(deviceId + "_" + channelId, key -> {
            PtzLive live = new PtzLive();
            PtzCamera camera = ptzCamera(deviceId, channelId);
            if (camera != null) {
                live.presets.addAll(camera.presets);
            }
            return live;
        });
    }

    /** Where the motor of a camera points: {pan, tilt} in steps from the centre. */
    static int[] ptzPosition(long deviceId, int channelId) {
        return ptzLive(deviceId, channelId).position;
    }

    static PtzPreset ptzPreset(long deviceId, int channelId, int presetId) {
        for (PtzPreset preset : ptzLive(deviceId, channelId).presets) {
            if (preset.id == presetId) {
                return preset;
            }
        }
        return null;
    }

    /** Called as (device, channel, list type, fish-eye), as the preset screens pass them. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.PresetBean> devOnGetAllPresetNative(long ptr, long deviceId, int channelId, int listType, int mode) {
        ArrayList<com.jaltatia.ipc.bean.PresetBean> list = new ArrayList<>();
        for (PtzPreset preset : ptzLive(deviceId, channelId).presets) {
            list.add(new com.jaltatia.ipc.bean.PresetBean(preset.name, preset.id));
        }
        return list;
    }

    /** A preset's picture on the phone: the stand-in's cameras send none, so there is no file ("" as the library gives). */
    @Implementation
    protected String devGetPresetFileUrlNative(long handle, long deviceId, int channelId, int presetId, int listType) {
        return "";
    }

    /** The camera remembers where it points under a new name; a name it holds already, or none, is refused. */
    @Implementation
    protected int devReqAddPresetNative(long ptr, long deviceId, String name, String imagePath, int listType, int channelId,
                                        int presetIndex, long timestamp, int mode, int flag) {
        int id = REQUEST_IDS.incrementAndGet();
        PtzLive live = ptzLive(deviceId, channelId);
        String trimmed = name == null ? "" : name.trim();
        int next = 1;
        for (PtzPreset preset : live.presets) {
            if (preset.name.equalsIgnoreCase(trimmed)) {
                next = -1;
                break;
            }
            next = Math.max(next, preset.id + 1);
        }
        if (ptzCamera(deviceId, channelId) == null || trimmed.isEmpty()) {
            reply(id, -1, ERROR_PRESET_NAME_EMPTY);
        } else if (next < 0) {
            reply(id, -1, ERROR_PRESET_NAME_USED);
        } else {
            PtzPreset preset = new PtzPreset();
            preset.id = next;
            preset.name = trimmed;
            preset.pan = live.position[0];
            preset.tilt = live.position[1];
            live.presets.add(preset);
            reply(id, 0, 0);
        }
        return id;
    }

    /** Called as (device, preset, list type, channel): the motor turns to the preset. */
    @Implementation
    protected int devReqGotoPresetNative(long ptr, long deviceId, int presetId, int listType, int channelId) {
        int id = REQUEST_IDS.incrementAndGet();
        PtzPreset preset = ptzPreset(deviceId, channelId, presetId);
        if (preset == null) {
            reply(id, -1, ERROR_PRESET_NOT_FOUND);
        } else {
            ptzPosition(deviceId, channelId)[0] = preset.pan;
            ptzPosition(deviceId, channelId)[1] = preset.tilt;
            reply(id, 0, 0);
        }
        return id;
    }

    /** Called as (device, preset ids, count, list type, channel): the presets go, and out of each tour. */
    @Implementation
    protected int devReqRemovePresetNative(long ptr, long deviceId, int[] presetIds, int count, int listType, int channelId, int flag) {
        int id = REQUEST_IDS.incrementAndGet();
        PtzLive live = ptzLive(deviceId, channelId);
        List<Integer> gone = new ArrayList<>();
        for (int i = 0; i < Math.min(count, presetIds.length); i++) {
            gone.add(presetIds[i]);
        }
        live.presets.removeIf(preset -> gone.contains(preset.id));
        for (com.jaltatia.ipc.bean.IPCPathTourInfo tour : live.tours) {
            List<Integer> ids = new ArrayList<>();
            List<Integer> times = new ArrayList<>();
            for (int i = 0; i < tour.mPresetIDs.length; i++) {
                if (!gone.contains(tour.mPresetIDs[i])) {
                    ids.add(tour.mPresetIDs[i]);
                    times.add(tour.mPresetStayTime[i]);
                }
            }
            tour.mPresetIDs = ids.stream().mapToInt(Integer::intValue).toArray();
            tour.mPresetStayTime = times.stream().mapToInt(Integer::intValue).toArray();
        }
        reply(id, ptzCamera(deviceId, channelId) == null ? -1 : 0, 0);
        return id;
    }

    /** The camera's patrol tours, as (device, list type, channel). */
    @Implementation
    protected int devReqGetPathTourInfoNative(long ptr, long deviceId, int listType, int channelId) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, ptzCamera(deviceId, channelId) == null ? -1 : 0, 0);
        return id;
    }

    @Implementation
    protected List<com.jaltatia.ipc.bean.IPCPathTourInfo> devGetPathTourInfoListNative(long handle, long deviceId, int listType, int channelId) {
        List<com.jaltatia.ipc.bean.IPCPathTourInfo> list = new ArrayList<>();
        for (com.jaltatia.ipc.bean.IPCPathTourInfo tour : ptzLive(deviceId, channelId).tours) {
            list.add(new com.jaltatia.ipc.bean.IPCPathTourInfo(tour));
        }
        return list;
    }

    /** Called as (device, list type, channel, preset count, tour): the tour of that id is set, or added. */
    @Implementation
    protected int devReqModifyPtzTourInfoNative(long ptr, long deviceId, int listType, int channelId, int count,
                                               com.jaltatia.ipc.bean.IPCPathTourInfo info) {
        int id = REQUEST_IDS.incrementAndGet();
        List<com.jaltatia.ipc.bean.IPCPathTourInfo> tours = ptzLive(deviceId, channelId).tours;
        tours.removeIf(tour -> tour.getTourID() == info.getTourID());
        tours.add(new com.jaltatia.ipc.bean.IPCPathTourInfo(info));
        tours.sort((a, b) -> Integer.compare(a.getTourID(), b.getTourID()));
        reply(id, ptzCamera(deviceId, channelId) == null ? -1 : 0, 0);
        return id;
    }

    /** Turns the motor by steps: direction 0 up, 1 down, 2 left, 3 right; a move past the range is refused. */
    @Implementation
    protected int devReqMotorMoveStepNative(long ptr, long deviceId, int listType, int channelId, int direction, int step) {
        int id = REQUEST_IDS.incrementAndGet();
        PtzCamera camera = ptzCamera(deviceId, channelId);
        int[] position = ptzPosition(deviceId, channelId);
        int axis = direction < 2 ? 1 : 0;
        int next = position[axis] + (direction == 0 || direction == 2 ? -1 : 1) * Math.max(1, step);
        if (camera == null || Math.abs(next) > camera.range) {
            reply(id, -1, ERROR_MOTOR_LIMIT);
        } else {
            position[axis] = next;
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int devReqMotorStopNative(long ptr, long deviceId, int listType, int channelId) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, ptzCamera(deviceId, channelId) == null ? -1 : 0, 0);
        return id;
    }

    /** The camera model's tour limits: park 5 s to 10 min, up to 8 presets a tour, 1 to 59 min at each. */
    @Implementation
    protected com.jaltatia.ipc.bean.DevicePtzConfig devGetPathTourConfigNative(long handle, long deviceId, int listType, int channelId) {
        return ReflectionHelpers.callConstructor(com.jaltatia.ipc.bean.DevicePtzConfig.class,
                ReflectionHelpers.ClassParameter.from(int.class, 5), ReflectionHelpers.ClassParameter.from(int.class, 600),
                ReflectionHelpers.ClassParameter.from(int.class, 8), ReflectionHelpers.ClassParameter.from(int.class, 60_000),
                ReflectionHelpers.ClassParameter.from(int.class, 3_540_000), ReflectionHelpers.ClassParameter.from(int.class, 4));
    }

    /** Called as (device, list type, channel). */
    @Implementation
    protected com.jaltatia.ipc.bean.IPCParkInfo devGetParkInfoNative(long handle, long deviceId, int listType, int channelId) {
        com.jaltatia.ipc.bean.IPCParkInfo park = ptzLive(deviceId, channelId).park;
        return new com.jaltatia.ipc.bean.IPCParkInfo(park.isParkEnable(), park.getParkTime(), park.getmParkActionMode(), park.getmParkActionId());
    }

    /** Called as (device, list type, channel, enable, tour): the camera patrols one tour at a time. */
    @Implementation
    protected int devReqEnablePtzTourNative(long ptr, long deviceId, int listType, int channelId, int enable, int tourId) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean found = false;
        for (com.jaltatia.ipc.bean.IPCPathTourInfo tour : ptzLive(deviceId, channelId).tours) {
            found |= tour.getTourID() == tourId;
            tour.setEnable(enable == 1 ? tour.getTourID() == tourId : tour.isEnable() && tour.getTourID() != tourId);
        }
        reply(id, found ? 0 : -1, 0);
        return id;
    }

    @Implementation
    protected int devReqDeletePtzTourNative(long ptr, long deviceId, int listType, int channelId, int tourId) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean found = ptzLive(deviceId, channelId).tours.removeIf(tour -> tour.getTourID() == tourId);
        reply(id, found ? 0 : -1, 0);
        return id;
    }

    /** Called as (device, channel, list type): a PTZ camera can go back to a preset or a tour when idle. */
    @Implementation
    protected boolean devIsSupportParkNative(long ptr, long deviceId, int channelId, int listType) {
        return ptzCamera(deviceId, channelId) != null;
    }

    /** Called as (device, list type, channel, enable, idle seconds, mode 3 a tour / 4 a preset, its id). */
    @Implementation
    protected int devReqSetPtzParkInfoNative(long ptr, long deviceId, int listType, int channelId, int enable, int seconds,
                                             int mode, int actionId) {
        int id = REQUEST_IDS.incrementAndGet();
        if (ptzCamera(deviceId, channelId) == null) {
            reply(id, -1, 0);
        } else {
            ptzLive(deviceId, channelId).park = new com.jaltatia.ipc.bean.IPCParkInfo(enable == 1, seconds, mode, actionId);
            reply(id, 0, 0);
        }
        return id;
    }

    /** Called as (device, enable, 0, 0, channel) from the tracking switch: the device's tracking status. */
    @Implementation
    protected int devReqSetTargetTrackStatusNative(long ptr, long deviceId, int enable, int manual, int setType, int channelId) {
        int id = REQUEST_IDS.incrementAndGet();
        if (ptzCamera(deviceId, channelId) == null) {
            reply(id, -1, 0);
        } else {
            setDeviceField(deviceId, "mTargetTrackStatus", enable == 1);
            reply(id, 0, 0);
        }
        return id;
    }

    // ---- end ptz ----

    // ---- playback ----

    /** Pointer of the playback window controller (ShadowWindowController tells it from live view's). */
    static final long PLAYBACK_WINDOW_POINTER = 0x9B0CL;

    /** The recordings on the SD cards / recorders of the data file: "parts" -> "playback". */
    static final class PlaybackData {
        List<Recording> recordings = new ArrayList<>();
    }

    /** One recording: device, channel, local start and end ("yyyy-MM-dd HH:mm"), event type (1 timed, 2 motion ...). */
    static final class Recording {
        long deviceId;
        int channelId;
        String start;
        String end;
        int type = 1;
        /** A piece of the card that can no longer be read: listed, but a download of it finds nothing. */
        boolean damaged;

        long startSeconds() {
            return seconds(start);
        }

        long endSeconds() {
            return seconds(end);
        }

        private static long seconds(String time) {
            return java.time.LocalDateTime.parse(time.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        }
    }

    /** The recordings of a device (all channels when channelId < 0) that overlap [from, to) seconds. */
    static List<Recording> recordings(long deviceId, int channelId, long from, long to) {
        List<Recording> found = new ArrayList<>();
        for (Recording recording : part("playback", PlaybackData.class).recordings) {
            if (recording.deviceId == deviceId && (channelId < 0 || recording.channelId == channelId)
                    && recording.startSeconds() < to && recording.endSeconds() > from) {
                found.add(recording);
            }
        }
        return found;
    }

    private static long dayStart(long millis) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }

    /* the devices' time zone is the settings part's (devGetTimezoneInfo), their daylight saving the settings2 part's */

    @Implementation
    protected int devReqGetTimezoneInfoNative(long ptr, long deviceId, int listType, int channelId) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean known = device(deviceId) != null;
        reply(id, known ? 0 : -1, known ? 0 : -1);
        return id;
    }

    @Implementation
    protected DstInfoBean devGetDSTInfoNative(long moduleHandle, long devCtx, int channelID) {
        return new DstInfoBean(0, 0L, 0L);
    }

    @Implementation
    protected long getPlaybackWindowControllerNative(long pointer) {
        return PLAYBACK_WINDOW_POINTER;
    }

    /** The calendar of a device's recordings: answered at once from what the cards hold. */
    @Implementation
    protected int albumReqInquireCalendarNative(long pointer, long deviceId, int[] channelIds, int channelCount,
                                                long startTime, long endTime, int listType, int storageType) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean known = devGetDeviceBeanByIdNative(0, deviceId, listType, -1) != null;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAlbumEvent(id, known ? 0 : -1, known ? 0 : -1, 0, null));
        return id;
    }

    @Implementation
    protected boolean albumHasItemInfoOnDateNative(long pointer, long deviceId, long time, int listType, int storageType, int channelId) {
        long start = dayStart(time);
        return !recordings(deviceId, channelId, start, start + 86400L).isEmpty();
    }

    /** The event types of a device's recordings. */
    @Implementation
    protected int[] albumGetEventTypeNative(long pointer, long deviceId, int listType) {
        return albumGetEventTypeExceptTypesNative(pointer, deviceId, listType, new int[0], 0);
    }

    @Implementation
    protected int[] albumGetEventTypeExceptTypesNative(long pointer, long deviceId, int listType, int[] exceptTypes, int count) {
        java.util.TreeSet<Integer> types = new java.util.TreeSet<>();
        for (Recording recording : recordings(deviceId, -1, Long.MIN_VALUE, Long.MAX_VALUE)) {
            types.add(recording.type);
        }
        for (int i = 0; i < count; i++) {
            types.remove(exceptTypes[i]);
        }
        return types.isEmpty() ? null : types.stream().mapToInt(Integer::intValue).toArray();
    }

    /** The end (seconds) of the device's latest recording. */
    @Implementation
    protected long albumGetMaxDateNative(long pointer, long deviceId, int listType, int channelId) {
        long max = 0;
        for (Recording recording : recordings(deviceId, channelId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            max = Math.max(max, recording.endSeconds());
        }
        return max;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.PlaybackScaleBean> devGetPlaybackScaleCapabilityNative(long moduleHandle, long devCtx, int listType) {
        ArrayList<com.jaltatia.ipc.bean.PlaybackScaleBean> scales = new ArrayList<>();
        for (int[] scale : new int[][]{{1, 2}, {1, 1}, {2, 1}, {4, 1}}) {
            scales.add(new com.jaltatia.ipc.bean.PlaybackScaleBean(scale[0], scale[1]));
        }
        return scales;
    }

    /** The phone album: snapshots and clips saved from the players, newest first. */
    static final class AlbumItem {
        final String path;
        final boolean photo;
        final long deviceId;
        final int channelId;
        final long time;

        AlbumItem(String path, boolean photo, long deviceId, int channelId, long time) {
            this.path = path;
            this.photo = photo;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.time = time;
        }
    }

    private static State albumOwner;
    private static List<AlbumItem> albumItems;

    /** The album of the current stand-in state (a new state starts an empty album). */
    static List<AlbumItem> album() {
        if (albumOwner != state()) {
            albumOwner = state();
            albumItems = new ArrayList<>();
        }
        return albumItems;
    }

    /** A snapshot (a small picture) or a clip of a player window written into the album. */
    static void saveToAlbum(long deviceId, int channelId, long time, boolean photo) {
        java.io.File dir = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "album");
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, deviceId + "_" + channelId + "_" + time + "_" + album().size() + (photo ? ".jpg" : ".mp4"));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            if (photo) {
                android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFF3D8BF2);
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                out.write(new byte[1024]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        album().add(0, new AlbumItem(file.getPath(), photo, deviceId, channelId, time));
    }

    /* the album, in sections of a day each (newest first), as the album screens read it */

    private static List<List<AlbumItem>> albumSections() {
        List<List<AlbumItem>> sections = new ArrayList<>();
        long day = Long.MIN_VALUE;
        for (AlbumItem item : album()) {
            long itemDay = dayStart(item.time * 1000L);
            if (itemDay != day) {
                sections.add(new ArrayList<>());
                day = itemDay;
            }
            sections.get(sections.size() - 1).add(item);
        }
        return sections;
    }

    private static AlbumItem albumItem(int section, int index) {
        List<List<AlbumItem>> sections = albumSections();
        return section >= 0 && section < sections.size() && index >= 0 && index < sections.get(section).size()
                ? sections.get(section).get(index) : null;
    }

    @Implementation
    protected int localAlbumReqLoadDataNative(long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        album().removeIf(item -> !new java.io.File(item.path).exists());
        reply(id, 0, 0);
        return id;
    }

    @Implementation
    protected int localAlbumReqGetNumberOfSectionNative(long pointer) {
        return albumSections().size();
    }

    @Implementation
    protected int localAlbumReqGetNumberOfItemInSectionNative(long pointer, int section) {
        List<List<AlbumItem>> sections = albumSections();
        return section >= 0 && section < sections.size() ? sections.get(section).size() : 0;
    }

    @Implementation
    protected int localAlbumReqGetNumberOfItemInAllSectionsNative(long pointer) {
        return album().size();
    }

    @Implementation
    protected String localAlbumReqGetPathNative(long pointer, int section, int index) {
        AlbumItem item = albumItem(section, index);
        return item == null ? null : item.path;
    }

    @Implementation
    protected boolean localAlbumReqIsPhotoNative(long pointer, int section, int index) {
        AlbumItem item = albumItem(section, index);
        return item != null && item.photo;
    }

    /** The day of a section, as yyyyMMdd. */
    @Implementation
    protected int localAlbumReqGetSectionDateNative(long pointer, int section) {
        AlbumItem item = albumItem(section, 0);
        return item == null ? 0 : Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(item.time * 1000L));
    }

    @Implementation
    protected long localAlbumGetMediaCreateTimeNative(long instance, int section, int index) {
        AlbumItem item = albumItem(section, index);
        return item == null ? 0 : item.time;
    }

    @Implementation
    protected String localAlbumGetMediaNameNative(long instance, int section, int index) {
        AlbumItem item = albumItem(section, index);
        return item == null ? null : new java.io.File(item.path).getName();
    }

    @Implementation
    protected boolean localAlbumIsFishEyeMediaNative(long pointer, int section, int index, int listType) {
        AlbumItem item = albumItem(section, index);
        Device device = item == null ? null : device(item.deviceId);
        return device != null && device.fisheye;
    }

    /** The display modes a fish-eye item offers on its (ceiling) mount: those the album's control handles for it (none for other items). */
    @Implementation
    protected int[] localAlbumGetTopDisplayModesNative(long instance, int section, int row) {
        return localAlbumIsFishEyeMediaNative(instance, section, row, 0) ? new int[]{2, 3, 6, 7} : null;
    }

    /** The length of the stand-in's clips, in milliseconds. */
    static final int CLIP_MILLIS = 10_000;

    /** A clip's length in milliseconds, as the album screens format it. */
    @Implementation
    protected int localAlbumReqGetDurationNative(long pointer, int section, int index) {
        AlbumItem item = albumItem(section, index);
        return item == null || item.photo ? 0 : CLIP_MILLIS;
    }

    /** The album's clip kept in the file at path (null: none), for the media player stand-in. */
    static AlbumItem albumClip(String path) {
        for (AlbumItem item : album()) {
            if (!item.photo && item.path.equals(path)) {
                return item;
            }
        }
        return null;
    }

    /** The first frame of an item: the reply (0, or -1 for an item that is gone) comes as the request's album event. */
    @Implementation
    protected int localAlbumReqGetAVFrameNative(long pointer, int section, int index, int frameType, long frameContainer) {
        int id = REQUEST_IDS.incrementAndGet();
        AlbumItem item = albumItem(section, index);
        int code = item != null && new java.io.File(item.path).exists() ? 0 : -1;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAlbumEvent(id, code, code, 0, null));
        return id;
    }

    /** The time the item was taken, in seconds. */
    @Implementation
    protected long localAlbumGetMediaOSDTimeNative(long instance, int section, int row) {
        AlbumItem item = albumItem(section, row);
        return item == null ? 0 : item.time;
    }

    @Implementation
    protected int[] localAlbumTransformFromIndexToSectionNative(long instance, int index) {
        List<List<AlbumItem>> sections = albumSections();
        for (int section = 0; section < sections.size(); section++) {
            if (index < sections.get(section).size()) {
                return new int[]{section, index};
            }
            index -= sections.get(section).size();
        }
        return new int[]{-1, -1};
    }

    @Implementation
    protected int localAlbumTransformFromSectionToIndexNative(long instance, int section, int row) {
        List<List<AlbumItem>> sections = albumSections();
        int index = row;
        for (int i = 0; i < section && i < sections.size(); i++) {
            index += sections.get(i).size();
        }
        return index;
    }

    /** Deletes the items (and their files); the reply comes as the request's event. */
    @Implementation
    protected int localAlbumReqDeleteItemsNative(long pointer, int[] sections, int[] indexes) {
        int id = REQUEST_IDS.incrementAndGet();
        List<AlbumItem> gone = new ArrayList<>();
        for (int i = 0; i < Math.min(sections.length, indexes.length); i++) {
            AlbumItem item = albumItem(sections[i], indexes[i]);
            if (item != null) {
                gone.add(item);
            }
        }
        for (AlbumItem item : gone) {
            new java.io.File(item.path).delete();
            album().remove(item);
        }
        int code = gone.isEmpty() ? -1 : 0;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAlbumEvent(id, code, code, 0, null));
        return id;
    }

    private static String albumExportPath;
    private static int[] albumExported = {0, 0};

    @Implementation
    protected int localAlbumSetExportPathNative(long instance, String path) {
        albumExportPath = path;
        return 0;
    }

    /** Copies the items to the export path (the phone's gallery); each file's result comes as an album event of the request. */
    @Implementation
    protected int localAlbumExportItemsNative(long instance, int[] sections, int[] indexes) {
        int id = REQUEST_IDS.incrementAndGet();
        albumExported = new int[]{0, 0};
        List<AlbumItem> items = new ArrayList<>();
        for (int i = 0; i < Math.min(sections.length, indexes.length); i++) {
            items.add(albumItem(sections[i], indexes[i]));
        }
        for (AlbumItem item : items) {
            int code = -1;
            if (item != null && albumExportPath != null) {
                try {
                    java.io.File target = new java.io.File(albumExportPath, new java.io.File(item.path).getName());
                    target.getParentFile().mkdirs();
                    Files.copy(Paths.get(item.path), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    albumExported[item.photo ? 0 : 1]++;
                    code = 0;
                } catch (IOException e) {
                    code = -1;
                }
            }
            int result = code;
            new Handler(Looper.getMainLooper()).post(() -> realContext.postAlbumEvent(id, result, result, 0, null));
        }
        return id;
    }

    @Implementation
    protected int localAlbumGetExportPhotoNumNative(long instance) {
        return albumExported[0];
    }

    @Implementation
    protected int localAlbumGetExportVideoNumNative(long instance) {
        return albumExported[1];
    }

    /* the clips of an SD card or recorder: the media list of a time range */

    /** The account's device, or for list type 1 the camera on the phone's network. */
    private static Device cardDevice(long deviceId, int listType) {
        Device device = device(deviceId);
        for (Device lan : listType == 1 ? deviceListData().lan : new ArrayList<Device>()) {
            device = lan.deviceId == deviceId ? lan : device;
        }
        return device;
    }

    private static final Map<String, ArrayList<com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo>> mediaLists = new HashMap<>();
    private static State mediaOwner;

    @Implementation
    protected int albumReqInquireMediaListNative(long pointer, long deviceId, int listType, long startTime, long endTime,
                                                 int[] channelIds, int[] mediaTypes, int[] storageTypes) {
        int id = REQUEST_IDS.incrementAndGet();
        if (mediaOwner != state()) {
            mediaOwner = state();
            mediaLists.clear();
        }
        boolean known = cardDevice(deviceId, listType) != null;
        for (int channel : channelIds) {
            ArrayList<com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo> list = new ArrayList<>();
            for (Recording recording : recordings(deviceId, channel, startTime, endTime)) {
                long start = recording.startSeconds();
                long end = recording.endSeconds();
                list.add(new com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo(recording.type, start, end,
                        (int) (end - start) * 1024, deviceId + "-" + channel + "-" + start, 1));
            }
            mediaLists.put(deviceId + "/" + channel, list);
        }
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAlbumEvent(id, known ? 0 : -1, known ? 0 : -1, 0, null));
        return id;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo> albumGetMediaListForChannelNative(long pointer, long deviceId, int listType, int channelId) {
        ArrayList<com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo> list = mediaOwner == state() ? mediaLists.get(deviceId + "/" + channelId) : null;
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /* downloading a clip of the card to the phone: half way, then the clip in the album (reply 5), or 6 with the error */

    static final int DOWNLOAD_STEP_MILLIS = 300;
    private static final int DOWNLOAD_PROGRESS = 2;
    private static final int DOWNLOAD_DONE = 5;
    private static final int DOWNLOAD_FAILED = 6;

    /**
     * The callers pass (device, list type, channel, ...): a clip of the card is found when a recording of that
     * channel covers the range; it then comes down in two steps, and a cancel stops it.
     */
    private static final Map<Integer, Object> downloads = new HashMap<>();

    @Implementation
    protected ParamBean downloaderReqVideoNative(long pointer, long deviceId, int listType, int channelId, long startTime, long endTime,
                                                 int[] eventTypes, int eventTypeCount, int size, String fileId, int quality, int speed) {
        int id = REQUEST_IDS.incrementAndGet();
        Device device = cardDevice(deviceId, listType);
        boolean found = false;
        for (Recording recording : recordings(deviceId, channelId, startTime, endTime)) {
            found |= !recording.damaged && recording.startSeconds() <= startTime && endTime <= recording.endSeconds();
        }
        int error = device == null || !device.online ? ERROR_DEVICE_UNREACHABLE : found ? 0 : ERROR_RESOURCE_NOT_FOUND;
        Handler main = new Handler(Looper.getMainLooper());
        Object token = new Object();
        downloads.put(id, token);
        if (error != 0) {
            main.postAtTime(() -> realContext.postAppEvent(id, DOWNLOAD_FAILED, 0, error, null), token, android.os.SystemClock.uptimeMillis() + DOWNLOAD_STEP_MILLIS);
            return new ParamBean(id, 0);
        }
        main.postAtTime(() -> realContext.postAppEvent(id, DOWNLOAD_PROGRESS, 50, Math.max(size, 1), null), token, android.os.SystemClock.uptimeMillis() + DOWNLOAD_STEP_MILLIS);
        main.postAtTime(() -> {
            saveToAlbum(deviceId, channelId, startTime, false);
            realContext.postAppEvent(id, DOWNLOAD_DONE, 100, 0, null);
        }, token, android.os.SystemClock.uptimeMillis() + 2 * DOWNLOAD_STEP_MILLIS);
        return new ParamBean(id, 0);
    }

    @Implementation
    protected int downloaderReqCancelNative(long pointer, int requestId, int type, long deviceId, int listType) {
        Object token = downloads.remove(requestId);
        if (token != null) {
            new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(token);
        }
        return 0;
    }

    // ---- end playback ----

    // ---- cloud ----

    /** The cloud part's data (key "cloud"): the cloud recordings (events) of the cameras. */
    static final class CloudData {
        List<CloudEvent> events = new ArrayList<>();
        List<CloudService> services = new ArrayList<>();
        List<CloudOrder> orders = new ArrayList<>();
        List<CloudOffer> offers = new ArrayList<>();
        /** More times a camera saw a face, beside each face's latest sighting (its start time). */
        List<FaceSighting> faceSightings = new ArrayList<>();
        /** The visitors a camera's cloud recognised, and their visits. */
        List<Visitor> visitors = new ArrayList<>();
        /** The address picker's regions: province -> city -> districts. */
        Map<String, Map<String, List<String>>> regions = new java.util.LinkedHashMap<>();
    }

    /** A plan the shop page offers (data file "offers"; the page stubs/host/shop/pages/order.html shows it). */
    static final class CloudOffer {
        int productId;
        String productName = "";
        int days;
        double price;
    }

    /** One cloud recording: device, channel, day (days before today), local start "HH:mm:ss", length, event type. */
    static final class CloudEvent {
        long deviceId;
        int channelId;
        int daysAgo;
        String at;
        int seconds;
        int type = 1;

        long startMillis() {
            return java.time.LocalDate.now().minusDays(daysAgo).atTime(java.time.LocalTime.parse(at))
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        com.jaltatia.ipc.bean.CloudStorageEvent bean() {
            com.jaltatia.ipc.bean.CloudStorageEvent event = new com.jaltatia.ipc.bean.CloudStorageEvent(startMillis(),
                    seconds * 1000L, seconds * 64000L, type);
            ReflectionHelpers.setField(event, "mPath", "cloud://" + deviceId + "/" + channelId + "/" + startMillis());
            return event;
        }
    }

    /** What the cloud holds for the logged-in session: its events and the day whose counts were asked. */
    static final class CloudState {
        CloudData data;
        String countDate;
        /** The phone's cloud download queue (waiting, downloading, paused, failed), and clips finished since it last ran dry. */
        List<com.jaltatia.ipc.bean.CloudStorageDownloadItem> downloads = new ArrayList<>();
        int finished;
        boolean mobileDownload;
        /** The account's delivery addresses and the invoices asked for its orders. */
        List<com.jaltatia.ipc.bean.ReceiptDeliveryBean> deliveries = new ArrayList<>();
        int lastDeliveryId;
        List<com.jaltatia.ipc.bean.ReceiptBean> invoices = new ArrayList<>();
        /** The service type of the last list of devices whose plans can be moved (0 cloud storage, 1 paid share). */
        int transferType;
        /** Posts the download steps (its own, so that a pause removes them). */
        final Handler downloader = new Handler(Looper.getMainLooper());
    }

    private static CloudState cloud;
    private static State cloudOf;

    static CloudState cloud() {
        if (cloudOf != state()) {
            cloudOf = state();
            cloud = new CloudState();
            cloud.data = part("cloud", CloudData.class);
            for (CloudOrder order : cloud.data.orders) {
                order.createdMillis = System.currentTimeMillis() - order.daysAgo * 86400000L;
            }
        }
        return cloud;
    }

    /** The cloud events of a device (by cloud id) and channel, oldest first. */
    private static List<CloudEvent> cloudEvents(String cloudDeviceId, int channelId) {
        List<CloudEvent> found = new ArrayList<>();
        for (CloudEvent event : cloud().data.events) {
            Device device = device(event.deviceId);
            if (device != null && device.cloudDeviceId.equals(cloudDeviceId) && event.channelId == Math.max(channelId, 0)) {
                found.add(event);
            }
        }
        found.sort((a, b) -> Long.compare(a.startMillis(), b.startMillis()));
        return found;
    }

    static ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> cloudEventBeans(String cloudDeviceId, int channelId, long from, long to) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> list = new ArrayList<>();
        for (CloudEvent event : cloudEvents(cloudDeviceId, channelId)) {
            if (event.startMillis() >= from && event.startMillis() <= to) {
                list.add(event.bean());
            }
        }
        return list;
    }

    private int cloudReply(boolean ok, int error) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, ok ? 0 : -1, ok ? 0 : error);
        return id;
    }

    @Implementation
    protected int cloudStorageReqGetDevsWithEventRecordNative(long moduleHandle) {
        return cloudReply(state().loggedIn != null, ERROR_ACCOUNT_NOT_FOUND);
    }

    /** The logged-in account's device channels that have cloud events; their count on the asked day, or -1 before. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageRecordBean> cloudStorageGetDevsWithEventRecordNative(long moduleHandle) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageRecordBean> list = new ArrayList<>();
        for (DeviceBean device : devices(0)) {
            java.util.Set<Integer> channels = new java.util.TreeSet<>();
            for (CloudEvent event : cloud().data.events) {
                if (event.deviceId == device.getDeviceID()) {
                    channels.add(event.channelId);
                }
            }
            for (int channel : channels) {
                int count = -1;
                if (cloud().countDate != null) {
                    count = 0;
                    for (CloudEvent event : cloudEvents(device.getCloudDeviceID(), channel)) {
                        if (event.startMillis() >= dayStartMillis(cloud().countDate) && event.startMillis() < dayStartMillis(cloud().countDate) + 86400000L) {
                            count++;
                        }
                    }
                }
                list.add(new com.jaltatia.ipc.bean.CloudStorageRecordBean(device.getCloudDeviceID(), channel, count, false));
            }
        }
        return list;
    }

    private static long dayStartMillis(String date) {
        return java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Counts each device's events on date ("yyyy-MM-dd"). */
    @Implementation
    protected int cloudStorageReqGetAllDevsEventRecordNumNative(long moduleHandle, String date) {
        try {
            dayStartMillis(date);
        } catch (java.time.format.DateTimeParseException e) {
            return cloudReply(false, -1);
        }
        cloud().countDate = date;
        return cloudReply(true, 0);
    }

    @Implementation
    protected int cloudStorageReqGetEventListOneDayNative(long moduleHandle, String cloudDeviceID, int channelID, long startTime, long endTime) {
        return cloudReply(devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0) != null, ERROR_SHARE_NO_PERMISSION);
    }

    /** Filter 0: all the channel's events; 1: the latest, newest first, as many as live view's clips card shows. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> cloudStorageGetEventListNative(long moduleHandle,
            String cloudDeviceID, int channelID, int filterType) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> all = cloudEventBeans(cloudDeviceID, channelID, Long.MIN_VALUE, Long.MAX_VALUE);
        if (filterType == 1) {
            all.sort((a, b) -> Long.compare(b.getStartTimeStamp(), a.getStartTimeStamp()));
            return new ArrayList<>(all.subList(0, Math.min(all.size(), com.jaltatia.ipc.ui.preview.PreviewCloudRecordListAdapter.MAX_ITEMS)));
        }
        return all;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> cloudStorageGetEventListByTimeNative(long moduleHandle,
            String cloudDeviceID, int channelID, long startTime, long endTime) {
        return cloudEventBeans(cloudDeviceID, channelID, startTime, endTime);
    }

    /** Asks which days of the month have events; the answer is read with cloudStorageHasItemInfoOnDate. */
    @Implementation
    protected int cloudStorageReqGetEventCalendarNative(long moduleHandle, String cloudDeviceID, int channelID, String startDate, String endDate) {
        return cloudReply(devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0) != null, ERROR_SHARE_NO_PERMISSION);
    }

    /** Whether the channel has an event on date ("yyyyMMdd"). */
    @Implementation
    protected boolean cloudStorageHasItemInfoOnDateNative(long moduleHandle, String cloudDeviceID, int channelID, String date) {
        long day = java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return !cloudEventBeans(cloudDeviceID, channelID, day, day + 86399999L).isEmpty();
    }

    /**
     * A device's current service: type 0 the cloud storage plan (state 0 none, 1 / 2 in service,
     * 3 expired; from the data file's "services", none by default), type 1 the paid share service
     * (the sharing part's, unpaid).
     */
    @Implementation
    protected com.jaltatia.ipc.bean.CloudStorageServiceInfo cloudStorageGetCurServiceInfoNative(long moduleHandle,
            String cloudDeviceID, int channelID, int serviceType) {
        if (serviceType == 1) {
            PaidShare paid = sharing().paidShare;
            return new com.jaltatia.ipc.bean.CloudStorageServiceInfo("", 0, 0, "", 0, 0L, 0L, 0, paid.state, true, 0, "",
                    0L, 0L, true, paid.shareUserNum, 0, 1);
        }
        CloudService service = cloudService(cloudDeviceID, channelID);
        int waiting = 0;
        for (CloudService plan : cloud().data.services) {
            waiting += plan.deviceId == service.deviceId && plan.channelId == service.channelId && plan.state == 4 ? 1 : 0;
        }
        return new com.jaltatia.ipc.bean.CloudStorageServiceInfo(service.serviceId, waiting, service.days, "day", service.days, 0L, 0L, 0,
                service.state, true, service.productId, service.productName, service.remainDays * 86400L,
                System.currentTimeMillis() + service.remainDays * 86400000L, true, 0, 0, serviceType);
    }

    /** A device channel's cloud storage service (data file "services"; state 4: a plan bought and waiting for the current one to end). */
    static final class CloudService {
        long deviceId;
        int channelId;
        String serviceId = "";
        int state;
        int productId;
        String productName = "";
        int days;
        int remainDays;
    }

    /** Error of a trial asked for a device that already had a service (a generic cloud error the message table knows). */
    static final int ERROR_PROBATION_USED = -20571;

    @Implementation
    protected int cloudStorageReqGetServiceInfoNative(long moduleHandle, String cloudDeviceID, int channelID, int serviceType) {
        return cloudReply(devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0) != null, ERROR_SHARE_NO_PERMISSION);
    }

    /** A device may try the service once, while it has never had one. */
    @Implementation
    protected boolean cloudStorageGetDeviceProbationNative(long moduleHandle, String cloudDeviceID) {
        for (CloudService service : cloud().data.services) {
            Device device = device(service.deviceId);
            if (device != null && device.cloudDeviceId.equals(cloudDeviceID)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the free trial (7 days, in service) for a channel that never had a service; else the trial is refused. */
    @Implementation
    protected int cloudStorageReqOpenProbationServiceNative(long moduleHandle, String cloudDeviceID, int channelID, int subType, int serviceType) {
        DeviceBean bean = devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0);
        if (bean == null || cloudService(cloudDeviceID, channelID).deviceId != 0) {
            return cloudReply(false, bean == null ? ERROR_SHARE_NO_PERMISSION : ERROR_PROBATION_USED);
        }
        CloudService trial = new CloudService();
        trial.deviceId = bean.getDeviceID();
        trial.channelId = Math.max(channelID, 0);
        trial.serviceId = "T-" + bean.getDeviceID() + "-" + trial.channelId;
        trial.state = 1;
        trial.productName = "7-day free trial";
        trial.days = 7;
        trial.remainDays = 7;
        cloud().data.services.add(trial);
        return cloudReply(true, 0);
    }

    @Implementation
    protected int cloudStorageReqGetServiceListByPageNative(long moduleHandle, String cloudDeviceID, int channelID, boolean refresh, int serviceType) {
        return cloudReply(devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0) != null, ERROR_SHARE_NO_PERMISSION);
    }

    /** The plans a device channel has had (the data file's "services" and opened trials). */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageServiceInfo> cloudStorageGetServiceInfosNative(long moduleHandle,
            String cloudDeviceID, int channelID, int serviceType) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageServiceInfo> list = new ArrayList<>();
        // the current plan runs until its days left are over; a waiting one (state 4) starts then
        long currentEnd = System.currentTimeMillis() + cloudService(cloudDeviceID, channelID).remainDays * 86400000L;
        for (CloudService service : cloud().data.services) {
            Device device = device(service.deviceId);
            if (device != null && device.cloudDeviceId.equals(cloudDeviceID) && service.channelId == Math.max(channelID, 0)) {
                long start = service.state == 4 ? currentEnd : currentEnd - service.days * 86400000L;
                list.add(new com.jaltatia.ipc.bean.CloudStorageServiceInfo(service.serviceId, 0, service.days, "day", 0, start, start + service.days * 86400000L, 0,
                        service.state, service.state != 4, service.productId, service.productName, service.remainDays * 86400L, 0L, true, 0, 0, serviceType));
            }
        }
        return list;
    }

    static CloudService cloudService(String cloudDeviceId, int channelId) {
        for (CloudService service : cloud().data.services) {
            Device device = device(service.deviceId);
            if (device != null && device.cloudDeviceId.equals(cloudDeviceId) && service.channelId == Math.max(channelId, 0)) {
                return service;
            }
        }
        return new CloudService();
    }

    /** One order of a plan for a device channel (data file "orders"): paid 1 finished; state 2 cancelled. */
    static final class CloudOrder {
        String orderId;
        long deviceId;
        int channelId;
        int productId;
        String productName = "";
        double price;
        int daysAgo;
        int paid;
        int state;
        int serviceDays;
        boolean invoiced;
        /** Created daysAgo days before the stand-in first read it. */
        long createdMillis;

        com.jaltatia.ipc.bean.CloudStorageOrderBean bean() {
            Device device = device(deviceId);
            com.jaltatia.ipc.bean.CloudStorageOrderBean bean = new com.jaltatia.ipc.bean.CloudStorageOrderBean(productId, 0, 0, paid,
                    orderId, device == null ? "" : device.cloudDeviceId, channelId, device == null ? "" : device.alias, serviceDays,
                    productName, price, createdMillis,
                    1, productName, null, null, null, null, null, null, null, null, null, invoiced ? 1 : 0);
            ReflectionHelpers.setField(bean, "mState", state);
            return bean;
        }
    }

    /** Orders of the devices the logged-in account owns. */
    private static List<CloudOrder> myOrders() {
        List<CloudOrder> mine = new ArrayList<>();
        for (CloudOrder order : cloud().data.orders) {
            Account owner = ownerOf(order.deviceId);
            if (owner != null && owner == state().loggedIn) {
                mine.add(order);
            }
        }
        return mine;
    }

    private static CloudOrder order(String orderId) {
        for (CloudOrder order : myOrders()) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    @Implementation
    protected int cloudStorageReqGetOrdersNative(long moduleHandle, int startIndex, boolean refresh) {
        return cloudReply(state().loggedIn != null, ERROR_ACCOUNT_NOT_FOUND);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageOrderBean> cloudStorageGetOrderListNative(long moduleHandle) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageOrderBean> list = new ArrayList<>();
        for (CloudOrder order : myOrders()) {
            if (order.state != 140) {
                list.add(order.bean());
            }
        }
        return list;
    }

    @Implementation
    protected com.jaltatia.ipc.bean.CloudStorageOrderBean cloudStorageGetOrderNative(long moduleHandle, String orderId) {
        CloudOrder order = order(orderId);
        return order == null ? null : order.bean();
    }

    @Implementation
    protected int cloudStorageReqInquireOrderByIdNative(long moduleHandle, String orderId) {
        return cloudReply(order(orderId) != null, ERROR_ORDER_NOT_FOUND);
    }

    /**
     * Billing stand-in: the pay request of an order is taken, but no payment completes here, so the
     * order stays unpaid (the app's result page shows it not completed) unless a test's own payOrder pays it.
     */
    @Implementation
    protected int cloudStorageReqPayOrderNative(long moduleHandle, String orderId, int payType) {
        return cloudReply(order(orderId) != null, ERROR_ORDER_NOT_FOUND);
    }

    /** Moves orders to a new state: 160 cancels unpaid ones (state 2, the Cancelled tab), 140 deletes them from the lists. */
    @Implementation
    protected int cloudStorageReqUpdateOrdersStateNative(long moduleHandle, ArrayList<com.jaltatia.ipc.bean.CloudStorageOrderBean> orders,
            int count, int toState) {
        List<CloudOrder> found = new ArrayList<>();
        for (com.jaltatia.ipc.bean.CloudStorageOrderBean bean : orders) {
            CloudOrder order = order(bean.getOrderID());
            if (order == null || order.paid == 1 && toState == 160) {
                return cloudReply(false, ERROR_ORDER_NOT_FOUND);
            }
            found.add(order);
        }
        for (CloudOrder order : found) {
            order.state = toState == 160 ? 2 : toState;
        }
        return cloudReply(true, 0);
    }

    /** Deletes the channel's recordings that start at the given times (ms) from an owned camera; lparam: how many were not found. */
    @Implementation
    protected int cloudStorageReqDeleteEventListNative(long moduleHandle, String cloudDeviceID, int channelID, long[] eventTimes) {
        DeviceBean bean = devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0);
        if (bean == null || ownerOf(bean.getDeviceID()) != state().loggedIn) {
            return cloudReply(false, ERROR_SHARE_NO_PERMISSION);
        }
        int id = REQUEST_IDS.incrementAndGet();
        int missing = 0;
        for (long time : eventTimes) {
            List<CloudEvent> found = cloudEvents(cloudDeviceID, channelID);
            found.removeIf(event -> event.startMillis() != time);
            missing += found.isEmpty() ? 1 : 0;
            cloud().data.events.removeAll(found);
        }
        int failed = missing;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, 0, 0, failed, null));
        return id;
    }

    /* downloading cloud recordings into the album, one at a time: each waits its turn, is half way after a step, then is in the album */

    static final int CLOUD_DOWNLOAD_STEP_MILLIS = 1000;

    private static com.jaltatia.ipc.bean.CloudStorageDownloadItem queued(com.jaltatia.ipc.bean.CloudStorageDownloadItem item) {
        for (com.jaltatia.ipc.bean.CloudStorageDownloadItem download : cloud().downloads) {
            if (download.getDeviceID().equals(item.getDeviceID()) && download.getChannelID() == item.getChannelID()
                    && download.getStartTimeStamp() == item.getStartTimeStamp()) {
                return download;
            }
        }
        return null;
    }

    /** Queues the recordings (a paused or failed one starts again): [request id, one id a recording], or [error]. */
    @Implementation
    protected int[] downloaderReqCloudVideosNative(long pointer, ArrayList<com.jaltatia.ipc.bean.CloudStorageDownloadItem> items, int count, int listType) {
        if (state().loggedIn == null) {
            return new int[]{ERROR_ACCOUNT_NOT_FOUND};
        }
        int[] ids = new int[count + 1];
        ids[0] = REQUEST_IDS.incrementAndGet();
        for (int i = 0; i < count; i++) {
            com.jaltatia.ipc.bean.CloudStorageDownloadItem download = queued(items.get(i));
            if (download == null) {
                try {
                    download = (com.jaltatia.ipc.bean.CloudStorageDownloadItem) items.get(i).clone();
                } catch (CloneNotSupportedException e) {
                    throw new IllegalStateException(e);
                }
                cloud().downloads.add(download);
            }
            cloud().downloader.removeCallbacksAndMessages(download);
            ids[i + 1] = REQUEST_IDS.incrementAndGet();
            download.setReqID(ids[i + 1]);
            download.setStatus(com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_WAITING);
        }
        startNextDownload();
        reply(ids[0], 0, 0);
        return ids;
    }

    /** The first waiting recording starts when none is coming down. */
    private void startNextDownload() {
        for (com.jaltatia.ipc.bean.CloudStorageDownloadItem item : cloud().downloads) {
            if (item.getStatus() == com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_DOWNLOADING) {
                return;
            }
        }
        for (com.jaltatia.ipc.bean.CloudStorageDownloadItem item : cloud().downloads) {
            if (item.getStatus() == com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_WAITING) {
                stepDownload(item);
                return;
            }
        }
    }

    private void stepDownload(com.jaltatia.ipc.bean.CloudStorageDownloadItem download) {
        Handler main = cloud().downloader;
        long now = android.os.SystemClock.uptimeMillis();
        download.setStatus(com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_DOWNLOADING);
        main.postAtTime(() -> {
            download.setStatus(com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_DOWNLOADING);
            download.setPercent(50);
            realContext.postAppEvent(download.getReqID(), DOWNLOAD_PROGRESS, 50, 0, null);
        }, download, now + CLOUD_DOWNLOAD_STEP_MILLIS);
        main.postAtTime(() -> {
            DeviceBean bean = devGetDeviceBeanByCloudIdNative(0, download.getDeviceID(), download.getChannelID(), 0);
            boolean there = bean != null && !cloudEventBeans(download.getDeviceID(), download.getChannelID(),
                    download.getStartTimeStamp(), download.getStartTimeStamp()).isEmpty();
            if (!there) {
                download.setStatus(com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_FAILED);
                realContext.postAppEvent(download.getReqID(), DOWNLOAD_FAILED, 0, ERROR_RESOURCE_NOT_FOUND, null);
            } else {
                saveToAlbum(bean.getDeviceID(), download.getChannelID(), download.getStartTimeStamp() / 1000L, false);
                cloud().downloads.remove(download);
                cloud().finished++;
                realContext.postAppEvent(download.getReqID(), DOWNLOAD_DONE, 100, 0, null);
            }
            boolean running = false;
            for (com.jaltatia.ipc.bean.CloudStorageDownloadItem item : cloud().downloads) {
                running |= item.getStatus() <= com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_DOWNLOADING;
            }
            if (!running && cloud().finished > 0) {
                realContext.postAppBroadcastEvent(0, 15, 1, cloud().finished, null);
                cloud().finished = 0;
            }
            startNextDownload();
        }, download, now + 2 * CLOUD_DOWNLOAD_STEP_MILLIS);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageDownloadItem> downloaderGetCloudDownloadListNative(long pointer) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageDownloadItem> list = new ArrayList<>();
        for (com.jaltatia.ipc.bean.CloudStorageDownloadItem download : cloud().downloads) {
            try {
                list.add((com.jaltatia.ipc.bean.CloudStorageDownloadItem) download.clone());
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** Pauses the queued recordings: they stay in the list where they were. */
    @Implementation
    protected int downloaderCancelCloudVideoDownloadNative(long pointer, ArrayList<com.jaltatia.ipc.bean.CloudStorageDownloadItem> items, int count) {
        for (int i = 0; i < count; i++) {
            com.jaltatia.ipc.bean.CloudStorageDownloadItem download = queued(items.get(i));
            if (download != null) {
                cloud().downloader.removeCallbacksAndMessages(download);
                download.setStatus(com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_PAUSED);
            }
        }
        startNextDownload();
        return cloudReply(true, 0);
    }

    /** Drops the recordings from the queue; one that leaves none coming ends the run: its finished count starts again. */
    @Implementation
    protected int downloaderDeleteCloudVideoDownloadNative(long pointer, ArrayList<com.jaltatia.ipc.bean.CloudStorageDownloadItem> items, int count) {
        for (int i = 0; i < count; i++) {
            com.jaltatia.ipc.bean.CloudStorageDownloadItem download = queued(items.get(i));
            if (download != null) {
                cloud().downloader.removeCallbacksAndMessages(download);
                cloud().downloads.remove(download);
            }
        }
        boolean running = false;
        for (com.jaltatia.ipc.bean.CloudStorageDownloadItem item : cloud().downloads) {
            running |= item.getStatus() <= com.jaltatia.ipc.bean.CloudStorageDownloadItem.STATUS_DOWNLOADING;
        }
        if (!running) {
            cloud().finished = 0;
        }
        startNextDownload();
        return cloudReply(true, 0);
    }

    @Implementation
    protected boolean cloudStorageGetIfCanDownloadInMobileNetworkNative(long moduleHandle) {
        return cloud().mobileDownload;
    }

    @Implementation
    protected int cloudStorageSetIfCanDownloadInMobileNetworkNative(long moduleHandle, boolean canDownload) {
        cloud().mobileDownload = canDownload;
        return 0;
    }

    /** The shop: the folder of the stand-in's shop page, beside the data file (the app adds the page's path). */
    @Implementation
    protected String cloudStorageGetShopUrlNative(long moduleHandle) {
        java.io.File data = new java.io.File(System.getProperty("standin.data", "stubs/host/stand-in-data.json")).getAbsoluteFile();
        return new java.io.File(data.getParentFile(), "shop").toURI().toString();
    }

    @Implementation
    protected int cloudStorageReqGetTransferedDevicesByPageNative(long moduleHandle, boolean refresh, int startIndex) {
        cloud().transferType = startIndex;
        return cloudReply(state().loggedIn != null, ERROR_ACCOUNT_NOT_FOUND);
    }

    /** The account's device channels holding cloud storage plans bought ahead (state 4), which can be moved; no paid share plan moves here. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ServeTransBean> cloudStorageGetTransferDevicesNative(long moduleHandle) {
        ArrayList<com.jaltatia.ipc.bean.ServeTransBean> list = new ArrayList<>();
        for (CloudService plan : cloud().data.services) {
            Device device = device(plan.deviceId);
            int waiting = 0;
            for (CloudService other : cloud().data.services) {
                waiting += other.deviceId == plan.deviceId && other.channelId == plan.channelId && other.state == 4 ? 1 : 0;
            }
            boolean listed = false;
            for (com.jaltatia.ipc.bean.ServeTransBean bean : list) {
                listed |= device != null && bean.getDeviceID().equals(device.cloudDeviceId) && bean.getChannelID() == plan.channelId;
            }
            if (cloud().transferType == 0 && plan.state == 4 && device != null && ownerOf(plan.deviceId) == state().loggedIn && !listed) {
                list.add(new com.jaltatia.ipc.bean.ServeTransBean(device.cloudDeviceId, plan.channelId, 1, device.online, false, "", device.alias,
                        waiting, System.currentTimeMillis() + cloudService(device.cloudDeviceId, plan.channelId).remainDays * 86400000L));
            }
        }
        return list;
    }

    /** Moves one plan bought ahead (state 4) of the account's device channel to another of its channels, where it waits as well. */
    @Implementation
    protected int cloudReqTransferServicesNative(long moduleHandle, String fromDeviceID, int fromChannelID, String toDeviceID, int toChannelID, int serviceType) {
        Device to = deviceByCloudId(toDeviceID);
        CloudService moved = null;
        for (CloudService plan : cloud().data.services) {
            Device from = device(plan.deviceId);
            moved = moved == null && from != null && from.cloudDeviceId.equals(fromDeviceID) && plan.channelId == Math.max(fromChannelID, 0) && plan.state == 4 ? plan : moved;
        }
        if (serviceType != 0 || moved == null || to == null || ownerOf(moved.deviceId) != state().loggedIn || ownerOf(to.deviceId) != state().loggedIn) {
            return cloudReply(false, ERROR_SHARE_NO_PERMISSION);
        }
        moved.deviceId = to.deviceId;
        moved.channelId = Math.max(toChannelID, 0);
        return cloudReply(true, 0);
    }

    /**
     * The shop page's order: an unpaid order of an offered plan (the page's item id, carried in the
     * order's service time) for a camera the account owns; it becomes the latest order.
     */
    @Implementation
    protected int cloudStorageReqCreateOrderNative(long moduleHandle, com.jaltatia.ipc.bean.CloudStorageOrderBean bean, int payType) {
        int channelId = ReflectionHelpers.getField(bean, "mChannelID");
        int itemId = ReflectionHelpers.getField(bean, "mServiceTime");
        DeviceBean device = devGetDeviceBeanByCloudIdNative(moduleHandle, bean.getDeviceID(), channelId, 0);
        CloudOffer offer = null;
        for (CloudOffer candidate : cloud().data.offers) {
            offer = candidate.productId == itemId ? candidate : offer;
        }
        if (device == null || ownerOf(device.getDeviceID()) != state().loggedIn || offer == null) {
            return cloudReply(false, offer == null ? ERROR_ORDER_NOT_FOUND : ERROR_SHARE_NO_PERMISSION);
        }
        CloudOrder order = new CloudOrder();
        order.deviceId = device.getDeviceID();
        order.channelId = Math.max(channelId, 0);
        order.orderId = String.format(java.util.Locale.US, "O-%d-%02d", device.getDeviceID(), cloud().data.orders.size() + 1);
        order.productId = offer.productId;
        order.productName = offer.productName;
        order.serviceDays = offer.days;
        order.price = offer.price;
        order.createdMillis = System.currentTimeMillis();
        cloud().data.orders.add(order);
        return cloudReply(true, 0);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.CloudStorageOrderBean cloudStorageGetLatestOrderNative(long moduleHandle) {
        List<CloudOrder> mine = myOrders();
        return mine.isEmpty() ? null : mine.get(mine.size() - 1).bean();
    }

    /* invoices of paid orders, sent to one of the account's delivery addresses */

    static final int ERROR_INVALID_PARAMETER = -20502;

    private static com.jaltatia.ipc.bean.ReceiptDeliveryBean delivery(int id) {
        for (com.jaltatia.ipc.bean.ReceiptDeliveryBean delivery : cloud().deliveries) {
            if (delivery.getDeliveryId() == id) {
                return delivery;
            }
        }
        return null;
    }

    private static boolean complete(com.jaltatia.ipc.bean.ReceiptDeliveryBean delivery) {
        for (String field : new String[]{delivery.getName(), delivery.getRegion(), delivery.getAddress(), delivery.getPhone()}) {
            if (field == null || field.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ReceiptDeliveryBean> cloudStorageGetDeliveryListNative(long moduleHandle) {
        return new ArrayList<>(cloud().deliveries);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.ReceiptDeliveryBean cloudStorageGetDeliveryNative(long moduleHandle, int deliveryId) {
        return delivery(deliveryId);
    }

    /** Adds an address with every field filled in; the reply's param1 is its id. */
    @Implementation
    protected int cloudStorageReqAddDeliveryNative(long moduleHandle, com.jaltatia.ipc.bean.ReceiptDeliveryBean delivery) {
        int id = REQUEST_IDS.incrementAndGet();
        if (state().loggedIn == null || !complete(delivery)) {
            reply(id, -1, state().loggedIn == null ? ERROR_ACCOUNT_NOT_FOUND : ERROR_INVALID_PARAMETER);
            return id;
        }
        com.jaltatia.ipc.bean.ReceiptDeliveryBean added = new com.jaltatia.ipc.bean.ReceiptDeliveryBean(delivery.getName(),
                delivery.getRegion(), delivery.getAddress(), delivery.getPhone());
        added.setDeliveryId(++cloud().lastDeliveryId);
        cloud().deliveries.add(added);
        reply(id, 0, added.getDeliveryId());
        return id;
    }

    @Implementation
    protected int cloudStorageReqEditDeliveryNative(long moduleHandle, com.jaltatia.ipc.bean.ReceiptDeliveryBean delivery) {
        int id = REQUEST_IDS.incrementAndGet();
        com.jaltatia.ipc.bean.ReceiptDeliveryBean old = delivery(delivery.getDeliveryId());
        if (old == null || !complete(delivery)) {
            reply(id, -1, old == null ? ERROR_ORDER_NOT_FOUND : ERROR_INVALID_PARAMETER);
            return id;
        }
        com.jaltatia.ipc.bean.ReceiptDeliveryBean edited = new com.jaltatia.ipc.bean.ReceiptDeliveryBean(delivery.getName(),
                delivery.getRegion(), delivery.getAddress(), delivery.getPhone());
        edited.setDeliveryId(old.getDeliveryId());
        cloud().deliveries.set(cloud().deliveries.indexOf(old), edited);
        reply(id, 0, edited.getDeliveryId());
        return id;
    }

    @Implementation
    protected int cloudStorageReqDeleteDeliveryNative(long moduleHandle, int deliveryId) {
        return cloudReply(cloud().deliveries.remove(delivery(deliveryId)), ERROR_ORDER_NOT_FOUND);
    }

    /** The picker's provinces (data file "regions"; the app's file path is the library's copy of the same table). */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ReceiptAddressProvinceBean> cloudStorageReceiptGetAddressNative(long moduleHandle, String path) {
        ArrayList<com.jaltatia.ipc.bean.ReceiptAddressProvinceBean> provinces = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<String>>> province : cloud().data.regions.entrySet()) {
            ArrayList<com.jaltatia.ipc.bean.ReceiptAddressProvinceBean.ReceiptAddressCity> cities = new ArrayList<>();
            for (Map.Entry<String, List<String>> city : province.getValue().entrySet()) {
                cities.add(new com.jaltatia.ipc.bean.ReceiptAddressProvinceBean.ReceiptAddressCity(city.getKey(), new ArrayList<>(city.getValue())));
            }
            provinces.add(new com.jaltatia.ipc.bean.ReceiptAddressProvinceBean(province.getKey(), cities));
        }
        return provinces;
    }

    /** Asks the invoice of a paid order of the account, once, sent to one of its addresses. */
    @Implementation
    protected int cloudStorageReqAddInvoiceNative(long moduleHandle, com.jaltatia.ipc.bean.ReceiptBean receipt) {
        CloudOrder order = order(receipt.getOrderID());
        com.jaltatia.ipc.bean.ReceiptDeliveryBean delivery = delivery(receipt.getDeliveryId());
        if (order == null || order.paid != 1 || order.invoiced || delivery == null
                || receipt.getTitle() == null || receipt.getTitle().trim().isEmpty()) {
            return cloudReply(false, order == null || order.paid != 1 ? ERROR_ORDER_NOT_FOUND : ERROR_INVALID_PARAMETER);
        }
        order.invoiced = true;
        cloud().invoices.add(new com.jaltatia.ipc.bean.ReceiptBean(receipt.getKind(), receipt.getInvoiceType(),
                com.jaltatia.ipc.bean.ReceiptBean.RECEIPT_STATE_SEND, delivery.getDeliveryId(), order.orderId, receipt.getTitle(),
                receipt.getTaxpayerId(), receipt.getCompany(), delivery.getRegion() + " " + delivery.getAddress(), delivery.getPhone(),
                receipt.getBankName(), receipt.getBankAccount(), "", delivery.getName()));
        return cloudReply(true, 0);
    }

    /** The invoices of the given orders. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ReceiptBean> cloudStorageGetInvoiceNative(long moduleHandle, ArrayList<String> orderIds, int count) {
        ArrayList<com.jaltatia.ipc.bean.ReceiptBean> found = new ArrayList<>();
        for (com.jaltatia.ipc.bean.ReceiptBean invoice : cloud().invoices) {
            if (orderIds.contains(invoice.getOrderID()) && order(invoice.getOrderID()) != null) {
                found.add(invoice);
            }
        }
        return found;
    }

    /** A phone number: digits, with spaces or dashes between and an optional leading +, 6 to 20 digits. */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumberNative(String content, long instance) {
        String digits = content == null ? "" : content.replaceAll("[ -]", "");
        boolean valid = digits.matches("\\+?[0-9]{6,20}");
        return new TPEditTextValidator.SanityCheckResult(valid ? 0 : -1, valid ? "" : "address_phone_number_tip");
    }

    /**
     * Cloud code of an order (or offered plan) that is not there (-20506 is a device bound to
     * another account, as the app's bind screens read it).
     */
    static final int ERROR_ORDER_NOT_FOUND = -20505;

    // orders and list (cloud2)

    /** A test's own payment: the order is paid (the billing stand-in never pays one itself). */
    public static void payOrder(String orderId) {
        order(orderId).paid = 1;
    }

    /**
     * Cover of an event playback row (seconds, as the row asks it): for a recording of the account's
     * device that holds that time, a plain still picture in the app's cache (reply lparam 0: a
     * picture, path in the buffer); else the device's "not found" (-15).
     */
    @Implementation
    protected int msgDownloadPlaybackResourceNative(long pointer, long deviceId, int listType, int channelId, long timestamp,
                                                   int resourceType, String fileId, int[] msgTypes, int count) {
        int id = REQUEST_IDS.incrementAndGet();
        java.io.File cover = recordings(deviceId, channelId, timestamp, timestamp + 1).isEmpty() || deviceOf(deviceId) == null ? null
                : new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(),
                        "playback/" + deviceId + "-" + channelId + "-" + timestamp + ".jpg");
        if (cover != null && !cover.exists()) {
            cover.getParentFile().mkdirs();
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF455A64);
            try (java.io.OutputStream out = new java.io.FileOutputStream(cover)) {
                picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                cover = null;
            }
        }
        java.io.File file = cover;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, file == null ? ERROR_RESOURCE_NOT_FOUND : 0,
                file == null ? ERROR_RESOURCE_NOT_FOUND : 0, 0, file == null ? null : file.getPath().getBytes(StandardCharsets.UTF_8)));
        return id;
    }

    /** The same cover when the account is a VMS one. */
    @Implementation
    protected int msgVMSDownloadPlaybackResourceNative(long pointer, long deviceId, int listType, int channelId, long timestamp,
                                                      int resourceType, String fileId, int[] msgTypes, int count) {
        return msgDownloadPlaybackResourceNative(pointer, deviceId, listType, channelId, timestamp, resourceType, fileId, msgTypes, count);
    }

    @Implementation
    protected int msgCancelDownloadPlaybackResourceNative(long pointer, int[] requestIds, int requestCount, long deviceId, int listType) {
        return 0;
    }

    // face and visitor sources (cloud playback's face album, one face's events, visit history)

    /** A time a camera saw a face (its picture path), in epoch ms, and the clip it kept then. */
    static final class FaceSighting {
        long deviceId;
        String face;
        long start;
        int seconds = 10;

        com.jaltatia.ipc.bean.CloudStorageEvent bean() {
            com.jaltatia.ipc.bean.CloudStorageEvent event = new com.jaltatia.ipc.bean.CloudStorageEvent(start,
                    seconds * 1000L, seconds * 64000L, 2);
            ReflectionHelpers.setField(event, "mPath", face);
            return event;
        }
    }

    /** What the last face requests loaded: a day of a device's face events, and one face's events. */
    static final class FaceLoads {
        long dayDevice;
        List<FaceSighting> day = new ArrayList<>();
        long faceDevice;
        int faceId;
        boolean followed;
        List<FaceSighting> face = new ArrayList<>();
    }

    private static FaceLoads faceLoads;
    private static State faceLoadsOf;

    private static FaceLoads faceLoads() {
        if (faceLoadsOf != state()) {
            faceLoadsOf = state();
            faceLoads = new FaceLoads();
        }
        return faceLoads;
    }

    /**
     * The device's sightings between from and to (ms) of the face with this picture (null: of any face),
     * oldest first: each face's latest one (its start time) and the data file's others.
     */
    static List<FaceSighting> faceSightings(long deviceId, String path, long from, long to) {
        List<FaceSighting> all = new ArrayList<>();
        for (com.jaltatia.ipc.bean.FollowedPersonBean face : faces(deviceId)) {
            if (face.getStartTimeStamp() > 0) {
                FaceSighting latest = new FaceSighting();
                latest.deviceId = deviceId;
                latest.face = face.getPath();
                latest.start = face.getStartTimeStamp();
                all.add(latest);
            }
        }
        all.addAll(cloud().data.faceSightings);
        List<FaceSighting> found = new ArrayList<>();
        for (FaceSighting sighting : all) {
            if (sighting.deviceId == deviceId && (path == null || path.equals(sighting.face))
                    && sighting.start >= from && sighting.start <= to && faceSeen(deviceId, sighting) != null) {
                found.add(sighting);
            }
        }
        found.sort((a, b) -> Long.compare(a.start, b.start));
        return found;
    }

    /** The device's face that a sighting shows (null once the face is gone). */
    private static com.jaltatia.ipc.bean.FollowedPersonBean faceSeen(long deviceId, FaceSighting sighting) {
        for (com.jaltatia.ipc.bean.FollowedPersonBean face : faces(deviceId)) {
            if (face.getPath() != null && face.getPath().equals(sighting.face)) {
                return face;
            }
        }
        return null;
    }

    /** Loads a day (ms) of the device's face events, as the face album reads them; whether it saw any face. */
    static boolean loadFaceDay(long deviceId, long from, long to) {
        faceLoads().dayDevice = deviceId;
        faceLoads().day = faceSightings(deviceId, null, from, to);
        return !faceLoads().day.isEmpty();
    }

    private static ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> faceEventBeans(List<FaceSighting> sightings) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> events = new ArrayList<>();
        for (FaceSighting sighting : sightings) {
            events.add(sighting.bean());
        }
        return events;
    }

    /** The face events of the day the face album loaded (devReqGetFaceGalleryAnyFaceEvents). */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> devGetAllFaceEventsNative(long ptr, long deviceId, int listType) {
        return faceEventBeans(faceLoads().dayDevice == deviceId ? faceLoads().day : new ArrayList<>());
    }

    /** The faces seen in the loaded day, each once, with the time it was last seen there. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> devGetFaceListInEventListNative(long ptr, long deviceId, int listType) {
        Map<String, com.jaltatia.ipc.bean.FollowedPersonBean> seen = new java.util.LinkedHashMap<>();
        for (FaceSighting sighting : faceLoads().dayDevice == deviceId ? faceLoads().day : new ArrayList<FaceSighting>()) {
            com.jaltatia.ipc.bean.FollowedPersonBean face = new Gson().fromJson(new Gson().toJson(faceSeen(deviceId, sighting)),
                    com.jaltatia.ipc.bean.FollowedPersonBean.class);
            ReflectionHelpers.setField(face, "mStartTimeStamp", sighting.start);
            seen.put(sighting.face, face);
        }
        return new ArrayList<>(seen.values());
    }

    /** Called as (device, list type, face id, followed, from, to in seconds): loads that face's events; refused for a face the device does not hold. */
    @Implementation
    protected int devReqGetFaceEventNative(long ptr, long deviceId, int listType, int faceId, boolean followed, long startTime, long endTime) {
        com.jaltatia.ipc.bean.FollowedPersonBean face = face(deviceId, faceId, followed);
        Device device = settingsDevice(deviceId);
        return settingsReply(face != null && device != null && device.online, () -> {
            faceLoads().faceDevice = deviceId;
            faceLoads().faceId = faceId;
            faceLoads().followed = followed;
            faceLoads().face = faceSightings(deviceId, face.getPath(), startTime * 1000L, endTime * 1000L + 999L);
        }, null);
    }

    /** Called as (device, list type, face id, followed 1 / stranger 0): the events devReqGetFaceEvent loaded for that face. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> devGetFaceEventsNative(long ptr, long deviceId, int listType, int faceId, int followed) {
        FaceLoads loads = faceLoads();
        boolean same = loads.faceDevice == deviceId && loads.faceId == faceId && loads.followed == (followed == 1);
        return faceEventBeans(same ? loads.face : new ArrayList<>());
    }

    /** The count of the device's face events on a day ("yyyyMMdd"), which the date picker marks. */
    @Implementation
    protected int faceGalleryHasItemInfoOnDateNative(long ptr, long deviceId, int listType, String date) {
        long day = java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return faceSightings(deviceId, null, day, day + 86399999L).size();
    }

    /** The month the date picker shows: the device answers when it is online (the days are read with faceGalleryHasItemInfoOnDate). */
    @Implementation
    protected int devReqGetFaceEventCalenderDateListNative(long ptr, long deviceId, int listType, long startTime, long endTime) {
        return deviceReq(deviceId, null);
    }

    /** Called as (device, list type, followed, face id, from, to): as the face album's month. */
    @Implementation
    protected int devReqGetSpecificFaceEventCalenderDateListNative(long ptr, long deviceId, int listType, int followed, int faceId,
                                                                  long startTime, long endTime) {
        return deviceReq(deviceId, null);
    }

    /** A visitor the cloud recognised at a camera (data "visitors"), with the times (day, local "HH:mm:ss") it came. */
    static final class Visitor {
        String visitorId;
        long deviceId;
        int channelId;
        String name = "";
        boolean follow;
        String picture;
        int seconds = 20;
        List<CloudEvent> visits = new ArrayList<>();

        com.jaltatia.ipc.bean.FollowedPersonBean bean() {
            long latest = 0;
            for (CloudEvent visit : visits) {
                latest = Math.max(latest, visit.startMillis());
            }
            return new com.jaltatia.ipc.bean.FollowedPersonBean(name, follow, picture, latest, visitorId);
        }

        boolean at(String cloudDeviceId, int channel) {
            Device device = device(deviceId);
            return device != null && device.cloudDeviceId.equals(cloudDeviceId) && channelId == Math.max(channel, 0);
        }
    }

    /** What the last visit requests loaded: visits (of all visitors or one), visitors, and the calendar's scope. */
    static final class VisitLoads {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> history = new ArrayList<>();
        ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> visitors = new ArrayList<>();
        ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> latest = new ArrayList<>();
        String calendarDevice;
        int calendarChannel;
        String calendarVisitor;
    }

    private static VisitLoads visitLoads;
    private static State visitLoadsOf;

    private static VisitLoads visitLoads() {
        if (visitLoadsOf != state()) {
            visitLoadsOf = state();
            visitLoads = new VisitLoads();
        }
        return visitLoads;
    }

    /** The visits at a camera's channel between from and to (ms), of one visitor (null: of all), oldest first. */
    static ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> visits(String cloudDeviceId, int channel, String visitorId, long from, long to) {
        ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> found = new ArrayList<>();
        for (Visitor visitor : cloud().data.visitors) {
            if (visitor.at(cloudDeviceId, channel) && (visitorId == null || visitorId.equals(visitor.visitorId))) {
                for (CloudEvent visit : visitor.visits) {
                    if (visit.startMillis() >= from && visit.startMillis() <= to) {
                        com.jaltatia.ipc.bean.CloudStorageEvent event = new com.jaltatia.ipc.bean.CloudStorageEvent(visit.startMillis(),
                                visitor.seconds * 1000L, visitor.seconds * 64000L, 2);
                        ReflectionHelpers.setField(event, "mPath", visitor.picture);
                        found.add(event);
                    }
                }
            }
        }
        found.sort(null);
        return found;
    }

    private int visitReply(String cloudDeviceId, Runnable load) {
        boolean ok = deviceByCloudId(cloudDeviceId) != null;
        if (ok) {
            load.run();
        }
        return cloudReply(ok, ERROR_SHARE_NO_PERMISSION);
    }

    /** Loads a day's (or any span's, in ms) visits of all visitors; read with cloudGetVisitHistoryList. */
    @Implementation
    protected int cloudReqGetAllVisitHistoriesNative(long ptr, String cloudDeviceId, int channel, long startTime, long endTime) {
        return visitReply(cloudDeviceId, () -> visitLoads().history = visits(cloudDeviceId, channel, null, startTime, endTime));
    }

    /** Called as (camera, channel, visitor, from, to in ms): loads that visitor's visits. */
    @Implementation
    protected int cloudReqGetVisitHistoriesForSingleNative(long ptr, String cloudDeviceId, int channel, String visitorId, long startTime, long endTime) {
        return visitReply(cloudDeviceId, () -> visitLoads().history = visits(cloudDeviceId, channel, visitorId, startTime, endTime));
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CloudStorageEvent> cloudGetVisitHistoryListNative(long ptr) {
        return new ArrayList<>(visitLoads().history);
    }

    /** Loads the camera's visitors; read with cloudGetVisitorList. */
    @Implementation
    protected int cloudReqGetVisitorListNative(long ptr, String cloudDeviceId, int channel, boolean allInfo, boolean picture) {
        return visitReply(cloudDeviceId, () -> {
            visitLoads().visitors = new ArrayList<>();
            for (Visitor visitor : cloud().data.visitors) {
                if (visitor.at(cloudDeviceId, channel)) {
                    visitLoads().visitors.add(visitor.bean());
                }
            }
        });
    }

    /** Loads the visitors who came on a day ("yyyyMMdd"); read with cloudGetVisitorList. */
    @Implementation
    protected int cloudReqGetVisitorListFromHistoryForDateNative(long ptr, String cloudDeviceId, int channel, String date) {
        return visitReply(cloudDeviceId, () -> {
            long day = dayStartMillis(java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString());
            visitLoads().visitors = new ArrayList<>();
            for (Visitor visitor : cloud().data.visitors) {
                if (visitor.at(cloudDeviceId, channel) && !visits(cloudDeviceId, channel, visitor.visitorId, day, day + 86399999L).isEmpty()) {
                    visitLoads().visitors.add(visitor.bean());
                }
            }
        });
    }

    /** Loads the camera's visitors, latest visit first, for live view's visit card; read with cloudGetLatestVisitorList. */
    @Implementation
    protected int cloudReqGetVisitorListFromHistoryNative(long ptr, String cloudDeviceId, int channel) {
        return visitReply(cloudDeviceId, () -> {
            visitLoads().latest = new ArrayList<>();
            for (Visitor visitor : cloud().data.visitors) {
                if (visitor.at(cloudDeviceId, channel)) {
                    visitLoads().latest.add(visitor.bean());
                }
            }
            visitLoads().latest.sort((a, b) -> Long.compare(b.getStartTimeStamp(), a.getStartTimeStamp()));
        });
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> cloudGetLatestVisitorListNative(long ptr) {
        return new ArrayList<>(visitLoads().latest);
    }

    /** The count of visits at the camera on a day ("yyyyMMdd"), in the reply's lparam. */
    @Implementation
    protected int cloudReqGetVisitorCountAtDateNative(long ptr, String cloudDeviceId, int channel, String date) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean ok = deviceByCloudId(cloudDeviceId) != null;
        long day = dayStartMillis(java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString());
        long count = ok ? visits(cloudDeviceId, channel, null, day, day + 86399999L).size() : 0;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, ok ? 0 : -1, ok ? 0 : ERROR_SHARE_NO_PERMISSION, count, null));
        return id;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> cloudGetVisitorListNative(long ptr) {
        return new ArrayList<>(visitLoads().visitors);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.FollowedPersonBean cloudGetVisitorByIdNative(long ptr, String visitorId) {
        for (Visitor visitor : cloud().data.visitors) {
            if (visitor.visitorId.equals(visitorId)) {
                return visitor.bean();
            }
        }
        return null;
    }

    /** Called as (camera, channel, first day, last day): the month the date picker shows, of all visitors. */
    @Implementation
    protected int cloudReqGetVisitorHistoryCalendarNative(long ptr, String cloudDeviceId, int channel, String startDate, String endDate) {
        return cloudReqGetHistoryCalenderForSingleNative(ptr, cloudDeviceId, channel, null, startDate, endDate);
    }

    /** Called as (camera, channel, visitor, first day, last day): that visitor's month. */
    @Implementation
    protected int cloudReqGetHistoryCalenderForSingleNative(long ptr, String cloudDeviceId, int channel, String visitorId, String startDate, String endDate) {
        return visitReply(cloudDeviceId, () -> {
            visitLoads().calendarDevice = cloudDeviceId;
            visitLoads().calendarChannel = channel;
            visitLoads().calendarVisitor = visitorId;
        });
    }

    /** Whether the calendar asked last has a visit on a day ("yyyyMMdd"). */
    @Implementation
    protected boolean cloudHasVisitEventOnDateNative(long ptr, String date) {
        VisitLoads loads = visitLoads();
        if (loads.calendarDevice == null) {
            return false;
        }
        long day = dayStartMillis(java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString());
        return !visits(loads.calendarDevice, loads.calendarChannel, loads.calendarVisitor, day, day + 86399999L).isEmpty();
    }

    // ---- end cloud ----

    // ---- settings ----

    /**
     * Device settings (data key "settings"): each device kind's starting values, bean class name ->
     * the bean's fields as JSON, plus "flags" (the firmware capability string, '0' = supported);
     * "devices" names each device's kind. A device keeps its own copy, per channel for a recorder:
     * a Get answers a copy of what it holds, a Set changes it.
     */
    static final class SettingsData {
        Map<String, JsonObject> kinds = new HashMap<>();
        Map<String, String> devices = new HashMap<>();
    }

    /** What the devices hold: "device/channel" -> bean name -> bean. Follows state() identity. */
    static final class Settings {
        final State owner = state();
        final SettingsData data = withSettings2(withSettings3(part("settings", SettingsData.class)));
        final Map<String, Map<String, Object>> held = new HashMap<>();
        /** Each upgrade's last event (appGetTaskInfo). */
        final Map<Integer, com.jaltatia.ipc.bean.TaskInfo> tasks = new HashMap<>();
        /** The fish-eye installation the app keeps per device. */
        final Map<Long, Integer> installStyles = new HashMap<>();
        /** The networks a device's last Wi-Fi scan found (read back with onboardGetScanedWifiList). */
        ArrayList<com.jaltatia.ipc.bean.CPEWifiScanResult> scanned;
    }

    private static Settings settings;

    static Settings settings() {
        if (settings == null || settings.owner != state()) {
            settings = new Settings();
        }
        return settings;
    }

    static JsonObject settingsKind(long deviceId) {
        SettingsData data = settings().data;
        JsonObject kind = data.kinds.get(data.devices.getOrDefault(String.valueOf(deviceId), "camera"));
        return kind == null ? new JsonObject() : kind;
    }

    /** A camera holds one set of settings; a recorder one per channel. */
    private static String settingsKey(long deviceId, int channelId) {
        boolean perChannel = settingsKind(deviceId).has("channels");
        return perChannel ? deviceId + "/" + Math.max(channelId, -1) : String.valueOf(deviceId);
    }

    /** The bean a device holds under name, made from its kind's starting values on first use (null if none). */
    @SuppressWarnings("unchecked")
    static <T> T held(long deviceId, int channelId, String name, java.lang.reflect.Type type) {
        Map<String, Object> beans = settings().held.computeIfAbsent(settingsKey(deviceId, channelId), k -> new HashMap<>());
        if (!beans.containsKey(name)) {
            JsonElement start = settingsKind(deviceId).get(name);
            beans.put(name, start == null ? null : new Gson().fromJson(start, type));
        }
        return (T) beans.get(name);
    }

    static <T> T held(long deviceId, int channelId, Class<T> type) {
        return held(deviceId, channelId, type.getSimpleName(), type);
    }

    /** A copy of what the device holds, so that the app's own edits change nothing until it sends a Set. */
    static <T> T copy(long deviceId, int channelId, String name, java.lang.reflect.Type type) {
        Object bean = held(deviceId, channelId, name, type);
        Gson gson = new Gson();
        return bean == null ? null : gson.fromJson(gson.toJsonTree(bean), type);
    }

    static <T> T copy(long deviceId, int channelId, Class<T> type) {
        return copy(deviceId, channelId, type.getSimpleName(), type);
    }

    /** Keeps a whole bean (a Set that sends one) as the device's value. */
    static void keep(long deviceId, int channelId, String name, Object bean) {
        Gson gson = new Gson();
        Object kept = bean == null ? null : gson.fromJson(gson.toJsonTree(bean), bean.getClass());
        settings().held.computeIfAbsent(settingsKey(deviceId, channelId), k -> new HashMap<>()).put(name, kept);
    }

    /** Sets one field of a held bean. */
    static void setField(long deviceId, int channelId, Class<?> type, String field, Object value) {
        Object bean = held(deviceId, channelId, type);
        if (bean != null) {
            ReflectionHelpers.setField(bean, field, value);
        }
    }

    static Device settingsDevice(long deviceId) {
        Account account = state().loggedIn;
        if (account != null) {
            for (Device device : account.devices) {
                if (device.deviceId == deviceId) {
                    return device;
                }
            }
        }
        return null;
    }

    /** The library's general failure, for a device that is unknown or offline. */
    static final int ERROR_DEVICE_UNREACHABLE = -1;

    /**
     * A device request: answered when the device is there and online, else refused with the
     * library's general failure; change runs only on success, before the reply.
     */
    private int deviceReq(long deviceId, Runnable change) {
        return deviceReq(deviceId, change, null);
    }

    private int deviceReq(long deviceId, Runnable change, byte[] buffer) {
        Device device = settingsDevice(deviceId);
        return settingsReply(device != null && device.online, change, buffer);
    }

    /** Loading the settings answers for any known device: an offline one shows what was last read. */
    private int settingsLoad(long deviceId, byte[] buffer) {
        return settingsReply(settingsDevice(deviceId) != null, null, buffer);
    }

    private int settingsReply(boolean ok, Runnable change, byte[] buffer) {
        int id = REQUEST_IDS.incrementAndGet();
        if (ok && change != null) {
            change.run();
        }
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, ok ? 0 : -1,
                ok ? 0 : ERROR_DEVICE_UNREACHABLE, 0, ok ? buffer : null));
        return id;
    }

    /**
     * The device's capabilities and settings that the list's device bean carries: its kind's
     * "DeviceBean" fields, then what Sets changed since (setDeviceField).
     */
    static void settingsDeviceFields(long deviceId, DeviceBean bean) {
        JsonObject fields = new JsonObject();
        JsonElement start = settingsKind(deviceId).get("DeviceBean");
        if (start != null) {
            start.getAsJsonObject().entrySet().forEach(e -> fields.add(e.getKey(), e.getValue()));
        }
        deviceChanges(deviceId).entrySet().forEach(e -> fields.add(e.getKey(), e.getValue()));
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            java.lang.reflect.Field target = settingsField(DeviceBean.class, field.getKey());
            ReflectionHelpers.setField(bean, field.getKey(), new Gson().fromJson(field.getValue(), target.getGenericType()));
        }
        JsonElement channelFields = settingsKind(deviceId).get("ChannelBean");
        for (int i = 0; channelFields != null && bean.getChannelList() != null && i < bean.getChannelList().size(); i++) {
            for (Map.Entry<String, JsonElement> field : channelFields.getAsJsonObject().entrySet()) {
                java.lang.reflect.Field target = settingsField(com.jaltatia.ipc.bean.ChannelBean.class, field.getKey());
                ReflectionHelpers.setField(bean.getChannelList().get(i), field.getKey(),
                        new Gson().fromJson(field.getValue(), target.getGenericType()));
            }
        }
    }

    private static JsonObject deviceChanges(long deviceId) {
        return (JsonObject) settings().held.computeIfAbsent(String.valueOf(deviceId), k -> new HashMap<>())
                .computeIfAbsent("DeviceBean", k -> new JsonObject());
    }

    /** A Set that the device list's bean shows (a push switch, a record plan ...). */
    static void setDeviceField(long deviceId, String field, Object value) {
        deviceChanges(deviceId).add(field, new Gson().toJsonTree(value));
    }

    static java.lang.reflect.Field settingsField(Class<?> type, String name) {
        try {
            return type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("stand-in data names no field " + name + " of " + type.getSimpleName(), e);
        }
    }

    @Implementation
    protected int devReqLoadSettingsNative(long pointer, long deviceId, int listType, int channelId) {
        String flags = settingsKind(deviceId).has("flags") ? settingsKind(deviceId).get("flags").getAsString() : "";
        return settingsLoad(deviceId, flags.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected int devReqGetSWVersionNative(long pointer, long deviceId, int listType, int channelId) {
        return settingsLoad(deviceId, null);
    }

    @Implementation
    protected DetectionInfoBean devGetDetectionInfoNative(long pointer, long deviceId, int listType, int channelId) {
        return copy(deviceId, channelId, "devGetDetectionInfo", DetectionInfoBean.class);
    }

    @Implementation
    protected DeviceWifiConnectionInfo devGetWifiConnectionInfoNative(long pointer, long deviceId, int listType) {
        return copy(deviceId, -1, "devGetWifiConnectionInfo", DeviceWifiConnectionInfo.class);
    }

    @Implementation
    protected int devReqGetWifiConnectionInfoNative(long pointer, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    // Gets: a copy of what the device holds under the Get's name (its kind's data key of that name).

    @Implementation
    protected com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBeanNative(long moduleHandle, long devCtx, int channelID, int videoChannelID) {
        return copy(devCtx, channelID, "devGetAlarmAudioTypeCapabilityBean", com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean.class);
    }

    /** Called as (device, detection type, alarm plan or not, list type, channel): that type's alarm plan, null until one is set. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.RecordPlanBean> devGetAlarmingScheduleBeansNative(long moduleHandle, long devCtx, int detectionType,
                                                                                          int isAlarm, int listType, int channelId) {
        return copy(devCtx, channelId, "devGetAlarmingScheduleBeans/" + detectionType, new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.RecordPlanBean>>() { }.getType());
    }

    @Implementation
    protected String devGetClockLocalTimeNative(long instance, long devID, int channelID, int isClose) {
        return copy(devID, channelID, "devGetClockLocalTime", String.class);
    }

    /** Called as (device, list type, channel). */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.RegionInfo> devGetCovertRegionInfosNative(long moduleHandle, long devID, int listType, int channelId) {
        return copy(devID, channelId, "devGetCovertRegionInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.RegionInfo>>() { }.getType());
    }

    @Implementation
    protected com.jaltatia.ipc.bean.PlanBean devGetDeviceAlarmPlanNative(long instance, long devID, int channelID, int type) {
        return copy(devID, channelID, "devGetDeviceAlarmPlan", com.jaltatia.ipc.bean.PlanBean.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.IPCDisplayConfigInfo devGetDisplayConfigNative(long moduleHandle, long devCtx, int channelID) {
        return copy(devCtx, channelID, "devGetDisplayConfig", com.jaltatia.ipc.bean.IPCDisplayConfigInfo.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfoNative(long moduleHandle, long devCtx, int channelID, int targetMode) {
        return copy(devCtx, channelID, "devGetFaceComparisonCurrentModeGroupInfo", com.jaltatia.ipc.bean.FaceComparisonGroupInfo.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.GreeterBean devGetGreeterConfigNative(long moduleHandle, long devCtx, int channelID) {
        return copy(devCtx, channelID, "devGetGreeterConfig", com.jaltatia.ipc.bean.GreeterBean.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.LampBean devGetLampBeanNative(long moduleHandle, long devCtx, int channelID, int listType) {
        return copy(devCtx, channelID, "devGetLampBean", com.jaltatia.ipc.bean.LampBean.class);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo> devGetLineCrossingDetectPolylineRegionInfosNative(long moduleHandle, long devCtx, int channelID, int group) {
        return copy(devCtx, channelID, "devGetLineCrossingDetectPolylineRegionInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo>>() { }.getType());
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfosNative(long moduleHandle, long devCtx, int channelID, int group) {
        return copy(devCtx, channelID, "devGetLineCrossingDetectRegionInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo>>() { }.getType());
    }

    @Implementation
    protected com.jaltatia.ipc.bean.LinkageCapabilityBean devGetLinkageCapabilityBeanNative(long moduleHandle, long devCtx, int channelID, int videoChannelID) {
        return copy(devCtx, channelID, "devGetLinkageCapabilityBean", com.jaltatia.ipc.bean.LinkageCapabilityBean.class);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.PolygonRegionInfo> devGetMotionDetPolygonRegionInfoNative(long moduleHandle, long devID, int channelID, int group) {
        return copy(devID, channelID, "devGetMotionDetPolygonRegionInfo", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.PolygonRegionInfo>>() { }.getType());
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.RegionInfo> devGetMotionDetRegionInfosNative(long moduleHandle, long devID, int channelID, int group) {
        return copy(devID, channelID, "devGetMotionDetRegionInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.RegionInfo>>() { }.getType());
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.MultiSensorLinkageBean> devGetMultiSensorLinkageBeanListNative(long moduleHandle, long devCtx, int channelID, int linkageType, int trigID) {
        return copy(devCtx, channelID, "devGetMultiSensorLinkageBeanList", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.MultiSensorLinkageBean>>() { }.getType());
    }

    @Implementation
    protected com.jaltatia.ipc.bean.OSDCurFontSize devGetOSDCurFontSizeNative(long instance, long devID, int channelID, int isClose) {
        return copy(devID, channelID, "devGetOSDCurFontSize", com.jaltatia.ipc.bean.OSDCurFontSize.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.OSDInfoBean devGetOSDInfoNative(long instance, long devID, int channelID, int isClose) {
        return copy(devID, channelID, "devGetOSDInfo", com.jaltatia.ipc.bean.OSDInfoBean.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.OSDCapabilityBean devGetOsdCapabilityNative(long instance, long devID, int channelID, int isClose) {
        return copy(devID, channelID, "devGetOsdCapability", com.jaltatia.ipc.bean.OSDCapabilityBean.class);
    }

    @Implementation
    protected boolean devGetSetMarkerBoxSeparateStatusByCodeNative(long moduleHandle, long devCtx, int code, int channelID, int listType) {
        return Boolean.TRUE.equals(copy(devCtx, channelID, "devGetSetMarkerBoxSeparateStatusByCode", Boolean.class));
    }

    @Implementation
    protected com.jaltatia.ipc.bean.TimezoneInfoBean devGetTimezoneInfoNative(long moduleHandle, long devCtx, int channelID, int listType) {
        return copy(devCtx, channelID, "devGetTimezoneInfo", com.jaltatia.ipc.bean.TimezoneInfoBean.class);
    }

    @Implementation
    protected List<com.jaltatia.ipc.bean.UserDefineAudioBean> devGetUserDefAudioAlarmListNative(long instance, long devID, int channelID, int alarmMode) {
        return copy(devID, channelID, "devGetUserDefAudioAlarmList", new com.google.gson.reflect.TypeToken<List<com.jaltatia.ipc.bean.UserDefineAudioBean>>() { }.getType());
    }

    @Implementation
    protected com.jaltatia.ipc.bean.PlanBean devReqGetMessagePushPlanNative(long instance, long devID, int channelID, int timeout) {
        return copy(devID, channelID, "devReqGetMessagePushPlan", com.jaltatia.ipc.bean.PlanBean.class);
    }

    // Reads that the device answers at once: the values are already held here.

    @Implementation
    protected int devReqGetClockStatusNative(long instance, long devID, int channelID, int timeout) {
        return deviceReq(devID, null);
    }

    @Implementation
    protected int devReqGetIPCOsdCurFontSizeNative(long instance, long devID, int channelID, int isClose) {
        return deviceReq(devID, null);
    }

    @Implementation
    protected int devReqGetMarkerBoxSeparateStatusNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetModuleSpecNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetMsgAlarmPlanAndEventEnablesNative(long instance, long devID, int channelID, int timeout) {
        return deviceReq(devID, null);
    }

    @Implementation
    protected int devReqGetNVRChannelDeviceBasicInfoNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetOSDInfoNative(long instance, long devID, int channelID, int isClose) {
        return deviceReq(devID, null);
    }

    @Implementation
    protected int devReqGetOsdCapabilityNative(long instance, long devID, int channelID, int isClose) {
        return deviceReq(devID, null);
    }

    @Implementation
    protected int devReqGetUserDefAudioAlarmListNative(long instance, long devID, int channelID, int alarmMode, int audioType) {
        return deviceReq(devID, null);
    }

    @Implementation
    protected int devReqLoadDeviceControlInfoNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqMessagePushPlanNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetDetectionInfosNative(long instance, int detectionType, long devID, int channelID, int isCloseUp) {
        return deviceReq(devID, null);
    }


    // Sets: each changes what the device holds, read by the arguments' order that the app's callers give.

    /** Detection type codes (as the detection pages number them) -> the DetectionInfoBean field's infix. */
    private static final String[] DETECTION_FIELDS = {"Md", "Od", "Id", "PeopleDet", "Lcd", "Er", "Lr", "Wd", "Pg", "Fm",
            "Pd", "Tl", "Tt", "Tlt", "Wfd", "Sc", "Ae", "Fd", "Cd"};

    private static void setDetection(long deviceId, int channelId, int detectionType, String suffix, Object value) {
        if (detectionType >= 0 && detectionType < DETECTION_FIELDS.length) {
            DetectionInfoBean bean = held(deviceId, channelId, "devGetDetectionInfo", DetectionInfoBean.class);
            if (bean != null) {
                ReflectionHelpers.setField(bean, "m" + DETECTION_FIELDS[detectionType] + suffix, value);
            }
        }
    }

    /** Called as (device, detection type, enable, list type, channel). */
    @Implementation
    protected int devReqSetDetectionSwitchNative(long ptr, long deviceId, int detectionType, int enable, int listType, int channelId) {
        return deviceReq(deviceId, () -> setDetection(deviceId, channelId, detectionType, "On", enable == 1));
    }

    /** Called as (device, enable, list type, channel). */
    @Implementation
    protected int devReqSetDeviceAlarmEnabledNative(long instance, long devID, int enable, int listType, int channelId) {
        return deviceReq(devID, () -> setDeviceField(devID, "mDeviceAlarmStatus", enable == 1));
    }

    /** The night-vision choices (LampBean.getNightVisionModelChoice) as switch model, type, infrared and white-light type. */
    private static final int[][] NIGHT_VISION_CHOICES = {{0, 0, 0, 0}, {0, 2, 0, 0}, {0, 1, 0, 0}, {0, 0, 3, 0},
            {0, 2, 0, 3}, {0, 0, 2, 0}, {2, 0, 0, 0}};

    /** Called as (device, choice, list type, channel). */
    @Implementation
    protected int devReqSetNightVisionTypeNative(long instance, long devID, int choice, int listType, int channelId) {
        return deviceReq(devID, () -> {
            com.jaltatia.ipc.bean.LampBean lamp = held(devID, channelId, "devGetLampBean", com.jaltatia.ipc.bean.LampBean.class);
            if (lamp != null && choice >= 0 && choice < NIGHT_VISION_CHOICES.length) {
                int[] mode = NIGHT_VISION_CHOICES[choice];
                lamp.setSwitchModel(mode[0]);
                lamp.setNightVisionType(mode[1]);
                lamp.setInfType(mode[2]);
                lamp.setWtlType(mode[3]);
            }
        });
    }

    /** Called as (device, microphone or speaker, volume, channel, list type). */
    @Implementation
    protected int devReqSetAudioConfigVolumeNative(long ptr, long deviceId, boolean isMicrophone, int volume, int channelId, int listType) {
        return deviceReq(deviceId, () -> setDeviceField(deviceId, isMicrophone ? "mMicrophoneVolume" : "mSpeakerVolume", volume));
    }

    /** Called as (device, channel, list type, blink, colour type, colour, font size, week on/x/y, date on/x/y, labels, their places and texts). */
    @Implementation
    protected int devReqSetVideoOSDInfoNative(long instance, long devID, int channelId, int listType, boolean blink, int fontColorType,
                                              int fontColor, int fontSize, boolean weekEnabled, int weekX, int weekY, boolean dateEnabled,
                                              int dateX, int dateY, int labelNum, ArrayList<com.jaltatia.ipc.bean.OSDLabelCoorInfo> coors,
                                              ArrayList<String> texts) {
        return deviceReq(devID, () -> keep(devID, channelId, "devGetOSDInfo", new com.jaltatia.ipc.bean.OSDInfoBean(blink,
                fontColorType, fontColor, fontSize, weekEnabled, weekX, weekY, dateEnabled, dateX, dateY, labelNum, coors, texts)));
    }

    /** Called as (device, detection type, list type, channel): that type's regions. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DetectRegionInfo> devNewGetDetectionRegionInfoNative(long instance, long devID, int detectionType,
                                                                                              int listType, int channelId) {
        ArrayList<com.jaltatia.ipc.bean.DetectRegionInfo> regions = copy(devID, channelId, "devNewGetDetectionRegionInfo/" + detectionType,
                new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.DetectRegionInfo>>() { }.getType());
        return regions == null ? new ArrayList<>() : regions;
    }

    /** Called as (device, detection type, regions, list type, their count, channel): keeps that type's regions. */
    @Implementation
    protected int devNewReqSetDetectionRegionInfoNative(long instance, long devID, int detectionType,
                                                        ArrayList<com.jaltatia.ipc.bean.DetectRegionInfo> regionList, int listType,
                                                        int regionSize, int channelId) {
        return deviceReq(devID, () -> keep(devID, channelId, "devNewGetDetectionRegionInfo/" + detectionType, regionList));
    }

    /** The device's last snapshot: its kind's "cover" picture URI. */
    @Implementation
    protected String devGetCoverUriNative(long moduleHandle, long devCtx, int channelID) {
        JsonElement cover = settingsKind(devCtx).get("cover");
        return cover == null ? "" : cover.getAsString();
    }

    /** Detection types whose sensitivity the detection info holds, and its field. */
    private static final Map<Integer, String> SENSITIVITY_FIELDS = Map.of(0, "mMotionDetDigitalSensibility",
            1, "mTamperDetDigitalSensibility", 3, "mPeopleDetDigitalSensibility", 18, "mCarDetDigitalSensibility",
            15, "mSceneChangeDetDigitalSensibility", 16, "mAudioExceptionDigitalSensibility");

    /** Called as (device, region, detection type, sensitivity, list type, channel): the type's, or its region's, sensitivity. */
    @Implementation
    protected int devReqSetDetectionSensitivityNative(long ptr, long deviceId, int region, int detectionType, int sensitivity,
                                                      int listType, int channelId) {
        return deviceReq(deviceId, () -> {
            if (SENSITIVITY_FIELDS.containsKey(detectionType)) {
                DetectionInfoBean bean = held(deviceId, channelId, "devGetDetectionInfo", DetectionInfoBean.class);
                if (bean != null) {
                    ReflectionHelpers.setField(bean, SENSITIVITY_FIELDS.get(detectionType), sensitivity);
                }
                return;
            }
            List<com.jaltatia.ipc.bean.DetectRegionInfo> regions = held(deviceId, channelId, "devNewGetDetectionRegionInfo/" + detectionType,
                    new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.DetectRegionInfo>>() { }.getType());
            for (int i = 0; regions != null && i < regions.size(); i++) {
                if (regions.get(i).getId() == region) {
                    ReflectionHelpers.setField(regions.get(i), "mSensitivity", sensitivity);
                }
            }
        });
    }

    /**
     * Called as (device, list type, config type, flip or 0, rotation or 0, channel, value): config type 4
     * switches full colour in live view (value 1 on), the others set the picture's flip and rotation.
     */
    @Implementation
    protected int devReqSetImageSwitchConfigNative(long ptr, long deviceId, int listType, int configType, int flipType,
                                                   int rotateType, int channelId, int value) {
        return deviceReq(deviceId, () -> {
            if (configType == 4) {
                setDeviceField(deviceId, "mPreviewFullColorEnable", value == 1);
            } else {
                setDeviceField(deviceId, "mImageSwitchFlipType", flipType);
                setDeviceField(deviceId, "mImageSwitchRotateType", rotateType);
            }
        });
    }

    /** Called as (plans, enabled, their count, detection type, device, channel, list type): that detection type's alarm plan. */
    @Implementation
    protected int devReqSetAlarmingScheduleBeansNative(long ptr, ArrayList<com.jaltatia.ipc.bean.RecordPlanBean> plans, int enabled,
                                                       int count, int detectionType, long deviceId, int channelId, int listType) {
        return deviceReq(deviceId, () -> keep(deviceId, channelId, "devGetAlarmingScheduleBeans/" + detectionType, plans));
    }

    /** Called as (device, enable, mosaic version, mask type, list type, channel): the privacy mask switch and its type. */
    @Implementation
    protected int devReqSetPrivacyMaskStatusNative(long pointer, long deviceId, int enable, int mosaicVersion, int maskType,
                                                   int listType, int channelId) {
        return deviceReq(deviceId, () -> {
            setDeviceField(deviceId, "mPrivacyMaskSwitch", enable == 1);
            setDeviceField(deviceId, "iPrivacyMaskType", maskType);
        });
    }

    /** The fish-eye installation (ceiling, wall, desk ...) the app keeps for each device. */
    @Implementation
    protected int AppConfigGetFishEyeIPCInstallStyleNative(long pointer, long deviceId) {
        return settings().installStyles.getOrDefault(deviceId, 0);
    }

    @Implementation
    protected int AppConfigUpdateFishEyeIPCInstallStyleNative(long pointer, int installStyle, long deviceId) {
        settings().installStyles.put(deviceId, installStyle);
        return 0;
    }

    /** Called as (device, regions, their count, list type, channel): the privacy mask's regions. */
    @Implementation
    protected int devReqSetCoverRegionInfosNative(long ptr, long deviceId, ArrayList<com.jaltatia.ipc.bean.RegionInfo> regions, int count,
                                                  int listType, int channelId) {
        return deviceReq(deviceId, () -> keep(deviceId, channelId, "devGetCovertRegionInfos", regions));
    }

    /** Called as (device, mode (1) or sound type (0), value, list type, channel): the warning's mode or its voice. */
    @Implementation
    protected int devReqSetDeviceAlarmModeOrSoundTypeNative(long instance, long devID, int isMode, int value, int listType, int channelId) {
        return deviceReq(devID, () -> setDeviceField(devID, isMode == 1 ? "mDeviceAlarmMode" : "mDeviceAlarmVoiceType", value));
    }

    /** Called as (device, lines, their count, list type, channel): the line-crossing lines. */
    @Implementation
    protected int devReqSetLineCrossingDetectRegionInfosNative(long ptr, long deviceId,
                                                              ArrayList<com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo> lines, int count,
                                                              int listType, int channelId) {
        return deviceReq(deviceId, () -> keep(deviceId, channelId, "devGetLineCrossingDetectRegionInfos", lines));
    }

    // Network: the device's Wi-Fi, the networks its radio sees, and a switch to another one.

    /** A network a device's radio sees (its kind's "wifiNetworks"): signal 0 to 4, auth 0 for an open one. */
    static final class SeenNetwork {
        String ssid;
        int rssi;
        int auth;
        String password = "";
    }

    private static List<SeenNetwork> seenNetworks(long deviceId) {
        List<SeenNetwork> seen = held(deviceId, -1, "wifiNetworks", new com.google.gson.reflect.TypeToken<List<SeenNetwork>>() { }.getType());
        return seen == null ? new ArrayList<>() : seen;
    }

    /** Called as (device, list type): the device scans; the app then reads the list with onboardGetScanedWifiList. */
    @Implementation
    protected int devReqWifiReConfigScanWifiNative(long pointer, long deviceId, int listType) {
        return deviceReq(deviceId, () -> {
            ArrayList<com.jaltatia.ipc.bean.CPEWifiScanResult> found = new ArrayList<>();
            for (SeenNetwork network : seenNetworks(deviceId)) {
                found.add(new com.jaltatia.ipc.bean.CPEWifiScanResult(network.ssid, "", network.rssi, network.auth, 0, ""));
            }
            settings().scanned = found;
        });
    }

    /** The list of the last device scan, when no camera is being added. */
    static ArrayList<com.jaltatia.ipc.bean.CPEWifiScanResult> settingsScanned() {
        return settings().scanned == null ? new ArrayList<>() : new ArrayList<>(settings().scanned);
    }

    /**
     * Called as (device, list type, network): the device joins a network it sees, an open one or
     * one whose password is right; the Wi-Fi it then reports is that one. Else it refuses.
     */
    @Implementation
    protected int devReqWifiReConfigSendWifiInfoNative(long pointer, long deviceId, int listType,
                                                       com.jaltatia.ipc.foundation.bean.TPWifiScanResult wifi) {
        SeenNetwork joined = null;
        for (SeenNetwork network : seenNetworks(deviceId)) {
            if (wifi != null && network.ssid.equals(wifi.getSsid()) && (network.auth == 0 || network.password.equals(wifi.getPassword()))) {
                joined = network;
            }
        }
        Device device = settingsDevice(deviceId);
        SeenNetwork network = joined;
        return settingsReply(device != null && device.online && network != null, () -> keep(deviceId, -1, "devGetWifiConnectionInfo",
                new DeviceWifiConnectionInfo(network.ssid, network.rssi, 1)), null);
    }

    /** Called as (device, enabled (1) or not, monthly limit, reset day, list type): the 4G data limit; the counted usage stays. */
    @Implementation
    protected int devSetLTETrafficLimitNative(long pointer, long deviceId, int enabled, int limitSize, int resetDay, int listType) {
        return deviceReq(deviceId, () -> {
            com.jaltatia.ipc.bean.LTETrafficAndLimitBean held = held(deviceId, -1, "devGetLTETrafficLimit",
                    com.jaltatia.ipc.bean.LTETrafficAndLimitBean.class);
            keep(deviceId, -1, "devGetLTETrafficLimit", new com.jaltatia.ipc.bean.LTETrafficAndLimitBean(enabled == 1, limitSize,
                    held == null ? 0 : held.getLimitPercent(), held == null ? 0 : held.getDataTrafficTotal()));
        });
    }

    /** The phone reaches a device on its own network when its kind says so ("localPass"): only then may it change its internet settings. */
    @Implementation
    protected int devIsLocalPasstypeNative(long ptr, long deviceId, int listType) {
        JsonElement local = settingsKind(deviceId).get("localPass");
        return local != null && local.getAsBoolean() ? 1 : 0;
    }

    /** Called as (device, list type): the Wi-Fi recorder's internet settings, read back with devIPCOnGetWifiNvrWanInfo. */
    @Implementation
    protected int devIPCGetWifiNvrWanInfoNative(long moduleHandle, long devCtx, int channelID) {
        return deviceReq(devCtx, null);
    }

    /**
     * Called as (settings, device, list type): the recorder keeps its mode (router or access point)
     * and its connection type with that type's addresses or PPPoE account; a PPPoE account other
     * than its kind's "pppoe" one is kept with the code that marks a refused password (8).
     */
    @Implementation
    protected int devNVRSetWifiWanConfigNative(long ptr, com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo networkInfo, long deviceId, int listType) {
        return deviceReq(deviceId, () -> {
            com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo kept = new Gson().fromJson(new Gson().toJsonTree(networkInfo),
                    com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo.class);
            JsonObject account = settingsKind(deviceId).getAsJsonObject("pppoe");
            boolean pppoe = kept.getWanType() == com.jaltatia.ipc.bean.WanType.PPPOE.ordinal();
            boolean known = account != null && account.get("name").getAsString().equals(kept.getName())
                    && account.get("password").getAsString().equals(kept.getPassword());
            ReflectionHelpers.setField(kept, "code", pppoe && !known ? 8 : 0);
            keep(deviceId, listType, "devIPCOnGetWifiNvrWanInfo", kept);
        });
    }

    /** Called as (device, list type): the Wi-Fi recorder's wireless setting, read back with devNVROnGetWirelessSettingInfo. */
    @Implementation
    protected int devNVRGetWirelessSettingInfoNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.DeviceWirelessSettingInfo devNVROnGetWirelessSettingInfoNative(long ptr, long deviceId, int listType) {
        return copy(deviceId, listType, "devNVROnGetWirelessSettingInfo", com.jaltatia.ipc.bean.DeviceWirelessSettingInfo.class);
    }

    /** Called as (setting, device, list type): the recorder keeps its channel width, channel and b/g/n mode. */
    @Implementation
    protected int devNVRSetWirelessSettingInfoNative(long ptr, com.jaltatia.ipc.bean.DeviceWirelessSettingInfo settingInfo, long deviceId, int listType) {
        return deviceReq(deviceId, () -> keep(deviceId, listType, "devNVROnGetWirelessSettingInfo", settingInfo));
    }

    // Alarm sounds the user recorded ("devGetUserDefAudioAlarmList": id, name), as many as the
    // capability's mUserDefAudioAlarmMaxNum; a new one takes the next id from USER_DEF_AUDIO_FIRST_ID.

    /** Upload kind (payload's third value) of a recorded alarm sound. */
    static final int UPLOAD_ALARM_AUDIO = 1;
    /** The upload's code when the device has no free id for another sound. */
    static final int UPLOAD_NO_FREE_ID = 34;
    /** The first id of a recorded sound: the app tells them from the device's own sounds by it. */
    private static final int USER_DEF_AUDIO_FIRST_ID = 0x2003;
    private static final java.lang.reflect.Type USER_DEF_AUDIOS =
            new com.google.gson.reflect.TypeToken<List<com.jaltatia.ipc.bean.UserDefineAudioBean>>() { }.getType();

    private static List<com.jaltatia.ipc.bean.UserDefineAudioBean> userDefAudios(long deviceId, int channelId) {
        List<com.jaltatia.ipc.bean.UserDefineAudioBean> audios = held(deviceId, channelId, "devGetUserDefAudioAlarmList", USER_DEF_AUDIOS);
        if (audios == null) {
            audios = new ArrayList<>();
            settings().held.get(settingsKey(deviceId, channelId)).put("devGetUserDefAudioAlarmList", audios);
        }
        return audios;
    }

    /**
     * A recorded sound the app uploads through a player (ShadowIPCMediaPlayer): an online device
     * keeps a file that is not empty as the sound of the id sent, or as a new sound while it has
     * room; the player is told the sound's id, then how it went.
     */
    static void uploadAlarmAudio(com.jaltatia.ipc.core.IPCMediaPlayer player, long deviceId, int audioId, String uri) {
        Device device = settingsDevice(deviceId);
        java.io.File file = new java.io.File(String.valueOf(android.net.Uri.parse(uri).getPath()));
        int code = device != null && device.online && file.length() > 0 ? 0 : ERROR_DEVICE_UNREACHABLE;
        List<com.jaltatia.ipc.bean.UserDefineAudioBean> audios = userDefAudios(deviceId, -1);
        int id = audioId;
        if (code == 0 && audios.stream().noneMatch(audio -> audio.getAudioID() == audioId)) {
            com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean capability = held(deviceId, -1,
                    "devGetAlarmAudioTypeCapabilityBean", com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean.class);
            id = USER_DEF_AUDIO_FIRST_ID + audios.stream().mapToInt(audio -> audio.getAudioID() - USER_DEF_AUDIO_FIRST_ID + 1).max().orElse(0);
            if (capability == null || audios.size() >= capability.getUserDefAudioAlarmMaxNum()) {
                code = UPLOAD_NO_FREE_ID;
            } else {
                audios.add(new com.jaltatia.ipc.bean.UserDefineAudioBean(id, ""));
            }
        }
        if (code == 0) {
            ReflectionHelpers.callInstanceMethod(player, "onGreeterFileID", ReflectionHelpers.ClassParameter.from(int.class, id));
        }
        ReflectionHelpers.callInstanceMethod(player, "onUploadStatus",
                ReflectionHelpers.ClassParameter.from(boolean.class, code == 0), ReflectionHelpers.ClassParameter.from(int.class, code));
    }

    /** Called as (device, channel, alarm sound (0) or greeter (1), sound id, name, list type). */
    @Implementation
    protected int devReqModifyUserDefAudioNameNative(long instance, long devID, int channelID, int alarmMode, int audioID, String newName, int timeout) {
        return deviceReq(devID, () -> userDefAudios(devID, channelID).stream().filter(audio -> audio.getAudioID() == audioID)
                .forEach(audio -> ReflectionHelpers.setField(audio, "mAudioName", newName)));
    }

    @Implementation
    protected int devReqDeleteUserDefAudiosNative(long instance, long devID, int channelID, int[] audioIDs, int idNum, int timeout) {
        return deviceReq(devID, () -> userDefAudios(devID, channelID).removeIf(audio ->
                java.util.Arrays.stream(audioIDs).anyMatch(id -> id == audio.getAudioID())));
    }

    // ---- end settings ----

    // ---- settings2 ----

    /**
     * Settings part 2's data (key "settings2"): "dst" is the daylight-saving rule each device
     * starts with (the DstManualInfoBean fields: month 1-12, week 1-5 (5 the last), weekday 0-6
     * from Sunday, hour 0-23). "failedUpgrades" names the devices whose firmware upgrade fails, with
     * the code it ends with (-110 the download fails, -111 the install fails).
     */
    static final class Settings2Data {
        com.jaltatia.ipc.bean.DstManualInfoBean dst;
        Map<Long, Integer> failedUpgrades = new HashMap<>();
        /** More starting values per device kind, joined into the settings part's kinds field by field. */
        Map<String, JsonObject> kinds = new HashMap<>();
    }

    static SettingsData withSettings2(SettingsData data) {
        for (Map.Entry<String, JsonObject> kind : part("settings2", Settings2Data.class).kinds.entrySet()) {
            JsonObject joined = data.kinds.computeIfAbsent(kind.getKey(), k -> new JsonObject());
            kind.getValue().entrySet().forEach(e -> {
                if (e.getValue().isJsonObject() && joined.has(e.getKey()) && joined.get(e.getKey()).isJsonObject()) {
                    e.getValue().getAsJsonObject().entrySet().forEach(f -> joined.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue()));
                } else {
                    joined.add(e.getKey(), e.getValue());
                }
            });
        }
        return data;
    }

    /** Daylight saving, one per device: the data's starting rule until a Set changes it. */
    @Implementation
    protected com.jaltatia.ipc.bean.DstManualInfoBean devGetDstManualInfoNative(long moduleHandle, long devCtx, int channelID, int listType) {
        com.jaltatia.ipc.bean.DstManualInfoBean dst = copy(devCtx, -1, com.jaltatia.ipc.bean.DstManualInfoBean.class);
        com.jaltatia.ipc.bean.DstManualInfoBean start = part("settings2", Settings2Data.class).dst;
        if (dst == null && start != null && settingsDevice(devCtx) != null) {
            return start;
        }
        return dst != null ? dst : new com.jaltatia.ipc.bean.DstManualInfoBean(false, 0, true, settingsDevice(devCtx) == null, 0, 0, 0, 0, 0, 0, 0, 0, true);
    }

    /** Its callers send the saving right after the enable flag, then the start's and the end's month, week, day and hour. */
    @Implementation
    protected int devReqSetDstManualInfoNative(long ptr, long deviceId, int listType, int channelId, boolean enable, int dstSaving,
            int startMonth, int startWeek, int startDay, int startHour, int endMonth, int endWeek, int endDay, int endHour) {
        return deviceReq(deviceId, () -> keep(deviceId, -1, "DstManualInfoBean", new com.jaltatia.ipc.bean.DstManualInfoBean(enable, dstSaving,
                true, false, startMonth, startWeek, startDay, startHour, endMonth, endWeek, endDay, endHour, true)));
    }

    // Storage, firmware, reboot, network, 4G, notifications, name and time: what each device holds
    // is kept as in the settings section above (held / copy / setDeviceField).

    // Gets: a copy of what the device holds under the Get's name (its kind's data key of that name).

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceClientConnectionBean> devGetClientConnectionInfosNative(long moduleHandle, long devCtx, int channelID) {
        return copy(devCtx, channelID, "devGetClientConnectionInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.DeviceClientConnectionBean>>() { }.getType());
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo> devGetExternalHardDiskInfosNative(long moduleHandle, long devCtx, int channelID, int listType) {
        return copy(devCtx, -1, "devGetExternalHardDiskInfos", EXTERNAL_DISKS);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.LTEInfoBean devGetLTEInfoNative(long moduleHandle, long devCtx, int channelID) {
        return copy(devCtx, channelID, "devGetLTEInfo", com.jaltatia.ipc.bean.LTEInfoBean.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.LTETrafficAndLimitBean devGetLTETrafficLimitNative(long moduleHandle, long devCtx, int channelID) {
        return copy(devCtx, channelID, "devGetLTETrafficLimit", com.jaltatia.ipc.bean.LTETrafficAndLimitBean.class);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.DeviceMissingExternalHardDiskInfo devGetMissingExternalHardDiskInfoNative(long moduleHandle, long devCtx, int channelID, int listType) {
        return copy(devCtx, channelID, "devGetMissingExternalHardDiskInfo", com.jaltatia.ipc.bean.DeviceMissingExternalHardDiskInfo.class);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceRAIDInfo> devGetRAIDInfosNative(long moduleHandle, long devCtx, int channelID, int listType) {
        return copy(devCtx, channelID, "devGetRAIDInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.DeviceRAIDInfo>>() { }.getType());
    }

    /** The reboot schedule the device holds (its kind's "devGetTimingRebootInfo" fields), one per device. */
    @Implementation
    protected com.jaltatia.ipc.bean.RebootInfoBean devGetTimingRebootInfoNative(long moduleHandle, long devCtx, int channelID) {
        JsonObject plan = held(devCtx, -1, "devGetTimingRebootInfo", JsonObject.class);
        if (plan == null) {
            return null;
        }
        return new com.jaltatia.ipc.bean.RebootInfoBean(plan.has("mEnabled") ? plan.get("mEnabled").getAsInt() : 0,
                plan.has("mDay") ? plan.get("mDay").getAsInt() : com.jaltatia.ipc.bean.RebootInfoBean.DEFAULT_DAY,
                plan.has("mTime") ? plan.get("mTime").getAsString() : com.jaltatia.ipc.bean.RebootInfoBean.DEFAULT_TIME,
                plan.has("randomRange") ? plan.get("randomRange").getAsInt() : 0, 0);
    }

    /** Called as (device, channel, enabled, day, time, list type, random range): keeps the reboot schedule. */
    @Implementation
    protected int devReqTimingRebootNative(long pointer, long deviceId, int channelId, int enabled, int day, String time,
                                           int listType, int randomRange) {
        return deviceReq(deviceId, () -> {
            JsonObject plan = new JsonObject();
            plan.addProperty("mEnabled", enabled);
            plan.addProperty("mDay", day);
            plan.addProperty("mTime", time);
            plan.addProperty("randomRange", randomRange);
            keep(deviceId, -1, "devGetTimingRebootInfo", plan);
        });
    }

    /** The record plan (0 always, 1 on events, 2 to 4 custom) that the device bean carries. */
    @Implementation
    protected int devGetRecordPlanTypeNative(long moduleHandle, long devCtx, int channelID) {
        DeviceBean bean = new DeviceBean();
        settingsDeviceFields(devCtx, bean);
        return bean.getRecordPlan();
    }

    /** Called as (device, channel, plan, list type). */
    @Implementation
    protected int devReqSetRecordPlanNative(long pointer, long deviceId, int channelId, int planType, int listType) {
        return deviceReq(deviceId, () -> setDeviceField(deviceId, "mRecordPlan", planType));
    }

    /** Called as (plans, their count, recording on (1) or off, device, channel, list type). */
    @Implementation
    protected int devReqSetRecordCustomPlanBeansNative(long pointer, ArrayList<com.jaltatia.ipc.bean.RecordPlanBean> planBeans, int count,
                                                       int enabled, long deviceId, int channelId, int listType) {
        return deviceReq(deviceId, () -> {
            if (planBeans != null) {
                keep(deviceId, channelId, "devOnGetRecordCustomPlanBeans", planBeans);
            }
            setDeviceField(deviceId, "mIsRecordPlanEnable", enabled == 1);
        });
    }

    /** Called as (device, channel, list type, zone code "UTC+hh:mm", zone id): the offset follows the code, in minutes. */
    @Implementation
    protected int devReqSetTimezoneInfoNative(long pointer, long deviceId, int channelId, int listType, String timezone, String zoneId) {
        return deviceReq(deviceId, () -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("UTC([+-])(\\d{1,2}):(\\d{2})").matcher(timezone == null ? "" : timezone);
            int offset = m.matches() ? ("-".equals(m.group(1)) ? -1 : 1) * (Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3))) : 0;
            keep(deviceId, channelId, "devGetTimezoneInfo", new com.jaltatia.ipc.bean.TimezoneInfoBean(timezone, zoneId, offset));
        });
    }

    /** Called as (device, channel): the device (or the recorder's channel) goes back to its kind's starting settings. */
    @Implementation
    protected int devReqResetNative(long ptr, long deviceId, int channelId) {
        return deviceReq(deviceId, () -> {
            settings().held.remove(settingsKey(deviceId, channelId));
            if (channelId < 0) {
                settings().held.remove(String.valueOf(deviceId));
            }
        });
    }

    @Implementation
    protected com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo devIPCOnGetWifiNvrWanInfoNative(long moduleHandle, long devCtx, int channelID) {
        return copy(devCtx, channelID, "devIPCOnGetWifiNvrWanInfo", com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo.class);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.RecordPlanBean> devOnGetRecordCustomPlanBeansNative(long ptr, long deviceId, int listType, int channelId) {
        return copy(deviceId, channelId, "devOnGetRecordCustomPlanBeans", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.RecordPlanBean>>() { }.getType());
    }

    /**
     * The stream the device records (0 main, 1 sub) and how long its card holds recordings at that
     * stream's bit rate (kbit/s, its video settings): in hours under two days, else in days.
     */
    @Implementation
    protected com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo devOnGetRecordStreamInfoNative(long ptr, long deviceId, int listType) {
        com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo info = copy(deviceId, -1, "devOnGetRecordStreamInfo",
                com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo.class);
        com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo video = held(deviceId, -1, "devOnGetVideoSettingInfo",
                com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo.class);
        if (video == null || settingsDevice(deviceId) == null) {
            return info;
        }
        info = info == null ? new com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo(0, null) : info;
        com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo stream = info.getRecordStreamType() == 1 ? video.getSubStreamInfo() : video.getMainStreamInfo();
        if (stream != null && stream.getBitrate() > 0) {
            long hours = SD_TOTAL * 8 / (stream.getBitrate() * 1000) / 3600;
            info.setStorageTime(hours < 48 ? "About " + hours + " hours" : "About " + hours / 24 + " days");
        }
        return info;
    }

    @Implementation
    protected com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo devOnGetVideoSettingInfoNative(long ptr, long deviceId, int listType, int channelId) {
        return copy(deviceId, channelId, "devOnGetVideoSettingInfo", com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo.class);
    }

    /** Loop recording of the device's storage (its card's and hard disks' switch): kept on the device, read back with its storage. */
    @Implementation
    protected int devReqSetStorageLoopStatusNative(long pointer, long deviceId, int loopStatus, int listType) {
        return deviceReq(deviceId, () -> settingsDevice(deviceId).loopOff = loopStatus == 0);
    }

    /** Called as (mode, device, list type): the Wi-Fi recorder's operating mode (0 router, 1 access point), kept with its internet settings. */
    @Implementation
    protected int devNVRSetWifiWanModeNative(long ptr, int wanMode, long deviceId, int listType) {
        return deviceReq(deviceId, () -> ReflectionHelpers.setField(held(deviceId, listType, "devIPCOnGetWifiNvrWanInfo",
                com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo.class), "mode", wanMode));
    }

    // Reads that the device answers at once: the values are already held here.

    @Implementation
    protected int devReqGetExternalHardDiskInfoNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    /** The recorder's disk arrays: the stand-in's recorders hold none (devGetRAIDStatus stays 0). */
    @Implementation
    protected int devReqRAIDAllInfoNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetHardDiskInfoNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetLEDStatusNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetLTEDataUsageNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetLTEStatusInfoNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetLTETrafficLimitNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetMissingExternalHardDiskInfoNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetMsgPushInfosNative(long instance, long devID, int channelID, int timeout) {
        return deviceReq(devID, null);
    }

    @Implementation
    protected int devReqGetNVRMessagePushNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetRecordStreamTypeNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetSDInfosNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetTimingRebootInfoNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqLoadStorageAssistantInfoNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }


    /** Called as (device, alias, list type, channel, device type): renames the device in the account. */
    @Implementation
    protected int newDevReqModifyDeviceAliasNative(long pointer, long deviceId, String alias, int listType, int channelId, int deviceType) {
        return deviceReq(deviceId, () -> settingsDevice(deviceId).alias = alias);
    }

    /** The library's rule for a device alias (value type "dev_alias"): 1 to 32 UTF-8 bytes; the message is a string key. */
    @Implementation
    protected com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult devSanityCheckNative(String value, String valueType,
                                                                                                 String referenceValue, String deviceModel,
                                                                                                 long pointer) {
        int bytes = value == null ? 0 : value.getBytes(StandardCharsets.UTF_8).length;
        if ("dev_alias".equals(valueType) && bytes == 0) {
            return new com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult(-1, "system_sys_dev_alias_error_7");
        } else if ("dev_alias".equals(valueType) && bytes > 32) {
            return new com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult(-1, "setting_device_name_length_error");
        }
        return new com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult(0, "");
    }

    /** Called as (device, enable, list type, channel): the device's message push switch. */
    @Implementation
    protected int devReqSetMessagePushNative(long pointer, long deviceId, int enabled, int listType, int channelId) {
        return deviceReq(deviceId, () -> setDeviceField(deviceId, "mMessagePushStatus", enabled == 1));
    }

    /** A format reports its progress (161, percent in param1), then that it is done (162); the card is then empty and normal (2). */
    static final int FORMATTING = 161;
    static final int FORMATTED = 162;
    static final long SD_TOTAL = 32L << 30;
    static final long FORMAT_STEP_MILLIS = 300;

    static final int FORMAT_FAILED = 163;
    static final java.lang.reflect.Type EXTERNAL_DISKS =
            new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo>>() { }.getType();

    /**
     * Formats the named disk: one of the device's external disks, else its card. A disk that is
     * missing or damaged (status 9, data error) fails (163) and keeps what it holds.
     */
    @Implementation
    protected int devReqFormatSDNative(long ptr, long deviceId, String diskName, int listType, boolean isExtra) {
        Device device = settingsDevice(deviceId);
        if (device == null || !device.online) {
            return deviceReq(deviceId, null);
        }
        ArrayList<com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo> disks = held(deviceId, -1, "devGetExternalHardDiskInfos", EXTERNAL_DISKS);
        com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo external = null;
        for (int i = 0; disks != null && i < disks.size(); i++) {
            if (disks.get(i).getDiskName() != null && disks.get(i).getDiskName().equals(diskName)) {
                external = disks.get(i);
            }
        }
        com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo disk = external;
        boolean refused = disk != null && (disk.isMissingExternal() || disk.getUd4recStatus() == 9);
        int id = REQUEST_IDS.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(() -> realContext.postAppEvent(id, FORMATTING, 50, 0, null), FORMAT_STEP_MILLIS);
        main.postDelayed(() -> {
            if (refused) {
                realContext.postAppEvent(id, FORMAT_FAILED, 50, 0, null);
                return;
            } else if (disk != null) {
                ReflectionHelpers.setField(disk, "mFreeSpace", disk.getTotalSpace());
                ReflectionHelpers.setField(disk, "mUd4recStatus", 2);
            } else {
                device.sdStatus = 2;
                device.sdFree = SD_TOTAL;
            }
            realContext.postAppEvent(id, FORMATTED, 100, 0, null);
        }, 2 * FORMAT_STEP_MILLIS);
        return id;
    }

    /** A reboot: the device first reports that it is rebooting (141), then that it is back (0). */
    static final int REBOOTING = 141;
    static final long REBOOT_MILLIS = 3000;

    @Implementation
    protected int devReqRebootNative(long ptr, long deviceId, int listType, int channelId) {
        Device device = settingsDevice(deviceId);
        if (device == null || !device.online) {
            return deviceReq(deviceId, null);
        }
        int id = REQUEST_IDS.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> realContext.postAppEvent(id, REBOOTING, 0, 0, null));
        main.postDelayed(() -> realContext.postAppEvent(id, 0, 0, 0, null), REBOOT_MILLIS);
        return id;
    }

    /** A firmware check asks the cloud, which already holds what the device list shows: newer firmware and its notes. */
    @Implementation
    protected int devReqCheckFirmwareUpgradeNative(long ptr, long deviceId, int listType, int channelId) {
        return deviceReq(deviceId, null);
    }

    /**
     * An upgrade reports its download (111, percent in param1), that it is downloaded (112), that it
     * installs (113, its seconds as text), then that it is done (0): the device then runs the new
     * firmware. A device with no newer firmware refuses it (-111); one the data marks fails as it
     * says, its download (-110) or its install (-111), and keeps its firmware.
     */
    static final int UPGRADE_DOWNLOADING = 111;
    static final int UPGRADE_DOWNLOADED = 112;
    static final int UPGRADE_INSTALLING = 113;
    static final int UPGRADE_FAILED = -111;
    static final int UPGRADE_DOWNLOAD_FAILED = -110;
    static final int INSTALL_SECONDS = 60;
    static final long UPGRADE_STEP_MILLIS = 400;

    /** Called as (device, list type, channel). */
    @Implementation
    protected int devReqUpgradeNative(long ptr, long deviceId, int listType, int channelId) {
        Device device = settingsDevice(deviceId);
        if (device == null || !device.online) {
            return deviceReq(deviceId, null);
        }
        int id = REQUEST_IDS.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        if (device.newFirmware == null) {
            main.post(() -> upgradeEvent(id, UPGRADE_FAILED, ERROR_DEVICE_UNREACHABLE, null, true));
            return id;
        }
        Integer failure = part("settings2", Settings2Data.class).failedUpgrades.get(deviceId);
        main.postDelayed(() -> upgradeEvent(id, UPGRADE_DOWNLOADING, 50, null, false), UPGRADE_STEP_MILLIS);
        if (failure != null && failure == UPGRADE_DOWNLOAD_FAILED) {
            main.postDelayed(() -> upgradeEvent(id, failure, ERROR_DEVICE_UNREACHABLE, null, true), 2 * UPGRADE_STEP_MILLIS);
            return id;
        }
        main.postDelayed(() -> upgradeEvent(id, UPGRADE_DOWNLOADED, 100, null, false), 2 * UPGRADE_STEP_MILLIS);
        main.postDelayed(() -> upgradeEvent(id, UPGRADE_INSTALLING, 0,
                String.valueOf(INSTALL_SECONDS).getBytes(StandardCharsets.UTF_8), false), 3 * UPGRADE_STEP_MILLIS);
        main.postDelayed(() -> {
            if (failure != null) {
                upgradeEvent(id, failure, ERROR_DEVICE_UNREACHABLE, null, true);
                return;
            }
            device.firmware = device.newFirmware;
            device.newFirmware = null;
            upgradeEvent(id, 0, 0, null, true);
        }, 4 * UPGRADE_STEP_MILLIS);
        return id;
    }

    /** Posts an upgrade's event and keeps it as the task's last (status 1 once it ended). */
    private void upgradeEvent(int id, int param0, int param1, byte[] buffer, boolean ended) {
        settings().tasks.put(id, new com.jaltatia.ipc.bean.TaskInfo(ended ? 1 : 0,
                new com.jaltatia.ipc.bean.IPCAppEvent.AppEvent(id, param0, param1, 0L, buffer)));
        realContext.postAppEvent(id, param0, param1, 0, buffer);
    }

    /** A running task's state: null for a task the library doesn't know. */
    @Implementation
    protected com.jaltatia.ipc.bean.TaskInfo appGetTaskInfoNative(long pointer, int taskId) {
        return settings().tasks.get(taskId);
    }


    /** Called as (device, channel, stream type): the stream (0 main, 1 sub) the device records to its storage. */
    @Implementation
    protected int devReqSetRecordStreamTypeNative(long pointer, long deviceId, int channelId, int streamType) {
        return deviceReq(deviceId, () -> {
            com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo info = copy(deviceId, -1, "devOnGetRecordStreamInfo",
                    com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo.class);
            keep(deviceId, -1, "devOnGetRecordStreamInfo", new com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo(streamType,
                    info == null ? null : info.getStorageTime()));
        });
    }

    /** Called as (device, list type, channel, main stream, sub stream): the streams' settings; what they support stays. */
    @Implementation
    protected int devReqSetVideoInfoNative(long pointer, long deviceId, int listType, int channelId,
                                           com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo mainStream,
                                           com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo subStream) {
        return deviceReq(deviceId, () -> {
            com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo info = held(deviceId, channelId, "devOnGetVideoSettingInfo",
                    com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo.class);
            if (info != null) {
                Gson gson = new Gson();
                info.setMainStreamInfo(gson.fromJson(gson.toJsonTree(mainStream), com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo.class));
                info.setSubStreamInfo(gson.fromJson(gson.toJsonTree(subStream), com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo.class));
            }
        });
    }

    /**
     * A detection's alarm linkage fields in LinkageCapabilityBean, by the detection type the sound
     * and light alarm page passes (0 motion, 1 tamper, 2 intrusion, 3 people ... 18 vehicle).
     */
    static final String[] LINKAGE_DETECTIONS = {"Md", "Od", "Id", "Ppd", "Lcd", "Er", "Lr", "Wd", "Pg", "Fm", "Pd", "Tl", "Tt", "Tlt",
            "Wfd", "Sc", "Ae", "Fd", "Cd"};

    /** Called as (device, detection type, sound on, light on, list type, channel): a detection's sound and light alarm. */
    @Implementation
    protected int devReqSetSmartEventAlarmModeNative(long instance, long devID, int detectionType, int soundOn, int lightOn,
                                                     int listType, int channelId) {
        return deviceReq(devID, () -> {
            Object linkage = held(devID, channelId, "devGetLinkageCapabilityBean", com.jaltatia.ipc.bean.LinkageCapabilityBean.class);
            ReflectionHelpers.setField(linkage, "m" + LINKAGE_DETECTIONS[detectionType] + "SoundAlarmEnable", soundOn == 1);
            ReflectionHelpers.setField(linkage, "m" + LINKAGE_DETECTIONS[detectionType] + "LightAlarmEnable", lightOn == 1);
        });
    }

    /** Called as (device, detection type, on, audio type, play times, list type, channel): the sound a detection's alarm plays, and how often. */
    @Implementation
    protected int devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(long instance, long devID, int detectionType, int on, int audioType,
                                                                     int playTimes, int listType, int channelId) {
        return deviceReq(devID, () -> {
            Object linkage = held(devID, channelId, "devGetLinkageCapabilityBean", com.jaltatia.ipc.bean.LinkageCapabilityBean.class);
            ReflectionHelpers.setField(linkage, "m" + LINKAGE_DETECTIONS[detectionType] + "SoundAlarmType", audioType);
            ReflectionHelpers.setField(linkage, "m" + LINKAGE_DETECTIONS[detectionType] + "SoundAlarmTimes", playTimes);
        });
    }

    // ---- end settings2 ----

    // ---- settings 3 ----

    /**
     * Device settings part 3 (data key "settings 3"): more device kinds (a greeter camera, a solar
     * device ...) and which devices are of them, joined to the settings section's kinds; a kind
     * naming a "base" starts from that kind's values. What each device holds is kept there too
     * (held / copy / keep).
     */
    static final class Settings3Data {
        Map<String, JsonObject> kinds = new HashMap<>();
        Map<String, String> devices = new HashMap<>();
    }

    static SettingsData withSettings3(SettingsData data) {
        Settings3Data more = part("settings 3", Settings3Data.class);
        for (Map.Entry<String, JsonObject> kind : more.kinds.entrySet()) {
            JsonObject joined = new JsonObject();
            JsonElement base = kind.getValue().get("base");
            JsonObject baseKind = base == null ? null : data.kinds.get(base.getAsString());
            if (baseKind != null) {
                baseKind.entrySet().forEach(e -> joined.add(e.getKey(), e.getValue().deepCopy()));
            }
            kind.getValue().entrySet().forEach(e -> {
                if (e.getValue().isJsonObject() && joined.has(e.getKey()) && joined.get(e.getKey()).isJsonObject()) {
                    e.getValue().getAsJsonObject().entrySet().forEach(f -> joined.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue()));
                } else {
                    joined.add(e.getKey(), e.getValue());
                }
            });
            data.kinds.put(kind.getKey(), joined);
        }
        data.devices.putAll(more.devices);
        return data;
    }

    // Greeter: the device's GreeterBean (its kind's "devGetGreeterConfig"); the app passes the list type where the channel goes.

    private static com.jaltatia.ipc.bean.GreeterBean greeter(long deviceId, int listType) {
        return held(deviceId, listType, "devGetGreeterConfig", com.jaltatia.ipc.bean.GreeterBean.class);
    }

    private static void setGreeter(long deviceId, int listType, String field, Object value) {
        com.jaltatia.ipc.bean.GreeterBean bean = greeter(deviceId, listType);
        if (bean != null) {
            ReflectionHelpers.setField(bean, field, value);
        }
    }

    @Implementation
    protected int devReqLoadGreeterConfigNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqSetGreeterCtrlNative(long ptr, boolean enable, long deviceId, int listType) {
        return deviceReq(deviceId, () -> {
            setGreeter(deviceId, listType, "mGreeterEnable", enable);
            setDeviceField(deviceId, "mGreeterEnable", enable);
        });
    }

    @Implementation
    protected int devReqSetGreeterVolumeNative(long ptr, int volume, long deviceId, int listType) {
        return deviceReq(deviceId, () -> setGreeter(deviceId, listType, "mVolume", volume));
    }

    @Implementation
    protected int devReqSetGreeterLineNative(long ptr, com.jaltatia.ipc.bean.GreeterLine line, long deviceId, int listType) {
        return deviceReq(deviceId, () -> setGreeter(deviceId, listType, "mGreeterLine", line));
    }

    /** Called as (mute, trigger count, mute seconds, device, list type). */
    @Implementation
    protected int devReqSetGreeterMuteNative(long ptr, boolean mute, int triggerTime, int seconds, long deviceId, int listType) {
        return deviceReq(deviceId, () -> {
            setGreeter(deviceId, listType, "mMuteEnable", mute);
            setGreeter(deviceId, listType, "mTriggerTime", triggerTime);
            setGreeter(deviceId, listType, "mSeconds", seconds);
        });
    }

    @Implementation
    protected int devReqSetGreeterPlanNative(long ptr, com.jaltatia.ipc.bean.PlanBean plan, long deviceId, int listType) {
        return deviceReq(deviceId, () -> setGreeter(deviceId, listType, "mGreeterPlan", plan));
    }

    /** Called as (entering ringtone id, leaving ringtone id, device, list type); -1 leaves that one. */
    @Implementation
    protected int devReqSetGreeterAudioNative(long ptr, int enterId, int leaveId, long deviceId, int listType) {
        return deviceReq(deviceId, () -> {
            if (enterId != -1) {
                setGreeter(deviceId, listType, "mEnterID", enterId);
            }
            if (leaveId != -1) {
                setGreeter(deviceId, listType, "mLeaveID", leaveId);
            }
        });
    }

    // Solar: the device's battery ("devOnGetSolarSystemStatus"), its message push ("devOnGetSolarMessagePushStatus")
    // and its power output plans ("devOnGetLoadPowerScheduleList", start and end in minutes of the day).

    @Implementation
    protected int devReqGetSolarSystemStatusNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus devOnGetSolarSystemStatusNative(long ptr, long deviceId, int listType) {
        return copy(deviceId, -1, "devOnGetSolarSystemStatus", com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus.class);
    }

    @Implementation
    protected int devReqGetSolarMessagePushStatusNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected com.jaltatia.ipc.feature.solar.bean.SolarMsgPushStatus devOnGetSolarMessagePushStatusNative(long ptr, long deviceId, int listType) {
        return copy(deviceId, -1, "devOnGetSolarMessagePushStatus", com.jaltatia.ipc.feature.solar.bean.SolarMsgPushStatus.class);
    }

    /** Called as (device, enabled, list type, channel). */
    @Implementation
    protected int devReqSetSolarMessagePushNative(long pointer, long deviceId, int enabled, int listType, int channelId) {
        return deviceReq(deviceId, () -> keep(deviceId, -1, "devOnGetSolarMessagePushStatus",
                new com.jaltatia.ipc.feature.solar.bean.SolarMsgPushStatus(enabled == 1)));
    }

    private static final java.lang.reflect.Type SOLAR_PLANS =
            new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo>>() { }.getType();

    @Implementation
    protected int devReqGetLoadPowerScheduleListNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo> devOnGetLoadPowerScheduleListNative(long ptr, long deviceId, int listType) {
        return copy(deviceId, -1, "devOnGetLoadPowerScheduleList", SOLAR_PLANS);
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** A plan's minutes of the day, an end at or before its start running into the next day. */
    private static boolean[] planMinutes(int start, int end) {
        boolean[] day = new boolean[24 * 60];
        int length = Math.floorMod(end - start, day.length);
        for (int k = 0; k < (length == 0 ? day.length : length); k++) {
            day[(start + k) % day.length] = true;
        }
        return day;
    }

    /**
     * Called as (device, plan index, start "HH:mm", end "HH:mm", power mode, two unused): the device
     * refuses a plan whose times overlap another of its plans.
     */
    @Implementation
    protected int devReqSetSolarPowerPlanNative(long pointer, long deviceId, int planType, String startTime, String endTime,
                                                int powerMode, int channelId, int listType) {
        ArrayList<com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo> plans = held(deviceId, -1, "devOnGetLoadPowerScheduleList", SOLAR_PLANS);
        int start = minutes(startTime);
        int end = minutes(endTime);
        boolean[] wanted = planMinutes(start, end);
        boolean overlaps = false;
        for (int i = 0; plans != null && i < plans.size(); i++) {
            boolean[] other = planMinutes(plans.get(i).getStartTime(), plans.get(i).getEndTime());
            for (int t = 0; i != planType && t < wanted.length; t++) {
                overlaps |= wanted[t] && other[t];
            }
        }
        boolean ok = plans != null && planType >= 0 && planType < plans.size() && !overlaps;
        Device device = settingsDevice(deviceId);
        return settingsReply(ok && device != null && device.online, () -> {
            plans.get(planType).setStartTime(start);
            plans.get(planType).setEndTime(end);
        }, null);
    }

    /** One recorded day of a solar device: per hour the panel's supply, the load's use and the battery level. */
    static final class SolarDay {
        ArrayList<Integer> plane = new ArrayList<>();
        ArrayList<Integer> load = new ArrayList<>();
        ArrayList<Integer> battery = new ArrayList<>();
    }

    private static final java.lang.reflect.Type SOLAR_DAYS =
            new com.google.gson.reflect.TypeToken<ArrayList<SolarDay>>() { }.getType();

    /** The first n hours of a day's values; an hour not recorded counts 0. */
    private static ArrayList<Integer> hours(ArrayList<Integer> values, int n) {
        ArrayList<Integer> out = new ArrayList<>();
        for (int h = 0; h < n; h++) {
            out.add(values != null && h < values.size() ? values.get(h) : 0);
        }
        return out;
    }

    /**
     * Called as (device, list type, year, month 1-12, day, mode): the device's recorded days ("solarDays", today first)
     * give that day's hours (today's up to the current hour), their sums and the battery's average; a day it did not
     * record reads all 0, a day to come is refused.
     */
    @Implementation
    protected int devReqGetSolarDailyPowerInfoNative(long ptr, long deviceId, int listType, int year, int month, int day, int mode) {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate asked;
        try {
            asked = java.time.LocalDate.of(year, month, day);
        } catch (java.time.DateTimeException e) {
            asked = today.plusDays(1);
        }
        long ago = java.time.temporal.ChronoUnit.DAYS.between(asked, today);
        Device device = settingsDevice(deviceId);
        return settingsReply(device != null && device.online && ago >= 0, () -> {
            ArrayList<SolarDay> days = held(deviceId, -1, "solarDays", SOLAR_DAYS);
            SolarDay recorded = days != null && ago < days.size() ? days.get((int) ago) : new SolarDay();
            int n = ago == 0 ? java.time.LocalTime.now().getHour() + 1 : 24;
            com.jaltatia.ipc.feature.solar.bean.SolarDayData data = new com.jaltatia.ipc.feature.solar.bean.SolarDayData();
            data.setUsagePlane(hours(recorded.plane, n));
            data.setUsageLoad(hours(recorded.load, n));
            data.setUsageBattery(hours(recorded.battery, n));
            data.setPlaneSum(data.getUsagePlane().stream().mapToInt(Integer::intValue).sum());
            data.setLoadSum(data.getUsageLoad().stream().mapToInt(Integer::intValue).sum());
            data.setBatteryAverage((int) Math.round(data.getUsageBattery().stream().mapToInt(Integer::intValue).average().orElse(0)));
            keep(deviceId, -1, "devOnGetSolarDailyPowerInfo", data);
        }, null);
    }

    @Implementation
    protected com.jaltatia.ipc.feature.solar.bean.SolarDayData devOnGetSolarDailyPowerInfoNative(long ptr, long deviceId, int listType) {
        return copy(deviceId, -1, "devOnGetSolarDailyPowerInfo", com.jaltatia.ipc.feature.solar.bean.SolarDayData.class);
    }

    /** Called as (device, channel, list type, load index, on or off): the output switches. */
    @Implementation
    protected int devReqControlLoadNative(long ptr, long deviceId, int listType, int loadIndex, int action, int duration) {
        return deviceReq(deviceId, null);
    }

    // Local device password: a camera in its factory state (its kind's DeviceBean "factoryDefault": "yes") takes its
    // first admin password; the device refuses a weak one (under 8 characters, or not both letters and digits).

    static boolean weakDevicePassword(String password) {
        return password == null || password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*");
    }

    @Implementation
    protected int devReqModifyDevicePasswordNative(long ptr, long deviceId, String password, int listType) {
        Device device = settingsDevice(deviceId);
        if (device != null && device.online && weakDevicePassword(password)) {
            return post(-1, ERROR_WEAK_DEVICE_PASSWORD, 0);
        }
        return settingsReply(device != null && device.online, () -> {
            keep(deviceId, -1, "devicePassword", password);
            setDeviceField(deviceId, "factoryDefault", "no");
        }, null);
    }

    // Face recognition: the device's faces ("devGetFaceList": followed ones have mFollow), each with its id.
    // Following a face moves it to the other list under a new id; the device remembers old -> new.

    private static final java.lang.reflect.Type FACES =
            new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean>>() { }.getType();

    /** A list the device holds, itself (changes to it are the device's), made empty on first use if it has none. */
    private static <T> ArrayList<T> heldList(long deviceId, int channelId, String name, java.lang.reflect.Type type) {
        ArrayList<T> list = held(deviceId, channelId, name, type);
        if (list == null) {
            list = new ArrayList<>();
            settings().held.get(settingsKey(deviceId, channelId)).put(name, list);
        }
        return list;
    }

    private static ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> faces(long deviceId) {
        return heldList(deviceId, -1, "devGetFaceList", FACES);
    }

    private static com.jaltatia.ipc.bean.FollowedPersonBean face(long deviceId, int faceId, boolean followed) {
        for (com.jaltatia.ipc.bean.FollowedPersonBean face : faces(deviceId)) {
            if (face.getID() == faceId && face.isFollow() == followed) {
                return face;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> faceMoves(long deviceId) {
        return (Map<Integer, Integer>) settings().held.computeIfAbsent(String.valueOf(deviceId), k -> new HashMap<>())
                .computeIfAbsent("faceMoves", k -> new HashMap<Integer, Integer>());
    }

    /** Adds a face (a stranger until followed) under the next free id; returns it. */
    private static com.jaltatia.ipc.bean.FollowedPersonBean addFace(long deviceId, String name, boolean followed, String path) {
        int id = 1;
        for (com.jaltatia.ipc.bean.FollowedPersonBean face : faces(deviceId)) {
            id = Math.max(id, face.getID() + 1);
        }
        com.jaltatia.ipc.bean.FollowedPersonBean face =
                new com.jaltatia.ipc.bean.FollowedPersonBean(name, followed, path, System.currentTimeMillis(), null);
        ReflectionHelpers.setField(face, "mID", id);
        faces(deviceId).add(face);
        return face;
    }

    /** Moves faces to the followed list or out of it, each under a new id. */
    private static void followFaces(long deviceId, int[] faceIds, boolean follow) {
        for (int faceId : faceIds) {
            com.jaltatia.ipc.bean.FollowedPersonBean old = face(deviceId, faceId, !follow);
            if (old != null) {
                faces(deviceId).removeIf(f -> f.getID() == faceId);
                faceMoves(deviceId).put(faceId, addFace(deviceId, old.getName(), follow, old.getPath()).getID());
            }
        }
    }

    @Implementation
    protected int devReqGetAllFaceListNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetFamilyFaceAtIndexNative(long ptr, long deviceId, int listType, int index, int count, int mode) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetStrangerFaceByIdNative(long ptr, long deviceId, int listType, int faceId, int index, int count) {
        return deviceReq(deviceId, null);
    }

    /** Called as (device, list type, followed 1 / strangers 0). */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> devGetFaceListNative(long ptr, long deviceId, int listType, int followed) {
        ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> list = new ArrayList<>();
        for (com.jaltatia.ipc.bean.FollowedPersonBean face : faces(deviceId)) {
            if (face.isFollow() == (followed == 1)) {
                list.add(new Gson().fromJson(new Gson().toJson(face), com.jaltatia.ipc.bean.FollowedPersonBean.class));
            }
        }
        return list;
    }

    @Implementation
    protected com.jaltatia.ipc.bean.FollowedPersonBean devGetFaceInfoByIdNative(long ptr, long deviceId, int listType, int faceId, int followed) {
        com.jaltatia.ipc.bean.FollowedPersonBean face = face(deviceId, faceId, followed == 1);
        return face == null ? null : new Gson().fromJson(new Gson().toJson(face), com.jaltatia.ipc.bean.FollowedPersonBean.class);
    }

    @Implementation
    protected int devGetNewFaceIDByOldFaceIdNative(long ptr, long deviceId, int listType, int faceId, int followed) {
        return faceMoves(deviceId).getOrDefault(faceId, faceId);
    }

    /** Called as (device, list type, comment, face id, followed 1 / stranger 0). */
    @Implementation
    protected int devReqSetFaceCommentNative(long ptr, long deviceId, int listType, String comment, int faceId, int followed) {
        com.jaltatia.ipc.bean.FollowedPersonBean face = face(deviceId, faceId, followed == 1);
        return settingsReply(face != null && settingsDevice(deviceId) != null && settingsDevice(deviceId).online,
                () -> ReflectionHelpers.setField(face, "mName", comment), null);
    }

    @Implementation
    protected int devReqAddFamilyFacesFromStrangeFacesNative(long ptr, long deviceId, int listType, int[] faceIds, boolean merge) {
        return deviceReq(deviceId, () -> followFaces(deviceId, faceIds, true));
    }

    @Implementation
    protected int devReqDeleteFamilyFaceListNative(long ptr, long deviceId, int listType, int[] faceIds) {
        return deviceReq(deviceId, () -> followFaces(deviceId, faceIds, false));
    }

    /** A face's picture: the file it was uploaded from (param0 5, its path), or a failed download. */
    @Implementation
    protected int downloaderReqFacePhotoNative(long pointer, long deviceId, int channelId, String path, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean there = path != null && new java.io.File(path).isFile();
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, there ? 5 : -1, 0, 0,
                there ? path.getBytes(StandardCharsets.UTF_8) : null));
        return id;
    }

    /** Upload kinds in the player's payload (id, sub type, kind, file uri). */
    static final int UPLOAD_FACE = 2;
    static final int UPLOAD_SAVER_PICTURE = 3;

    /**
     * A file the app uploads through a player (ShadowIPCMediaPlayer): a face picture becomes a new
     * stranger face of an online device, a display's picture joins its album under the next id (told
     * to the player first); the player is told how it went.
     */
    static void upload(com.jaltatia.ipc.core.IPCMediaPlayer player, long deviceId, int listType, int kind, String uri) {
        Device device = settingsDevice(deviceId);
        String path = android.net.Uri.parse(uri).getPath();
        boolean ok = device != null && device.online && (kind == UPLOAD_FACE || kind == UPLOAD_SAVER_PICTURE)
                && path != null && new java.io.File(path).isFile();
        if (ok && kind == UPLOAD_FACE) {
            addFace(deviceId, "", false, path);
        } else if (ok) {
            ArrayList<ParamBean> pictures = saverPictures(deviceId, listType);
            int id = 1;
            for (ParamBean picture : pictures) {
                id = Math.max(id, picture.getIParam0() + 1);
            }
            pictures.add(0, new ParamBean(id, 0, path));
            countSaverPictures(deviceId, listType);
            ReflectionHelpers.callInstanceMethod(player, "onDisplaySaverPicID", ReflectionHelpers.ClassParameter.from(int.class, id));
        }
        ReflectionHelpers.callInstanceMethod(player, "onUploadStatus",
                ReflectionHelpers.ClassParameter.from(boolean.class, ok), ReflectionHelpers.ClassParameter.from(int.class, ok ? 0 : ERROR_DEVICE_UNREACHABLE));
    }

    // Face comparison: on or off and white or black list mode (the device bean's fields), and the current list's
    // faces and alarms ("devGetFaceComparisonCurrentModeGroupInfo").

    @Implementation
    protected int devReqGetFaceComparisonStatusNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetFaceComparisonCurrentModeGroupInfoNative(long ptr, long deviceId, int listType, int whiteMode) {
        return deviceReq(deviceId, null);
    }

    /** Called as (device, list type, the switch (1) or the mode (0) changes, enabled, white mode). */
    @Implementation
    protected int devReqSetFaceComparisonStatusNative(long ptr, long deviceId, int listType, int which, int enabled, int whiteMode) {
        return deviceReq(deviceId, () -> {
            setDeviceField(deviceId, "mIsFaceComparisonEnabled", enabled == 1);
            setDeviceField(deviceId, "mIsFaceComparisonWhiteMode", whiteMode == 1);
        });
    }

    /** Called as (device, list type, white mode, 1, message push, sound alarm, light alarm). */
    @Implementation
    protected int devReqSetFaceComparisonGroupConfigNative(long ptr, long deviceId, int listType, int whiteMode, int group,
                                                          int push, int sound, int light) {
        com.jaltatia.ipc.bean.FaceComparisonGroupInfo info = held(deviceId, listType, "devGetFaceComparisonCurrentModeGroupInfo",
                com.jaltatia.ipc.bean.FaceComparisonGroupInfo.class);
        return settingsReply(info != null && settingsDevice(deviceId) != null && settingsDevice(deviceId).online, () -> {
            ReflectionHelpers.setField(info, "mMsgPushEnabled", push == 1);
            ReflectionHelpers.setField(info, "mSoundAlarmEnabled", sound == 1);
            ReflectionHelpers.setField(info, "mLightAlarmEnabled", light == 1);
        }, null);
    }

    /** The family then strange faces the add page chooses from (both "devGetFaceList"). */
    @Implementation
    protected int devReqGetFamilyFaceListNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, null);
    }

    @Implementation
    protected int devReqGetStrangeFaceListNative(long ptr, long deviceId, int listType, int startIndex, int count) {
        return deviceReq(deviceId, null);
    }

    /**
     * Called as (device, list type, white list (1) or black, "", "", "", 1, follow flags, face ids, count): the
     * device's faces join the current comparison list; refused when a face is not the device's.
     */
    @Implementation
    protected int devReqAddComparisonFaceNative(long ptr, long deviceId, int listType, int channelId, String name, String remark,
                                               String imagePath, int faceType, int[] faceIds, int[] groupIds, int mode) {
        com.jaltatia.ipc.bean.FaceComparisonGroupInfo info = held(deviceId, listType, "devGetFaceComparisonCurrentModeGroupInfo",
                com.jaltatia.ipc.bean.FaceComparisonGroupInfo.class);
        Device device = settingsDevice(deviceId);
        ArrayList<com.jaltatia.ipc.bean.FollowedPersonBean> chosen = new ArrayList<>();
        for (int i = 0; i < mode; i++) {
            chosen.add(face(deviceId, groupIds[i], faceIds[i] == 1));
        }
        return settingsReply(info != null && device != null && device.online && !chosen.contains(null), () -> {
            for (com.jaltatia.ipc.bean.FollowedPersonBean face : chosen) {
                ReflectionHelpers.setField(face, channelId == 1 ? "mInWhiteGroup" : "mInBlackGroup", true);
                info.getFaceInfoList().add(new com.jaltatia.ipc.bean.FaceComparisonFaceInfo(face.getID(), face.getName(),
                        face.getPath(), channelId == 1, channelId != 1));
            }
        }, null);
    }

    // Display device (a recorder's screen): its settings ("devGetDisplayConfig", kept by the settings section) and
    // its screen-saver album ("devGetSaverPicInfo": each picture's id and, once uploaded from the phone, its file).

    private static final java.lang.reflect.Type SAVER_PICTURES =
            new com.google.gson.reflect.TypeToken<ArrayList<ParamBean>>() { }.getType();

    private static ArrayList<ParamBean> saverPictures(long deviceId, int listType) {
        return heldList(deviceId, listType, "devGetSaverPicInfo", SAVER_PICTURES);
    }

    /** The album's count and the display's storage follow its pictures (each a fixed size). */
    private static void countSaverPictures(long deviceId, int listType) {
        com.jaltatia.ipc.bean.IPCDisplayConfigInfo config = held(deviceId, listType, "devGetDisplayConfig", com.jaltatia.ipc.bean.IPCDisplayConfigInfo.class);
        if (config != null) {
            int count = saverPictures(deviceId, listType).size();
            ReflectionHelpers.setField(config, "mPicTotalCount", count);
            ReflectionHelpers.setField(config, "mPicFreeSize", config.getPicTotalSize() - count * SAVER_PICTURE_SIZE);
        }
    }

    static final int SAVER_PICTURE_SIZE = 1;

    @Implementation
    protected int devReqGetSaverPicInfoNative(long ptr, long deviceId, int listType) {
        return deviceReq(deviceId, () -> countSaverPictures(deviceId, listType));
    }

    @Implementation
    protected ArrayList<ParamBean> devGetSaverPicInfoNative(long moduleHandle, long deviceId, int listType) {
        return copy(deviceId, listType, "devGetSaverPicInfo", SAVER_PICTURES);
    }

    /** Called as (device, list type, picture ids, their count). */
    @Implementation
    protected int devReqDelSaverPicInfoNative(long ptr, long deviceId, int listType, int[] picIds, int count) {
        return deviceReq(deviceId, () -> {
            ArrayList<ParamBean> pictures = saverPictures(deviceId, listType);
            for (int i = 0; i < count; i++) {
                int id = picIds[i];
                pictures.removeIf(p -> p.getIParam0() == id);
            }
            countSaverPictures(deviceId, listType);
        });
    }

    /** Called as (device, list type, saver mode, enabled 1 / 0). */
    @Implementation
    protected int devReqSetScreenSaverNative(long pointer, long deviceId, int listType, int saverMode, int enabled) {
        return deviceReq(deviceId, () -> setDisplay(deviceId, listType, "mSaverEnabled", enabled));
    }

    // Display settings: its screen (brightness, stretch mode), ringtone and volume, and picture polling, in its
    // "devGetDisplayConfig"; its ringtones in "devGetRingToneLists" (id, name).

    /** Sets one field of what the display's config holds. */
    private static void setDisplay(long deviceId, int listType, String field, Object value) {
        Object config = held(deviceId, listType, "devGetDisplayConfig", com.jaltatia.ipc.bean.IPCDisplayConfigInfo.class);
        if (config != null) {
            ReflectionHelpers.setField(config, field, value);
        }
    }

    private static final java.lang.reflect.Type RINGTONES = new com.google.gson.reflect.TypeToken<ArrayList<ParamBean>>() { }.getType();

    @Implementation
    protected ArrayList<ParamBean> devGetRingToneListsNative(long moduleHandle, long deviceId, int channelId) {
        return copy(deviceId, channelId, "devGetRingToneLists", RINGTONES);
    }

    /** Called as (device, list type, brightness, stretch mode). */
    @Implementation
    protected int devReqSetDisplayScreenParamNative(long ptr, long deviceId, int listType, int brightness, int stretchMode) {
        return deviceReq(deviceId, () -> {
            setDisplay(deviceId, listType, "mBrightness", brightness);
            setDisplay(deviceId, listType, "mStretchMode", stretchMode);
        });
    }

    /** Called as (device, channel, ringtone id, volume): a ringtone the display has, played at that volume. */
    @Implementation
    protected int devReqSetRingToneNative(long pointer, long deviceId, int channelId, int ringTone, int volume) {
        ParamBean tone = null;
        ArrayList<ParamBean> tones = held(deviceId, channelId, "devGetRingToneLists", RINGTONES);
        for (int i = 0; tones != null && i < tones.size(); i++) {
            tone = tones.get(i).getIParam0() == ringTone ? tones.get(i) : tone;
        }
        ParamBean picked = tone;
        Device device = settingsDevice(deviceId);
        return settingsReply(device != null && device.online && picked != null && volume >= 0 && volume <= 100, () -> {
            setDisplay(deviceId, channelId, "mSelectedID", ringTone);
            setDisplay(deviceId, channelId, "mSelectedName", picked.getStrParam0());
            setDisplay(deviceId, channelId, "mVolume", volume);
        }, null);
    }

    /** Called as (device, list type, ringtone id, 1): the display plays the ringtone once. */
    @Implementation
    protected int devReqTestAudioNative(long pointer, long deviceId, int listType, int ringTone, int times) {
        return deviceReq(deviceId, null);
    }

    /** Called as (device, list type, on 1 / off 0, seconds between pictures). */
    @Implementation
    protected int devReqSetDisplayPollingConfigNative(long ptr, long deviceId, int listType, int enable, int interval) {
        return deviceReq(deviceId, () -> {
            setDisplay(deviceId, listType, "mPollingEnable", enable);
            setDisplay(deviceId, listType, "mPollingInterval", interval);
        });
    }

    /** Thumbnails the app fetched, by the id it asked under: their local file. */
    private static Map<Long, String> thumbnails() {
        @SuppressWarnings("unchecked")
        Map<Long, String> thumbnails = (Map<Long, String>) settings().held.computeIfAbsent("thumbnails", k -> new HashMap<>())
                .computeIfAbsent("files", k -> new HashMap<Long, String>());
        return thumbnails;
    }

    @Implementation
    protected String downloaderGetCachedPlaybackImageNative(long pointer, long deviceId, int channelId, long imageId, int listType) {
        return thumbnails().getOrDefault(imageId, "");
    }

    /**
     * A display picture's thumbnail, asked as (device, -1, picture id + the asker's key, "path/id.png", list
     * type): done (5, the picture's file) when the picture came from the phone, else failed (6).
     */
    @Implementation
    protected int downloaderReqThumbnailPhotoNative(long pointer, long deviceId, int channelId, long imageId, String url, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        String file = null;
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1).replace(".png", "");
        for (ParamBean picture : saverPictures(deviceId, listType)) {
            if (String.valueOf(picture.getIParam0()).equals(name) && picture.getStrParam0() != null && new java.io.File(picture.getStrParam0()).isFile()) {
                file = picture.getStrParam0();
            }
        }
        String found = file;
        if (found != null) {
            thumbnails().put(imageId, found);
        }
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, found != null ? 5 : 6, 0, 0,
                found != null ? found.getBytes(StandardCharsets.UTF_8) : null));
        return id;
    }

    // Outdoor bridge (CPE), reached on its own Wi-Fi: data "bridge" (its network name, admin password, whether it
    // was set up, its device id once added and its status, a CPEInfo). A login answers with the bridge's state in
    // the buffer's first byte ('0' first use, '1' set up) and, when set up, lparam 1.

    static final class Bridge {
        String ssid;
        String password;
        boolean configured;
        long deviceId;
        com.jaltatia.ipc.bean.CPEInfo info;
        /** The access points the bridge's radio sees (an empty password: an open one). */
        List<BridgeAp> accessPoints = new ArrayList<>();
        transient boolean loggedIn;
    }

    static final class BridgeAp {
        String ssid;
        String bssid;
        String password = "";
        int rssi;
        String deviceName = "";
    }

    static final class BridgeData {
        Bridge bridge;
    }

    /** The bridge of the data file, kept with the settings (it follows state() identity). */
    private static Bridge bridge() {
        Map<String, Object> held = settings().held.computeIfAbsent("bridge", k -> new HashMap<>());
        return (Bridge) held.computeIfAbsent("bridge", k -> part("settings 3", BridgeData.class).bridge);
    }

    /** The bridge when the phone is on its Wi-Fi, else null. */
    static Bridge bridgeInReach() {
        Bridge bridge = bridge();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return bridge != null && ssid.equals(bridge.ssid) ? bridge : null;
    }

    /** The password error the app tells apart (IpcCommonUtils: needs a password login). */
    static final int ERROR_BRIDGE_PASSWORD = -40407;

    private int bridgeReply(boolean ok, long lparam, String state) {
        int id = REQUEST_IDS.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, ok ? 0 : -1, ok ? 0 : ERROR_BRIDGE_PASSWORD,
                lparam, state.getBytes(StandardCharsets.UTF_8)));
        return id;
    }

    /** The phone is on a bridge's own Wi-Fi (the app's test: its name starts "TP-LINK_IPC"), this bridge's or another's. */
    static boolean onBridgeWifi() {
        android.net.wifi.WifiInfo info = ((android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE)).getConnectionInfo();
        return info != null && info.getSSID() != null && info.getSSID().replace("\"", "").startsWith("TP-LINK_IPC");
    }

    /**
     * Logging in to the bridge (from the onboarding section's login, when the phone is on a bridge's Wi-Fi). On
     * another bridge's network none answers at the bridge's address: unreachable, with the state byte the app reads.
     */
    int bridgeLogin(Bridge bridge, String password) {
        if (bridge == null) {
            int id = REQUEST_IDS.incrementAndGet();
            new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, -1, ERROR_DEVICE_UNREACHABLE, 0,
                    "1".getBytes(StandardCharsets.UTF_8)));
            return id;
        }
        boolean first = bridge.password == null;
        boolean right = first || bridge.password.equals(password);
        bridge.loggedIn = right;
        return bridgeReply(right, right ? (bridge.configured ? 1 : 0) : ERROR_BRIDGE_PASSWORD, first ? "0" : "1");
    }

    /** Adding the logged-in bridge as a local device: its device id in lparam. */
    @Implementation
    protected int devReqAddDeviceAndSetDHCPIfNeededNative(long ptr, String ip, int port, int deviceType, String username, String password,
                                                         long deviceId, int listType, int subType, boolean setDhcp, int timeout) {
        Bridge bridge = bridgeInReach();
        if (bridge == null) {
            return addAtAddress(ip, password);
        }
        boolean ok = bridge != null && bridge.loggedIn;
        int id = REQUEST_IDS.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, ok ? 0 : -1, ok ? 0 : ERROR_DEVICE_UNREACHABLE,
                ok ? bridge.deviceId : 0, null));
        return id;
    }

    private boolean isBridge(long deviceId) {
        Bridge bridge = bridgeInReach();
        return bridge != null && bridge.loggedIn && bridge.deviceId == deviceId;
    }

    @Implementation
    protected int devReqGetCPEInfoNative(long ptr, long deviceId, int listType) {
        return settingsReply(isBridge(deviceId), null, null);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.CPEInfo devGetCPEInfoNative(long moduleHandle, long deviceId, int listType) {
        return isBridge(deviceId) ? new Gson().fromJson(new Gson().toJson(bridge().info), com.jaltatia.ipc.bean.CPEInfo.class) : null;
    }

    @Implementation
    protected int onboardReqModifyDevNameNative(String name, long instance) {
        Bridge bridge = bridgeInReach();
        boolean ok = bridge != null && bridge.loggedIn && name != null && !name.trim().isEmpty();
        return settingsReply(ok, () -> bridge.info.mCpeDeviceName = name, null);
    }

    /** Called as (measure automatically, distance in km): the logged-in bridge keeps a distance set by hand (1 km or more). */
    @Implementation
    protected int onboardReqModifyDistanceNative(boolean auto, int distance, long instance) {
        Bridge bridge = bridgeInReach();
        boolean ok = bridge != null && bridge.loggedIn && (auto || distance >= 1);
        return settingsReply(ok, () -> {
            if (!auto) {
                bridge.info.mDistance = distance;
            }
        }, null);
    }

    /** The logged-in bridge, when the phone is on its Wi-Fi. */
    static Bridge bridgeLoggedIn() {
        Bridge bridge = bridgeInReach();
        return bridge != null && bridge.loggedIn ? bridge : null;
    }

    /** A subnet mask: an IPv4 address whose bits are ones then zeros, at least one of each. */
    static boolean validNetmask(String mask) {
        if (mask == null || !mask.matches("([0-9]{1,3}\\.){3}[0-9]{1,3}")) {
            return false;
        }
        long bits = 0;
        for (String part : mask.split("\\.")) {
            int value = Integer.parseInt(part);
            if (value > 255) {
                return false;
            }
            bits = bits << 8 | value;
        }
        long zeros = ~bits & 0xFFFFFFFFL;
        return bits != 0 && zeros != 0 && (zeros & (zeros + 1)) == 0;
    }

    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckNetMaskNative(String content, long instance) {
        boolean valid = validNetmask(content);
        return new TPEditTextValidator.SanityCheckResult(valid ? 0 : -1, valid ? "" : "s3_cpe_netmask_invalid");
    }

    /** The logged-in bridge takes a new address and mask (from the onboarding section's IP change). */
    int bridgeModifyIP(String ip, String netmask) {
        Bridge bridge = bridgeLoggedIn();
        return settingsReply(bridge != null && validNetmask(netmask), () -> {
            bridge.info.mCpeIp = ip;
            bridge.info.mNetmask = netmask;
        }, null);
    }

    /** The access points the logged-in bridge sees (from the onboarding section's Wi-Fi scan). */
    static ArrayList<com.jaltatia.ipc.bean.CPEWifiScanResult> bridgeScanned() {
        ArrayList<com.jaltatia.ipc.bean.CPEWifiScanResult> list = new ArrayList<>();
        Bridge bridge = bridgeLoggedIn();
        for (int i = 0; bridge != null && i < bridge.accessPoints.size(); i++) {
            BridgeAp ap = bridge.accessPoints.get(i);
            int secured = ap.password.isEmpty() ? 0 : 3;
            // Its fields take (name, MAC, signal, authentication, encryption) in TPWifiScanResult's order.
            list.add(new com.jaltatia.ipc.bean.CPEWifiScanResult(ap.ssid, ap.bssid, ap.rssi, secured, secured, ap.deviceName));
        }
        return list;
    }

    /**
     * The logged-in bridge joins an access point it sees, an open one or one whose password is right (an empty
     * name: the one it is on again); done is lparam 100. A wrong password gives the password error.
     */
    @Implementation
    protected int onboardReqConnectWifiNative(long instance, String ssid, String password) {
        Bridge bridge = bridgeLoggedIn();
        BridgeAp joined = null;
        boolean wrongPassword = false;
        for (int i = 0; bridge != null && i < bridge.accessPoints.size(); i++) {
            BridgeAp ap = bridge.accessPoints.get(i);
            boolean named = ssid == null || ssid.isEmpty() ? ap.ssid.equals(bridge.info.mCpeApSSID) : ap.ssid.equals(ssid);
            boolean right = ssid == null || ssid.isEmpty() || ap.password.isEmpty() || ap.password.equals(password);
            joined = named && right ? ap : joined;
            wrongPassword |= named && !right;
        }
        BridgeAp ap = joined;
        if (ap != null) {
            bridge.info.mCpeApSSID = ap.ssid;
            bridge.info.mCpeApMac = ap.bssid;
            bridge.info.mConnectStatus = 1;
            bridge.configured = true;
        }
        return post(ap != null ? 0 : -1, ap != null ? 0 : wrongPassword ? ERROR_WRONG_PASSWORD : ERROR_DEVICE_UNREACHABLE, ap != null ? 100 : 0);
    }

    /**
     * Called as (device, list type, user, old password, new password, "", 0): the logged-in bridge changes its admin
     * password when the old one is right (else -70306 in lparam, the pages' wrong-password code) and the new one
     * is strong; a device of the account likewise against its device bean's password (kept there).
     */
    @Implementation
    protected int devReqModifyPasswordNative(long ptr, long deviceId, int listType, String username, String oldPassword,
                                             String newPassword, String confirmPassword, int encrypted) {
        Bridge bridge = isBridge(deviceId) ? bridge() : null;
        Device device = settingsDevice(deviceId);
        String current = bridge != null ? bridge.password : device == null ? null : devicePasswordOf(deviceId);
        boolean reached = bridge != null || device != null && device.online;
        boolean rightOld = current != null && current.equals(oldPassword);
        boolean ok = reached && rightOld && !weakDevicePassword(newPassword);
        if (ok && bridge != null) {
            bridge.password = newPassword;
        } else if (ok) {
            setDeviceField(deviceId, "mPassword", newPassword);
        }
        return post(ok ? 0 : -1, ok ? 0 : !reached ? ERROR_DEVICE_UNREACHABLE : rightOld ? ERROR_WEAK_DEVICE_PASSWORD : ERROR_WRONG_PASSWORD,
                ok ? 0 : reached && !rightOld ? -70306 : 0);
    }

    /** The password of a device's bean: changed since, else its kind's. */
    private static String devicePasswordOf(long deviceId) {
        JsonElement start = settingsKind(deviceId).has("DeviceBean") ? settingsKind(deviceId).getAsJsonObject("DeviceBean").get("mPassword") : null;
        JsonElement password = deviceChanges(deviceId).has("mPassword") ? deviceChanges(deviceId).get("mPassword") : start;
        return password == null || password.isJsonNull() ? null : password.getAsString();
    }

    /** A new password the device finds too weak (its message: the password rule). */
    static final int ERROR_WEAK_DEVICE_PASSWORD = -40210;

    // ---- end settings 3 ----

    // ---- previews ----

    // A cloud clip's thumbnail is a short clip file in the phone's cache (a picture here, in a colour per event
    // type) that TPFramePlayer (ShadowTPFramePlayer) turns into the GIF preview. Asked for a held cloud event:
    // done (5) with a GIF to make (1); for any other time: failed (6).

    private static final int[] PREVIEW_COLOURS = {0xFF3F7FBF, 0xFF3FA05F, 0xFFBF7F3F, 0xFF8F5FBF};

    private static File previewClip(String cloudDeviceId, int channelId, long timestamp) {
        return new File(com.jaltatia.ipc.util.file.FileStorageUtils.getCacheDir() + "/cloudthumb",
                cloudDeviceId + "_" + Math.max(channelId, 0) + "_" + timestamp + ".jpg");
    }

    @Implementation
    protected int downloaderReqLoadCloudThumbNative(long pointer, String cloudDeviceId, int channelId, long timestamp, int thumbType, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        CloudEvent held = null;
        for (CloudEvent event : cloudEvents(cloudDeviceId, channelId)) {
            if (event.startMillis() == timestamp) {
                held = event;
            }
        }
        boolean ok = false;
        if (held != null) {
            File clip = previewClip(cloudDeviceId, channelId, timestamp);
            clip.getParentFile().mkdirs();
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(PREVIEW_COLOURS[Math.floorMod(held.type, PREVIEW_COLOURS.length)]);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(clip)) {
                ok = picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                ok = false;
            }
        }
        boolean done = ok;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, done ? 5 : 6, done ? 1 : 0, 0, null));
        return id;
    }

    @Implementation
    protected com.jaltatia.ipc.bean.CloudThumbnailInfo downloaderGetCachedCloudThumbNative(long pointer, String cloudDeviceId, int channelId, long timestamp) {
        File clip = previewClip(cloudDeviceId, channelId, timestamp);
        return clip.isFile() ? new com.jaltatia.ipc.bean.CloudThumbnailInfo(clip.getPath(), false) : null;
    }

    // ---- end previews ----

    // ---- messages ----

    /** The data file's "messages" key: the alerts of the accounts' devices and the share invites. */
    static final class Messages {
        List<Alert> alerts = new ArrayList<>();
        List<ShareMsg> shares = new ArrayList<>();
        List<VmsSite> vmsSites = new ArrayList<>();
        List<VmsAlert> vmsAlerts = new ArrayList<>();
        List<SilentRule> silentRules = new ArrayList<>();
        List<ServiceMsg> services = new ArrayList<>();
        /** Alerts that happen while a phone listens: the VMS pushes them once a phone subscribes (time: then). */
        List<VmsAlert> vmsPush = new ArrayList<>();
    }

    /** A service message of the cloud to the account (sub type 2 - 7 an announcement; time in ms). */
    static final class ServiceMsg {
        String id;
        String title;
        String content;
        long time;
        boolean read;
        int[] subType = {2};
    }

    /** A do-not-disturb period of the account: status 0 on, -1 off; days of week; minutes of the day. */
    static final class SilentRule {
        int id;
        int status;
        int[] days = {};
        int startMin;
        int endMin;
        String[] excludeDevices = {};
    }

    /** A site of a VMS (by its id, as the account part's organisations name it). */
    static final class VmsSite {
        long id;
        String vmsId;
        String name;
    }

    /** An alert of a VMS site's device (channel -1: the device itself); type code as the VMS gives it (hundreds: type - 1). */
    static final class VmsAlert {
        long id;
        long siteId;
        long sourceId;
        String sourceName;
        String parentName;
        int channel = -1;
        int typeCode = 1;
        long time;
        boolean read;
    }

    /** One alert message of a device channel (time in ms; resources: image / .ts clip urls). */
    static final class Alert {
        String id;
        long deviceId;
        int channel = -1;
        long time;
        int type = 1;
        int[] subType = {0};
        boolean read;
        List<String> resources = new ArrayList<>();
    }

    /** One device-share message (sub type 1 shared with you, 2 removed, 3 changed) to one account. */
    static final class ShareMsg {
        String id;
        String to;
        String ownerName;
        String ownerNickName = "";
        String deviceId;
        String alias;
        long time;
        boolean read;
        int subType = 1;
    }

    /** What the message module holds between calls: the snapshots the screens index into, and the selections. */
    private static final class MessageStore {
        final Messages data;
        final Map<String, List<Alert>> snapshots = new HashMap<>();
        final java.util.Set<Alert> selected = new java.util.HashSet<>();
        List<ShareMsg> shareSnapshot = new ArrayList<>();
        final java.util.Set<ShareMsg> sharesSelected = new java.util.HashSet<>();
        /** The shares (the sharing part's) whose message to their sharer was made. */
        final java.util.Set<String> sharesMessaged = new java.util.HashSet<>();
        List<ServiceMsg> serviceSnapshot = new ArrayList<>();
        final java.util.Set<ServiceMsg> servicesSelected = new java.util.HashSet<>();
        /** The phone's push registration (app version, package, token) and the accounts subscribed to the news topic. */
        String[] pushInfo;
        /** The VMS site whose messages were asked for last. */
        long vmsSite = -1;
        /** The accounts whose phone gets message notifications. */
        final java.util.Set<String> pushEnabled = new java.util.HashSet<>();
        final java.util.Set<String> topicSubscribers = new java.util.HashSet<>();

        MessageStore(Messages data) {
            this.data = data;
        }
    }

    private static State messagesOwner;
    private static MessageStore messageStore;

    private static MessageStore messages() {
        if (messagesOwner != state()) {
            messagesOwner = state();
            messageStore = new MessageStore(part("messages", Messages.class));
        }
        return messageStore;
    }

    private static Device deviceOfCloudId(String cloudDeviceId) {
        Account account = state().loggedIn;
        if (account != null) {
            for (Device device : account.devices) {
                if (device.cloudDeviceId.equals(cloudDeviceId)) {
                    return device;
                }
            }
        }
        return null;
    }

    /** A camera's one channel (-1), also when playback (which takes -1 as 0) asks for channel 0. */
    private static int channelOf(String cloudDeviceId, int channel) {
        Device device = deviceOfCloudId(cloudDeviceId);
        return channel == 0 && device != null && device.type == 0 ? -1 : channel;
    }

    /** The alerts of a device channel of the logged-in account, newest first. */
    private static List<Alert> alertsOf(String cloudDeviceId, int channel) {
        List<Alert> list = new ArrayList<>();
        Device device = deviceOfCloudId(cloudDeviceId);
        if (device == null) {
            return list;
        }
        channel = channelOf(cloudDeviceId, channel);
        for (Alert alert : messages().data.alerts) {
            if (alert.deviceId == device.deviceId && alert.channel == channel) {
                list.add(alert);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static List<Alert> snapshotOf(String cloudDeviceId, int channel) {
        channel = channelOf(cloudDeviceId, channel);
        List<Alert> snapshot = messages().snapshots.get(cloudDeviceId + "/" + channel);
        return snapshot == null ? alertsOf(cloudDeviceId, channel) : snapshot;
    }

    private static int unread(List<Alert> alerts) {
        int count = 0;
        for (Alert alert : alerts) {
            count += alert.read ? 0 : 1;
        }
        return count;
    }

    /** The share messages to the logged-in account, newest first: each share made to an account brings it one. */
    private static List<ShareMsg> shares() {
        List<ShareMsg> list = new ArrayList<>();
        if (state().loggedIn != null) {
            for (Share share : sharing().shares) {
                Device device = device(share.deviceId);
                if (device != null && messages().sharesMessaged.add(share.shareId)) {
                    ShareMsg msg = new ShareMsg();
                    msg.id = share.shareId;
                    msg.to = share.sharer;
                    msg.ownerName = share.owner;
                    msg.ownerNickName = nickname(share.owner);
                    msg.deviceId = device.cloudDeviceId;
                    msg.alias = device.alias;
                    msg.time = share.created * 1000;
                    messages().data.shares.add(msg);
                }
            }
            messages().data.shares.stream().filter(msg -> me().equalsIgnoreCase(msg.to)).forEach(list::add);
            list.sort((a, b) -> Long.compare(b.time, a.time));
        }
        return list;
    }

    private static com.jaltatia.ipc.bean.MessageBean messageBean(Alert alert, int index) {
        return new com.jaltatia.ipc.bean.MessageBean(index, alert.time, alert.type, alert.subType.clone(), alert.read ? 1 : 0,
                messages().selected.contains(alert) ? 1 : 0, 0, new ArrayList<>(alert.resources), 0, "", 0, "", 0, 0,
                new ArrayList<>(), com.jaltatia.ipc.util.DateUtils.formatTime(alert.time), "", "", "", alert.id);
    }

    /** A request on the selection: refused (error in param1) when nothing is selected or no one is logged in. */
    private int selectionRequest(boolean hasSelection, Runnable change) {
        int id = REQUEST_IDS.incrementAndGet();
        if (state().loggedIn == null || !hasSelection) {
            reply(id, -1, ERROR_NOTHING_SELECTED);
        } else {
            change.run();
            reply(id, 0, 0);
        }
        return id;
    }

    /** Error code of a mark / delete with an empty selection. */
    static final int ERROR_NOTHING_SELECTED = -1;

    @Implementation
    protected boolean msgIsMessageUpdatedNative(long pointer) {
        return state().loggedIn != null;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceBeanForMessageSelect> msgGetDevListNative(long pointer) {
        ArrayList<com.jaltatia.ipc.bean.DeviceBeanForMessageSelect> list = new ArrayList<>();
        if (state().loggedIn == null) {
            return list;
        }
        for (Device device : state().loggedIn.devices) {
            List<Alert> alerts = alertsOf(device.cloudDeviceId, -1);
            if (!alerts.isEmpty()) {
                Alert latest = alerts.get(0);
                list.add(new com.jaltatia.ipc.bean.DeviceBeanForMessageSelect(device.cloudDeviceId, -1, device.alias, "", unread(alerts), latest.time,
                        latest.type, latest.subType, 0, 0, device.deviceId, device.online, false,
                        com.jaltatia.ipc.util.DateUtils.formatDate(latest.time) + " " + com.jaltatia.ipc.util.DateUtils.formatTime(latest.time)));
            }
        }
        return list;
    }

    @Implementation
    protected int msgGetUnreadMessageCountNative(long pointer, String cloudDeviceId, int channelId, int[] eventTypes,
                                                 int eventTypeCount, int listType) {
        return unread(alertsOf(cloudDeviceId, channelId));
    }

    /** Unread alerts and share messages of the account: the count on the Messages tab. */
    @Implementation
    protected int getBadgeCountNative(long pointer) {
        int count = 0;
        if (state().loggedIn != null) {
            for (Device device : state().loggedIn.devices) {
                count += unread(alertsOf(device.cloudDeviceId, -1));
            }
            for (ShareMsg share : shares()) {
                count += share.read ? 0 : 1;
            }
        }
        return count;
    }

    /** Freezes the channel's alerts (of the event types asked, 0 = all; in the time range [from, to] in s, -1 = open) for index access. */
    @Implementation
    protected int msgSnapshotNative(long pointer, String cloudDeviceId, int[] eventTypes, int[] eventSubTypes, long[] timeRange,
                                    int count, int channelId) {
        List<Alert> snapshot = new ArrayList<>();
        for (Alert alert : alertsOf(cloudDeviceId, channelId)) {
            boolean typeOk = count == 0; // no types given: every type
            for (int i = 0; i < count; i++) {
                typeOk |= eventTypes[i] == 0 || eventTypes[i] == alert.type;
            }
            boolean fromOk = timeRange == null || timeRange[0] < 0 || alert.time >= timeRange[0] * 1000;
            boolean toOk = timeRange == null || timeRange.length < 2 || timeRange[1] < 0 || alert.time <= timeRange[1] * 1000;
            if (typeOk && fromOk && toOk) {
                snapshot.add(alert);
            }
        }
        messages().snapshots.put(cloudDeviceId + "/" + channelOf(cloudDeviceId, channelId), snapshot);
        return 0;
    }

    @Implementation
    protected int msgGetNumOfMessageInfoNative(long pointer, String cloudDeviceId, int channelId) {
        return snapshotOf(cloudDeviceId, channelId).size();
    }

    @Implementation
    protected com.jaltatia.ipc.bean.MessageBean msgGetMessageAtIndexNative(long pointer, String cloudDeviceId, int channelId, int index) {
        List<Alert> snapshot = snapshotOf(cloudDeviceId, channelId);
        return index >= 0 && index < snapshot.size() ? messageBean(snapshot.get(index), index) : null;
    }

    @Implementation
    protected List<com.jaltatia.ipc.bean.MessageBean> msgGetMessageAllNative(long pointer, String cloudDeviceId, int channelId) {
        List<com.jaltatia.ipc.bean.MessageBean> list = new ArrayList<>();
        List<Alert> snapshot = snapshotOf(cloudDeviceId, channelId);
        for (int i = 0; i < snapshot.size(); i++) {
            list.add(messageBean(snapshot.get(i), i));
        }
        return list;
    }

    @Implementation
    protected int msgSelectAllNative(long pointer, String cloudDeviceId, int channelId) {
        messages().selected.addAll(snapshotOf(cloudDeviceId, channelId));
        return 0;
    }

    @Implementation
    protected int msgDeselectAllNative(long pointer, String cloudDeviceId, int channelId) {
        messages().selected.removeAll(alertsOf(cloudDeviceId, channelId));
        return 0;
    }

    @Implementation
    protected int msgSetSelectNative(long pointer, String cloudDeviceId, int channelId, int index, int selected) {
        List<Alert> snapshot = snapshotOf(cloudDeviceId, channelId);
        if (index < 0 || index >= snapshot.size()) {
            return -1;
        }
        if (selected == 1) {
            messages().selected.add(snapshot.get(index));
        } else {
            messages().selected.remove(snapshot.get(index));
        }
        return 0;
    }

    @Implementation
    protected int msgGetSelectedCountNative(long pointer, String cloudDeviceId, int channelId) {
        List<Alert> alerts = alertsOf(cloudDeviceId, channelId);
        alerts.retainAll(messages().selected);
        return alerts.size();
    }

    @Implementation
    protected boolean msgIsAllSelectedNative(long pointer, String cloudDeviceId, int channelId) {
        return messages().selected.containsAll(snapshotOf(cloudDeviceId, channelId));
    }

    @Implementation
    protected int msgReqMarkSelectedMessagesNative(long pointer, String cloudDeviceId, boolean read, int channelId) {
        List<Alert> chosen = alertsOf(cloudDeviceId, channelId);
        chosen.retainAll(messages().selected);
        return selectionRequest(!chosen.isEmpty(), () -> chosen.forEach(alert -> alert.read = read));
    }

    @Implementation
    protected int msgReqDeleteSelectedMessagesNative(long pointer, String cloudDeviceId, int channelId) {
        List<Alert> chosen = alertsOf(cloudDeviceId, channelId);
        chosen.retainAll(messages().selected);
        return selectionRequest(!chosen.isEmpty(), () -> {
            messages().data.alerts.removeAll(chosen);
            messages().selected.removeAll(chosen);
            List<Alert> snapshot = messages().snapshots.get(cloudDeviceId + "/" + channelOf(cloudDeviceId, channelId));
            if (snapshot != null) {
                snapshot.removeAll(chosen);
            }
        });
    }

    /** Clears the channel's new (unread) count: its alerts count as read. */
    @Implementation
    protected int clearNewUnreadCountNative(long pointer, String deviceId, int channelId) {
        alertsOf(deviceId, channelId).forEach(alert -> alert.read = true);
        return 0;
    }

    @Implementation
    protected int clearAllNewUnreadCountNative(long pointer) {
        if (state().loggedIn != null) {
            for (Device device : state().loggedIn.devices) {
                clearNewUnreadCountNative(pointer, device.cloudDeviceId, -1);
            }
        }
        return 0;
    }

    @Implementation
    protected int clearCurrentDeviceMessagesNative(long pointer, String deviceId, int channelId) {
        messages().snapshots.remove(deviceId + "/" + channelId);
        return 0;
    }

    // share messages

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceShareMessageBean> msgGetShareListNative(long pointer) {
        ArrayList<com.jaltatia.ipc.bean.DeviceShareMessageBean> list = new ArrayList<>();
        for (ShareMsg share : shares()) {
            list.add(new com.jaltatia.ipc.bean.DeviceShareMessageBean(share.id, share.ownerName, share.ownerNickName, "", "", "", share.deviceId,
                    share.alias, "", share.time, share.read ? 1 : 0, 5, new int[]{share.subType}));
        }
        return list;
    }

    @Implementation
    protected int msgGetShareCountNative(long pointer) {
        return shares().size();
    }

    @Implementation
    protected int clearDeviceShareNewUnreadCountNative(long pointer) {
        shares().forEach(share -> share.read = true);
        return 0;
    }

    @Implementation
    protected int shareMsgSnapShotNative(long instance, int[] deviceIDList, int[] channelIDList, int listLength) {
        messages().shareSnapshot = shares();
        return 0;
    }

    @Implementation
    protected int shareMsgSetSelectNative(long instance, int position, boolean isSelected) {
        List<ShareMsg> snapshot = messages().shareSnapshot;
        if (position < 0 || position >= snapshot.size()) {
            return -1;
        }
        if (isSelected) {
            messages().sharesSelected.add(snapshot.get(position));
        } else {
            messages().sharesSelected.remove(snapshot.get(position));
        }
        return 0;
    }

    @Implementation
    protected int shareMsgSelectAllNative(long instance) {
        messages().sharesSelected.addAll(messages().shareSnapshot);
        return 0;
    }

    @Implementation
    protected int shareMsgDeselectAllNative(long instance) {
        messages().sharesSelected.clear();
        return 0;
    }

    @Implementation
    protected int shareMsgReqMarkSelectedMsgsNative(long instance, boolean isRead) {
        List<ShareMsg> chosen = new ArrayList<>(messages().sharesSelected);
        return selectionRequest(!chosen.isEmpty(), () -> chosen.forEach(share -> share.read = isRead));
    }

    @Implementation
    protected int shareMsgReqDeleteSelectedMsgNative(long instance) {
        List<ShareMsg> chosen = new ArrayList<>(messages().sharesSelected);
        return selectionRequest(!chosen.isEmpty(), () -> {
            messages().data.shares.removeAll(chosen);
            messages().shareSnapshot.removeAll(chosen);
            messages().sharesSelected.clear();
        });
    }

    // service messages of the cloud: a snapshot (newest first) the screen indexes into, and its selection

    @Implementation
    protected int serviceMsgSnapShotNative(long instance, int[] deviceIDList, int[] channelIDList, int listLength) {
        List<ServiceMsg> list = new ArrayList<>();
        if (state().loggedIn != null) {
            list.addAll(messages().data.services);
            list.sort((a, b) -> Long.compare(b.time, a.time));
        }
        messages().serviceSnapshot = list;
        return 0;
    }

    @Implementation
    protected int serviceMsgGetNumOfMessageInfoNative(long instance) {
        return messages().serviceSnapshot.size();
    }

    @Implementation
    protected com.jaltatia.ipc.bean.ServiceMsgBean serviceMsgGetMsgAtIndexNative(long instance, int index) {
        List<ServiceMsg> snapshot = messages().serviceSnapshot;
        if (index < 0 || index >= snapshot.size()) {
            return null;
        }
        ServiceMsg msg = snapshot.get(index);
        return new com.jaltatia.ipc.bean.ServiceMsgBean(msg.id, 0, msg.title, msg.content, msg.time, msg.read, "", "", msg.subType.clone(),
                "", -1, -1, com.jaltatia.ipc.util.DateUtils.formatTime(msg.time));
    }

    @Implementation
    protected int serviceMsgSetSelectNative(long instance, int index, boolean isSelected) {
        List<ServiceMsg> snapshot = messages().serviceSnapshot;
        if (index < 0 || index >= snapshot.size()) {
            return -1;
        }
        if (isSelected) {
            messages().servicesSelected.add(snapshot.get(index));
        } else {
            messages().servicesSelected.remove(snapshot.get(index));
        }
        return 0;
    }

    @Implementation
    protected int serviceMsgDeselectAllNative(long instance) {
        messages().servicesSelected.clear();
        return 0;
    }

    @Implementation
    protected int serviceMsgReqMarkSelectedMsgsNative(long instance, boolean isRead) {
        List<ServiceMsg> chosen = new ArrayList<>(messages().servicesSelected);
        return selectionRequest(!chosen.isEmpty(), () -> chosen.forEach(msg -> msg.read = isRead));
    }

    @Implementation
    protected int serviceMsgReqDeleteSelectedMsgNative(long instance) {
        List<ServiceMsg> chosen = new ArrayList<>(messages().servicesSelected);
        return selectionRequest(!chosen.isEmpty(), () -> {
            messages().data.services.removeAll(chosen);
            messages().servicesSelected.clear();
        });
    }

    // message pictures and clips: the device's file, kept in the app's cache as the library's downloader does

    /** The cached file of a message resource of the logged-in account's devices (written when downloading); null for an unknown one. */
    private static java.io.File messageResource(long deviceId, String url, boolean download) {
        for (Alert alert : messages().data.alerts) {
            if (alert.deviceId == deviceId && alert.resources.contains(url) && deviceOf(deviceId) != null) {
                java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(),
                        "message/" + alert.id + "-" + alert.resources.indexOf(url) + (url.endsWith(".ts") ? ".ts" : ".jpg"));
                if (download && !file.exists()) {
                    file.getParentFile().mkdirs();
                    android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
                    picture.eraseColor(0xFF546E7A);
                    try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        return null;
                    }
                }
                return file;
            }
        }
        return null;
    }

    private static Device deviceOf(long deviceId) {
        Account account = state().loggedIn;
        if (account != null) {
            for (Device device : account.devices) {
                if (device.deviceId == deviceId) {
                    return device;
                }
            }
        }
        return null;
    }

    /** Error of a resource the device does not hold (the screens offer a retry for it). */
    static final int ERROR_RESOURCE_NOT_FOUND = -15;

    /** Reply: param0 0 with the load type in lparam (1 a clip, 2 a picture) and the file path in the buffer; else the error in param0. */
    @Implementation
    protected int msgDownloadResourceNative(long pointer, long deviceId, int listType, int channelId, long timestamp, int resourceType,
                                            int[] subTypes, int subTypeCount, String url, String messageId) {
        int id = REQUEST_IDS.incrementAndGet();
        java.io.File file = messageResource(deviceId, url, true);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (file == null) {
                realContext.postAppEvent(id, ERROR_RESOURCE_NOT_FOUND, ERROR_RESOURCE_NOT_FOUND, 0, null);
            } else {
                realContext.postAppEvent(id, 0, 0, url.endsWith(".ts") ? 1 : 2, file.getPath().getBytes(StandardCharsets.UTF_8));
            }
        });
        return id;
    }

    @Implementation
    protected int msgCancelDownloadResourceNative(long pointer, int[] requestIds, int requestCount, long deviceId, int listType) {
        return 0;
    }

    @Implementation
    protected String downloaderGetCachedMessageImageNative(long pointer, long deviceId, int channelId, String url, long timestamp, int imageIndex) {
        java.io.File file = messageResource(deviceId, url, false);
        return file == null || !file.exists() ? "" : file.getPath();
    }

    /** Copies a message's cached picture into the phone's album; -15 when it is not in the cache. */
    @Implementation
    protected int localAlbumReqSaveMessageImageNative(long pointer, long deviceId, int channelId, String url, long startTime, long endTime,
                                                      int imageIndex, int listType) {
        int id = REQUEST_IDS.incrementAndGet();
        java.io.File file = messageResource(deviceId, url, false);
        boolean saved = file != null && file.exists();
        if (saved) {
            long now = System.currentTimeMillis() / 1000L;
            java.io.File copy = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(),
                    "album/" + deviceId + "_" + channelId + "_" + now + "_" + album().size() + ".jpg");
            try {
                copy.getParentFile().mkdirs();
                java.nio.file.Files.copy(file.toPath(), copy.toPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            album().add(0, new AlbumItem(copy.getPath(), true, deviceId, channelId, now));
        }
        reply(id, saved ? 0 : ERROR_RESOURCE_NOT_FOUND, saved ? 0 : ERROR_RESOURCE_NOT_FOUND);
        return id;
    }

    // push: alerts and share messages the app receives are cached here; the push token and the topic subscription

    /** Tells the app's listeners that the messages changed, as the library does after a sync (event 8, changed). */
    private void messagesChanged() {
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppBroadcastEvent(0, 8, 1, 0, null));
    }

    /** Caches a pushed alert (args as the app passes them); 0 stored, -1 for a device the account does not hold. */
    @Implementation
    protected int msgDeviceAlertCacheMessageNative(long pointer, String cloudDeviceId, String messageId, long time, String localTime,
                                                   int type, int[] subTypes, List<String> resources, int cloudStorage, String channelNum,
                                                   boolean isNvr, String append, String alarmInputName) {
        Device device = deviceOfCloudId(cloudDeviceId);
        if (device == null) {
            return -1;
        }
        for (Alert known : messages().data.alerts) {
            if (known.id.equals(messageId)) {
                return 0;
            }
        }
        Alert alert = new Alert();
        alert.id = messageId;
        alert.deviceId = device.deviceId;
        alert.channel = isNvr && channelNum != null ? Integer.parseInt(channelNum) - 1 : -1;
        alert.time = time;
        alert.type = type;
        alert.subType = subTypes;
        alert.resources = new ArrayList<>(resources);
        messages().data.alerts.add(alert);
        messagesChanged();
        return 0;
    }

    /** Caches a pushed share message (args as the app passes them); -1 when no one is logged in. */
    @Implementation
    protected int msgDeviceShareAlertCacheMessageNative(long pointer, String messageId, String ownerName, String cloudDeviceId, int type,
                                                        int[] subTypes, long time, long createTime, String localTime, String content) {
        if (state().loggedIn == null) {
            return -1;
        }
        ShareMsg share = new ShareMsg();
        share.id = messageId;
        share.to = me();
        share.ownerName = ownerName;
        share.deviceId = cloudDeviceId;
        share.alias = content;
        share.time = time;
        share.subType = subTypes.length > 0 ? subTypes[0] : 1;
        messages().data.shares.add(share);
        messagesChanged();
        return 0;
    }

    @Implementation
    protected int cloud2SetPushInfoNative(long pointer, int phoneId, String pushJsonString, String serviceUuid) {
        messages().pushInfo = new String[]{String.valueOf(phoneId), pushJsonString, serviceUuid};
        return 0;
    }

    /** Posts the push registration to the cloud: refused when none was set or no one is logged in. */
    @Implementation
    protected int cloud2PostPushInfoNative(long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean ok = state().loggedIn != null && messages().pushInfo != null && !android.text.TextUtils.isEmpty(messages().pushInfo[2]);
        reply(id, ok ? 0 : -1, ok ? 0 : ERROR_NOTHING_SELECTED);
        return id;
    }

    @Implementation
    protected int cloud2ReqGetTopicSubscriptionNative(long pointer, String account) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, state().loggedIn == null ? -1 : 0, 0);
        return id;
    }

    @Implementation
    protected boolean devGetTopicSubscriptionNative(long moduleHandle) {
        return state().loggedIn != null && messages().topicSubscribers.contains(state().loggedIn.email);
    }

    @Implementation
    protected int cloud2ReqUpdateTopicSubscriptionNative(long pointer, String account, boolean enable) {
        int id = REQUEST_IDS.incrementAndGet();
        if (state().loggedIn == null) {
            reply(id, -1, 0);
        } else {
            if (enable) {
                messages().topicSubscribers.add(state().loggedIn.email);
            } else {
                messages().topicSubscribers.remove(state().loggedIn.email);
            }
            reply(id, 0, 0);
        }
        return id;
    }

    // VMS: the sites of the VMS the account works in, with their alerts

    private List<VmsSite> vmsSites() {
        List<VmsSite> sites = new ArrayList<>();
        String vmsId = getVmsIdNative(0);
        for (VmsSite site : messages().data.vmsSites) {
            if (state().loggedIn != null && site.vmsId.equals(vmsId)) {
                sites.add(site);
            }
        }
        return sites;
    }

    private List<VmsAlert> vmsAlertsOf(long siteId) {
        List<VmsAlert> alerts = new ArrayList<>();
        for (VmsSite site : vmsSites()) {
            for (VmsAlert alert : messages().data.vmsAlerts) {
                if (site.id == siteId && alert.siteId == siteId) {
                    alerts.add(alert);
                }
            }
        }
        alerts.sort((a, b) -> Long.compare(b.time, a.time));
        return alerts;
    }

    /** Error of a VMS request made outside a VMS session. */
    static final int ERROR_NOT_IN_VMS = -20002;

    private int vmsRequest(Runnable change) {
        int id = REQUEST_IDS.incrementAndGet();
        if (state().loggedIn == null || getVmsIdNative(0).isEmpty()) {
            reply(id, -1, ERROR_NOT_IN_VMS);
        } else {
            change.run();
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int devReqSiteListInfosNative(long pointer) {
        return vmsRequest(() -> { });
    }

    /** Each site of the VMS with its latest alert. */
    @Implementation
    protected List<com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean> getSiteListMessageNative(long pointer) {
        List<com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean> list = new ArrayList<>();
        for (VmsSite site : vmsSites()) {
            List<VmsAlert> alerts = vmsAlertsOf(site.id);
            if (!alerts.isEmpty()) {
                VmsAlert last = alerts.get(0);
                list.add(new com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean(site.id, site.name, "", last.time,
                        last.sourceId, last.sourceName, last.channel, last.parentName, last.typeCode, null, null));
            }
        }
        return list;
    }

    @Implementation
    protected int devReqVMSReqSearchSiteMessageAllNative(long pointer, long siteId, int pageIndex, int pageSize, long startTime, long endTime) {
        return vmsRequest(() -> messages().vmsSite = siteId);
    }

    /** A page of the alerts of the site asked for last, newest first. */
    @Implementation
    protected List<com.jaltatia.ipc.bean.MessageBean> getVMSDeviceAlertGetMessagePageListNative(long pointer, int pageIndex, int pageSize) {
        List<com.jaltatia.ipc.bean.MessageBean> page = new ArrayList<>();
        List<VmsAlert> alerts = vmsAlertsOf(messages().vmsSite);
        for (int i = pageIndex * pageSize; i < alerts.size() && i < (pageIndex + 1) * pageSize; i++) {
            page.add(vmsMessageBean(alerts.get(i)));
        }
        return page;
    }

    private static com.jaltatia.ipc.bean.MessageBean vmsMessageBean(VmsAlert alert) {
        String siteName = "";
        for (VmsSite site : messages().data.vmsSites) {
            siteName = site.id == alert.siteId ? site.name : siteName;
        }
        return new com.jaltatia.ipc.bean.MessageBean(alert.id, alert.siteId, siteName, "", alert.channel == -1 ? 0 : 1, alert.time,
                alert.sourceId, alert.sourceName, alert.read, alert.channel, alert.typeCode, "", new ArrayList<>(), alert.siteId,
                alert.parentName, new int[0], new int[0]);
    }

    // VMS status socket: a VMS session's VMS listens on this machine (VmsPushServer) and pushes its new alerts

    private static VmsPushServer vmsPushServer;

    /** Opens the socket of the session's VMS at its address (port 0: a free port, which the session then holds); closes the one before. */
    private static void serveVmsPush(Vms vms) {
        if (vmsPushServer != null) {
            vmsPushServer.stop();
            vmsPushServer = null;
        }
        if (vms == null) {
            return;
        }
        try {
            vmsPushServer = VmsPushServer.start(vms.address, vms.port, vms.vmsId, acct().session, acct().token, () -> pushVmsAlerts(vms.vmsId));
            vms.port = vmsPushServer.port();
        } catch (java.io.IOException e) {
            // nothing listens there: the app's socket fails and retries, as with a VMS that is down
        }
    }

    /** The VMS's alerts that happen now (its sites'), joined to what it holds, as the socket's device-message push; null for none. */
    private static String pushVmsAlerts(String vmsId) {
        Messages data = messages().data;
        List<com.jaltatia.ipc.bean.MessageBean> pushed = new ArrayList<>();
        for (VmsSite site : data.vmsSites) {
            for (java.util.Iterator<VmsAlert> it = data.vmsPush.iterator(); it.hasNext(); ) {
                VmsAlert alert = it.next();
                if (site.vmsId.equals(vmsId) && alert.siteId == site.id) {
                    alert.time = System.currentTimeMillis();
                    it.remove();
                    data.vmsAlerts.add(alert);
                    com.jaltatia.ipc.bean.MessageBean bean = vmsMessageBean(alert);
                    bean.channelNum = alert.channel + 1; // the socket counts channels from 1
                    pushed.add(bean);
                }
            }
        }
        if (pushed.isEmpty()) {
            return null;
        }
        JsonObject push = new JsonObject();
        push.addProperty("errorCode", 0);
        push.addProperty("method", "device-message-inform");
        push.add("data", new Gson().toJsonTree(pushed));
        return push.toString();
    }

    // message notifications of the account on this phone

    @Implementation
    protected boolean getEnableNative(long pointer) {
        return state().loggedIn != null && messages().pushEnabled.contains(state().loggedIn.email);
    }

    /** Turns the account's message notifications on or off; refused when no one is logged in. */
    @Implementation
    protected int setEnableNative(long instance, boolean enable) {
        int id = REQUEST_IDS.incrementAndGet();
        if (state().loggedIn == null) {
            reply(id, -1, -1);
        } else {
            if (enable) {
                messages().pushEnabled.add(state().loggedIn.email);
            } else {
                messages().pushEnabled.remove(state().loggedIn.email);
            }
            reply(id, 0, 0);
        }
        return id;
    }

    // do-not-disturb periods of the logged-in account

    private int silentRequest(Runnable change) {
        int id = REQUEST_IDS.incrementAndGet();
        if (state().loggedIn == null) {
            reply(id, -1, -1);
        } else {
            change.run();
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int cloud2ReqGetSilentModRuleNative(long pointer) {
        return silentRequest(() -> { });
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.SilentModeRule> cloud2GetSilentModRuleNative(long pointer) {
        ArrayList<com.jaltatia.ipc.bean.SilentModeRule> list = new ArrayList<>();
        if (state().loggedIn != null) {
            for (SilentRule rule : messages().data.silentRules) {
                list.add(new com.jaltatia.ipc.bean.SilentModeRule(rule.status, rule.days.clone(), rule.startMin, rule.endMin, rule.id,
                        rule.excludeDevices.clone()));
            }
        }
        return list;
    }

    /** Switches every period on (0) or off (-1). */
    @Implementation
    protected int cloud2ReqSetSilentModRuleStatusNative(long pointer, String timeZone, int status) {
        return silentRequest(() -> messages().data.silentRules.forEach(rule -> rule.status = status));
    }

    /** Saves a period under its rule id: replaces the period holding that id, else adds it. */
    @Implementation
    protected int cloud2ReqSetSilentModRuleNative(long pointer, String timeZone, int ruleId, int[] days, int startMin, int endMin,
                                                  int status, String[] excludeDevices) {
        return silentRequest(() -> {
            SilentRule rule = new SilentRule();
            rule.id = ruleId;
            rule.status = status;
            rule.days = days.clone();
            rule.startMin = startMin;
            rule.endMin = endMin;
            rule.excludeDevices = excludeDevices == null ? new String[0] : excludeDevices.clone();
            List<SilentRule> rules = messages().data.silentRules;
            rules.removeIf(held -> held.id == ruleId);
            rules.add(rule);
        });
    }

    @Implementation
    protected int cloud2ReqDeleteSilentModRuleNative(long pointer, int ruleId) {
        return silentRequest(() -> messages().data.silentRules.removeIf(rule -> rule.id == ruleId));
    }

    // ---- end messages ----

    // ---- sharing ----

    /** The sharing part's data (key "sharing"): shares between accounts, friends, block lists. */
    static final class SharingData {
        List<Share> shares = new ArrayList<>();
        List<Friend> friends = new ArrayList<>();
        List<String[]> blocked = new ArrayList<>();
        List<SocialShare> socials = new ArrayList<>();
        PaidShare paidShare = new PaidShare();
        BusinessShare business = new BusinessShare();
        int nextShareId = 100;
        Share inviteInfo;
    }

    /** One device (or recorder channel, channelId >= 0) that its owner shares with another account. */
    static final class Share {
        String shareId;
        String owner;
        String sharer;
        long deviceId;
        int channelId = -1;
        /** 0 an invitation not answered yet, 1 accepted. */
        int status;
        /** 1: the sharer may change the device's settings (rights management). */
        int settingWrite;
        long created;
    }

    static final class Friend {
        String owner;
        String email;
        String alias;
    }

    /** Cloud codes of the share replies the screens tell apart. */
    static final int ERROR_SHARE_EXPIRED = -27001;
    static final int ERROR_SHARE_SAME_ACCOUNT = -27007;
    static final int ERROR_SHARE_ALREADY = -27008;
    static final int ERROR_SHARE_NO_PERMISSION = -20508;

    private static SharingData sharing;
    private static State sharingOf;

    static SharingData sharing() {
        if (sharingOf != state()) {
            sharingOf = state();
            sharing = part("sharing", SharingData.class);
        }
        return sharing;
    }

    private static String me() {
        return state().loggedIn == null ? "" : state().loggedIn.email;
    }

    private static Account ownerOf(long deviceId) {
        for (Account account : state().accounts) {
            for (Device device : account.devices) {
                if (device.deviceId == deviceId) {
                    return account;
                }
            }
        }
        return null;
    }

    static Device device(long deviceId) {
        Account owner = ownerOf(deviceId);
        if (owner != null) {
            for (Device device : owner.devices) {
                if (device.deviceId == deviceId) {
                    return device;
                }
            }
        }
        return null;
    }

    private static Device deviceByCloudId(String cloudDeviceId) {
        for (Account account : state().accounts) {
            for (Device device : account.devices) {
                if (device.cloudDeviceId.equals(cloudDeviceId)) {
                    return device;
                }
            }
        }
        return null;
    }

    private static boolean sameChannel(Share share, long deviceId, int channelId) {
        return share.deviceId == deviceId && (channelId < 0 || share.channelId < 0 || share.channelId == channelId);
    }

    /** Shares of a device the logged-in account owns. */
    private static List<Share> sharesOf(long deviceId, int channelId) {
        List<Share> list = new ArrayList<>();
        for (Share share : sharing().shares) {
            if (share.owner.equalsIgnoreCase(me()) && sameChannel(share, deviceId, channelId)) {
                list.add(share);
            }
        }
        return list;
    }

    private static Share shareById(String shareId) {
        for (Share share : sharing().shares) {
            if (share.shareId.equals(shareId)) {
                return share;
            }
        }
        return null;
    }

    private static Share shareTo(String sharer, long deviceId, int channelId) {
        for (Share share : sharesOf(deviceId, channelId)) {
            if (share.sharer.equalsIgnoreCase(sharer)) {
                return share;
            }
        }
        return null;
    }

    private static String nickname(String email) {
        Account account = state().find(email);
        return account == null ? "" : account.nickname;
    }

    /** The share fields of a device bean of the logged-in account: who may share it, with how many. */
    private static void shareFields(DeviceBean bean, Device device) {
        ReflectionHelpers.setField(bean, "mIsSupportVideoShare", true);
        ReflectionHelpers.setField(bean, "mDeviceShareUserNum", sharesOf(device.deviceId, -1).size());
        for (ChannelBean channel : bean.getChannelList()) {
            ReflectionHelpers.setField(channel, "mDeviceShareUserNum", sharesOf(device.deviceId, channel.getChannelID()).size());
        }
    }

    /** A device shared with the logged-in account: its own fields, the share user's role, its owner and the share's setting right. */
    private static DeviceBean sharedDeviceBean(Device device, Share share) {
        DeviceBean bean = deviceBean(device);
        settingsDeviceFields(device.deviceId, bean);
        regionFields(bean);
        ReflectionHelpers.setField(bean, "mUserRole", DeviceBean.DEVICE_SHARE_ROLE_USER);
        ReflectionHelpers.setField(bean, "mOwnerName", ownerOf(device.deviceId).email);
        bean.setPermission(new com.jaltatia.ipc.bean.DeviceSharePermission(share.settingWrite));
        for (ChannelBean channel : bean.getChannelList()) {
            channel.setPermission(new com.jaltatia.ipc.bean.DeviceSharePermission(share.settingWrite));
        }
        return bean;
    }

    /** A device's share bean; a recorder channel's (channelId >= 0) is named after the channel, type 1. */
    private static com.jaltatia.ipc.bean.ShareDeviceBean shareDeviceBean(Device device, int channelId, int sharerCount) {
        for (Channel channel : device.type == 1 ? device.channels : new ArrayList<Channel>()) {
            if (channel.id == channelId) {
                return new com.jaltatia.ipc.bean.ShareDeviceBean(device.cloudDeviceId, device.deviceId, channelId, channel.alias, 1, 0,
                        device.alias, false, sharerCount, 0, 1);
            }
        }
        return new com.jaltatia.ipc.bean.ShareDeviceBean(device.cloudDeviceId, device.deviceId, 0, device.alias, 0, 0,
                device.alias, false, sharerCount, 0, 1);
    }

    /** Replies ok when someone is logged in, else the account error. */
    private int replyLoggedIn() {
        int id = REQUEST_IDS.incrementAndGet();
        if (state().loggedIn == null) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
        } else {
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int shareReqGetShareListAndFriendListNative(long instance, boolean isInMine) {
        return replyLoggedIn();
    }

    @Implementation
    protected int shareReqGetShareInfoListNative(long instance, boolean isInMine) {
        return replyLoggedIn();
    }

    @Implementation
    protected int shareReqGetDeviceUserInfoNative(long instance, long devID, int channelID) {
        return replyLoggedIn();
    }

    @Implementation
    protected int shareReqBatchGetDeviceOwnerInfoNative(long instance, long[] devList) {
        return replyLoggedIn();
    }

    /** The devices the logged-in account shares, each with its number of sharers. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ShareDeviceBean> shareGetShareListByDeviceNative(long instance) {
        ArrayList<com.jaltatia.ipc.bean.ShareDeviceBean> list = new ArrayList<>();
        if (state().loggedIn != null) {
            for (Device device : state().loggedIn.devices) {
                int count = sharesOf(device.deviceId, -1).size();
                if (count > 0) {
                    list.add(shareDeviceBean(device, -1, count));
                }
            }
        }
        return list;
    }

    @Implementation
    protected com.jaltatia.ipc.bean.ShareDeviceBean shareGetShareDeviceBeanNative(long instance, long deviceID, int channelID) {
        Device device = device(deviceID);
        Account owner = ownerOf(deviceID);
        if (device == null || owner == null || !owner.email.equalsIgnoreCase(me())) {
            return null;
        }
        return shareDeviceBean(device, channelID, sharesOf(deviceID, channelID).size());
    }

    /** How many accounts the logged-in account shares a device (or a recorder channel) with. */
    @Implementation
    protected int shareGetIntimateShareCountByDeviceIDNative(long instance, long devID, int channelID) {
        return sharesOf(devID, channelID).size();
    }

    /** Who a device of the logged-in account is shared with, one bean per share. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ShareInfoBean> shareGetShareInfoByDeviceIDNative(long instance, long deviceID,
                                                                                             int channelID, boolean isInMine) {
        ArrayList<com.jaltatia.ipc.bean.ShareInfoBean> list = new ArrayList<>();
        Device device = device(deviceID);
        for (Share share : sharesOf(deviceID, channelID)) {
            com.jaltatia.ipc.bean.ShareContactsBean sharer = new com.jaltatia.ipc.bean.ShareContactsBean(
                    nickname(share.sharer), share.sharer, com.jaltatia.ipc.bean.ShareContactsBean.TYPE_MAIL);
            com.jaltatia.ipc.bean.ShareContactsBean owner = new com.jaltatia.ipc.bean.ShareContactsBean(
                    nickname(share.owner), share.owner, com.jaltatia.ipc.bean.ShareContactsBean.TYPE_MAIL);
            list.add(new com.jaltatia.ipc.bean.ShareInfoDeviceBean(share.shareId, owner, shareDeviceBean(device, -1, 0),
                    nickname(share.sharer), share.created, share.status, 0, share.status == 0,
                    com.jaltatia.ipc.bean.SharePeriodBean.getDefaultSharePeriodList(), sharer,
                    share.settingWrite == 1 ? 0x1F : 1, 127));
        }
        return list;
    }

    @Implementation
    protected int shareReqCancelShareInfoByDeviceNative(long instance, boolean isShared, long devID, int channelID) {
        int id = REQUEST_IDS.incrementAndGet();
        List<Share> shares = sharesOf(devID, channelID);
        if (shares.isEmpty()) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
        } else {
            sharing().shares.removeAll(shares);
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int shareReqCheckAccountInfoNative(long instance, String account) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, state().find(account) == null ? -1 : 0, state().find(account) == null ? ERROR_ACCOUNT_NOT_FOUND : 0);
        return id;
    }

    /** Invites an account to a device (all channels of an IPC, or the given recorder channels). */
    private int launchShare(long devID, String account, boolean rights, int[] channels) {
        int id = REQUEST_IDS.incrementAndGet();
        Account owner = ownerOf(devID);
        if (state().find(account) == null) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
        } else if (owner == null || !owner.email.equalsIgnoreCase(me())) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
        } else if (account.trim().equalsIgnoreCase(me())) {
            reply(id, -1, ERROR_SHARE_SAME_ACCOUNT);
        } else if (sharing().blocked.stream().anyMatch(b -> b[0].equalsIgnoreCase(account.trim()) && b[1].equalsIgnoreCase(me()))) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
        } else if (channels == null && shareTo(account.trim(), devID, -1) != null) {
            reply(id, -1, ERROR_SHARE_ALREADY);
        } else {
            for (int channel : channels == null ? new int[]{-1} : channels) {
                Share share = new Share();
                share.shareId = "S" + sharing().nextShareId++;
                share.owner = owner.email;
                share.sharer = state().find(account).email;
                share.deviceId = devID;
                share.channelId = channel;
                share.settingWrite = rights ? 1 : 0;
                share.created = System.currentTimeMillis() / 1000;
                sharing().shares.add(share);
            }
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int shareReqLaunchDeviceShareForIPCNative(long instance, long devID, int channelIDInit, String shareAccount,
                                                        boolean enableShare) {
        return launchShare(devID, shareAccount, enableShare, null);
    }

    @Implementation
    protected int shareReqLaunchDeviceShareForChannelsNative(long instance, long devID, int channelID, String shareAccount,
                                                             boolean enableShare, int[] ids, int idsLength) {
        return launchShare(devID, shareAccount, enableShare, java.util.Arrays.copyOf(ids, idsLength));
    }

    /** Grants or takes back a sharer's rights on the device's settings. */
    @Implementation
    protected int shareReqSetPermissionNative(long instance, long deviceID, int shareChannel, int propType, String account,
                                              int isEnable) {
        int id = REQUEST_IDS.incrementAndGet();
        Share share = shareTo(account, deviceID, shareChannel);
        if (share == null) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
        } else {
            share.settingWrite = isEnable;
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int shareReqRemoveIPCDeviceUserNative(long instance, long devID, int channelIDInit, String removeAccount) {
        int id = REQUEST_IDS.incrementAndGet();
        Share share = shareTo(removeAccount, devID, -1);
        if (share == null) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
        } else {
            sharing().shares.remove(share);
            reply(id, 0, 0);
        }
        return id;
    }

    /** Shares to the logged-in account: the invitations and the devices it accepted. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceShareInfo> shareGetDeviceShareInfoListNative(long instance, boolean isInMine) {
        ArrayList<com.jaltatia.ipc.bean.DeviceShareInfo> list = new ArrayList<>();
        for (Share share : sharing().shares) {
            Device device = device(share.deviceId);
            if (share.sharer.equalsIgnoreCase(me()) && device != null) {
                com.jaltatia.ipc.bean.DeviceShareDeviceInfo info = new com.jaltatia.ipc.bean.DeviceShareDeviceInfo(device.deviceId,
                        device.cloudDeviceId, share.channelId < 0 ? 0 : 1, device.alias, device.alias, device.model, "1.0", "");
                list.add(new com.jaltatia.ipc.bean.DeviceShareInfo(share.shareId, share.owner, nickname(share.owner), share.sharer,
                        nickname(share.sharer), share.created * 1000, 0, share.status == 0 ? 0 : 1, false, info));
            }
        }
        return list;
    }

    /** The logged-in account's own devices, then the ones shared with it that it accepted. */
    @Implementation
    protected ArrayList<DeviceBean> devGetRemoteDeviceListByBindTimeNative(long moduleHandle, String fromTime) {
        return devices(0);
    }

    @Implementation
    protected int shareReqHandleDeviceShareNative(long instance, String shareId, boolean isConfirm, int payloadType) {
        int id = REQUEST_IDS.incrementAndGet();
        Share share = shareById(shareId);
        if (share == null || share.status != 0 || !share.sharer.equalsIgnoreCase(me())) {
            reply(id, -1, ERROR_SHARE_EXPIRED);
        } else {
            if (isConfirm) {
                share.status = 1;
            } else {
                sharing().shares.remove(share);
            }
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int shareReqDeviceShareInviteInfoNative(long instance, String token, int payloadType) {
        int id = REQUEST_IDS.incrementAndGet();
        Share share = shareById(token);
        sharing().inviteInfo = share;
        reply(id, share == null ? -1 : 0, share == null ? ERROR_SHARE_EXPIRED : 0);
        return id;
    }

    @Implementation
    protected com.jaltatia.ipc.bean.DeviceShareInviteDetailInfo shareGetDeviceShareInviteInfoNative(long instance) {
        Share share = sharing().inviteInfo;
        if (share == null) {
            return null;
        }
        Device device = device(share.deviceId);
        ArrayList<String> names = new ArrayList<>();
        int[] channels = share.channelId < 0 ? new int[0] : new int[]{share.channelId};
        for (int ignored : channels) {
            names.add("");
        }
        return new com.jaltatia.ipc.bean.DeviceShareInviteDetailInfo(channels.length, share.created * 1000, share.owner,
                nickname(share.owner), channels, names, share.channelId < 0 ? 0 : 1,
                new com.jaltatia.ipc.bean.DeviceSharePermission(share.settingWrite), device.alias);
    }

    /** Gives up the accepted shares of these devices. */
    private int abandon(String[] cloudDeviceIds, int[] channels) {
        int id = REQUEST_IDS.incrementAndGet();
        List<Share> given = new ArrayList<>();
        for (String cloudDeviceId : cloudDeviceIds) {
            Device device = deviceByCloudId(cloudDeviceId);
            for (Share share : sharing().shares) {
                if (device != null && share.deviceId == device.deviceId && share.sharer.equalsIgnoreCase(me())
                        && share.status == 1 && (channels == null || java.util.Arrays.stream(channels).anyMatch(c -> c == share.channelId))) {
                    given.add(share);
                }
            }
        }
        if (given.isEmpty()) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
        } else {
            sharing().shares.removeAll(given);
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int shareAbandonIPCDeviceUserRoleNative(long instance, String[] accountList) {
        return abandon(accountList, null);
    }

    @Implementation
    protected int shareAbandonNVRDeviceUserRoleNative(long instance, String[] accountList, int[] channelList) {
        return abandon(accountList, channelList);
    }

    @Implementation
    protected int[] devGetNVRSharedChannelIDsNative(long instance, long devID, int path) {
        return sharing().shares.stream().filter(s -> s.deviceId == devID && s.sharer.equalsIgnoreCase(me())
                && s.status == 1 && s.channelId >= 0).mapToInt(s -> s.channelId).toArray();
    }

    private static ArrayList<com.jaltatia.ipc.bean.ShareBlockBean> accountBeans(java.util.Collection<String> emails) {
        ArrayList<com.jaltatia.ipc.bean.ShareBlockBean> list = new ArrayList<>();
        for (String email : emails) {
            list.add(new com.jaltatia.ipc.bean.ShareBlockBean(email, nickname(email), "", email));
        }
        return list;
    }

    /** The accounts the logged-in account shares devices with. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ShareBlockBean> shareGetSharedInfoListNative(long instance) {
        java.util.Set<String> emails = new java.util.LinkedHashSet<>();
        sharing().shares.stream().filter(s -> s.owner.equalsIgnoreCase(me())).forEach(s -> emails.add(s.sharer));
        return accountBeans(emails);
    }

    /** The accounts that share devices with the logged-in account. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ShareBlockBean> shareGetShareOwnerInfoListNative(long instance) {
        java.util.Set<String> emails = new java.util.LinkedHashSet<>();
        sharing().shares.stream().filter(s -> s.sharer.equalsIgnoreCase(me())).forEach(s -> emails.add(s.owner));
        return accountBeans(emails);
    }

    /** Blocks an account from sharing with the logged-in one; its invitations go. */
    @Implementation
    protected int shareReqAddShareBlackListNativeV2(long instance, String account) {
        int id = REQUEST_IDS.incrementAndGet();
        Account blocked = state().find(account);
        if (blocked == null) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
        } else {
            sharing().blocked.add(new String[]{me(), blocked.email});
            sharing().shares.removeIf(s -> s.owner.equalsIgnoreCase(blocked.email) && s.sharer.equalsIgnoreCase(me()) && s.status == 0);
            reply(id, 0, 0);
        }
        return id;
    }

    private static Friend friend(String email) {
        for (Friend friend : sharing().friends) {
            if (friend.owner.equalsIgnoreCase(me()) && friend.email.equalsIgnoreCase(email)) {
                return friend;
            }
        }
        return null;
    }

    /** The logged-in account's friends, each with the number of devices shared with them. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ShareContactsBean> shareGetSharedIDsNative(long instance) {
        ArrayList<com.jaltatia.ipc.bean.ShareContactsBean> list = new ArrayList<>();
        for (Friend friend : sharing().friends) {
            if (friend.owner.equalsIgnoreCase(me())) {
                long count = sharing().shares.stream().filter(s -> s.owner.equalsIgnoreCase(me())
                        && s.sharer.equalsIgnoreCase(friend.email)).count();
                list.add(new com.jaltatia.ipc.bean.ShareContactsBean(friend.alias, friend.email,
                        com.jaltatia.ipc.bean.ShareContactsBean.TYPE_MAIL, (int) count));
            }
        }
        return list;
    }

    /** Drops a friend and every share of the logged-in account with them. */
    @Implementation
    protected int shareReqDeleteFriendAndShareListNative(long instance, String account) {
        int id = REQUEST_IDS.incrementAndGet();
        Friend friend = friend(account);
        if (friend == null) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
        } else {
            sharing().friends.remove(friend);
            sharing().shares.removeIf(s -> s.owner.equalsIgnoreCase(me()) && s.sharer.equalsIgnoreCase(account));
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int friendReqAddFriendNative(long pointer, String account, String alias) {
        int id = REQUEST_IDS.incrementAndGet();
        Account known = state().find(account);
        if (known == null) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
        } else if (known.email.equalsIgnoreCase(me())) {
            reply(id, -1, ERROR_SHARE_SAME_ACCOUNT);
        } else {
            if (friend(known.email) == null) {
                Friend friend = new Friend();
                friend.owner = me();
                friend.email = known.email;
                friend.alias = alias == null || alias.isEmpty() ? known.nickname : alias;
                sharing().friends.add(friend);
            }
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected int friendReqModifyAliasNative(long pointer, String account, String alias) {
        int id = REQUEST_IDS.incrementAndGet();
        Friend friend = friend(account);
        if (friend == null) {
            reply(id, -1, ERROR_ACCOUNT_NOT_FOUND);
        } else {
            friend.alias = alias;
            reply(id, 0, 0);
        }
        return id;
    }

    /** An account's status as a QR code or contact names it: 1 in use, 0 none (param1), its type (lparam). */
    @Implementation
    protected int cloudReqGetAccountStatusNative(String sn, long pointer) {
        int id = REQUEST_IDS.incrementAndGet();
        int status = state().find(sn) == null ? 0 : 1;
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, 0, status,
                com.jaltatia.ipc.bean.ShareContactsBean.TYPE_MAIL, null));
        return id;
    }

    /** The shares of the logged-in account with one friend (a ShareSelect / friend detail list). */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ShareInfoDeviceBean> shareGetShareInfoByShareIDNative(long instance, String sharer) {
        ArrayList<com.jaltatia.ipc.bean.ShareInfoDeviceBean> list = new ArrayList<>();
        for (Share share : sharing().shares) {
            if (share.owner.equalsIgnoreCase(me()) && share.sharer.equalsIgnoreCase(sharer)) {
                for (com.jaltatia.ipc.bean.ShareInfoBean info : shareGetShareInfoByDeviceIDNative(instance, share.deviceId, share.channelId, true)) {
                    if (info.getShareInfoID().equals(share.shareId)) {
                        list.add((com.jaltatia.ipc.bean.ShareInfoDeviceBean) info);
                    }
                }
            }
        }
        return list;
    }

    /** A device's share link for social apps: until when it works, its password, the apps it went to. */
    static final class SocialShare {
        String shareId;
        long deviceId;
        int channelId;
        int[] end = {2030, 1, 1, 0, 0};
        String password = "";
        int platforms;
    }

    private static SocialShare socialOf(long deviceId, int channelId) {
        for (SocialShare social : sharing().socials) {
            if (social.deviceId == deviceId && social.channelId == channelId) {
                return social;
            }
        }
        return null;
    }

    @Implementation
    protected com.jaltatia.ipc.bean.ShareInfoSocialBean shareGetSocialInfoByDeviceIDNative(long instance, long devID, int channelID) {
        SocialShare social = socialOf(devID, channelID);
        Device device = device(devID);
        Account owner = ownerOf(devID);
        if (social == null || owner == null || !owner.email.equalsIgnoreCase(me())) {
            return null;
        }
        com.jaltatia.ipc.bean.ShareInfoSocialBean bean = new com.jaltatia.ipc.bean.ShareInfoSocialBean(social.shareId, device.alias, 0L, devID, channelID, 0,
                social.end[0], social.end[1], social.end[2], social.end[3], social.end[4], social.password,
                !social.password.isEmpty(), social.platforms, device.alias);
        bean.setShareDevice(shareDeviceBean(device, channelID, sharesOf(devID, channelID).size()));
        return bean;
    }

    /** Stores the link's end time and password; the reply's buffer holds its share id. */
    @Implementation
    protected int shareReqModifySocialShareInfoNative(long instance, com.jaltatia.ipc.bean.ShareInfoSocialBean bean) {
        int id = REQUEST_IDS.incrementAndGet();
        SocialShare social = socialOf(bean.getDeviceID(), bean.getChannelID());
        if (social == null) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
            return id;
        }
        social.end = new int[]{bean.getEndYear(), bean.getEndMonth(), bean.getEndDay(), bean.getEndHour(), bean.getEndMinute()};
        social.password = bean.getPassword() == null ? "" : bean.getPassword();
        byte[] shareId = social.shareId.getBytes(StandardCharsets.UTF_8);
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, 0, 0, 0, shareId));
        return id;
    }

    @Implementation
    protected int shareReqCancelSocialShareInfoNative(long instance, com.jaltatia.ipc.bean.ShareInfoSocialBean bean) {
        int id = REQUEST_IDS.incrementAndGet();
        SocialShare social = socialOf(bean.getDeviceID(), bean.getChannelID());
        if (social == null) {
            reply(id, -1, ERROR_SHARE_NO_PERMISSION);
        } else {
            sharing().socials.remove(social);
            reply(id, 0, 0);
        }
        return id;
    }

    @Implementation
    protected ArrayList<DeviceBean> shareGetDeviceListForShareSelectNative(long instance) {
        return devGetDeviceListWithoutShareNative(instance, 0);
    }


    /** The paid share service (service type 1) of a device: unpaid (state 0) with the free sharer quota. */
    static final class PaidShare {
        int state;
        int shareUserNum = 3;
    }

    /**
     * The business (company) share service of the account, service type 3: not bought (state 0,
     * no devices) unless a test buys it (buyBusinessShare); in service (state 1) it holds up to its
     * device number of the account's own cameras and recorder channels, [deviceId, channel].
     */
    static final class BusinessShare {
        int state;
        int deviceNum;
        String productName = "Business share";
        List<long[]> devices = new ArrayList<>();
    }

    /** Error of a business share change while the service is not in force, or past its device number. */
    static final int ERROR_BUSINESS_NOT_IN_SERVICE = -27101;
    static final int ERROR_BUSINESS_DEVICE_LIMIT = -27102;

    /** A test's own purchase: the business share service in force for this many devices. */
    public static void buyBusinessShare(int deviceNum) {
        sharing().business.state = 1;
        sharing().business.deviceNum = deviceNum;
    }

    @Implementation
    protected int cloudStorageReqGetCurrentCompanyShareServiceNative(long moduleHandle) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, state().loggedIn != null ? 0 : -1, state().loggedIn != null ? 0 : ERROR_ACCOUNT_NOT_FOUND);
        return id;
    }

    @Implementation
    protected com.jaltatia.ipc.bean.CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareServiceNative(long moduleHandle) {
        BusinessShare business = sharing().business;
        return new com.jaltatia.ipc.bean.CloudStorageServiceInfo("", 0, 0, "", 0, 0L, 0L, 0, business.state, true, 0,
                business.productName, 0L, 0L, true, 0, 0, 3, business.deviceNum);
    }

    private static boolean inBusinessShare(long deviceId, int channel) {
        for (long[] entry : sharing().business.devices) {
            if (entry[0] == deviceId && entry[1] == channel) {
                return true;
            }
        }
        return false;
    }

    /** The account's own cameras and recorder channels (each channel of a recorder), in the business share or not. */
    private List<com.jaltatia.ipc.bean.BusinessShareDeviceBean> ownChannels(boolean inShare) {
        List<com.jaltatia.ipc.bean.BusinessShareDeviceBean> list = new ArrayList<>();
        for (DeviceBean bean : devices(0)) {
            Account owner = ownerOf(bean.getDeviceID());
            if (owner == null || !owner.email.equalsIgnoreCase(me())) {
                continue;
            }
            List<ChannelBean> channels = bean.isNVR() ? bean.getChannelList() : new ArrayList<>();
            int count = channels == null || channels.isEmpty() ? 1 : channels.size();
            for (int i = 0; i < count; i++) {
                int channel = channels == null || channels.isEmpty() ? -1 : channels.get(i).getChannelID();
                if (inBusinessShare(bean.getDeviceID(), channel) == inShare) {
                    list.add(new com.jaltatia.ipc.bean.BusinessShareDeviceBean(bean.getCloudDeviceID(), bean.getDeviceID(), channel,
                            bean.getAlias(), channel < 0 ? "" : channels.get(i).getAlias(), !sharesOf(bean.getDeviceID(), channel).isEmpty(), bean.getType()));
                }
            }
        }
        return list;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> devGetBusinessValidDeviceListNative(long moduleHandle) {
        return new ArrayList<>(ownChannels(true));
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> devGetBusinessCandidateDeviceListNative(long moduleHandle) {
        return new ArrayList<>(ownChannels(false));
    }

    /** The devices shared with the account: they can't join its business share. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> devGetBusinessDisabledDeviceListNative(long moduleHandle) {
        ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> list = new ArrayList<>();
        for (DeviceBean bean : devices(0)) {
            Account owner = ownerOf(bean.getDeviceID());
            if (owner != null && !owner.email.equalsIgnoreCase(me())) {
                list.add(new com.jaltatia.ipc.bean.BusinessShareDeviceBean(bean.getCloudDeviceID(), bean.getDeviceID(), -1,
                        bean.getAlias(), "", false, bean.getType()));
            }
        }
        return list;
    }

    /** The account's own devices, less those shared with it. */
    @Implementation
    protected ArrayList<DeviceBean> devGetDeviceListWithoutShareNative(long moduleHandle, int listType) {
        ArrayList<DeviceBean> list = new ArrayList<>();
        for (DeviceBean bean : devices(listType)) {
            Account owner = ownerOf(bean.getDeviceID());
            if (owner != null && owner.email.equalsIgnoreCase(me())) {
                list.add(bean);
            }
        }
        return list;
    }

    @Implementation
    protected boolean cloudStorageInquireDeviceInCompanyShareNative(long moduleHandle, String cloudDeviceID, int channelID) {
        Device device = deviceByCloudId(cloudDeviceID);
        return device != null && inBusinessShare(device.deviceId, channelID);
    }

    @Implementation
    protected int cloudStorageReqGetValidDevicesOfCompanyShareNative(long moduleHandle) {
        int id = REQUEST_IDS.incrementAndGet();
        reply(id, state().loggedIn != null ? 0 : -1, state().loggedIn != null ? 0 : ERROR_ACCOUNT_NOT_FOUND);
        return id;
    }

    /** Adds the account's own devices while the service is in force, up to its device number. */
    @Implementation
    protected int cloudStorageReqAddValidDevicesInCompanyShareNative(long moduleHandle,
            ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> devices, int count) {
        int id = REQUEST_IDS.incrementAndGet();
        BusinessShare business = sharing().business;
        int error = business.state != 1 ? ERROR_BUSINESS_NOT_IN_SERVICE : 0;
        if (error == 0 && business.devices.size() + devices.size() > business.deviceNum) {
            error = ERROR_BUSINESS_DEVICE_LIMIT;
        }
        for (com.jaltatia.ipc.bean.BusinessShareDeviceBean device : devices) {
            Account owner = ownerOf(device.getDeviceID());
            if (error == 0 && (owner == null || !owner.email.equalsIgnoreCase(me()))) {
                error = ERROR_SHARE_NO_PERMISSION;
            }
        }
        if (error == 0) {
            for (com.jaltatia.ipc.bean.BusinessShareDeviceBean device : devices) {
                if (!inBusinessShare(device.getDeviceID(), device.getChannelID())) {
                    business.devices.add(new long[]{device.getDeviceID(), device.getChannelID()});
                }
            }
        }
        reply(id, error == 0 ? 0 : -1, error);
        return id;
    }

    @Implementation
    protected int cloudStorageReqDeleteValidDevicesInCompanyShareNative(long moduleHandle,
            ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> devices, int count) {
        int id = REQUEST_IDS.incrementAndGet();
        for (com.jaltatia.ipc.bean.BusinessShareDeviceBean device : devices) {
            sharing().business.devices.removeIf(entry -> entry[0] == device.getDeviceID() && entry[1] == device.getChannelID());
        }
        reply(id, state().loggedIn != null ? 0 : -1, state().loggedIn != null ? 0 : ERROR_ACCOUNT_NOT_FOUND);
        return id;
    }

    @Implementation
    protected int cloudStorageReqGetLatestServiceInfoNative(long moduleHandle, String cloudDeviceID, int channelID) {
        int id = REQUEST_IDS.incrementAndGet();
        boolean known = devGetDeviceBeanByCloudIdNative(moduleHandle, cloudDeviceID, channelID, 0) != null;
        reply(id, known ? 0 : -1, known ? 0 : ERROR_SHARE_NO_PERMISSION);
        return id;
    }

    /** A share link password (group shareDeviceSocial): 6 to 32 characters, else code -1 with the rule; other fields pass. */
    @Implementation
    protected com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult cloudSanityCheckWithGroupNative(String value,
            String field, String type, String group, long moduleHandle) {
        boolean ok = !"shareDeviceSocial".equals(group) || value != null && value.length() >= 6 && value.length() <= 32;
        return new com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult(ok ? 0 : -1, ok ? "" : "6 to 32 characters");
    }

    // ---- end sharing ----

    // ---- onboarding ----

    /**
     * Adding devices. The data key "onboarding" holds the devices not yet added. A device's cloud
     * ID (16 characters) starts with its onboarding way digit and its device type digit, as the
     * app reads a device ID (IpcCommonUtils); its new-format QR code is "QR", its LED type digit
     * and that ID (the app cuts the ID out with substring(3, 19)); the ID typed by hand is the code
     * less "QR" (17 characters). An old code is "serial:password:mac". The record also gives its
     * model, MAC, speaker type, whether it is online (reaches the cloud), its address when it is on
     * the phone's network, and the Wi-Fi networks its radio sees. Adding one moves it into the
     * logged-in account's devices.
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
        List<CameraWifi> wifi = new ArrayList<>();
        /** A 4G camera: it reaches the cloud over its SIM card, about 30 s after it is switched on. */
        boolean cellular;
        /** Joined a network the app sent it during this add. */
        transient boolean joinedWifi;
        /** When the app first asked the cloud about it (a 4G camera is switched on with its SIM card then). */
        transient long firstAsked;

        String key() {
            return qrCode.substring(3, 19);
        }
    }

    /** What the onboarding layer holds between calls: the code set last, the device it names. */
    private static final class OnboardState {
        final List<NewDevice> waiting = part("onboarding", Onboarding.class).devices;
        String qrCode = "";
        int[] status = {0, 0, -1, 0};
        int connectStatus = 1;
        /** The camera logged in to during this add (its password is known to the library). */
        NewDevice loggedIn;
        /** The device IDs added after joining a network the app sent them. */
        final java.util.Set<Long> wifiConfigured = new java.util.HashSet<>();
        /** The cameras added during this add, still on the phone's network. */
        final List<NewDevice> added = new ArrayList<>();
        /** The VMS sites found by name last (the site a new device goes to). */
        com.jaltatia.ipc.feature.onboarding.model.SitePageByName sitePage = new com.jaltatia.ipc.feature.onboarding.model.SitePageByName();
        /** In a VMS, the site the device of this add goes to (-1 none). */
        long vmsSite = -1;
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

    private static final java.util.regex.Pattern NEW_CODE = java.util.regex.Pattern.compile("^QR[0-9]{3}[0-9A-Za-z]{14}$");
    private static final java.util.regex.Pattern TYPED_ID = java.util.regex.Pattern.compile("^[0-9]{3}[0-9A-Za-z]{14}$");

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

    /** The digit at index of the code set last (2: LED type, 3: onboarding way, 4: device type). */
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
        return post(param0, param1, lparam, new byte[0]);
    }

    private int post(int param0, int param1, long lparam, byte[] buffer) {
        int id = REQUEST_IDS.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> realContext.postAppEvent(id, param0, param1, lparam, buffer));
        return id;
    }

    /** The list entry of a waiting device once it is added: online, with its code, name, model and MAC. */
    private static Device deviceOf(NewDevice device) {
        Device added = new Device();
        added.deviceId = device.deviceId;
        added.cloudDeviceId = device.key();
        added.alias = device.alias;
        added.model = device.model;
        added.mac = device.mac;
        added.online = true;
        added.qrCode = device.qrCode;
        return added;
    }

    /** Moves a waiting device into the logged-in account's list; its device ID, or an error. */
    private static long addToAccount(NewDevice device) {
        Account account = state().loggedIn;
        account.devices.add(deviceOf(device));
        onboard().waiting.remove(device);
        onboard().added.add(device);
        if (device.joinedWifi) {
            onboard().wifiConfigured.add(device.deviceId);
        }
        if (onboard().vmsSite >= 0 && acct().vms != null) {
            deviceListData().siteDevices.computeIfAbsent(onboard().vmsSite, k -> new ArrayList<>()).add(device.deviceId);
        }
        return device.deviceId;
    }

    /**
     * A camera waiting on the phone's network, added by its address with its password (the app
     * passes address, port, HTTPS version, user, password, ID, type, list type): it joins the
     * local-only list (list type 1); its device ID, or a wrong password / nothing at the address.
     */
    private int addAtAddress(String ip, String password) {
        for (NewDevice device : onboard().waiting) {
            if (ip != null && ip.equals(device.ip)) {
                if (device.password == null || !device.password.equals(password)) {
                    return post(-1, ERROR_DEVICE_PASSWORD_WRONG, 0);
                }
                Device lan = deviceOf(device);
                lan.ip = device.ip;
                deviceListData().lan.add(lan);
                onboard().waiting.remove(device);
                onboard().added.add(device);
                return post(0, 0, device.deviceId);
            }
        }
        return post(-1, ERROR_DEVICE_UNREACHABLE, 0);
    }

    @Implementation
    protected int onboardCheckQRCodeNative(long pointer, String qrCode) {
        return codeFormat(qrCode);
    }

    @Implementation
    protected int onboardSetQRCodeNative(String qrCode, int tryCount, long pointer) {
        // tryCount 1: an ID typed by hand
        String code = tryCount == 1 && qrCode != null && TYPED_ID.matcher(qrCode).matches() ? "QR" + qrCode : qrCode;
        if (codeFormat(code) != 1) {
            return -1;
        }
        onboard().qrCode = code;
        return 0;
    }

    @Implementation
    protected ParamBean onboardGetQRCodeNative(long pointer) {
        return new ParamBean(0, onboard().qrCode);
    }

    @Implementation
    protected int onboardGetOnboardingTypeByQRCodeNative(long pointer) {
        return codeDigit(3);
    }

    @Implementation
    protected int onboardGetDeviceTypeByQRCodeNative(long pointer) {
        return codeDigit(4);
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
        int deviceType = codeDigit(4);
        if (owner != null) {
            s.status = new int[]{1, owner == state().loggedIn ? 1 : -1, 1, deviceType};
        } else if (waiting != null) {
            long now = android.os.SystemClock.uptimeMillis();
            waiting.firstAsked = waiting.firstAsked == 0 ? now : waiting.firstAsked;
            // a 4G camera's light turns green once its SIM card has brought it to the cloud
            waiting.online |= waiting.cellular && now - waiting.firstAsked >= 30_000;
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
     * Binds the online device named by the code (or, from the Wi-Fi flow, which passes the
     * camera's password, by the code set last) to the logged-in account; a device already on it
     * answers with its ID. Errors: -40405 in lparam when no such device reaches the cloud, -20
     * when it is on another account, -40401 when the camera has a password and the request does
     * not carry it.
     */
    @Implementation
    protected int devReqAddDeviceByNewQRCodeNative(long ptr, int deviceType, String user, String code, boolean force,
                                                   int listType, int port, int timeout) {
        String key = codeFormat(code) == 1 ? code.substring(3, 19)
                : codeFormat(onboard().qrCode) == 1 ? onboard().qrCode.substring(3, 19) : "";
        Account account = state().loggedIn;
        if (account == null) {
            return post(-1, -20600, 0);
        }
        for (Device device : account.devices) {
            if (key.equals(device.cloudDeviceId)) {
                return post(0, 0, device.deviceId);
            }
        }
        if (ownerOf(key) != null) {
            return post(-20, 0, 0);
        }
        NewDevice device = waitingDevice(key);
        NewDevice local = localOnlyCamera(key);
        if (device == null && local != null && local.online) {
            // a local-only camera of the list, whose password the library holds, moves to the account's cloud list
            deviceListData().lan.removeIf(lan -> key.equals(lan.cloudDeviceId));
            return post(0, 0, addToAccount(local));
        }
        if (device == null || !device.online) {
            return post(-10, 0, -40405);
        }
        // a camera that has a password is bound only with it (a code in its place gives none),
        // unless the app logged in to it during this add
        String secret = code == null || codeFormat(code) == 1 ? "" : code;
        if (device.password != null && !device.password.isEmpty() && !device.password.equals(secret)
                && onboard().loggedIn != device) {
            // the reply names the way the camera checks its user: 1, by its password
            return post(-1, 0, -40401, "1".getBytes(StandardCharsets.UTF_8));
        }
        return post(0, 0, addToAccount(device));
    }

    // -- on the camera's own Wi-Fi (soft AP "VIGI_IPC_" + the ID's last four characters) --

    static final class CameraWifi {
        String ssid;
        String password;
        int rssi;
    }

    /** The camera whose access point the phone has joined, if any. */
    private static NewDevice cameraOnAp() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        for (NewDevice device : onboard().waiting) {
            if (ssid.equals("VIGI_IPC_" + device.key().substring(12))) {
                return device;
            }
        }
        return null;
    }

    /** The camera the onboarding requests talk to: on the phone's AP, named by the code set last (also once added). */
    private static NewDevice onboardingCamera() {
        NewDevice device = cameraOnAp();
        device = device != null ? device : waitingDevice(onboard().qrCode);
        for (NewDevice added : onboard().added) {
            if (device == null && added.qrCode.equals(onboard().qrCode)) {
                device = added;
            }
        }
        return device != null || codeFormat(onboard().qrCode) != 1 ? device : localOnlyCamera(onboard().qrCode.substring(3, 19));
    }

    /** A local-only camera of the device list (list type 1) by its cloud ID, as the onboarding layer sees it, or null. */
    private static NewDevice localOnlyCamera(String key) {
        for (Device lan : deviceListData().lan) {
            if (key.equals(lan.cloudDeviceId) && lan.qrCode != null) {
                NewDevice device = new NewDevice();
                device.qrCode = lan.qrCode;
                device.deviceId = lan.deviceId;
                device.alias = lan.alias;
                device.model = lan.model;
                device.mac = lan.mac;
                device.online = lan.online;
                device.ip = lan.ip;
                return device;
            }
        }
        return null;
    }

    private static final String AP_ADDRESS = "198.51.100.1";

    private static com.jaltatia.ipc.bean.DeviceBeanFromOnvif scanned(NewDevice device, String ip) {
        int type = device.key().charAt(1) - '0';
        return new com.jaltatia.ipc.bean.DeviceBeanFromOnvif(ip, device.mac, device.qrCode, device.deviceId,
                type, type, 443, 1, 0, 0, device.model, 0, 0);
    }

    /**
     * The devices not yet added that answer a search from the phone: the camera whose AP the
     * phone is on; else each one cabled to the phone's network (it has an address there).
     */
    private static ArrayList<com.jaltatia.ipc.bean.DeviceBeanFromOnvif> onPhoneNetwork() {
        ArrayList<com.jaltatia.ipc.bean.DeviceBeanFromOnvif> found = new ArrayList<>();
        NewDevice onAp = cameraOnAp();
        if (onAp != null) {
            found.add(scanned(onAp, AP_ADDRESS));
            return found;
        }
        for (NewDevice device : onboard().waiting) {
            if (device.ip != null && !device.ip.isEmpty()) {
                found.add(scanned(device, device.ip));
            }
        }
        return found;
    }

    /** A scan on the phone's Wi-Fi (the device list's and the adding flows'). */
    @Implementation
    protected int devDevReqScanNative(long moduleHandle, String message, boolean isResultSticky, boolean needTip) {
        return post(0, 0, 0);
    }

    @Implementation
    protected int devReqDiscoverNative(long ptr, String filter) {
        return post(0, 0, 0);
    }

    /** The first three parts of the phone's Wi-Fi address, with the dot after them ("0.0.0." with no Wi-Fi). */
    private static String phoneSubnet() {
        android.net.wifi.WifiInfo info = ((android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE)).getConnectionInfo();
        int phone = info == null ? 0 : info.getIpAddress();
        return (phone & 0xff) + "." + (phone >> 8 & 0xff) + "." + (phone >> 16 & 0xff) + ".";
    }

    /** With the filter off, the local-only cameras of the list (list type 1) on the phone's Wi-Fi subnet answer too. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceBeanFromOnvif> devGetScannedNewDevicesNative(long moduleHandle, int listType,
                                                                                              boolean onlyShowNewDevice) {
        ArrayList<com.jaltatia.ipc.bean.DeviceBeanFromOnvif> found = onPhoneNetwork();
        String subnet = phoneSubnet();
        for (Device lan : onlyShowNewDevice ? new ArrayList<Device>() : deviceListData().lan) {
            NewDevice local = localOnlyCamera(lan.cloudDeviceId);
            if (local != null && local.ip != null && local.ip.startsWith(subnet)) {
                found.add(scanned(local, local.ip));
            }
        }
        return found;
    }

    /** Whether the list of that type (0 the account's, 1 the local-only one) holds the device, as the app passes (ID, list type, channel). */
    @Implementation
    protected boolean devGetHasDeviceByIdNavite(long moduleHandle, long deviceId, int listType, int channelId) {
        return devGetDeviceBeanByIdNative(moduleHandle, deviceId, listType, channelId) != null;
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceBeanFromOnvif> devGetScannedDeviceListNative(long moduleHandle) {
        return onPhoneNetwork();
    }

    /** The onboarding scan finds the same devices; the discover page merges the two by ID. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.DeviceBeanFromOnvif> devGetOnboardScannedNewDevicesNative(long moduleHandle, int listType,
                                                                                                     boolean onlyShowNewDevice) {
        return onPhoneNetwork();
    }

    /** Whether a device not yet added answers at this address. */
    @Implementation
    protected boolean initOnboardDeviceNative(String ip, int port, int httpsPort, int listType, long pointer) {
        for (com.jaltatia.ipc.bean.DeviceBeanFromOnvif device : onPhoneNetwork()) {
            if (device.getIp().equals(ip)) {
                return true;
            }
        }
        return false;
    }

    /** The device and the app use the same cloud region. */
    @Implementation
    protected int onboardGetIsSameRegionNative(long instance) {
        return 1;
    }

    @Implementation
    protected String onboardGetAppServerUrlNative(long pointer) {
        return "";
    }

    private static final java.util.regex.Pattern IPV4 = java.util.regex.Pattern.compile(
            "^((25[0-5]|2[0-4][0-9]|1?[0-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1?[0-9]?[0-9])$");

    /** A device found on the phone's network takes the address it is given (its ID in the gateway slot, as the app passes it). */
    @Implementation
    protected int onboardReqModifyIPNative(String ip, String netmask, boolean isDhcp, long deviceId, int listType, long pointer) {
        if (ip == null || !IPV4.matcher(ip).matches() || (netmask != null && !netmask.isEmpty() && !IPV4.matcher(netmask).matches())) {
            return post(-1, -1, 0);
        }
        if (isBridge(deviceId)) {
            return bridgeModifyIP(ip, netmask);
        }
        for (NewDevice device : onboard().waiting) {
            if (device.deviceId == deviceId && device.ip != null && !device.ip.isEmpty()) {
                device.ip = ip;
                return post(0, 0, 0);
            }
        }
        return post(-1, -1, 0);
    }

    @Implementation
    protected int onboardOnSetIPPortNative(String ip, int port, long pointer) {
        return 0;
    }

    /** Looks for the camera named by its ID on the phone's Wi-Fi. */
    @Implementation
    protected int reqDiscoverQRCodeDeviceNative(long instance, String phoneIp, String deviceKey) {
        NewDevice device = cameraOnAp();
        return device != null && device.key().equals(deviceKey) ? post(0, 0, 0) : post(-1, 0, 0);
    }

    /** A page (index, size) of the VMS's sites whose name holds the text searched; refused outside a VMS session. */
    @Implementation
    protected int reqVMSSitePageBySiteNameNative(long instance, String search, int start, int size) {
        ArrayList<com.jaltatia.ipc.feature.onboarding.model.SiteInfoByName> found = new ArrayList<>();
        for (VmsSite site : vmsSites()) {
            if (site.name.contains(search == null ? "" : search)) {
                found.add(new com.jaltatia.ipc.feature.onboarding.model.SiteInfoByName(site.id, site.name));
            }
        }
        ArrayList<com.jaltatia.ipc.feature.onboarding.model.SiteInfoByName> page = new ArrayList<>(
                found.subList(Math.min(found.size(), start * size), Math.min(found.size(), (start + 1) * size)));
        return vmsRequest(() -> onboard().sitePage = new com.jaltatia.ipc.feature.onboarding.model.SitePageByName(page));
    }

    @Implementation
    protected com.jaltatia.ipc.feature.onboarding.model.SitePageByName getVMSSitePageByNameNative(long pointer) {
        return onboard().sitePage;
    }

    /** The VMS looks up the device of the code set last for one of its sites, where an add of it then puts it. */
    @Implementation
    protected int onboardVMSGetSingleDeviceOnlineStatusByQrcodeNative(long instance, long siteId) {
        if (state().loggedIn == null || acct().vms == null) {
            return post(-1, ERROR_NOT_IN_VMS, 0);
        }
        onboard().vmsSite = siteId;
        return post(0, 0, 0);
    }

    /** The VMS's view of that device (vmsUnbindState: 0 free, 4 on this account, 1 on another). */
    @Implementation
    protected com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean onboardGetVMSSingleDevNative(long instance) {
        com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean bean = new com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean();
        Account owner = ownerOf(codeFormat(onboard().qrCode) == 1 ? onboard().qrCode.substring(3, 19) : "");
        NewDevice device = onboardingCamera();
        bean.setDevType(codeDigit(4));
        bean.setOnlineState(owner != null || (device != null && device.online) ? 1 : 0);
        bean.setVmsUnbindState(owner == null ? 0 : owner == state().loggedIn ? 4 : 1);
        bean.setInitialState(device != null && (device.password == null || device.password.isEmpty()) ? 1 : 0);
        bean.setAddSuccessStatus(device != null && onboard().added.contains(device) ? 1 : 0);
        return bean;
    }

    /** The account's bean of the device just added in this add, or null. */
    @Implementation
    protected DeviceBean onboardGetDeviceBeanNative(long pointer) {
        NewDevice device = onboardingCamera();
        return device == null ? null : devGetDeviceBeanByIdNative(pointer, device.deviceId, 0, -1);
    }

    /** Whether a camera (waiting or just added) answers at this address typed by hand: param0 0 it does, -1 none there. */
    @Implementation
    protected int devGetCloudServerCheckNative(String url, int port, long moduleHandle) {
        List<NewDevice> cameras = new ArrayList<>(onboard().waiting);
        cameras.addAll(onboard().added);
        for (NewDevice device : cameras) {
            if (url != null && url.equals(device.ip)) {
                return post(0, 0, 0);
            }
        }
        return post(-1, -1, 0);
    }

    @Implementation
    protected String onboardGetDeviceIPNative(long pointer) {
        NewDevice device = onboardingCamera();
        return device == null ? "" : cameraOnAp() == device ? AP_ADDRESS : device.ip == null ? "" : device.ip;
    }

    @Implementation
    protected int onboardGetDevicePortNative(long pointer) {
        return 443;
    }

    @Implementation
    protected long onboardGetDeviceIDNative(long pointer) {
        NewDevice device = onboardingCamera();
        return device == null ? 0 : device.deviceId;
    }

    @Implementation
    protected int onboardGetDeviceTypeNative(long pointer) {
        NewDevice device = onboardingCamera();
        return device == null ? 0 : device.key().charAt(1) - '0';
    }

    /** Whether the camera still has its factory settings: -40405 it has no password yet, -40401 it asks for one. */
    @Implementation
    protected int onboardReqTestFactoryDefaultNative(String address, int timeout, int mode, int sleeptime, long instance) {
        NewDevice device = onboardingCamera();
        if (device == null) {
            return post(-1, 0, -1);
        }
        return post(-1, 0, device.password == null || device.password.isEmpty() ? -40405 : -40401);
    }

    /**
     * Gives the camera at this address (found on the phone's network, added or not) the password
     * the app sends, as the password pages pass it: type, address, port, HTTPS version, user, old
     * password, recovery email, new password, new email. A camera that is not there, or not on the
     * phone's Wi-Fi subnet, gives an error; one that has a password takes a new one only with it.
     */
    @Implementation
    protected int devReqSetPasswordNative(long instance, int type, String ip, int port, int httpsVersion, String user,
                                          String oldPassword, String recoveryEmail, String password, String email) {
        List<NewDevice> cameras = new ArrayList<>(onboard().waiting);
        cameras.addAll(onboard().added);
        String subnet = phoneSubnet();
        for (NewDevice device : cameras) {
            if (ip != null && ip.equals(device.ip) && ip.startsWith(subnet)) {
                if (device.password != null && !device.password.isEmpty() && !device.password.equals(oldPassword)) {
                    return post(-1, ERROR_DEVICE_PASSWORD_WRONG, 0);
                }
                device.password = password;
                return post(0, 0, 0);
            }
        }
        return post(-1, -1, -1);
    }

    /** Logs in to the camera: 0 / -1 in lparam when the password is right, -40401 when it is wrong. */
    @Implementation
    protected int onboardReqLoginNative(String password, long instance) {
        if (onBridgeWifi()) {
            return bridgeLogin(bridgeInReach(), password);
        }
        NewDevice device = onboardingCamera();
        if (device == null) {
            return post(-1, -1, 0);
        }
        boolean right = password != null && password.equals(device.password);
        if (right) {
            onboard().loggedIn = device;
        }
        return right ? post(0, 0, -1) : post(-1, -40401, -40401);
    }

    @Implementation
    protected int onboardReqScanWifiNative(long instance) {
        return onboardingCamera() == null && bridgeLoggedIn() == null ? post(-1, 0, 0) : post(0, 0, 0);
    }

    /** The networks the camera's radio sees. */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CPEWifiScanResult> onboardGetScanedWifiListNative(long instance) {
        ArrayList<com.jaltatia.ipc.bean.CPEWifiScanResult> list = new ArrayList<>();
        NewDevice device = onboardingCamera();
        if (device == null) {
            return bridgeLoggedIn() != null ? bridgeScanned() : settingsScanned();
        }
        if (device != null) {
            for (CameraWifi wifi : device.wifi) {
                list.add(new com.jaltatia.ipc.bean.CPEWifiScanResult(wifi.ssid, "", wifi.rssi, 3, 0, ""));
            }
        }
        return list;
    }

    /** The camera joins the network it is sent, if it sees it and the password is right. */
    @Implementation
    protected int onboardReqSendWifiInfoNative(Object dev, long instance) {
        NewDevice device = onboardingCamera();
        com.jaltatia.ipc.foundation.bean.TPWifiScanResult sent = (com.jaltatia.ipc.foundation.bean.TPWifiScanResult) dev;
        if (device == null) {
            return post(-1, 0, 0);
        }
        onboard().connectStatus = -2;
        for (CameraWifi wifi : device.wifi) {
            if (wifi.ssid.equals(sent.getSsid()) && wifi.password.equals(sent.getPassword())) {
                onboard().connectStatus = 0;
                device.online = true;
                device.joinedWifi = true;
            }
        }
        return post(0, 0, 0);
    }

    @Implementation
    protected int onboardReqQueryConnectStatusNative(long instance) {
        return post(0, 0, 0);
    }

    /** 0 joined, -2 wrong Wi-Fi password (CameraConnectApFragment's codes). */
    @Implementation
    protected int onboardGetConnectStatusNative(long pointer) {
        return onboard().connectStatus;
    }

    /** The cloud answers a hello while someone is logged in. */
    @Implementation
    protected int cloud2ReqHelloCloudNative(long pointer) {
        return state().loggedIn == null ? post(-2, 0, 0) : post(0, 0, 0);
    }

    @Implementation
    protected int appCancelTaskNative(long pointer, int taskId) {
        return 0;
    }

    /** The cloud gives the code of a device on the account: 0 when it keeps one, else -1. */
    @Implementation
    protected int cloudReqGetQrcodeByDeviceIDNative(long pointer, String cloudDeviceId) {
        Account account = state().loggedIn;
        if (account != null) {
            for (Device device : account.devices) {
                if (device.cloudDeviceId.equals(cloudDeviceId) && device.qrCode != null) {
                    return post(0, 0, 0);
                }
            }
        }
        return post(-1, -1, 0);
    }

    /** A device added over Wi-Fi (the app sent it its network) is configured. */
    @Implementation
    protected boolean devIsWifiConfiguredNative(long instance, long deviceId, int channelId, int listType) {
        return onboard().wifiConfigured.contains(deviceId);
    }

    /** A device supports it when it holds a Wi-Fi connection info (devGetWifiConnectionInfo). */
    @Implementation
    protected boolean devIsSupportWifiConnectionInfoNative(long instance, long deviceId, int channelId, int listType) {
        return held(deviceId, -1, "devGetWifiConnectionInfo", DeviceWifiConnectionInfo.class) != null;
    }

    // ---- end onboarding ----

    // ---- onboarding2 ----

    /**
     * Adding in bulk: the devices picked from an onboarding scan (onboardSetSelectedDevices) are
     * added together by onboardBatchAddDevice ("" for all of them, a device's MAC for that one
     * alone); each keeps its outcome in AddDeviceBean.addSuccessStatus: 1 added, 2 wrong password
     * (the batch sends none, so a camera that has one refuses it), 3 on another account, 4 offline.
     */
    private static final class BatchState {
        final List<NewDevice> selected = new ArrayList<>();
        final java.util.Map<Long, Integer> outcome = new java.util.HashMap<>();
    }

    private static BatchState batch;
    private static State batchOwner;

    private static BatchState batch() {
        if (batch == null || batchOwner != state()) {
            batch = new BatchState();
            batchOwner = state();
        }
        return batch;
    }

    /** The onboarding scan: what it finds is what devGetOnboardScannedNewDevices gives. */
    @Implementation
    protected int onboardReqStartAutoScanNative(long instance) {
        return post(0, 0, 0);
    }

    @Implementation
    protected int onboardReqStopScanNative(long instance) {
        return 0;
    }

    @Implementation
    protected int onboardSetSelectedDevicesNative(long instance, long[] devList, int count) {
        BatchState b = batch();
        b.selected.clear();
        b.outcome.clear();
        for (int i = 0; i < count; i++) {
            for (NewDevice device : onboard().waiting) {
                if (device.deviceId == devList[i]) {
                    b.selected.add(device);
                }
            }
        }
        return b.selected.size() == count ? 0 : -1;
    }

    private static List<com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean> batchBeans() {
        List<com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean> beans = new ArrayList<>();
        for (NewDevice device : batch().selected) {
            com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean bean = new com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean();
            bean.setDevType(device.key().charAt(1) - '0');
            bean.setDeviceModel(device.model);
            bean.setMIP(device.ip == null ? "" : device.ip);
            bean.setMac(device.mac);
            bean.setOnlineState(device.online ? 1 : 0);
            bean.setInitialState(device.password == null || device.password.isEmpty() ? 1 : 0);
            Integer outcome = batch().outcome.get(device.deviceId);
            bean.setAddSuccessStatus(outcome == null ? 0 : outcome);
            beans.add(bean);
        }
        return beans;
    }

    @Implementation
    protected List<com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean> onboardGetInitDeviceListNative(long instance) {
        return batchBeans();
    }

    @Implementation
    protected List<com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean> onboardGetSelectDeviceListNative(long instance) {
        return batchBeans();
    }

    @Implementation
    protected int onboardBatchAddDeviceNative(long pointer, int listType, String mac) {
        Account account = state().loggedIn;
        if (account == null) {
            return post(-1, -20600, 0);
        }
        boolean any = false;
        for (NewDevice device : batch().selected) {
            if (mac != null && !mac.isEmpty() && !mac.equals(device.mac)) {
                continue;
            }
            any = true;
            Account owner = ownerOf(device.key());
            int outcome;
            if (owner != null) {
                outcome = owner == account ? 1 : 3;
            } else if (!device.online) {
                outcome = 4;
            } else if (device.password != null && !device.password.isEmpty()) {
                outcome = 2;
            } else {
                addToAccount(device);
                outcome = 1;
            }
            batch().outcome.put(device.deviceId, outcome);
        }
        return any ? post(0, 0, 0) : post(-1, -1, 0);
    }

    /**
     * A recorder's channels: the cameras each recorder sees on its network (data key
     * "onboarding2", channelCameras) answer a discovery from it. A probe with the camera's user
     * "admin" and its password makes it a new channel of the recorder (error 0); a wrong or
     * missing password gives -71554 (the pages then ask for it); a camera still without a password
     * is reported in its factory state. Recorders in "simpleMode" take cameras as they are.
     */
    static final class ChannelCamera {
        long recorder;
        String ip;
        String mac;
        String name;
        String password;
    }

    static final class Onboarding2 {
        List<ChannelCamera> channelCameras = new ArrayList<>();
        List<Long> simpleMode = new ArrayList<>();
    }

    private static final class ChannelState {
        final Onboarding2 data = part("onboarding2", Onboarding2.class);
        final Map<Long, ArrayList<com.jaltatia.ipc.bean.ChmAddingDeviceBean>> probed = new HashMap<>();
    }

    private static ChannelState channels;
    private static State channelsOwner;

    private static ChannelState channels() {
        if (channels == null || channelsOwner != state()) {
            channels = new ChannelState();
            channelsOwner = state();
        }
        return channels;
    }

    /** The logged-in account's recorder of this ID, or null. */
    private static Device recorder(long deviceId) {
        Account account = state().loggedIn;
        if (account != null) {
            for (Device device : account.devices) {
                if (device.deviceId == deviceId && device.type == 1) {
                    return device;
                }
            }
        }
        return null;
    }

    private static List<ChannelCamera> camerasOf(long deviceId) {
        List<ChannelCamera> found = new ArrayList<>();
        for (ChannelCamera camera : channels().data.channelCameras) {
            if (camera.recorder == deviceId) {
                found.add(camera);
            }
        }
        return found;
    }

    @Implementation
    protected int devReqDiscoverDisplayDevsNative(long ptr, long deviceId, int listType) {
        return recorder(deviceId) == null ? post(-1, -1, 0) : post(0, 0, 0);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevicesNative(long ptr, long deviceId, int listType) {
        ArrayList<com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean> list = new ArrayList<>();
        for (ChannelCamera camera : camerasOf(deviceId)) {
            boolean factory = camera.password == null || camera.password.isEmpty();
            list.add(new com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean(0, 0, 1, factory ? 1 : 0, 0, "80", camera.ip, "",
                    camera.name, "80", 0, camera.mac));
        }
        return list;
    }

    /** param1: 1 when the recorder is in simple mode. */
    @Implementation
    protected int devReqGetSimpleModeNative(long ptr, long deviceId, int listType) {
        if (recorder(deviceId) == null) {
            return post(-1, -1, 0);
        }
        return post(0, channels().data.simpleMode.contains(deviceId) ? 1 : 0, 0);
    }

    private static void addChannel(Device recorder, ChannelCamera camera, com.jaltatia.ipc.bean.ChmAddingDeviceBean result) {
        int id = 1;
        for (Channel channel : recorder.channels) {
            id = Math.max(id, channel.id + 1);
        }
        Channel channel = new Channel();
        channel.id = id;
        channel.alias = camera.name;
        channel.online = true;
        recorder.channels.add(channel);
        channels().data.channelCameras.remove(camera);
        result.setChannelID(id);
    }

    /** Probes the cameras at these addresses with the user and password given, adding each that lets the recorder in. */
    @Implementation
    protected int devReqDisplayAddProbeDevListNative(long ptr, long deviceId, int listType, ArrayList<String> addresses, int count,
                                                     String username, String password, boolean useDefault) {
        Device recorder = recorder(deviceId);
        if (recorder == null) {
            return post(-1, -1, 0);
        }
        ArrayList<com.jaltatia.ipc.bean.ChmAddingDeviceBean> results = new ArrayList<>();
        for (String ip : addresses) {
            ChannelCamera camera = null;
            for (ChannelCamera c : camerasOf(deviceId)) {
                if (c.ip.equals(ip)) {
                    camera = c;
                }
            }
            if (camera == null) {
                results.add(new com.jaltatia.ipc.bean.ChmAddingDeviceBean(false, -1, "The camera does not answer.", -1, ip, ""));
                continue;
            }
            com.jaltatia.ipc.bean.ChmAddingDeviceBean result = new com.jaltatia.ipc.bean.ChmAddingDeviceBean(false, 0, "", -1, ip, camera.name);
            boolean factory = camera.password == null || camera.password.isEmpty();
            if (factory && !channels().data.simpleMode.contains(deviceId)) {
                result.setErrorCode(-1);
                result.setErrorMessage("The camera has no password yet.");
                result.setFactoryDefault(1);
            } else if (!factory && !("admin".equals(username) && camera.password.equals(password))) {
                result.setErrorCode(-71554);
                result.setErrorMessage("The camera's password is wrong.");
            } else {
                result.setFactoryDefault(factory ? 1 : 0);
                // in simple mode a camera in its factory state is added, then takes its first password from the recorder
                addChannel(recorder, camera, result);
            }
            result.setAdded(result.getErrorCode() == 0);
            results.add(result);
        }
        channels().probed.put(deviceId, results);
        return post(0, 0, 0);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.ChmAddingDeviceBean> devGetChmAddingDevicesNative(long ptr, long deviceId, int listType) {
        ArrayList<com.jaltatia.ipc.bean.ChmAddingDeviceBean> results = channels().probed.get(deviceId);
        return results == null ? new ArrayList<>() : new ArrayList<>(results);
    }

    /** A recorder in simple mode gives its cameras in the factory state their first password. */
    @Implementation
    protected int devReqConfigFactoryDeviceInSimpleModeNative(long ptr, long deviceId, int listType) {
        return recorder(deviceId) == null ? post(-1, -1, 0) : post(0, 0, 0);
    }

    /**
     * The sound that tells a camera a network (the older re-add by voice): the network name, its
     * password and the camera's code, each byte sent as eight tones (a 1 high, a 0 low) of 20 ms,
     * after a 200 ms lead tone; 16-bit mono PCM at 16 kHz, little-endian.
     */
    @Implementation
    protected byte[] onboardAudioWifiConfigGeneratorNative(int type, String ssid, String password, String code, int noDevice, long pointer) {
        byte[] payload = ((ssid == null ? "" : ssid) + "\n" + (password == null ? "" : password) + "\n" + (code == null ? "" : code))
                .getBytes(StandardCharsets.UTF_8);
        int rate = 16000;
        int tone = rate / 50;
        java.io.ByteArrayOutputStream pcm = new java.io.ByteArrayOutputStream();
        java.util.function.IntConsumer play = (frequency) -> {
            for (int i = 0; i < tone; i++) {
                short sample = (short) (Math.sin(2 * Math.PI * frequency * i / rate) * 12000);
                pcm.write(sample & 0xff);
                pcm.write((sample >> 8) & 0xff);
            }
        };
        for (int i = 0; i < 10; i++) {
            play.accept(1000);
        }
        for (byte b : payload) {
            for (int bit = 7; bit >= 0; bit--) {
                play.accept(((b >> bit) & 1) == 1 ? 3000 : 2000);
            }
        }
        return pcm.toByteArray();
    }

    // ---- end onboarding2 ----
}
