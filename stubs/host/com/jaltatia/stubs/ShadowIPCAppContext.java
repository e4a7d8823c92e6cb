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

    /** The data file's "messages" key: the alerts of the accounts' devices and the share invites. */
    static final class Messages {
        List<Alert> alerts = new ArrayList<>();
        List<ShareMsg> shares = new ArrayList<>();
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

    /** One device-share message (sub type 1 shared with you, 2 removed, 3 changed). */
    static final class ShareMsg {
        String id;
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

    /** The alerts of a device channel of the logged-in account, newest first. */
    private static List<Alert> alertsOf(String cloudDeviceId, int channel) {
        List<Alert> list = new ArrayList<>();
        Device device = deviceOfCloudId(cloudDeviceId);
        if (device == null) {
            return list;
        }
        for (Alert alert : messages().data.alerts) {
            if (alert.deviceId == device.deviceId && alert.channel == channel) {
                list.add(alert);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static List<Alert> snapshotOf(String cloudDeviceId, int channel) {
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

    private static List<ShareMsg> shares() {
        List<ShareMsg> list = new ArrayList<>();
        if (state().loggedIn != null) {
            list.addAll(messages().data.shares);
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
            boolean typeOk = false;
            for (int i = 0; i < count; i++) {
                typeOk |= eventTypes[i] == 0 || eventTypes[i] == alert.type;
            }
            boolean fromOk = timeRange == null || timeRange[0] < 0 || alert.time >= timeRange[0] * 1000;
            boolean toOk = timeRange == null || timeRange.length < 2 || timeRange[1] < 0 || alert.time <= timeRange[1] * 1000;
            if (typeOk && fromOk && toOk) {
                snapshot.add(alert);
            }
        }
        messages().snapshots.put(cloudDeviceId + "/" + channelId, snapshot);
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
            List<Alert> snapshot = messages().snapshots.get(cloudDeviceId + "/" + channelId);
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

    // ---- end messages ----

    // ---- sharing ----

    // ---- end sharing ----

    // ---- onboarding ----

    // ---- end onboarding ----

    // ---- onboarding2 ----

    // ---- end onboarding2 ----
}
