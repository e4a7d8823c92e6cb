package com.jaltatia.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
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
            settingsDeviceFields(device.deviceId, bean);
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
        final SettingsData data = part("settings", SettingsData.class);
        final Map<String, Map<String, Object>> held = new HashMap<>();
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

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.RecordPlanBean> devGetAlarmingScheduleBeansNative(long moduleHandle, long devCtx, int channelID, int listType, int alarmType, int planType) {
        return copy(devCtx, channelID, "devGetAlarmingScheduleBeans", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.RecordPlanBean>>() { }.getType());
    }

    @Implementation
    protected String devGetClockLocalTimeNative(long instance, long devID, int channelID, int isClose) {
        return copy(devID, channelID, "devGetClockLocalTime", String.class);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.RegionInfo> devGetCovertRegionInfosNative(long moduleHandle, long devID, int channelID, int group) {
        return copy(devID, channelID, "devGetCovertRegionInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.RegionInfo>>() { }.getType());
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
    protected int[] devGetNVRSharedChannelIDsNative(long instance, long devID, int path) {
        return copy(devID, -1, "devGetNVRSharedChannelIDs", int[].class);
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
    protected ArrayList<com.jaltatia.ipc.bean.DeviceStorageInfo> devGetStorageInfosNative(long moduleHandle, long devCtx, int channelID, int listType) {
        return copy(devCtx, channelID, "devGetStorageInfos", new com.google.gson.reflect.TypeToken<ArrayList<com.jaltatia.ipc.bean.DeviceStorageInfo>>() { }.getType());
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
        return deviceReq(devID, () -> {
            com.jaltatia.ipc.bean.OSDInfoBean osd = held(devID, channelId, "devGetOSDInfo", com.jaltatia.ipc.bean.OSDInfoBean.class);
            Object[] values = {blink, fontColorType, fontColor, fontSize, weekEnabled, weekX, weekY, dateEnabled, dateX, dateY,
                    labelNum, coors, texts};
            String[] fields = {"blink", "fontColorType", "fontColor", "fontSize", "weekEnabled", "weekXCoor", "weekYCoor",
                    "dateEnabled", "dateXCoor", "dateYCoor", "labelInfoNum", "lableInfoCoors", "lableInfoTexts"};
            for (int i = 0; osd != null && i < fields.length; i++) {
                ReflectionHelpers.setField(osd, fields[i], values[i]);
            }
        });
    }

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

    // ---- end onboarding ----

    // ---- onboarding2 ----

    // ---- end onboarding2 ----
}
