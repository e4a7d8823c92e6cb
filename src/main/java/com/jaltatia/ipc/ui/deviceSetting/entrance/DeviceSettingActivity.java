/*
 * Shows and loads the settings screen for one device, or for one channel of a recorder when a
 * channel id other than -1 comes in the launching intent. onCreate runs initData,
 * registerEventListeners, initLayout and bindViewModel in that order, because each step uses
 * fields that the step before it filled. Loading runs as a chain. A factory-default check leads to
 * password setup, a channel basic-info fetch or a pre-setting fetch, then to devReqLoadSettings,
 * and for some devices to a software-version request, and ends in handleSettingsLoaded, which
 * refreshes the header and shows or reloads the settings fragment. Native replies arrive through a
 * registered event handler and are matched against stored request ids, while view-model results
 * arrive through Rx subscriptions that are disposed in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting.entrance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeleteDeviceEvent;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LoadSettingEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.feature.device.model.DeviceCoreViewModel;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.pwd.DevicePwdAuthActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

import reporting.SettingEvent;

public class DeviceSettingActivity extends BaseSettingActivity implements View.OnClickListener, NormalScrollView.OnScrollChangedListener {

    /**
     * onNewIntent reads this flag; startWithRefreshAndResetTips sets it together with SINGLE_TOP
     * and CLEAR_TOP so that an instance already running gets it there.
     */
    public static final String EXTRA_NEED_REFRESH = "device_setting_need_refresh";
    public static final String EXTRA_SHOW_RESET_SUCCESS = "device_setting_show_device_reset_success";

    private RoundImageView deviceImageView;
    private TextView deviceNameView;
    private TextView deviceModelView;

    /**
     * Used both as the log tag and as the fragment tag, so getSettingFragment finds only fragments
     * that showSettingFragment added under this same value.
     */
    private final String simpleClassName = getClass().getSimpleName();
    private DeviceCoreViewModel deviceCoreViewModel;
    private IPCAppEvent.AppEventHandler appEventHandler;
    private IPCAppEvent.AppBroadcastEventHandler appBroadcastEventHandler;
    private IPCAppContext ipcAppContext;
    /**
     * Reassigned from ipcAppContext by loadDeviceInfo, reloadDevice and onFactoryDefaultLoaded, so
     * other code should read it through getDevice rather than keep its own copy.
     */
    private DeviceBean device;
    /**
     * Starts as "" in initData; it is replaced by the text of the load-settings reply buffer only
     * on the path that then asks for the software version.
     */
    private String firmwareVersion;
    /**
     * A snapshot taken in initData, onResume and onNewIntent; canLoadSettings reads
     * device.isOnline() live instead, so the two can differ.
     */
    private boolean deviceOnline;
    private boolean fromShareMine;
    private boolean bellRingEnabled;
    private String coverUri;
    private String deviceAlias;
    private String deviceModel;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean loading = false;
    private String snapshotUri = null;

    private NormalScrollView scrollView;

    /**
     * Ids returned by ipcAppContext requests; handleDeviceEvent routes a reply by comparing its id
     * with these two, and reloadSettings treats a value of zero or below as a failed request and
     * passes it to getErrorMessage.
     */
    private int loadSettingsRequestId;
    private int swVersionRequestId;

    /**
     * Holds every subscription made in bindViewModel; onDestroy disposes them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    // set once a device deletion event arrives; toasts are suppressed afterwards
    private boolean deviceDeleted = false;

    private static final float HALF_ALPHA = 0.5f;
    private static final float DEFAULT_ALPHA = 1.0f;

    /**
     * The final step of every load path. It stops the spinner and the loading dialog on both
     * outcomes. On success (param0 == 0) it refreshes the header, shows or reloads the fragment
     * and posts both bus events; otherwise param1 is mapped to an error message.
     */
    private void handleSettingsLoaded(IPCAppEvent.AppEvent event) {
        swipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        if (event.param0 == 0) {
            refreshUi();
            // When a fragment with the tag already exists, it is told to reloadDevice instead of
            // being replaced, so repeated loads never stack fragments.
            showSettingFragment(device.getType(), reservedRequestId);

            RxBus.get().post(new LoadSettingEvent());
            RxBus.get().post(new SettingEvent(SettingEvent.SettingEventType.LOAD_SETTING));
        } else {
            showWarningToast(ipcAppContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Does nothing when canLoadSettings is false, and in that case no reply event follows.
     * Otherwise the reply comes back later through appEventHandler into handleDeviceEvent.
     */
    private void reloadSettings() {
        if (canLoadSettings()) {
            loadSettingsRequestId = ipcAppContext.devReqLoadSettings(deviceId, reservedParam, reservedRequestId);
            if (loadSettingsRequestId <= 0) {
                dismissLoadingDialog();
                showWarningToast(ipcAppContext.getErrorMessage(loadSettingsRequestId));
            }
        }
    }

    /**
     * Channels that the recorder manages, other than TP-LINK ones, and solar devices end at the
     * load-settings reply. Every other device first stores the reply buffer as firmware text and
     * then asks for the software version, whose reply ends the chain. Example: with load id 7 and
     * version id 8, an event with id 8 goes straight to handleSettingsLoaded, and an event with
     * any other id is ignored.
     */
    private void handleDeviceEvent(IPCAppEvent.AppEvent event) {
        if (event.id == loadSettingsRequestId) {
            if (device.isNVRAndManagingChannel() && !isTpLinkNvrChannel()) {
                handleSettingsLoaded(event);
            } else if (device.isSolar()) {
                handleSettingsLoaded(event);
            } else if (event.param0 == 0) {
                // Decoded with the platform default charset.
                firmwareVersion = new String(event.buffer);
                refreshUi();

                // The reply to this request, matched on swVersionRequestId, is what calls
                // handleSettingsLoaded for this kind of device.
                swVersionRequestId = ipcAppContext.devReqGetSWVersion(device.getDeviceID(), reservedParam, reservedRequestId);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
                showWarningToast(ipcAppContext.getErrorMessage(event.param1));
            }
        } else if (event.id == swVersionRequestId) {
            handleSettingsLoaded(event);
        }
    }

    /**
     * Missing extras default to -1 for list type, device id and channel id, and channel -1 means
     * the whole device. The device must exist for these ids, since isOnline is called on it at
     * once.
     */
    private void initData() {
        deviceCoreViewModel = new ViewModelProvider(this).get(DeviceCoreViewModel.class);

        ipcAppContext = IPCApplication.instance.getAppContext();
        reservedParam = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        reservedRequestId = getIntent().getIntExtra("extra_channel_id", -1);
        fromShareMine = getIntent().getBooleanExtra("extra_from_share_mine", false);
        firmwareVersion = "";
        device = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
        deviceOnline = device.isOnline();
        snapshotUri = getIntent().getStringExtra("setting_snapshot_uri");
        bellRingEnabled = getIntent().getBooleanExtra("setting_is_bell_ring_enable", false);

        // Fills coverUri, deviceAlias and deviceModel before any view exists; refreshUi in
        // initViews calls it again.
        loadDeviceInfo();
    }

    /**
     * Must run after setContentView and before any refreshUi call, because refreshUi writes to
     * deviceNameView and deviceModelView.
     */
    private void initViews() {
        deviceNameView = (TextView) findViewById(R.id.tv_device_name);
        deviceModelView = (TextView) findViewById(R.id.tv_device_model);
        deviceImageView = (RoundImageView) findViewById(R.id.iv_device);

        refreshUi();

        findViewById(R.id.layout_general_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeviceNameClicked(v);
            }
        });
    }

    /**
     * A channel id other than -1 always gets IPCSettingFragment, whatever the device type.
     * Otherwise type 0 gets the IPC fragment, type 1 gets a display or recorder fragment, type 5
     * gets the solar fragment, and any other type adds nothing. Example: channel 3 of a type-1
     * recorder gets IPCSettingFragment.
     */
    private void showSettingFragment(int deviceType, int reservedRequestId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (getSettingFragment() != null) {
            getSettingFragment().reloadDevice();
        } else {
            if (reservedRequestId != -1) {
                BaseDeviceSettingFragment fragment = new IPCSettingFragment();
                // commit is asynchronous, so getSettingFragment can still return null right after
                // this line until the transaction runs.
                fragmentManager.beginTransaction().replace(R.id.container, fragment, simpleClassName).commit();
            } else {
                switch (deviceType) {
                    case 0:
                        BaseDeviceSettingFragment ipcFragment = new IPCSettingFragment();
                        fragmentManager.beginTransaction().replace(R.id.container, ipcFragment, simpleClassName).commit();
                        break;
                    case 1:
                        // A recorder's display has its own settings (screen, ringtone, polling, album).
                        BaseDeviceSettingFragment nvrFragment = device.isCameraDisplay() ? new NVRSettingFragment() : new NVRDeviceSettingFragment();
                        fragmentManager.beginTransaction().replace(R.id.container, nvrFragment, simpleClassName).commit();
                        break;
                    case 5:
                        BaseDeviceSettingFragment solarFragment = new SolarSettingFragment();
                        fragmentManager.beginTransaction().replace(R.id.container, solarFragment, simpleClassName).commit();
                }
            }
        }
    }

    /**
     * Both handlers stay registered with ipcAppContext until onDestroy. The event handler receives
     * every app event and leaves the filtering by request id to handleDeviceEvent.
     */
    private void registerEventListeners() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleDeviceEvent(event);
            }
        };

        appBroadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
                // Acts only when IPCApplication reports this instance as the top activity;
                // broadcast code 25 opens password authentication for the current device and list
                // type.
                if (IPCApplication.instance.getTopActivity() == DeviceSettingActivity.this) {
                    switch (event.param0) {
                        case 25:
                            DevicePwdAuthActivity.start(DeviceSettingActivity.this, device, reservedParam);
                            break;
                    }
                }
            }
        };
        ipcAppContext.registerEventListener(appEventHandler);
        ipcAppContext.registerEventListener(appBroadcastEventHandler);
    }

    /**
     * Solar devices skip the view-model chain and load settings at once. For all others, the
     * factory-default result drives onFactoryDefaultLoaded, which leads through
     * onNvrChannelInfoLoaded or onDeviceSettingPreLoaded to reloadSettings.
     */
    private void bindViewModel() {
        if (device.isSolar()) {
            swipeRefreshLayout.setRefreshing(false);
            reloadSettings();
            return;
        }

        // Starts the first step of the chain; its result arrives through the factory-default
        // subject subscribed just below.
        deviceCoreViewModel.fetchFactoryDefault(deviceId, reservedParam);

        disposables.add(deviceCoreViewModel.getDeviceFactoryDefaultSubject().subscribe(isFactoryDefault
                -> onFactoryDefaultLoaded(isFactoryDefault)));
        disposables.add(deviceCoreViewModel.getNVRChannelDeviceBasicInfoSubjec().subscribe(event
                -> onNvrChannelInfoLoaded(event)));
        disposables.add(deviceCoreViewModel.getDeviceSettingPreSubject().subscribe(event
                -> onDeviceSettingPreLoaded(event)));
        // Deletion only sets a flag; the flag then mutes every later toast from showWarningToast.
        disposables.add(RxBus.get().toObservable(DeleteDeviceEvent.class).subscribe(event -> onDeviceDeleted(event)));
    }

    private void initScrollView() {
        scrollView = (NormalScrollView) findViewById(R.id.scrollView_device_setting);
        scrollView.setOnScrollChanged(this);
    }

    /**
     * Example: top 0 or a negative overscroll value blanks the toolbar title; top 40 shows
     * deviceAlias.
     */
    @Override
    public void onScrollPositionChanged(int left, int top, int oldLeft, int oldTop) {
        if (top <= 0) {
            toolbarTitle.setText("");
        } else {
            toolbarTitle.setText(deviceAlias);
        }
    }

    /**
     * The refresh listener stops the spinner at once when settings can't load. Solar devices and
     * non-TP-LINK recorder channels reload directly, and everything else refetches the
     * pre-setting, whose handler stops the spinner and then reloads.
     */
    private void initLayout() {
        initToolbar("");
        initScrollView();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.setting_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!canLoadSettings()) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                if (device.isSolar()) {
                    reloadSettings();
                } else if (device.isNVRAndManagingChannel() && !isTpLinkNvrChannel()) {
                    reloadSettings();
                } else {
                    deviceCoreViewModel.fetchDeviceSettingPre(deviceId, reservedParam, reservedRequestId);
                }


            }
        });
        initViews();
        // The fragment is shown before any settings have loaded; handleSettingsLoaded later tells
        // it to reloadDevice.
        showSettingFragment(device.getType(), reservedRequestId);
    }

    /**
     * in offline, setting can't be loaded;
     * for a channel, the channel must also be active and online
     */
    private boolean canLoadSettings() {
        // Example: an online device that isOthers() reports false for, with channel -1, can load;
        // the same device with channel 2 whose bean is inactive or offline can't.
        boolean deviceAvailable = device.isOnline() && !device.isOthers();
        // The && chain short-circuits, so a null channel bean is never dereferenced here.
        boolean channelAvailable = reservedRequestId != -1
            && device.getChannelBeanByID(reservedRequestId) != null
            && device.getChannelBeanByID(reservedRequestId).isActive()
            && device.getChannelBeanByID(reservedRequestId).isOnline();
        return deviceAvailable && (reservedRequestId == -1 || channelAvailable);
    }

    private boolean isTpLinkNvrChannel() {
        // True only for a recorder that manages channels and whose channel connect port contains
        // "TP-LINK", matched case-sensitively; an empty or null port gives false.
        return device.isNVRAndManagingChannel() && !TextUtils.isEmpty(device.getChannelBeanByID(reservedRequestId).getConnectPort()) && device.getChannelBeanByID(reservedRequestId).getConnectPort().contains("TP-LINK");
    }

    /**
     * The emitted boolean isn't read. The device is fetched again so that needSetPassword reflects
     * current state. A device that needs a password goes to remote password setup and the chain
     * stops there. Otherwise, only when settings can load, recorder channels fetch basic info and
     * all other devices fetch the pre-setting.
     */
    private void onFactoryDefaultLoaded(Boolean isFactoryDefault) throws Exception {
        device = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
        if (device != null && device.needSetPassword()) {
            RemoteDevicePwdSetActivity.launch(this, device.getDeviceID(), device.getType(), device.getListType());
        } else if (canLoadSettings()) {
            if (device.isNVRAndManagingChannel()) {
                deviceCoreViewModel.fetchNVRChannelDeviceBasicInfo(deviceId, reservedParam, reservedRequestId);
            } else {
                deviceCoreViewModel.fetchDeviceSettingPre(deviceId, reservedParam, reservedRequestId);
            }
        }
    }

    /**
     * On success the header is refreshed first, and then TP-LINK channels take the pre-setting
     * step while other channels load settings directly. On failure only the dialog is closed and
     * an error is shown.
     */
    private void onNvrChannelInfoLoaded(IPCAppEvent.AppEvent event) throws Exception {
        if (event.param0 == 0) {
            refreshUi();
            if (isTpLinkNvrChannel()) {
                //load pre setting arg
                deviceCoreViewModel.fetchDeviceSettingPre(deviceId, reservedParam, reservedRequestId);
                return;
            }
            reloadSettings();
        } else {
            dismissLoadingDialog();
            showWarningToast(ipcAppContext.getErrorMessage(event.param1));
        }
    }

    private void onDeviceSettingPreLoaded(IPCAppEvent.AppEvent event) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // The spinner was already stopped above on both outcomes; a successful pre-setting moves
        // on to the real settings load.
        if (event.param0 == 0) {
            reloadSettings();
        } else {
            dismissLoadingDialog();
            showWarningToast(ipcAppContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Only sets the flag that showWarningToast checks; the page stays open.
     */
    private void onDeviceDeleted(DeleteDeviceEvent event) throws Exception {
        this.deviceDeleted = true;
    }

    /**
     * Returns -1 when the screen shows the whole device rather than one channel.
     */
    public int getChannelId() {
        return reservedRequestId;
    }

    /**
     * With no cover, solar devices get the solar image on a rounded background, whole non-IPC
     * devices (type other than 0 and channel -1) get the display or recorder image, and any other
     * case gets the IPC image. With a cover, fisheye devices also get a black background and
     * CENTER_INSIDE. Background and scale type are never reset, so they stay on the view across
     * later refreshUi calls.
     */
    private void loadDeviceImage(String coverUri) {
        if (TextUtils.isEmpty(coverUri)) {
            if (device.isSolar()) {
                deviceImageView.setBackground(getResources().getDrawable(R.drawable.shape_device_info_image_view_bg));
                deviceImageView.setImageResource(R.drawable.solar_small);
                deviceImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                if (device.getType() != 0 && reservedRequestId == -1) {
                    deviceImageView.setImageResource(device.isCameraDisplay() ? R.drawable.device_add_camera_display : R.drawable.device_nvr_setting_info_default);
                } else {
                    deviceImageView.setImageResource(R.drawable.device_ipc_setting_info_default);
                }
            }
        } else {
            if (device.isSupportFishEye()) {
                deviceImageView.setBackgroundColor(getResources().getColor(R.color.black));
                deviceImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            deviceImageView.setImageURI(Uri.parse(coverUri));
        }
    }

    /**
     * Request code 402; this screen answers its caller through setRefreshResult with result code
     * 1.
     */
    public static void start(Activity activity, long deviceId, int reversParm, int parm) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", reversParm);
        intent.putExtra("extra_channel_id", parm);
        activity.startActivityForResult(intent, 402);
    }

    public static void startWithSnapshot(Activity activity, long deviceId, int reversParm, int parm, String snapshotUri) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", reversParm);
        intent.putExtra("extra_channel_id", parm);
        intent.putExtra("setting_snapshot_uri", snapshotUri);
        activity.startActivityForResult(intent, 402);
    }

    public static void startWithBellRing(Activity activity, long deviceId, int reversParm, int parm, boolean isBellRingEnable) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", reversParm);
        intent.putExtra("extra_channel_id", parm);
        intent.putExtra("setting_is_bell_ring_enable", isBellRingEnable);
        activity.startActivityForResult(intent, 402);
    }

    public static void startFromFragment(Fragment fragment, long deviceId, int reversParm, int parm) {
        // The activity, not the fragment, starts the screen, so the result reaches the activity's
        // onActivityResult.
        start(fragment.getActivity(), deviceId, reversParm, parm);
    }

    public static void startWithRefresh(Activity activity) {
        // Carries no device ids; together with SINGLE_TOP and CLEAR_TOP it works through
        // onNewIntent of an instance already in the task, which keeps its own ids.
        startWithRefreshAndResetTips(activity, false); //default false
    }

    public static void startWithRefreshAndResetTips(Activity activity, Boolean showSuccessTips) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra(EXTRA_NEED_REFRESH, true);
        intent.putExtra(EXTRA_SHOW_RESET_SUCCESS, showSuccessTips);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void startFromShareMine(Activity activity, long deviceId, int reversParm,
                                          int parm, boolean isFromShareMine) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", reversParm);
        intent.putExtra("extra_channel_id", parm);
        intent.putExtra("extra_from_share_mine", isFromShareMine);
        activity.startActivityForResult(intent, 402);
    }

    public static void startWithSnapshotFromShare(Activity activity, long deviceId, int reversParm,
                                                  int parm, String snapshotUri, boolean isFromShareMine) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", reversParm);
        intent.putExtra("extra_channel_id", parm);
        intent.putExtra("setting_snapshot_uri", snapshotUri);
        intent.putExtra("extra_from_share_mine", isFromShareMine);
        activity.startActivityForResult(intent, 402);
    }

    public static void startWithBellRingFromShare(Activity activity, long deviceId, int reversParm, int parm, boolean isBellRingEnable, boolean isFromShareMine) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", reversParm);
        intent.putExtra("extra_channel_id", parm);
        intent.putExtra("setting_is_bell_ring_enable", isBellRingEnable);
        intent.putExtra("extra_from_share_mine", isFromShareMine);
        activity.startActivityForResult(intent, 402);
    }

    /**
     * For a channel whose bean is missing, finish() only schedules closing, so the three fields
     * keep their earlier values and callers carry on.
     */
    private void loadDeviceInfo() {
        device = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
        ChannelBean channelBean;
        if (reservedRequestId != -1) {
            channelBean = device.getChannelBeanByID(reservedRequestId);
            if (channelBean == null) {
                finish();
            } else {
                coverUri = channelBean.getCoverUri();
                deviceAlias = channelBean.getAlias();
                deviceModel = channelBean.getdeviceModelWithHWVersion();
            }
        } else {
            coverUri = device.getCoverUri();
            deviceAlias = device.getAlias();
            deviceModel = device.getModelWithHWVersion();
        }
    }

    /**
     * Re-reads the device each time, so the header follows alias or cover changes. Example: an
     * empty model sets the text to "" and hides the view with GONE.
     */
    private void refreshUi() {
        loadDeviceInfo();
        loadDeviceImage(coverUri);
        deviceNameView.setText(deviceAlias);
        deviceModelView.setText(TextUtils.isEmpty(deviceModel) ? "" : deviceModel);
        deviceModelView.setVisibility(TextUtils.isEmpty(deviceModel) ? View.GONE : View.VISIBLE);
    }

    public DeviceBean getDevice() {
        return device;
    }

    public BaseDeviceSettingFragment getSettingFragment() {
        return (BaseDeviceSettingFragment) getSupportFragmentManager().findFragmentByTag(simpleClassName);
    }

    public int getListType() {
        return reservedParam;
    }

    @ColorRes
    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getSnapshotUri() {
        return snapshotUri;
    }

    public boolean isBellRingEnabled() {
        return bellRingEnabled;
    }

    public boolean isFromShareMine() {
        return fromShareMine;
    }

    public boolean isFirmwareFlagSet(int index) {
        // No firmware text yet counts as flag set, so callers behave as if the flag is set until
        // the version reply arrives.
        if (firmwareVersion == null || firmwareVersion.isEmpty()) {
            return true;
        }

        boolean isFlagSet = false;
        try {
            // The character at index is read as one digit, and only '0' counts as set. Example:
            // for "0100", index 0 gives true, index 1 gives false, and a non-digit is logged and
            // gives false. An index past the end throws StringIndexOutOfBoundsException, which is
            // not caught.
            isFlagSet = Integer.parseInt(String.valueOf(firmwareVersion.charAt(index))) == 0;
        } catch (NumberFormatException e) {
            Logger.warn(simpleClassName, "parse string to integer failed");
        }
        return isFlagSet;

    }

    /**
     * Shows no toast once the device has been deleted.
     */
    @Override
    public void showWarningToast(String msg) {
        if (!deviceDeleted) {
            super.showWarningToast(msg);
        }
    }

    /**
     * Returns the last snapshot, not a live value.
     */
    public boolean isDeviceOnline() {
        return this.deviceOnline;
    }

    public void closePage() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sends the load-settings request again without checking canLoadSettings; the reply goes
        // through handleDeviceEvent like any other load.
        if (requestCode == 1903 && resultCode == RESULT_OK) {
            loadSettingsRequestId = ipcAppContext.devReqLoadSettings(deviceId, reservedParam, reservedRequestId);
            if (loadSettingsRequestId <= 0) {
                showWarningToast(ipcAppContext.getErrorMessage(loadSettingsRequestId));
            }
        }

        // Only result code 1 with data is handled. A refresh flag from request 1 or 508 re-reads
        // the device, updates the name, refreshes the fragment and passes the refresh on to this
        // screen's own caller. Request 818 refreshes device and fragment without needing the flag.
        if (resultCode == 1 && data != null) {
            if (data.getBooleanExtra("setting_need_refresh", false)
                    && (requestCode == 1 || requestCode == 508)) {
                // A null result means finish() has already been called, so returning here keeps
                // refreshUi from running on a null device.
                if (reloadDevice() == null) {
                    return;
                }
                if (reservedRequestId != -1) {
                    deviceNameView.setText(device.getChannelBeanByID(reservedRequestId).getAlias());
                } else {
                    deviceNameView.setText(device.getAlias());
                }

                BaseDeviceSettingFragment fragment = getSettingFragment();
                if (fragment != null) {
                    fragment.refreshDeviceBean();
                    fragment.onDeviceRefreshed();
                }
                setRefreshResult();
            }

            if (requestCode == 818) {
                reloadDevice();
                BaseDeviceSettingFragment fragment = getSettingFragment();
                if (fragment != null) {
                    fragment.refreshDeviceBean();
                    fragment.onDeviceRefreshed();
                }
            }
        }

        // Runs for every result, including cancelled or unrelated ones.
        refreshUi();
    }

    /**
     * Uses result code 1 and the same extra that this screen's own onActivityResult checks, so a
     * refresh passes up through nested settings screens.
     */
    public void setRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        setResult(1, intent);
    }

    /**
     * initData must come first, since the handlers and layout read device; bindViewModel must
     * follow initLayout because the solar path uses swipeRefreshLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);

        initData();
        registerEventListeners();
        initLayout();
        bindViewModel();
    }

    @Override
    public void onDestroy() {
        // Both handlers are unregistered and every subscription is disposed, so no late reply
        // reaches this finished screen.
        super.onDestroy();
        ipcAppContext.unregisterEventListener(appEventHandler);
        ipcAppContext.unregisterEventListener(appBroadcastEventHandler);
        disposables.dispose();
    }

    public void onDeviceNameClicked(View view) {
        // Code 12 is passed on to the modify page as its responseCode.
        openModifyPage(12);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the device, updates the online snapshot and reloads settings; the reset-success
        // toast is shown separately and stays muted after a deletion event.
        if (intent.getBooleanExtra(EXTRA_NEED_REFRESH, false)) {
            if (reloadDevice() == null) {
                return;
            }
            this.deviceOnline = device.isOnline();
            reloadSettings();
        }
        if (intent.getBooleanExtra(EXTRA_SHOW_RESET_SUCCESS, false)) {
            showWarningToast(getString(R.string.device_setting_reset_success_tips));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // reloadDevice finishes the screen when the device is gone, so the snapshot is updated
        // only when it still exists.
        if (reloadDevice() != null) {
            this.deviceOnline = device.isOnline();
        }
    }

    public void openModifyPage(int responseCode) {
        // The channel id goes along too, so with a channel set the modify page works on that
        // channel.
        DeviceSettingModifyActivity.launch(this, device.getDeviceID(), reservedParam, responseCode, reservedRequestId);
    }

    /**
     * Returns null after calling finish() when no device matches; callers check for null before
     * using device.
     */
    public DeviceBean reloadDevice() {
        device = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
        if (device == null) {
            Logger.error(simpleClassName, "Error, do not get valid device through id " + deviceId);
            finish();
        }
        return device;
    }

    @Override
    public String getPageName() {
        // Type 0 gives "ipc"; every other type, solar type 5 included, gives "nvr".
        return device.getType() == 0 ? "ipc" : "nvr";
    }
}
