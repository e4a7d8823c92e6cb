/*
 * MainActivity is the tabbed main screen shown after launch. The static start helpers put a tab
 * index and optional extras into an Intent; onCreate and onNewIntent read them back, clamp the
 * index with convertTabIndex and pass it to switchTab, which shows or hides fragments by the tag
 * names that tabProducer supplies. Event handlers are registered with appContext in initData and
 * removed in onDestroy, except broadcastMsgHandler, which lives from onResume to onPause. Each
 * handler recognises its completion event by comparing the event id with a stored task id: device
 * load, MFA status, SD format progress, topic subscription and newest version. While the version
 * info reports upgrade level 3 with a version code newer than the installed one, touches and Back
 * are blocked.
 */
package com.jaltatia.ipc.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.app.RouterConfigManager;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.bean.CloseMFAHintAfterLogin;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.ui.doorbell.DoorbellCallActivity;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.MFAInfoBean;
import com.jaltatia.ipc.common.BadgeView;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.feature.device.DeviceHostFragment;
import com.jaltatia.ipc.feature.device.model.SiteDataManager;
import com.jaltatia.ipc.feature.message.VMSMessagePushManager;
import com.jaltatia.ipc.foundation.TPFingerprintManager;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseMainProducer;
import com.jaltatia.ipc.service.AppUpgradeHelper;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.service.PushMsgHandler;
import com.jaltatia.ipc.service.NotificationUtils;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragment;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyActivity;
import com.jaltatia.ipc.ui.mine.TipsReceivePushCodeActivity;
import com.jaltatia.ipc.ui.mine.TwoStepHintFragment;
import com.jaltatia.ipc.util.AccountTopicSubscription;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.MsgSnapshotManager;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PushMsgHandler. Its two overrides decide, by push type and current tab, whether this
 * screen deals with a push itself or hands it on to BaseActivity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, PushMsgHandler {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Key for the tab index in both the launch Intent and the saved instance state.
     * onSaveInstanceState writes currentTab under it, and onCreate reads it back from whichever
     * source applies.
     */
    public static final String TAB_INDEX_KEY = "tab_index";
    public static final String USERNAME_KEY = "username";
    public static final String DEVICE_LIST_TAB = "devicelist";
    public static final String MESSAGE_TAB = "message";
    public static final String MINE_TAB = "mine";

    /**
     * Sentinel for "no tab shown yet". switchTab skips deactivating the previous tab when it holds
     * this value, and onResume falls back to the first tab while it is still set.
     */
    private static final int NO_TAB_INDEX = -1;
    public static final String HOME_TAB = "home";
    public static final String LINK_TAB = "link";
    /**
     * Tab positions used throughout. convertTabIndex keeps 1 and 2 and maps every other value to
     * TAB_INDEX_FIRST.
     */
    public static final int TAB_INDEX_FIRST = 0;
    public static final int TAB_INDEX_SECOND = 1;
    public static final int TAB_INDEX_THIRD = 2;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;


    /**
     * The chained increments give DEVICE_LIST 0, LINK 1, MESSAGE 2, MINE 3 and HOME 4, which are
     * the values MainTabTag accepts.
     */
    public static final int TAB_MODE_DEVICE_LIST = 0;
    public static final int TAB_MODE_LINK = TAB_MODE_DEVICE_LIST + 1;
    public static final int TAB_MODE_MESSAGE = TAB_MODE_LINK + 1;
    public static final int TAB_MODE_MINE = TAB_MODE_MESSAGE + 1;
    public static final int TAB_MODE_HOME = TAB_MODE_MINE + 1;

    /**
     * Set by startForLanguageChange and also written as true into every saved state. onNewIntent
     * recreates the activity when the key is present, and onCreate reapplies the layout direction
     * when the Intent value is true on API 26 and above.
     */
    public static final String MULTI_LANGUAGE_RECREATE_KEY = "multi_language_recreate";
    public static final boolean RECREATE_FLAG = true;


    /**
     * A source-retained IntDef, so lint checks the values at annotated sites such as
     * getCurrentTabType. It has no runtime effect.
     */
    @IntDef({TAB_MODE_DEVICE_LIST,
            TAB_MODE_MESSAGE,
            TAB_MODE_MINE,
            TAB_MODE_LINK,
            TAB_MODE_HOME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MainTabTag {
    }

    /**
     * Newest published app version. It is read once in initData and refreshed by
     * newestVersionHandler; dispatchTouchEvent and onBackPressed consult it to block the screen
     * during a forced upgrade.
     */
    private IPCAppVersionInfo appVersionInfo;
    /**
     * The update dialog currently shown, kept so a new forced dialog can replace it and so
     * onResume and onDestroy can dismiss it.
     */
    private TipsDialog appUpdateDialog;
    /**
     * Filled by loginEventHandler when the event whose id equals mfaTaskId reports success.
     */
    private MFAInfoBean mfaInfo;


    /**
     * Returns true for every push type, including unknown ones. Type 4 opens the code-receipt
     * screen with the bean, and type 5 is passed to BaseActivity. Types -1, 0, 1, 3 and 100 reopen
     * this activity on the second tab and keep the bean so it can be read through
     * getPendingPushBean.
     */
    @Override
    public boolean handlePushClick(PushMsgBean pushBean) {
        switch (pushBean.mPushType) {
            case 4:
                Intent intent = new Intent(this, TipsReceivePushCodeActivity.class);
                intent.putExtra("account_mfa_code_receive", pushBean);
                startActivity(intent);
                return true;
            case 5:
                super.handlePushClick(pushBean);
                return true;
            case -1:
            case 0:
            case 1:
            case 3:
            case 100:
                startWithTab(this, TAB_INDEX_SECOND);
                // startActivity only queues the launch, so this field is already set when the
                // relaunched screen processes the new intent.
                pendingPushBean = pushBean;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Opens the first tab with the bean under "push_bean". onCreate reads that extra and opens a
     * doorbell call when the push type is 5.
     */
    public static void startWithPush(Activity activity, PushMsgBean pushBean) {
        startWithPushTab(activity, TAB_INDEX_FIRST, pushBean);
    }

    /**
     * The QR string is read only in onNewIntent, and only acted on when the current fragment is a
     * DeviceHostFragment.
     */
    public static void startWithQrCode(Activity activity, String qrStr) {
        startWithQrCodeTab(activity, TAB_INDEX_FIRST, qrStr);
    }

    /**
     * onNewIntent passes the group id to DeviceListFragment.switchGroup when that fragment is
     * current. CLEAR_TOP together with SINGLE_TOP lets an existing instance receive the Intent
     * through onNewIntent rather than be rebuilt.
     */
    public static void startWithGroupId(Activity activity, String groupId) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(TAB_INDEX_KEY, TAB_INDEX_FIRST);
        intent.putExtra("extra_group_id", groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Sends only the recreate flag, with no tab index, so the screen opens on its default or
     * current tab.
     */
    public static void startForLanguageChange(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(MULTI_LANGUAGE_RECREATE_KEY, RECREATE_FLAG);
        activity.startActivity(intent);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    private void startAppUpgrade() {
        AppUpgradeHelper.startUpgrade(this);
    }


    /**
     * Clamps any index to the three real tabs. For example, 1 stays 1, while -1 (no tab yet) and 7
     * both become TAB_INDEX_FIRST.
     */
    private int convertTabIndex(int tabIndex) {
        switch (tabIndex) {
            case TAB_INDEX_SECOND:
                return TAB_INDEX_SECOND;
            case TAB_INDEX_THIRD:
                return TAB_INDEX_THIRD;
            default:
                return TAB_INDEX_FIRST;
        }
    }

    /**
     * Linear scan of the message device list in which the first device whose group id matches
     * wins. Returns -1 when none matches, including when the list is empty.
     */
    private int getChannelIdByGroupId(int groupId) {
        for (DeviceBeanForMessageSelect device : appContext.msgGetDevList()) {
            if (groupId == device.getGroupID()) {
                return device.getChannelID();
            }
        }
        return -1;
    }

    /**
     * Same scan as getChannelIdByGroupId, but it returns the device id, or an empty string when no
     * group matches.
     */
    private String getDeviceIdByGroupId(int groupId) {
        for (DeviceBeanForMessageSelect device : appContext.msgGetDevList()) {
            if (groupId == device.getGroupID()) {
                return device.getDeviceID();
            }
        }
        return "";
    }


    /**
     * Set to this in initData. The fingerprint dialog casts it back to Activity, and the version
     * comparison reads the installed code from it.
     */
    private Context context;
    /**
     * Created in initViews and anchored to the message tab icon. setMessageBadge updates its
     * count.
     */
    private BadgeView messageBadge;

    /**
     * Holds the logged-in account name, or an empty string when logged out. It keys
     * AccountTopicSubscription, is compared in loginEventHandler, and survives recreation through
     * USERNAME_KEY.
     */
    private String username = "";
    /**
     * Stays false until the first successful device load, so that load is never skipped even when
     * the username has not changed.
     */
    private boolean loginStateInitialized = false;

    /**
     * System.nanoTime of the last Back press that showed the exit tip. It drives the double-press
     * exit in onBackPressed.
     */
    private long lastBackPressTime = 0;

    /**
     * the tab is currently on the active state
     */
    int currentTab;

    /**
     * Ids returned when work is requested from appContext. Event handlers compare msg.id with
     * these to tell which request an event completes. All start at 0 until assigned.
     */
    private int loadDeviceTaskId;
    private int mfaTaskId;
    private int topicCheckTaskId;
    private int topicSubscribeTaskId;


    /**
     * Holds the AccountChangeEvent subscription made in onCreate. onDestroy clears it so the
     * callback stops firing.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();


    /**
     * Pairs a tab's icon and label. updateState swaps the icon resource and label colour for the
     * active or inactive look. The class is inner (non-static) so it can call the activity's
     * getResources. The two-argument constructor leaves both icon resources at 0.
     */
    private final class TabViewHolder {
        private ImageView icon;
        private TextView label;
        private int activeIconRes;
        private int inactiveIconRes;
        /**
         * Colour resource ids. They are resolved to colours only inside updateState.
         */
        private static final int ACTIVE_COLOR = R.color.devicelist_tab_active,
                INACTIVE_COLOR = R.color.text_black_54;

        public TabViewHolder(ImageView icon, TextView label, int activeIconRes, int inactiveIconRes) {
            this.icon = icon;
            this.label = label;
            this.activeIconRes = activeIconRes;
            this.inactiveIconRes = inactiveIconRes;
        }

        public TabViewHolder(ImageView icon, TextView label) {
            this.icon = icon;
            this.label = label;
        }

        private void updateState(boolean active) {
            this.icon.setImageResource(active ? activeIconRes : inactiveIconRes);
            this.label.setTextColor(getResources().getColor(active ? ACTIVE_COLOR : INACTIVE_COLOR));
        }
    }

    /**
     * Handles two completions. A successful device load recomputes the username and marks the
     * login state initialized; a failed one shows the error text for param1. A successful MFA
     * query adds TwoStepHintFragment when MFA is off, and otherwise posts CloseMFAHintAfterLogin
     * on RxBus.
     */
    private IPCAppEvent.AppEventHandler loginEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            if (msg.id == loadDeviceTaskId) {
                if (msg.param0 == 0) {
                    String oldUsername = username;
                    username = appContext.appIsLogin() ? appContext.getUsername() : "";
                    // Trace: the first load after creation with user "a" passes because
                    // loginStateInitialized is false, then sets it true. A later load that still
                    // finds "a" returns here.
                    if (loginStateInitialized && oldUsername.equals(username)) {
                        return;
                    }
                    loginStateInitialized = true;
                } else {
                    showWarningToast(appContext.getErrorMessage(msg.param1));
                }

            } else if (mfaTaskId == msg.id) {
                if (msg.param0 == 0) {
                    mfaInfo = appContext.cloud2GetMFAStatus();
                    if (!mfaInfo.isEnable()) {
                        TwoStepHintFragment twoStepHintFragment = new TwoStepHintFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("account_mfa_after_login", true);
                        twoStepHintFragment.setArguments(bundle);
                        // The fragment is added without a container, as a tagged fragment only.
                        // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                        // throws if the event arrives after onSaveInstanceState.
                        getSupportFragmentManager().beginTransaction().add(twoStepHintFragment, "tag")
                                .commitAllowingStateLoss();
                    } else {
                        RxBus.get().post(new CloseMFAHintAfterLogin());
                    }
                }
            }

        }
    };

    /**
     * Registered only while resumed. For broadcast kinds 8 and 16 it queues a
     * BroadcastEventRunnable on msgSnapshotManager under the "updateMsg" key; all other kinds are
     * ignored.
     */
    private IPCAppEvent.AppBroadcastEventHandler broadcastMsgHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(final IPCAppEvent.AppBroadcastEvent msg) {
            switch (msg.param0) {
                case 8:
                case 16:
                    msgSnapshotManager.submitTask(new BroadcastEventRunnable(msg, MainActivity.this), "updateMsg");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Registered for the whole lifetime of the activity. Broadcast kind 7 clears every
     * notification of the app and tells the IPC service about the logout.
     */
    private IPCAppEvent.AppBroadcastEventHandler logoutHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            switch (event.param0) {
                case 7:
                    Logger.i(TAG, "app log out , cancel all notification");
                    NotificationUtils.cancelAllNotifications(MainActivity.this);
                    IPCApplication.instance.getIpcService().onLogout();
                    break;
            }
        }
    };

    /**
     * Must run before setContentView and initViews. It assigns tabProducer, which initViews and
     * switchTab use, and creates formatTaskMap, which formatProgressHandler reads on every event.
     * The format counters are reset here because the activity instance can be reused.
     */
    private void initData() {
        context = this;
        currentTab = NO_TAB_INDEX;
        formatFailCount = 0;
        formatSuccessCount = 0;
        formatTaskMap = new HashMap<>();
        username = appContext.appIsLogin() ? appContext.getUsername() : "";
        loginStateInitialized = false;
        appVersionInfo = appContext.cloudGetNewestAppVersionInfo();
        // Only the version handler is registered as sticky. The other four handlers use plain
        // registration.
        appContext.registerStickyEventListener(newestVersionHandler);
        appContext.registerEventListener(refreshTabHandler);
        appContext.registerEventListener(formatProgressHandler);
        appContext.registerEventListener(loginEventHandler);
        appContext.registerEventListener(logoutHandler);
        tabProducer = BaseMainProducer.getInstance(this);
        initPushService();
    }

    /**
     * Runs after setContentView because it looks up views by id. The badge sits at the top end of
     * the message tab icon, uses an 11 dip text size and a red background, and has a cap of 99.
     */
    private void initViews() {
        tabProducer.initTab(this);

        messageBadge = new BadgeView(this);
        messageBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
        messageBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        ImageView offsetIv = findViewById(R.id.main_activity_tab_message_iv);
        messageBadge.setTargetView(offsetIv);
        messageBadge.setBadgeBackground(100, Color.RED);
        messageBadge.setMaxNum(99);
        // The lookup of this app's own package can throw NameNotFoundException. The exception is
        // only logged, so view setup continues.
        try {
            checkFingerprintSetup();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "PackageManagerNameNotFound");
        }

        DeviceUtils.setStatusBarColor(this, R.color.common_menu_bg);


    }

    /**
     * Stores the check's task id so formatProgressHandler can match its result. Used as a
     * MessageQueue IdleHandler, returning false removes the handler after one run.
     */
    private boolean queryTopicSubscription() {
        topicCheckTaskId = AccountTopicSubscription.getInstance(username).checkSubscription(this);
        return false;
    }

    /**
     * Acts only on Intents carrying the "notification" extra. It clears all notifications, then
     * hands any "push_bean" to the IPC service. onNewIntent calls it only on API 31 and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private void handleNotificationIntent() {
        if (getIntent().hasExtra("notification")) {
            NotificationUtils.cancelAllNotifications(this);
            PushMsgBean pushBean = (PushMsgBean) getIntent().getSerializableExtra("push_bean");
            if (pushBean != null) {
                IPCApplication.instance.getIpcService().handleNotificationClick(pushBean);
            }
        }
    }

    /**
     * The local router config always loads. The cloud config loads only when the user is logged
     * in. This runs in initData and on every onNewIntent.
     */
    private void initPushService() {
        RouterConfigManager.getInstance().loadLocalRouterConfig(this);
        if (appContext.appIsLogin()) {
            RouterConfigManager.getInstance().loadCloudRouterConfig();
        }
    }

    /**
     * Ignores negative indexes and indexes without a tag name, and does nothing when the tab is
     * already current. Otherwise it updates currentTab first, so getCurrentFragment sees the new
     * tab, and flips the two tab buttons. In one transaction it then adds the fragment on first
     * use or shows the existing one, and hides the previous fragment. Hiding rather than removing
     * keeps each fragment's state across switches.
     */
    private void switchTab(int tabIndex) {
        String tabName = tabProducer.getTabFragmentString(tabIndex);
        if (tabIndex < 0 || TextUtils.isEmpty(tabName)) {
            Logger.d(TAG, "Invalid set active tab " + tabIndex + " , current mode is " + currentTab);
            return;
        }
        if (currentTab != tabIndex) {
            int lasTab = currentTab;
            currentTab = tabIndex;
            if (lasTab != NO_TAB_INDEX) {
                // Skipped on the first switch, when lasTab is -1 and would index outside the tab
                // array.
                tabProducer.getTabs()[lasTab].setActive(false);
            }
            tabProducer.getTabs()[tabIndex].setActive(true);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag(tabName);
            if (fragment == null) {
                tx.add(R.id.main_activity_fragment_container, tabProducer.buildFragment(currentTab), tabName);
            } else {
                tx.show(fragment);
            }

            // When the previous index has no tag name, as on the very first switch, no fragment is
            // hidden.
            String lastTabName = tabProducer.getTabFragmentString(lasTab);
            if (!TextUtils.isEmpty(lastTabName)) {
                Fragment lastFragment = fm.findFragmentByTag(lastTabName);
                if (lastFragment != null) {
                    tx.hide(lastFragment);
                }
            }
            tx.commit();
        }
    }


    /**
     * Converts the index to the tab's tag name and asks tabProducer to refresh that fragment.
     */
    public void refreshTabFragment(int tabIndex) {
        tabProducer.triggerRefreshFragmentView(this, tabProducer.getTabFragmentString(tabIndex));
    }

    /**
     * Negative counts are clamped to 0 before they reach the badge.
     */
    public void setMessageBadge(int count) {
        messageBadge.setBadgeCount(Math.max(0, count));
    }



    /**
     * Preference key for the stored app version code. readVersionCode reads it with a default of
     * 0.
     */
    private static final String APP_VERSION = "app_version_code";

    private void readVersionCode() throws PackageManager.NameNotFoundException {
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        int code = info.versionCode;

        int oldCode = PreferenceUtils.getInt(this, APP_VERSION, 0);
    }


    /**
     * Preference key for the version code at which the fingerprint prompt was last handled.
     */
    private static final String APP_VERSION_FOR_FINGERPRINT = "app_version_code_for_fingerprint";

    // 已经登录，并且有指纹，如果有更新过就询问是否指纹登录
    private void checkFingerprintSetup() throws PackageManager.NameNotFoundException {
        // Acts only when the installed versionCode is above the stored one, and the default of 0
        // means the first run qualifies. The stored code advances only when the user is logged in
        // and fingerprint hardware exists, so a logged-out run does not use up the prompt.
        // Example: stored 0, installed 120, logged in with a sensor: 120 is stored and the dialog
        // appears if biometrics are off for the user; the next call sees 120 > 120 as false.
        TPFingerprintManager fingerprintManager = TPFingerprintManager.create(this);
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        int currentCode = info.versionCode;
        int lastCode = PreferenceUtils.getInt(this, APP_VERSION_FOR_FINGERPRINT, 0);
        if (currentCode > lastCode) {
            if (appContext.appIsLogin() && fingerprintManager.isHardwareDetected()) {
                PreferenceUtils.putInt(this, APP_VERSION_FOR_FINGERPRINT, currentCode);
                if (!appContext.AppConfigGetBiometricSetting(appContext.getUsername())) {
                    TipsDialog.newInstance(getString(R.string.main_activity_open_fingerprint), "", false, false)
                            .setButtonText(2, getString(R.string.common_enable))
                            .setButtonText(1, getString(R.string.common_temporarily_not))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int button, TipsDialog tipsDialog) {
                                    tipsDialog.dismiss();
                                    // Button 2 carries the "enable" text set above and opens
                                    // account safety settings. Button 1 only closes the dialog.
                                    if (button == 2) {
                                        MineAccountSafetyActivity.start((Activity) context);
                                    }
                                }
                            }).show(getSupportFragmentManager(), TAG);

                }
            }
        }
    }

    /**
     * SD--ui related
     */

    private Map<Integer, Integer> formatTaskMap;
    /**
     * formatTaskMap maps each running format task id to its last reported percent. These two
     * counters count finished tasks; both are reset after the result dialog is shown.
     */
    private int formatSuccessCount;
    private int formatFailCount;
    private FormatSDCardProgressDialog formatProgressDialog;

    /**
     * Only when logged in. After the user confirms devices in the dialog, a progress dialog titled
     * with the device count opens, and one format of storage type 0 is requested per device. A
     * negative task id counts as a failure straight away. If no task started, the result is shown
     * here; otherwise formatProgressHandler finishes the job.
     */
    private void formatSdCards() {
        if (appContext.appIsLogin()) {
            IpcCommonUtils.showUnformattedSdCardDialog(this, 0,
                    getSupportFragmentManager(), TAG, new IpcCommonUtils.DeviceListCallback() {
                        @Override
                        public void onDevicesConfirmed(List<DeviceBean> unformattedSdDevices) {
                            formatProgressDialog = FormatSDCardProgressDialog.newInstance();
                            formatProgressDialog.setTitle(getString(R.string.sdcard_formating, unformattedSdDevices.size()));
                            formatProgressDialog.show(getSupportFragmentManager(), TAG);
                            for (DeviceBean device : unformattedSdDevices) {
                                int storageType = 0;
                                List<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(device.getDeviceID(),
                                        storageType, device.getChannelID());
                                // Formats the first disk reported for the device. This requires
                                // devGetStorageInfos to return at least one entry, since get(0)
                                // throws on an empty list.
                                int taskID = appContext
                                        .devReqFormatSD(device.getDeviceID(), storageInfos.get(0).getDiskName(), storageType);
                                if (taskID < 0) {
                                    formatFailCount++;
                                } else {
                                    formatTaskMap.put(taskID, 0);
                                }
                            }
                            // Example: two devices whose requests both return -1 leave the map
                            // empty with a fail count of 2, so the result dialog shows 0 succeeded
                            // and 2 failed at once.
                            if (formatTaskMap.size() == 0) {
                                formatProgressDialog.dismiss();

                                IpcCommonUtils.showFormatResultDialog(formatSuccessCount, formatFailCount, MainActivity.this, getSupportFragmentManager(), TAG);
                                formatFailCount = 0;
                                formatSuccessCount = 0;
                            }

                        }
                    });
        }
    }
    /**
     * Events with id -1 carry a tab index in param0. The fragment at that index is refreshed.
     */
    private IPCAppEvent.AppEventHandler refreshTabHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            if (msg.id == -1) {
                tabProducer.triggerRefreshFragmentView(MainActivity.this, tabProducer.getTabFragmentString(msg.param0));
            }
        }
    };
    /**
     * Shared by SD formatting and topic subscription. For a tracked format task, 162 removes it as
     * a success, 161 records param1 as its percent, and 163 or any other negative param0 removes
     * it as a failure. Other positive codes leave the map as it is but still recompute progress.
     */
    private IPCAppEvent.AppEventHandler formatProgressHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {

            if (formatTaskMap.containsKey(msg.id)) {
                switch (msg.param0) {
                    case 162:
                        formatTaskMap.remove(msg.id);
                        formatSuccessCount++;
                        break;
                    case 161:
                        formatTaskMap.put(msg.id, msg.param1);
                        break;
                    case 163:
                        formatTaskMap.remove(msg.id);
                        formatFailCount++;
                        break;
                    default:
                        if (msg.param0 < 0) {
                            formatTaskMap.remove(msg.id);
                            formatFailCount++;
                        }
                        break;
                }
                if (formatTaskMap.size() == 0) {
                    formatProgressDialog.dismiss();

                    IpcCommonUtils.showFormatResultDialog(formatSuccessCount, formatFailCount, MainActivity.this, getSupportFragmentManager(), TAG);

                    formatFailCount = 0;
                    formatSuccessCount = 0;
                } else {
                    int sum = 0;
                    for (Integer taskId : formatTaskMap.keySet()) {
                        sum += formatTaskMap.get(taskId);
                    }
                    // Finished tasks count as 100% each. With one success, one task at 40 and one
                    // at 10: (50 + 100) / 3 = 50. The divisor is never zero because this branch
                    // runs only when the map is non-empty.
                    int progress = (sum + (formatFailCount + formatSuccessCount) * 100) /
                            (formatFailCount + formatSuccessCount + formatTaskMap.size());
                    formatProgressDialog.setProgressWithText(progress + "%", progress);
                }
            } else if (topicCheckTaskId == msg.id) {
                if (msg.param0 == 0) {
                    if (appContext.devGetTopicSubscriptionNative()) {
                        AccountTopicSubscription.getInstance(username).saveCheckResult(MainActivity.this, true);
                    } else {
                        requestTopicSubscription();
                    }

                }
            } else if (topicSubscribeTaskId == msg.id) {
                if (msg.param0 == 0) {
                    AccountTopicSubscription.getInstance(username).saveCheckResult(MainActivity.this, true);
                }
            }
        }
    };


    /**
     * If the user agreed at registration, the subscription is requested directly and its task id
     * is tracked. Otherwise the consent dialog opens only when saveCheckResult(false) returns
     * true. Accepting in the dialog requests a subscription without recording a task id, and
     * declining does nothing.
     */
    private void requestTopicSubscription() {
        if (AccountTopicSubscription.getInstance(username).isAgreedInRegister(this)) {
            topicSubscribeTaskId = AccountTopicSubscription.getInstance(username).subscribeTopic();
        } else if (AccountTopicSubscription.getInstance(username).saveCheckResult(this, false)) {
            UniversalDialog.newBuilder()
                    .setLayoutId(R.layout.dialog_account_topic_subscription)
                    .setPositiveText(getString(R.string.common_accept))
                    .setNegativeText(getString(R.string.common_no_thanks))
                    .setPositiveListener(new UniversalDialog.PositiveClickListener() {
                        @Override
                        public void onClick(UniversalDialog dialog) {
                            AccountTopicSubscription.getInstance(username).subscribeTopic();
                        }
                    })
                    .setNegativeListener(new UniversalDialog.NegativeClickListener() {

                        @Override
                        public void onClick(UniversalDialog dialog) {
                        }
                    }).build()
                    .show(getSupportFragmentManager(), AccountTopicSubscription.TAG);
        }
    }

    /**
     * Reopens the activity on the first tab.
     */
    public static void startHome(Activity from) {
        startWithTab(from, TAB_INDEX_FIRST);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP finishes any activities above an existing instance, which
     * then receives the Intent in onNewIntent, where the tab index is applied.
     */
    public static void startWithTab(Activity from, int tabIndex) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra(TAB_INDEX_KEY, tabIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    /**
     * Same launch pattern, with the chosen tab index and the device bean under its extra key.
     */
    public static void startWithDevice(Activity from, int tabIndex, DeviceBean deviceBean) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra(TAB_INDEX_KEY, tabIndex);
        intent.putExtra("extra_to_device_list_device_bean", deviceBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    public static void startWithPushTab(Activity from, int tabIndex, PushMsgBean pushMsgBean) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra(TAB_INDEX_KEY, tabIndex);
        intent.putExtra("push_bean", pushMsgBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }


    /**
     * Same launch pattern, adding the QR string that onNewIntent forwards when a
     * DeviceHostFragment is current.
     */
    public static void startWithQrCodeTab(Activity from, int tabIndex, String qrStr) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.putExtra(TAB_INDEX_KEY, tabIndex);
        intent.putExtra("extra_to_device_list_device_qrcode", qrStr);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    public static void startWithDeviceTab0(Activity from, DeviceBean deviceBean) {
        startWithDevice(from, TAB_INDEX_FIRST, deviceBean);
    }

    /**
     * Looks up the fragment by the current tab's tag name. Returns null if no fragment has been
     * added for it yet.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(tabProducer.getTabFragmentString(currentTab));
    }

    /**
     * Set when a message-type push is clicked, and also settable from outside. It stays until
     * overwritten.
     */
    private PushMsgBean pendingPushBean;
    /**
     * Built during field initialization, before onCreate, with this activity as its owner.
     */
    private MsgSnapshotManager msgSnapshotManager = new MsgSnapshotManager(this);


    /**
     * Acts only on the event whose id matches appContext.mCheckNewestAppVersionID. On success with
     * a newer version, level 3 or above replaces any shown dialog with one offering only "upgrade
     * now". A lower level shows an upgrade-or-ignore dialog only when remind entry 0 exceeds the
     * installed code or entry 1 equals 1. "Ignore" stores the installed code with false.
     */
    private IPCAppEvent.AppEventHandler newestVersionHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            if (msg.id == appContext.mCheckNewestAppVersionID) {
                if (msg.param0 == 0) {
                    appVersionInfo = appContext.cloudGetNewestAppVersionInfo();
                    if (appVersionInfo != null)
                        Logger.d(TAG, "" + appVersionInfo.toString());
                    if (appVersionInfo != null && appVersionInfo.getVersionCode() > DeviceUtils.getAppVersionCode(context)) {

                        final String title = getString(R.string.firmware_update_new) + " " + appVersionInfo.getVersionName();
                        if (appVersionInfo.getUpgradeLevel() >= 3) {
                            if (appUpdateDialog != null) {
                                appUpdateDialog.dismiss();
                            }
                            appUpdateDialog = TipsDialog.newInstance(title, appVersionInfo.getVersionLog(), false, false)
                                    .setButtonText(2, getString(R.string.common_upgrade_immediately))
                                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClickListener(int button, TipsDialog tipsDialog) {
                                            tipsDialog.dismiss();
                                            if (button == 2) {
                                                startAppUpgrade();
                                            }
                                        }
                                    });
                            appUpdateDialog.show(getSupportFragmentManager(), TAG);
                        } else if (appContext.AppConfigGetAppVersionRemind()[0] > DeviceUtils.getAppVersionCode(MainActivity.this) || appContext.AppConfigGetAppVersionRemind()[1] == 1) {
                            appUpdateDialog = TipsDialog.newInstance(title, appVersionInfo.getVersionLog(), false, false)
                                    .setButtonText(1, getString(R.string.about_ignore))
                                    .setButtonText(2, getString(R.string.common_upgrade_immediately))
                                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClickListener(int button, TipsDialog tipsDialog) {
                                            tipsDialog.dismiss();
                                            if (button == 2) {
                                                startAppUpgrade();
                                            } else if (button == 1) {
                                                appContext.AppConfigUpdateAppVersionRemind(DeviceUtils.getAppVersionCode(MainActivity.this), false);
                                            }
                                        }
                                    });
                            appUpdateDialog.show(getSupportFragmentManager(), TAG);
                        }
                    }
                }
                // Reset after every matching event, success or not, so the same check result is
                // not handled twice.
                appContext.mCheckNewestAppVersionID = Integer.MIN_VALUE;
            }
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the newest version is level exactly 3 and newer than the installed build, every
        // touch on this window is consumed.
        if (appVersionInfo != null && appVersionInfo.getUpgradeLevel() == 3
                && appVersionInfo.getVersionCode() > DeviceUtils.getAppVersionCode(this)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns 0 to 2 only, because the index is clamped; a currentTab of -1 reports as 0.
     */
    @MainTabTag
    public int getCurrentTabType() {
        return convertTabIndex(currentTab);
    }


    /** A doorbell push (type 5) opens the call screen for the ringing device, if it is in the list. */
    private void openDoorbellCall(PushMsgBean pushBean) {
        // The lookup passes 0 as its second argument. Only a single device and channel are handed
        // to the call screen, together with the push's ring time, animation flag, push time and
        // snapshot URL.
        DeviceBean device = appContext.devGetDeviceBeanByCloudId(pushBean.mDeviceID, 0);
        if (device == null) {
            Logger.d(TAG, "openDoorbellCall: no device " + pushBean.mDeviceID);
            return;
        }
        DoorbellCallActivity.startCallActivity(this, new long[]{device.getDeviceID()},
                new int[]{pushBean.mChannelID}, device.getListType(), 0, new VideoConfigureBean(),
                pushBean.mLeftRingTime, pushBean.mIsShowAnimation, pushBean.mPushTime, pushBean.mSnapshotUrl);
    }

    /** Marks the device tab for a refresh when display devices were found nearby. */
    private void showDisplayDeviceTip(int displayDeviceCount) {
        // Counts of 0 or below change nothing. Any positive count refreshes the device list tab
        // with the flag set to true.
        if (displayDeviceCount > 0) {
            tabProducer.triggerRefreshFragmentView(this, DEVICE_LIST_TAB, true);
        }
    }

    public PushMsgBean getPendingPushBean() {
        return pendingPushBean;
    }

    public void setPendingPushBean(PushMsgBean pendingPushBean) {
        this.pendingPushBean = pendingPushBean;
    }


    @Override
    public void onBackPressed() {
        // Back is ignored under the same forced-upgrade condition as dispatchTouchEvent.
        if (appVersionInfo != null && appVersionInfo.getUpgradeLevel() == 3
                && appVersionInfo.getVersionCode() > DeviceUtils.getAppVersionCode(this)) {
            return;
        }
        long currentTime = System.nanoTime();
        // The last factor is a long, so 3e9 ns is computed without int overflow. A second press 2
        // s after the tip exits; a press after 4 s shows the tip again and restarts the window.
        if (currentTime - lastBackPressTime > 3 * 1000 * 1000 * 1000L) {
            lastBackPressTime = currentTime;
            showWarningToast(getResources().getString(R.string.main_exit_app_tip));
            return;
        }

        // The record cache is flushed before the app restarts.
        DataRecordUtils.flushCache();
        IpcCommonUtils.restartApp(MainActivity.this);
    }

    @Override
    public boolean handlePushMsg(PushMsgBean msg) {
        // A non-doorbell push arriving while the second tab is current returns whether the
        // activity is both started and attached. Type 5 pushes, and pushes on any other tab, go to
        // BaseActivity.
        if (msg.mPushType != 5 && currentTab == TAB_INDEX_SECOND) {
            return isStarted && isAttachedToWindow;
        }
        return super.handlePushMsg(msg);
    }

    /**
     * Supplies tab names, tab buttons and fragments for each index. It is assigned in initData.
     */
    BaseMainProducer tabProducer;

    /**
     * Returns 0 when logged out, or when isSysType2LoggedIn is true; otherwise it returns
     * appContext's count.
     */
    public int getBadgeCount() {
        int badge = 0;
        if (appContext.appIsLogin() && !AppLoginInfo.getInstance().isSysType2LoggedIn()) {
            badge = appContext.getBadgeCount();
        }
        return badge;
    }


    @Override
    public void onClick(View v) {
        // The link and message layouts both select index 1, and the device list and home layouts
        // both select index 0.
        switch (v.getId()) {
            case R.id.main_activity_tab_device_list_layout:
                switchTab(TAB_INDEX_FIRST);
                break;
            case R.id.main_activity_tab_link_layout:
                switchTab(TAB_INDEX_SECOND);
                break;
            case R.id.main_activity_tab_message_layout:
                switchTab(TAB_INDEX_SECOND);
                break;
            case R.id.main_activity_tab_mine_layout:
                switchTab(TAB_INDEX_THIRD);
                break;
            case R.id.main_activity_tab_home_layout:
                switchTab(TAB_INDEX_FIRST);
                break;
            default:
                break;
        }
    }

/**
     * Life cycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initData must run before setContentView and initViews, and switchTab
        // needs both.
        super.onCreate(savedInstanceState);
        // The recreate flag is read from the Intent here, not from the saved state, and only on
        // API 26 and above.
        if (getIntent().getBooleanExtra(MULTI_LANGUAGE_RECREATE_KEY, false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Configuration configuration = getResources().getConfiguration();
            getWindow().getDecorView().setLayoutDirection(configuration.getLayoutDirection());
        }
        // init data
        initData();
        // setup view
        setContentView(R.layout.activity_main);
        initViews();
        // A restored state takes priority over the Intent. Example: a saved tab of 2 gives 2; an
        // Intent value of 7, or a saved -1, gives 0.
        int startupTabIndex = convertTabIndex(savedInstanceState == null ? getIntent().getIntExtra(TAB_INDEX_KEY, TAB_INDEX_FIRST) : savedInstanceState.getInt(TAB_INDEX_KEY, TAB_INDEX_FIRST));

        switchTab(startupTabIndex);

        // handle the intent is related
        PushMsgBean pushBean = (PushMsgBean) getIntent().getSerializableExtra("push_bean");
        // Only a type-5 push in the launch Intent is acted on at creation.
        if (pushBean != null && pushBean.mPushType == 5) {
            openDoorbellCall(pushBean);
        }


        // Defers the topic subscription check until the main thread is idle, so it does not delay
        // the first frame. The lambda's false result makes it run once.
        Looper.myQueue().addIdleHandler(() ->
                MainActivity.this.queryTopicSubscription());
        // When the header provider is enabled and a user is logged in, the after-login MFA hint is
        // closed at start-up.
        if (IPCApplication.instance.getHeaderProvider().isEnabled() && appContext.appIsLogin()) {
            RxBus.get().post(new CloseMFAHintAfterLogin());
        }

        VMSMessagePushManager.getInstance().updateConnection();
        // On each account change the VMS push connection is refreshed, and the MFA hint is closed
        // when the event asks for the 2FA hint and isSysType2LoggedIn is false.
        disposables.add(RxBus.get().toObservable(AccountChangeEvent.class)
                .subscribe(new io.reactivex.functions.Consumer<AccountChangeEvent>() {
                    @Override
                    public void accept(AccountChangeEvent accountChangeEvent) throws Exception {
                        VMSMessagePushManager.getInstance().updateConnection();
                        if (accountChangeEvent.isShow2FAHint() && !AppLoginInfo.getInstance().isSysType2LoggedIn()) {
                            RxBus.get().post(new CloseMFAHintAfterLogin());
                        }

                    }
                }));
    }



    @Override
    protected void onDestroy() {
        // Unregisters the five handlers added in initData; broadcastMsgHandler is already removed
        // in onPause. dismissAllowingStateLoss is used because the state may already be saved at
        // this point.
        super.onDestroy();
        DataRecordUtils.flushCache();
        appContext.unregisterEventListener(newestVersionHandler);
        appContext.unregisterEventListener(refreshTabHandler);
        appContext.unregisterEventListener(formatProgressHandler);
        appContext.unregisterEventListener(loginEventHandler);
        appContext.unregisterEventListener(logoutHandler);

        if (appUpdateDialog != null && !appUpdateDialog.isHidden()) {
            appUpdateDialog.dismissAllowingStateLoss();
        }
        disposables.clear();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first, because the QR step below reads through getIntent.
        super.onNewIntent(intent);
        setIntent(intent);
        // A language change recreates the activity and skips every later step.
        if (intent.hasExtra(MULTI_LANGUAGE_RECREATE_KEY)) {
            recreate();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            handleNotificationIntent();
        }
        // The tab switch only happens when the Intent carries an index, and it runs before the
        // group and QR steps so getCurrentFragment reflects the new tab.
        if (intent.hasExtra(TAB_INDEX_KEY)) {
            int curTabIndex = convertTabIndex(intent.getIntExtra(TAB_INDEX_KEY, TAB_INDEX_FIRST));
            switchTab(curTabIndex);
        }

        String groupId = intent.getStringExtra("extra_group_id");
        if (!TextUtils.isEmpty(groupId)) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof DeviceListFragment) {
                ((DeviceListFragment) currentFragment).switchGroup(groupId, false);
            }
        }
        String qrStr = getIntent().getStringExtra("extra_to_device_list_device_qrcode");
        if (!TextUtils.isEmpty(qrStr) && getCurrentFragment() instanceof DeviceHostFragment) {
            SiteDataManager.INSTANCE.gotoPreviewWithQRCode(qrStr);
        }

        // Each new Intent refreshes the device list tab, repeats the fingerprint prompt check and
        // reloads router config.
        tabProducer.triggerRefreshFragmentView(this, DEVICE_LIST_TAB, true);

        // show tip of finger print
        try {
            checkFingerprintSetup();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.d(TAG, "PackageManagerNameNotFound");
        }
        initPushService();
        showDisplayDeviceTip(0);
    }


    @Override
    protected void onPause() {
        // Broadcast kinds 8 and 16 are therefore only processed while the activity is resumed.
        super.onPause();
        appContext.unregisterEventListener(broadcastMsgHandler);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the username saved by onSaveInstanceState, with an empty string as the
        // fallback.
        super.onRestoreInstanceState(savedInstanceState);
        username = savedInstanceState.getString(USERNAME_KEY, "");
    }

    @Override
    protected void onResume() {
        // Registers the broadcast handler, refreshes the badge and shows the first tab if none is
        // shown yet. When logged in it stores the device load task id that loginEventHandler waits
        // for.
        super.onResume();
        appContext.registerEventListener(broadcastMsgHandler);
        setMessageBadge(getBadgeCount());
        if (currentTab == -1)
            switchTab(TAB_INDEX_FIRST);
        boolean isLogin = appContext.appIsLogin();
        if (isLogin) {
            loadDeviceTaskId = appContext.devGetLoadRemoteAndLocalDeviceTaskID();
        }
        // Closes a visible update dialog when remind entry 1 is 0.
        if (appUpdateDialog != null && !appUpdateDialog.isHidden() && appContext.AppConfigGetAppVersionRemind()[1] == 0) {
            appUpdateDialog.dismiss();
        }

        // The login state is written to private preferences only when it differs from the stored
        // value.
        SharedPreferences sp = getSharedPreferences("current_app_login_state_sp", MODE_PRIVATE);
        if (isLogin != PreferenceUtils.getBoolean(sp, "current_app_login_state")) {
            PreferenceUtils.putBoolean(sp, "current_app_login_state", isLogin);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // currentTab may be saved as -1; onCreate clamps that to the first tab on restore. The
        // recreate flag is always saved as true but is read only from Intents.
        super.onSaveInstanceState(outState);
        outState.putString(USERNAME_KEY, username);
        outState.putInt(TAB_INDEX_KEY, currentTab);
        outState.putBoolean(MULTI_LANGUAGE_RECREATE_KEY, true);
    }
}
