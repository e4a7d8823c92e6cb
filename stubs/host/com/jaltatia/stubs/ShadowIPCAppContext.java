package com.jaltatia.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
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
            list.add(deviceBean(device));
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
        ReflectionHelpers.setField(bean, "mIsOnline", device.online);
        ReflectionHelpers.setField(bean, "mType", device.type);
        ReflectionHelpers.setField(bean, "mFirmwareVersion", device.firmware);
        ReflectionHelpers.setField(bean, "mNewVersion", device.newFirmware);
        ReflectionHelpers.setField(bean, "mFWNewNotify", device.newFirmware == null ? 0 : 1);
        ReflectionHelpers.setField(bean, "mSupportLocalStorage", device.sdStatus != 0);
        // what the library learns from a device it reaches: not in factory default
        bean.setFactoryDefault(device.online ? "no" : "");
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
            // the library's default group "-1" holds every device; the account's own groups follow
            groups.add(new GroupBean("-1", "", 0, account.devices.size(), false));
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

    /** The devices of a group in the group's order; the default group "-1" holds them all. */
    private static ArrayList<DeviceBean> groupDevices(String groupId) {
        ArrayList<DeviceBean> all = devices(0);
        Group group = group(groupId);
        if (group == null) {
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

    private static Device device(long deviceId) {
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

    /** 1 when the cloud offers the device a newer firmware (the list's upgrade badge). */
    @Implementation
    protected int devGetHasFWNewNotifyNative(long pointer, long devId, int listType) {
        Device device = device(devId);
        return device != null && device.newFirmware != null ? 1 : 0;
    }

    /** The SD card of a device that has one (the list's storage badge). */
    @Implementation
    protected ArrayList<DeviceStorageInfo> devGetStorageInfosNative(long pointer, long devId, int channelId, int listType) {
        ArrayList<DeviceStorageInfo> infos = new ArrayList<>();
        Device device = device(devId);
        if (device != null && device.sdStatus != 0 && listType == 0) {
            infos.add(new DeviceStorageInfo("sd1", 0, device.sdStatus, 20L << 30, 32L << 30, 0, 0, 0, 0,
                    true, false, false, true, false, false, 0, 0, 0, 0, ""));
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
