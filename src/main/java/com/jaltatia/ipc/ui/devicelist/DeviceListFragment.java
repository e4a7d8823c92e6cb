/*
 * Hosts the main device list screen: a horizontal strip of group names above a pager with one
 * device page per group, shown in list or grid mode. Requests made through the app context (list
 * load, delete, alarm push, storage info, QR code, cloud hello, LAN scan) each return a session ID
 * kept in a field, and the one event handler routes every result back by comparing event.id with
 * those fields. Before preview, settings or upgrade screens open, checkDevicePwdValidity may
 * divert to a password or initialization screen and cache the pending operation, which
 * onActivityResult later replays through handleInterruptedOperation. A network observer, a
 * 30-second LAN scan timer and a cloud hello check drive the discover tip and the title bar's add
 * button; the timer stops on pause and restarts on resume or after a list load.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCWindowConfig;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.common.UniversalExtDialog;
import com.jaltatia.ipc.feature.solar.ui.SolarDetailActivity;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.ipc.ui.devicegroup.GroupNameActivity;
import com.jaltatia.ipc.ui.devicegroup.GroupSettingActivity;
import com.jaltatia.ipc.ui.language.NVRGeneralSettingActivity;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.ipc.ui.onboarding.wired.AddDeviceBySmartConfigActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceOfflineHelpV2Activity;
import com.jaltatia.ipc.ui.onboardingv2.binding.RemoteBindingActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.SelectAddingMethodActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;
import com.jaltatia.ipc.ui.pwd.DevicePwdAuthActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.ipc.util.AppComponentProvider;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that owns the group strip, device pager, title bar, discover tip and recent-preview
 * shortcut, and acts as the camera permission callback for the QR add button.
 */
@Deprecated
public class DeviceListFragment extends MainActivityFragment
        implements PermissionUtils.PermissionCallback {

    /**
     * Source-retention marker with no members; it only tags mListMode and is dropped at compile
     * time, so nothing checks which values are assigned.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListFragmentMarker {
    }

    /**
     * Package-private counterpart of the marker above, used only to tag mGroupAlarmMode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ListFragmentInternalMarker {
    }

    public static final String TAG = "DeviceListFragment";

    /**
     * Group alarm modes read from GroupBean.getActiveMode(); onGroupAlarmConfigChanged styles the
     * banner for HOME and OUT and leaves it untouched for NONE.
     */
    public static final int ALARM_MODE_NONE = 0;
    public static final int ALARM_MODE_HOME = 1;
    public static final int ALARM_MODE_OUT = 2;

    /**
     * LIST_MODE_INVALID is the state before any mode is chosen; onMyResume replaces it with GRID,
     * and onMyPause persists the choice as "grid or not".
     */
    public static final int LIST_MODE_INVALID = 0;
    public static final int LIST_MODE_LIST = 1;
    public static final int LIST_MODE_GRID = 2;

    /**
     * Copy of the devices on the currently shown group page; it is cleared and refilled on page
     * changes, broadcasts and group switches, and onMoreClick uses its indexes as adapter
     * positions.
     */
    private final List<DeviceBean> mDeviceList = new ArrayList<>();
    /**
     * Groups loaded from the data source; the same list object is handed to both the pager adapter
     * and the group name adapter when they are created.
     */
    private List<GroupBean> mGroupList = new ArrayList<>();

    private RecyclerView mGroupRecyclerView;
    private RtlViewPager mViewPager;
    private ImageView mGroupNameMoreIv;
    private TextView mRecentViewTipTv;

    private GroupNameAdapter mGroupNameAdapter;
    private DeviceListViewPagerAdapter mViewPagerAdapter;

    /**
     * ID of the selected group, or null after switchGroup(-1); it is persisted on pause and used
     * to find the group again after every reload.
     */
    private String mCurrentGroupID;

    private IPCAppEvent.AppEventHandler mAppEventHandler;
    private IPCAppEvent.AppMsgEventHandler mMsgEventHandler;
    private IPCAppEvent.AppBroadcastEventHandler mAppBroadcastEventHandler;

    /**
     * Length in milliseconds of the scale-in and scale-out animations of the alarm mode banner.
     */
    public static final int MODE_CHANGE_ANIMATION_DURATION = 200;
    /**
     * How long in milliseconds the alarm mode banner stays before the hide runnable fires.
     */
    public static final int MODE_CHANGE_TOAST_DURATION = 2000;
    /**
     * Title bar height in dp, added to the status bar height to position the more-tools guide
     * below the bar.
     */
    public static int TITLE_BAR_HEIGHT_IN_DP = 44;

    private Animation mTopEnterAnimation;
    private Animation mTopOutAnimation;

    private TextView mAlarmToast;

    /**
     * Created lazily on the first alarm mode change and reused, so removeCallbacks can cancel a
     * pending hide before the banner is shown again.
     */
    private Runnable mAlarmToastRunnable;

    private MoreToolPopup.MoreToolListener mOnMoreToolClickListener;

    private DeviceListAdapter.DeviceItemListener mOnGridModeListClickListener;
    private DeviceListAdapter2.DeviceItemListener mOnListModeListClickListener;

    /**
     * Data source for the group list and per-group device lists, fetched once in initData.
     */
    private DeviceListDataSource mDeviceListManager;

    /**
     * Seconds between LAN scan attempts; the timer fires first at 0 s, then at 30 s, 60 s and so
     * on.
     */
    private static final int DISCOVER_THOR = 30;
    /**
     * ID of the LAN scan in flight, or -1 when none; each timer tick starts a scan only while this
     * is not positive, so scans never overlap.
     */
    private int mAutoScanSessionID;
    private Disposable mDiscoverDisposable;

    private TextView mDiscoverTipAddTv;
    private ImageView mDiscoverTipCloseIv;
    private View mDiscoverTipLayout;

    /**
     * Session IDs of outstanding requests; each one is overwritten by the next request of its kind
     * and compared against event.id in the event handler.
     */
    private int mDeleteDeviceSessionID;
    private int mRemoveDeviceFromGroupSessionID;
    private int mUpdateDeviceAlarmConfigSessionID;
    private int mLoadListSessionID;
    private int mSwitchChannelAlarmSessionID;
    /**
     * Beans kept for the result handlers that run once a request completes; they are weak
     * references, so the bean may be gone by then.
     */
    private WeakReference<ChannelBean> mChannelBeanForSwitchAlarm;
    private WeakReference<DeviceBean> mDeviceBeanForSetting;
    private WeakReference<DeviceBean> mDeviceBeanForAlarmSwitching;
    private WeakReference<DeviceBean> mDeviceBeanForReonboard;
    /**
     * List type of the last opened preview, mirrored from shared preferences; -1 means no preview
     * has been recorded and keeps the recent view hidden.
     */
    private int mLastPreviewListType = -1;

    /**
     * Devices already known to the user, keyed by uppercased "MAC_ID" with the alias as value; a
     * scan result whose key is missing here triggers the discover tip.
     */
    private Map<String, String> mScanDeviceIDList = new HashMap<>();

    /**
     * Set on pause and cleared on resume; handleLoadListEvent starts the scan timer only while
     * this is false.
     */
    private boolean mIsInBackground = false;

    /**
     * Session ID of the ring alarm config query made before opening settings for devices that
     * support call records.
     */
    private int mReqGetRingAlarmConfigID;
    private Disposable mConnectDisposable;
    private Disposable mConnectionDelayDetectDisposable;
    /**
     * Last known connectivity, starting as connected so the discover tip and QR flow behave as
     * online until the network observer reports otherwise.
     */
    private boolean mIsConnected = true;
    /**
     * Connectivity seen on the previous change, used by onConnectionEstablished to detect a switch
     * between network types.
     */
    private Connectivity preConnectivity;

    /**
     * Device and channel of an operation interrupted by a password or initialization screen, with
     * its REQUEST_* code; handleInterruptedOperation replays it once and resets all three.
     */
    private WeakReference<DeviceBean> cacheDeviceBean = new WeakReference<>(null);
    private WeakReference<ChannelBean> cacheChannelBean = new WeakReference<>(null);
    private int interruptedOperationCode = -1;

    /**
     * User role value for devices shared with this user; such devices skip every password and
     * initialization check.
     */
    private static final int DEVICE_SHARE_ROLE_USER = 1;

    /**
     * Codes for interruptedOperationCode, naming which action to replay after a password screen
     * returns; they are not activity request codes.
     */
    private static final int REQUEST_SETTINGS_FRAGMENT = 1;
    private static final int REQUEST_FIRMWARE_UPGRADE = 2;
    private static final int REQUEST_ALARM_SWITCH = 3;
    private static final int REQUEST_PREVIEW_IPC = 4;
    private static final int REQUEST_PREVIEW_CHANNEL = 5;
    private static final int REQUEST_SDCARD_LOAD = 6;
    private static final int REQUEST_REONBOARDING = 7;
    private static final int REQUEST_SYNC_PREVIEW = 8;
    private static final int REQUEST_GOTO_SDCARD = 9;
    private static final int REQUEST_SETTINGS_CHANNEL = 10;
    private static final int REQUEST_FIRMWARE_UPGRADE_CHANNEL = 11;
    private static final int REQUEST_ALARM_SWITCH_CHANNEL = 12;

    // 记录 hello cloud 是否成功
    private boolean mIsHello = true;
    /**
     * Session ID of the latest cloud hello; only the result matching it updates mIsHello.
     */
    private int mHelloCloudSessionID;

    /**
     * Dialog references released by dismissNetworkDisconnectedDialog.
     */
    private TipsDialog networkDisconnectedDialog;

    private TipsDialog wifiNoInternetDialog;

    /**
     * Session IDs for the storage info load, the device alarm push switch and the QR code lookup
     * used for re-onboarding.
     */
    private int mGetSDInfoSessionID;
    private int mSwitchAlarmSessionID;
    private int mGetQRCodeSessionID;

    /**
     * Session ID routed to handleAddDeviceEvent.
     */
    private int mAddDeviceID;

    private DeviceListTitleBar mTitleBar;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static DeviceListFragment newInstance() {
        Bundle args = new Bundle();
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before registration because it creates the three handlers being
        // registered; the network listener needs the activity, which is attached by onCreate.
        super.onCreate(savedInstanceState);
        initData();
        this.initNetworkStateListener();
        mIPCAppContext.registerEventListener(mAppEventHandler);
        mIPCAppContext.registerEventListener(mAppBroadcastEventHandler);
        mIPCAppContext.registerEventListener(mMsgEventHandler);
    }

    /**
     * Opens the NVR general setting screen when the device reports it needs initialization;
     * returns true when it did, so callers stop their own action.
     */
    private boolean checkDeviceNeedInitialized(DeviceBean deviceBean) {
        if (deviceBean.needInitialize()) {
            gotoNvrGeneralSettingActivity(deviceBean);
            return true;
        }
        return false;
    }

    /**
     * Device-level variant; no channel is cached for a later replay.
     */
    private boolean checkDevicePwdValidity(DeviceBean deviceBean, int interruptReason) {
        return checkDevicePwdValidity(deviceBean, null, interruptReason);
    }

    /**
     * Returns true when the caller may go on at once. Shared users pass at once; a device needing
     * a password caches the operation and opens the set-password screen; a device needing
     * initialization opens the general setting screen without touching the cache; a device with an
     * invalid stored password caches the operation and opens the auth screen. Every false result
     * means another screen took over.
     */
    private boolean checkDevicePwdValidity(DeviceBean deviceBean, ChannelBean channelBean, int interruptReason) {
        // 共享设备的用户不校验设备密码
        if (deviceBean.getUserRole() == DEVICE_SHARE_ROLE_USER) {
            return true;
        }
        if (deviceBean.needSetPassword()) {
            interruptedOperationCode = interruptReason;
            cacheDeviceBean = new WeakReference<>(deviceBean);
            // A null channel leaves any previously cached channel in place, so channel operations
            // check both references when replayed.
            if (channelBean != null) {
                cacheChannelBean = new WeakReference<>(channelBean);
            }
            gotoRemoteDevicePwdSetActivity(deviceBean);
            return false;
        }
        if (checkDeviceNeedInitialized(deviceBean)) {
            return false;
        }
        // Guarded for null app context; the password state is looked up by device ID.
        if (mIPCAppContext != null && mIPCAppContext.devGetIsPasswordInvalid(deviceBean.getDeviceID())) {
            interruptedOperationCode = interruptReason;
            cacheDeviceBean = new WeakReference<>(deviceBean);
            if (channelBean != null) {
                cacheChannelBean = new WeakReference<>(channelBean);
            }
            gotoDevicePwdAuthActivity(deviceBean);
            return false;
        }
        return true;
    }

    /**
     * A positive session ID means the remove request was queued, and handleUnbindDeviceEvent later
     * reloads the list; zero or negative is an error code turned into a toast.
     */
    private void confirmToDelete(long deviceID, int listType) {
        mDeleteDeviceSessionID = mIPCAppContext.devReqRemoveDevice(deviceID, listType);
        if (mDeleteDeviceSessionID > 0) {
            showLoading(getString(R.string.setting_delete_device_now));
        } else {
            showToast(mIPCAppContext.getErrorMessage(mDeleteDeviceSessionID));
        }
    }

    /**
     * Asks for confirmation first; the message text depends on whether listType equals 1, and only
     * button 2 sends the removal, while either button closes the dialog.
     */
    private void deleteDevice(long deviceID, int listType) {
        TipsDialog.newInstance(listType == 1 ? getString(R.string.setting_sure_to_delete_local_device)
                : getString(R.string.setting_sure_to_delete_online_device), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_remove))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        if (which == 2) {
                            confirmToDelete(deviceID, listType);
                        }
                        dialog.dismiss();
                    }
                })
                .show(requireFragmentManager(), TAG);
    }

    /**
     * Uses dismissAllowingStateLoss so the dialogs can be closed even after state has been saved,
     * then drops both references.
     */
    private void dismissNetworkDisconnectedDialog() {
        if (networkDisconnectedDialog != null) {
            networkDisconnectedDialog.dismissAllowingStateLoss();
            networkDisconnectedDialog = null;
        }
        if (wifiNoInternetDialog != null) {
            wifiNoInternetDialog.dismissAllowingStateLoss();
            wifiNoInternetDialog = null;
        }
    }

    /**
     * Passes the current cloud hello result along with the device and list type.
     */
    private void gotoDevicePwdAuthActivity(DeviceBean deviceBean) {
        DevicePwdAuthActivity.startWithHello(this, deviceBean, deviceBean.getListType(), mIsHello);
    }

    /**
     * Opens the NVR general setting screen for the device's channel; its result returns under
     * NVRGeneralSettingActivity.REQUEST_CODE_NVR_GENERAL_SETTING and resumes the cached operation.
     */
    private void gotoNvrGeneralSettingActivity(DeviceBean deviceBean) {
        NVRGeneralSettingActivity.startForChannelFromFragment(this, deviceBean.getDeviceID(),
                deviceBean.getChannelID(), deviceBean.getListType());
    }

    private void gotoRemoteDevicePwdSetActivity(DeviceBean deviceBean) {
        RemoteDevicePwdSetActivity.launchFromFragment(this, deviceBean.getDeviceID(), deviceBean.getType(), deviceBean.getListType());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are always built; when logged out the group strip and pager are hidden by
        // initGroupAndDeviceViewPager and no load is requested.
        View view = inflater.inflate(R.layout.fragment_devicelist, container, false);
        initView(view);
        if (!mIPCAppContext.appIsLogin()) {
            return view;
        }
        // Starts a fresh remote and local list load; its result comes back through
        // handleLoadListEvent.
        mLoadListSessionID = mIPCAppContext.newDevReqLoadRemoteAndLocalList(false);
        // 如果requestID小于0,会走失败逻辑应该设为不刷新
        updateDeviceList(mLoadListSessionID > 0);
        return view;
    }

    /**
     * Clears the pending banner hide, unregisters the three event handlers and disposes both
     * network subscriptions; the scan timer is already stopped by onMyPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAlarmToastRunnable != null) {
            mAlarmToast.removeCallbacks(mAlarmToastRunnable);
        }
        mIPCAppContext.unregisterEventListener(mAppEventHandler);
        mIPCAppContext.unregisterEventListener(mAppBroadcastEventHandler);
        mIPCAppContext.unregisterEventListener(mMsgEventHandler);
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        if (mConnectionDelayDetectDisposable != null) {
            mConnectionDelayDetectDisposable.dispose();
        }
    }

    /**
     * Sets the initial modes and session IDs and builds the event handlers and banner animations;
     * it runs before any view exists, so nothing here touches views.
     */
    private void initData() {
        mDeviceListManager = AppComponentProvider.getDeviceListAppContext();
        mListMode = LIST_MODE_INVALID;
        mGroupAlarmMode = ALARM_MODE_NONE;

        mLoadListSessionID = -1;
        mAutoScanSessionID = -1;

        // Routes app events by session ID; the chain is ordered, so an event id equal to several
        // stored IDs reaches only the first matching branch.
        mAppEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                if (event.id == mLoadListSessionID) {
                    handleLoadListEvent(event);
                } else if (event.id == mSwitchAlarmSessionID) {
                    handleSwitchAlarmEvent(event);
                } else if (event.id == mUpdateDeviceAlarmConfigSessionID) {
                    handleUpdateAlarmConfigEvent(event);
                } else if (event.id == mRemoveDeviceFromGroupSessionID) {
                    handleRemoveDeviceFromGroupEvent(event);
                } else if (event.id == mGetSDInfoSessionID) {
                    handleLoadSdcardAssistantInfoEvent(event);
                } else if (event.id == mGetQRCodeSessionID) {
                    handleGetQrcodeEvent(event);
                } else if (event.id == mSwitchChannelAlarmSessionID) {
                    handleSwitchChannelAlarmEvent(event);
                } else if (event.id == mReqGetRingAlarmConfigID) {
                    handleGetRingAlarmEvent(event);
                } else if (event.id == mAddDeviceID) {
                    handleAddDeviceEvent(event);
                } else if (event.id == mAutoScanSessionID) {
                    handleScanDeviceEvent(event);
                } else if (event.id == mDeleteDeviceSessionID) {
                    handleUnbindDeviceEvent(event);
                } else if (event.id == mHelloCloudSessionID) {
                    handleHelloCloudEvent(event);
                }
            }
        };

        // Handles app broadcasts selected by event.param0; codes not listed here are ignored.
        mAppBroadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
                // For code 9 every group's loading flag is cleared, the spinner stops, and the
                // current group's devices are reloaded and shown; the found index is the one whose
                // ID matches mCurrentGroupID.
                if (9 == event.param0) {
                    Logger.d(TAG, "receive load group device end broadcast");
                    int loginGroupIndex = -1;
                    // 先把所有Group的loading都设为false
                    for (int i = 0; i < mGroupList.size(); i++) {
                        GroupBean bean = mGroupList.get(i);
                        if (bean.getId().equals(mCurrentGroupID)) {
                            loginGroupIndex = i;
                        }
                        bean.setLoading(false);
                    }
                    Logger.d(TAG, "setRefreshing(false) : receive load group device end broadcast");
                    mViewPagerAdapter.setRefreshing(false);
                    mDeviceList.clear();
                    // With no matching group the device copy stays empty and the pager is not
                    // updated.
                    if (loginGroupIndex >= 0 && loginGroupIndex <= mGroupList.size()) {
                        mDeviceList.addAll(mDeviceListManager.
                                devGetGroupDeviceListForMainActivity(mGroupList.get(loginGroupIndex).getId()));
                        onLoadGroupBeanSuccess(loginGroupIndex);
                        // 刷新扫描设备列表
                        for (DeviceBean deviceBean : mDeviceList) {
                            String key = (deviceBean.getMac() + "_" + deviceBean.getDeviceID()).toUpperCase(Locale
                                    .US);
                            String value = deviceBean.getAlias() + "";
                            mScanDeviceIDList.put(key, value);
                        }
                    }
                } else if (18 == event.param0) {
                    Logger.d(TAG, "receive end broadcast: " + event.param0);
                    // Code 18 rebuilds the groups and pages right away from cached data.
                    updateDeviceList(false);
                } else if (13 == event.param0 || 14 == event.param0) {
                    Object broadcastType;
                    if (13 == event.param0) {
                        broadcastType = IPCAppBaseConstants.BROADCAST_ITEMS_REFRESH;
                    } else {
                        Logger.d(TAG, "getFirmwareUpgradeResult");
                        // 固件更新广播过来后要求能够刷新界面
                        mViewPagerAdapter.setCanRefresh(true);
                        broadcastType = IPCAppBaseConstants.BROADCAST_FIRMWARE_REFRESH;
                        List<DeviceBean> beanList = mViewPagerAdapter.getCurrentDeviceList();
                        for (DeviceBean deviceBean : beanList) {
                            //更新固件更新的标志位
                            deviceBean.setFwNewNotify(
                                    mIPCAppContext.devGetHasFWNewNotify(deviceBean.getDeviceID(), deviceBean.getListType()));
                        }
                        updateStickyView(true);
                        mDeviceList.clear();
                        mDeviceList.addAll(beanList);
                        for (DeviceBean deviceBean : mDeviceList) {
                            // 刷新扫描设备列表
                            String key = (deviceBean.getMac() + "_" + deviceBean.getDeviceID()).toUpperCase(Locale
                                    .US);
                            String value = deviceBean.getAlias() + "";
                            mScanDeviceIDList.put(key, value);
                        }
                    }
                    mViewPagerAdapter.notifyItemsChanged(broadcastType);
                } else if (7 == event.param0) {
                    // 取消自动扫描
                    if (mDiscoverDisposable != null && !mDiscoverDisposable.isDisposed()) {
                        mDiscoverDisposable.dispose();
                        mDiscoverDisposable = null;
                    }
                    if (mAutoScanSessionID > 0) {
                        mIPCAppContext.appCancelTask(mAutoScanSessionID);
                        mAutoScanSessionID = -1;
                    }
                    mScanDeviceIDList.clear();
                } else if (20 == event.param0) {
                    // Code 20 reloads the devices of the current page and stops the spinner.
                    Logger.d(TAG, "receive device list info refresh broadcast");
                    mViewPagerAdapter.reloadCurrentDevices();
                    mViewPagerAdapter.setRefreshing(false);
                }
            }
        };

        // Message event 1 hides the discover tip.
        mMsgEventHandler = new IPCAppEvent.AppMsgEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppMsgEvent event) {
                if (1 == event.id) {
                    if (mDiscoverTipLayout != null) {
                        mDiscoverTipLayout.setVisibility(View.GONE);
                    }
                }
            }
        };

        // Reset here and created on first use in onGroupAlarmConfigChanged.
        mAlarmToastRunnable = null;

        // Scales Y from 0 to 1 around the view's top edge (pivot 0 relative to itself), so the
        // banner grows downward over 200 ms.
        mTopEnterAnimation = new ScaleAnimation(1, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation
                .RELATIVE_TO_SELF, 0);
        mTopEnterAnimation.setDuration(MODE_CHANGE_ANIMATION_DURATION);

        // Mirror of the enter animation: Y shrinks from 1 to 0 toward the top edge.
        mTopOutAnimation = new ScaleAnimation(1, 1, 1, 0, ScaleAnimation.RELATIVE_TO_SELF,
                0, ScaleAnimation.RELATIVE_TO_SELF, 0);
        mTopOutAnimation.setDuration(MODE_CHANGE_ANIMATION_DURATION);
    }

    @SuppressLint("CheckResult")
    private void initNetworkStateListener() {
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        mConnectDisposable = ReactiveNetwork.observeNetworkConnectivity(activity)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED,
                        NetworkInfo.State.DISCONNECTED))
                .filter(ConnectivityPredicate.hasType(0, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    if (null == connectivity) {
                        return;
                    }
                    Logger.d(TAG, connectivity.toString());
                    // Load-more follows connectivity, and going offline hides the discover tip.
                    updateNetworkStatus(connectivity.state() == NetworkInfo.State.CONNECTED);
                    mIsConnected = connectivity.state() == NetworkInfo.State.CONNECTED;
                    if (!mIsConnected && mDiscoverTipLayout != null) {
                        mDiscoverTipLayout.setVisibility(View.GONE);
                    }
                    if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                        onConnectionConnected(connectivity);
                    } else {
                        onConnectionDisconnected();
                    }
                    // Every connectivity change re-checks cloud reachability, which decides how
                    // the add button behaves.
                    helloCloud();
                });
    }

    /**
     * A real connect cancels the disconnect polling before recording the new connectivity.
     */
    private void onConnectionConnected(Connectivity connectivity) {
        if (mConnectionDelayDetectDisposable != null) {
            mConnectionDelayDetectDisposable.dispose();
        }
        onConnectionEstablished(connectivity);
    }

    /**
     * After a disconnect, polls the current connectivity once per second for three ticks (at 1 s,
     * 2 s and 3 s), stopping early once mIsConnected is true; each tick that still finds no
     * connection refreshes state and hands the result to onConnectionEstablished.
     */
    private void onConnectionDisconnected() {
        if (mConnectionDelayDetectDisposable != null) {
            mConnectionDelayDetectDisposable.dispose();
        }
        mConnectionDelayDetectDisposable = Observable.
                interval(1, TimeUnit.SECONDS).take(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (mIsConnected) {
                        return;
                    }
                    // Reads connectivity directly from the system, since the stream only reports
                    // changes.
                    Connectivity connectivity = Connectivity.create(getActivity());
                    updateNetworkStatus(connectivity.state() == NetworkInfo.State.CONNECTED);
                    mIsConnected = connectivity.state() == NetworkInfo.State.CONNECTED;
                    if (!mIsConnected && mDiscoverTipLayout != null) {
                        mDiscoverTipLayout.setVisibility(View.GONE);
                    }
                    onConnectionEstablished(connectivity);
                }, (e) -> {
                    Logger.e(TAG, "connectivity " + Log.getStackTraceString(e));
                });
    }

    /**
     * Compares the new network type with the previous one. Only when both are type 0 is the type
     * just stored; any change with a non-zero type on either side also resets device local
     * validity. Example: previous 1, new 0 resets and logs "wifi -> mobile"; previous 0, new 0
     * only stores. The first call just records the type.
     */
    private void onConnectionEstablished(Connectivity connectivity) {
        if (preConnectivity != null) {
            if (preConnectivity.type() != 0 || connectivity.type() != 0) {
                if (preConnectivity.type() == 1 && connectivity.type() == 0) {
                    preConnectivity = connectivity;
                    mIPCAppContext.appResetDeviceLocalValid();
                    Logger.d(TAG, "connectivity wifi -> mobile");
                } else {
                    preConnectivity = connectivity;
                    mIPCAppContext.appResetDeviceLocalValid();
                    Logger.d(TAG, "connectivity wifi -> wifi | mobile -> wifi");
                }
            } else {
                preConnectivity = connectivity;
            }
        } else {
            preConnectivity = connectivity;
        }
    }

    /**
     * Order matters: the listeners must exist before initGroupAndDeviceViewPager hands them to the
     * pager adapter.
     */
    private void initView(View view) {

        initTitleBar(view);

        initRecentView(view);

        initListeners(view);

        initDiscover(view);

        initGroupAndDeviceViewPager(view);

        mAlarmToast = (TextView) view.findViewById(R.id.fragment_devicelist_protection_mode_change_toast);

        mOfflineLl = (LinearLayout) view.findViewById(R.id.layout_devicelist_offline);
        // The offline panel with the login link appears only when logged out.
        mOfflineLl.setVisibility(mIPCAppContext.appIsLogin() ? View.GONE : View.VISIBLE);

        mLoginTv = (TextView) view.findViewById(R.id.devicelist_empty_view_offline_login_tv);
        mLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login with request code 1011, which reaches the final branch of
                // onActivityResult and reloads the list.
                LoginActivity.launch(getActivity(), 1011);
            }
        });

    }

    /**
     * Views and listener declared here belong to the login panel and title bar.
     */
    private LinearLayout mOfflineLl;

    private TextView mLoginTv;

    private View.OnClickListener mOnTitleClickListener;

    /**
     * Wraps the title bar views and builds the listener for the more-tools popup.
     */
    private void initTitleBar(View view) {
        mTitleBar = new DeviceListTitleBar(view.findViewById(R.id.fragment_devicelist_titlebar));

        mOnMoreToolClickListener = new MoreToolPopup.MoreToolListener() {
            @Override
            public void onMenuDismissed() {
                // Restores the expand icon once the popup closes; the popup is opened only while
                // the icon is in its expand state.
                mTitleBar.setMoreToolExpanded(true);
            }

            @Override
            public void onSortRankClicked() {
                // Passes the current list mode and group so the sort screen can order that group.
                DeviceListSortActivity.launchForResult(DeviceListFragment.this, mListMode, 0, mCurrentGroupID);
            }

            @Override
            public void onPictureModeChanged(int modeChanged) {
                // Toggles between list and grid; the argument from the popup is not used.
                switchListMode(mListMode == LIST_MODE_LIST ? LIST_MODE_GRID : LIST_MODE_LIST);
            }

            @Override
            public void onSearchClicked() {
                DeviceListSearchActivity.start(getActivity(), 0);
            }

            @Override
            public void onProtectModeChanged(int mode) {
                // Sets the protection mode of the whole current group; the result, handled by
                // handleUpdateAlarmConfigEvent, reloads the list and shows the mode banner.
                mUpdateDeviceAlarmConfigSessionID = mIPCAppContext.cloudReqUpdateModeForGroup(mCurrentGroupID, mode);
                if (mUpdateDeviceAlarmConfigSessionID < 0) {
                    showToast(mIPCAppContext.getErrorMessage(mUpdateDeviceAlarmConfigSessionID));
                } else {
                    showLoading("");
                }
            }
        };
    }

    /**
     * The recent view reopens the last preview session; its tip is shown once, from
     * setRecentViewVisible.
     */
    private void initRecentView(View view) {
        mRecentView = view.findViewById(R.id.fragment_devicelist_recent_container);
        mRecentViewTipTv = (TextView) view.findViewById(R.id.fragment_devicelist_recent_tips);
        // Lifts the recent view 2 dp so it casts a shadow over the list.
        ViewCompat.setTranslationZ(mRecentView, DeviceUtils.dpToPx(2,getActivity()));
        mRecentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                videoConfigureBean.setPlayHistory(true);
                // Uses the saved preview window selection; exactly one valid selected device opens
                // in single-window mode, otherwise the multi-window layout is kept.
                IPCWindowConfig config = mIPCAppContext.AppConfigGetPreviewWindowConfig(true);
                videoConfigureBean.setDefaultSingleWindow
                        (config.getValidSelectedDevicesSize() == 1);
                PreviewActivity.startPreviewFromFragment(DeviceListFragment.this,
                        DeviceUtils.toLongArray(config.getCurrentSelectedDevices()),
                        DeviceUtils.toIntArray(config.getCurrentSelectedChannels()),
                        mLastPreviewListType, 0, videoConfigureBean);
            }
        });
    }

    /**
     * Wires the group menu button and builds the item listeners for grid-mode and list-mode
     * adapters; both route actions through checkDevicePwdValidity.
     */
    private void initListeners(final View view) {
        mGroupNameMoreIv = (ImageView) view.findViewById(R.id.devicelist_group_name_more_iv);
        mGroupNameMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The group menu does nothing while logged out.
                if (!mIPCAppContext.appIsLogin()) {
                    return;
                }
                mGroupNameMoreIv.setImageResource(R.drawable.select_device_list_group_more_hint_up);
                mDeviceListGroupMorePopupWindow = new GroupMorePopupWindow(v.getContext(), mGroupList, mCurrentGroupID, new GroupMorePopupWindow.GroupMoreListener() {
                    @Override
                    public void onAddGroupClick() {
                        GroupNameActivity.startCreateFromFragment(DeviceListFragment.this);
                    }

                    @Override
                    public void onGroupClick(GroupBean groupBean) {
                        // Picking the current group does nothing; a group missing from mGroupList
                        // clears the selection through switchGroup(-1).
                        if (!groupBean.getId().equals(mCurrentGroupID)) {
                            for (int i = 0; i < mGroupList.size(); i++) {
                                if (mGroupList.get(i).getId().equals(groupBean.getId())) {
                                    switchGroup(i);
                                    return;
                                }
                            }
                            switchGroup(-1);
                        }
                    }

                    @Override
                    public void onGroupEditClick(GroupBean groupBean) {
                        GroupSettingActivity.startFromFragment(DeviceListFragment.this, groupBean, mGroupList.size());
                    }
                });
                mDeviceListGroupMorePopupWindow.showAtAnchor(mGroupRecyclerView);
                // Drag reorders are applied to the name strip at once; when the popup closes with
                // pendingSubmit the list is rebuilt, keeping the current group.
                mDeviceListGroupMorePopupWindow.setSortListener(new GroupMorePopupWindow.GroupSortListener() {
                    @Override
                    public void onGroupMoved(int position, int toPosition) {
                        Logger.d("alexm", "onSwapGroup : " + position + "->" + toPosition);
                        if (position == toPosition) {
                            return;
                        }
                        mGroupNameAdapter.onItemMoved(position, toPosition);
                    }

                    @Override
                    public void onSortDismissed(boolean pendingSubmit) {
                        mGroupNameMoreIv.setImageResource(R.drawable.select_device_list_group_more_hint_down);
                        mDeviceListGroupMorePopupWindow = null;
                        if (pendingSubmit) {
                            updateDeviceListImmediately(true);
                        }
                    }
                });
            }
        });

        // Grid-mode item actions; each one that opens a device screen runs the password check
        // first with a REQUEST_* code so it can be replayed.
        mOnGridModeListClickListener = new DeviceListAdapter.DeviceItemListener() {

            @Override
            public void onAlarmToggleClick(final DeviceBean deviceBean) {
                // Offline devices ignore the toggle; the request inverts the current push state,
                // and handleSwitchAlarmEvent flips the bean in the adapter once the device
                // confirms.
                if (!deviceBean.isOnline()) {
                    return;
                }
                if (!checkDevicePwdValidity(deviceBean, REQUEST_ALARM_SWITCH)) {
                    return;
                }
                // Kept so the result handler knows which bean to toggle.
                mDeviceBeanForAlarmSwitching = new WeakReference<>(deviceBean);
                mSwitchAlarmSessionID = mIPCAppContext.devReqSetMessagePush(deviceBean.getDeviceID(), !deviceBean.isMessagePushOn(),
                        deviceBean.getListType(), deviceBean.getChannelID());
                if (mSwitchAlarmSessionID < 0) {
                    showToast(mIPCAppContext.getErrorMessage(mSwitchAlarmSessionID));
                } else {
                    showLoading("");
                }
            }

            @Override
            public void onUnbindClick(DeviceBean deviceBean) {
                deleteDevice(deviceBean.getDeviceID(), deviceBean.getListType());
            }

            @Override
            public void onMultiSensorClick(DeviceBean deviceBean) {
                // Devices that are neither online nor local-only cannot be previewed.
                if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                    return;
                }
                if (!checkDevicePwdValidity(deviceBean, REQUEST_SYNC_PREVIEW)) {
                    return;
                }
                startSyncPreview(deviceBean);
            }

            @Override
            public void onItemClick(DeviceBean deviceBean) {
                if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                    return;
                }
                if (!checkDevicePwdValidity(deviceBean, REQUEST_PREVIEW_IPC)) {
                    return;
                }
                startPreview(deviceBean, null);
            }

            @Override
            public void onChannelClick(DeviceBean deviceBean, ChannelBean channelBean) {
                // Channel taps skip the online check and go straight to the password check.
                if (!checkDevicePwdValidity(deviceBean, channelBean, REQUEST_PREVIEW_CHANNEL)) {
                    return;
                }
                startPreview(deviceBean, channelBean);
            }

            // Loads storage assistant info first; on success handleLoadSdcardAssistantInfoEvent
            // opens the storage card settings.
            @Override
            public void onListActionClick(final DeviceBean deviceBean) {
                if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                    return;
                }
                if (!checkDevicePwdValidity(deviceBean, REQUEST_SDCARD_LOAD)) {
                    return;
                }
                mDeviceBeanForSetting = new WeakReference<>(deviceBean);
                mGetSDInfoSessionID = mIPCAppContext.devReqLoadStorageAssistantInfo(deviceBean.getDeviceID(), deviceBean.getListType(), deviceBean.getChannelID());
                if (mGetSDInfoSessionID > 0) {
                    showLoading("");
                } else {
                    showToast(mIPCAppContext.getErrorMessage(mGetSDInfoSessionID));
                }
            }

            @Override
            public void onLoadingClick(DeviceBean deviceBean) {
                showToast(getString(R.string.setting_format_sdcard_dialog_title_formatting));
            }

            @Override
            public void onHelpClick(DeviceBean deviceBean) {
                DeviceOfflineHelpV2Activity.startFromFragment(DeviceListFragment.this,
                        deviceBean.getListType(), deviceBean.getDeviceID(), deviceBean.getHttpsVersion());
            }

            // One branch asks the cloud for the device's QR code by cloud device ID and continues
            // in handleGetQrcodeEvent; the other hands the bean's QR code to onboarding and opens
            // the smart config screen directly.
            @Override
            public void onReonboardClick(DeviceBean deviceBean) {
                mDeviceBeanForReonboard = new WeakReference<>(deviceBean);
                if (mDeviceBeanForReonboard.get().getQRCode().equals("")) {
                    // 用cloud deviceID拿二维码
                    mGetQRCodeSessionID = mIPCAppContext.cloudReqGetQrcodeByDeviceID(mDeviceBeanForReonboard.get().getCloudDeviceID());
                    if (mGetQRCodeSessionID > 0) {
                        showLoading("");
                    } else {
                        showToast(mIPCAppContext.getErrorMessage(mGetQRCodeSessionID));
                    }
                } else {
                    mIPCAppContext.onboardSetQRCode(deviceBean.getQRCode(), false);
                    AddDeviceBySmartConfigActivity.startForResultFromFragment(DeviceListFragment.this, 0, deviceBean.getDeviceID());
                }
            }

            @Override
            public void onInfoClick(DeviceBean deviceBean) {
                // Seeds the add-device producer with the device's QR code before opening the
                // binding screen.
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceBean.getQRCode(), false, 1);
                RemoteBindingActivity.start(getActivity(), deviceBean.getDeviceID(), deviceBean, 1);
            }

            @Override
            public boolean onItemLongClick(DeviceBean deviceBean) {
                // Returning false leaves the long press unconsumed.
                return false;
            }

            @Override
            public void onAlarmDisabledClick() {
                showToast(getString(R.string.device_share_no_permission_tip));
            }

            @Override
            public void onChannelChanged(DeviceBean deviceBean, int channelID) {
            }

            @Override
            public void onDetailClick(DeviceBean deviceBean) {

            }

            // Opens the firmware upgrade page of the device settings screen for the device's own
            // channel.
            @Override
            public void onUpgradeClick(final DeviceBean deviceBean) {
                if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                    return;
                }
                if (!checkDevicePwdValidity(deviceBean, REQUEST_FIRMWARE_UPGRADE)) {
                    return;
                }
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), DeviceListFragment.this, deviceBean.getDeviceID(), deviceBean.getChannelID(),
                        deviceBean.getListType(), BaseModifyDeviceSettingInfoFragment.NEW_FIRMWARE_UPGRADE, null);
            }

            @Override
            public void onSettingsClick(final DeviceBean deviceBean) {
                if (!checkDevicePwdValidity(deviceBean, REQUEST_SETTINGS_FRAGMENT)) {
                    return;
                }
                onSettingClicked(deviceBean);
            }
        };

        // List-mode item actions, where NVR devices expose channel rows with their own settings,
        // upgrade and alarm actions.
        mOnListModeListClickListener = new DeviceListAdapter2.DeviceItemListener() {

            @Override
            public void onSettingClick(DeviceBean deviceBean, ChannelBean channelBean) {
                if (!checkDevicePwdValidity(deviceBean, channelBean, REQUEST_SETTINGS_CHANNEL)) {
                    return;
                }
                onChannelSettingClicked(deviceBean, channelBean);
            }

            @Override
            public void onChannelSettingsClick(ChannelBean channelBean) {

            }

            @Override
            public void onSensorClick(DeviceBean deviceBean) {
                if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                    return;
                }
                if (!checkDevicePwdValidity(deviceBean, REQUEST_SYNC_PREVIEW)) {
                    return;
                }
                startSyncPreview(deviceBean);
            }

            @Override
            public void onMoreClick(DeviceBean deviceBean, DeviceListAdapter2 adapter) {
                // Expandable items toggle open or closed at their index in mDeviceList, which
                // mirrors the current page; others behave like a preview tap.
                if (deviceBean.isExpandable()) {
                    int indexOfGroupPosition = mDeviceList.indexOf(deviceBean);
                    if (adapter.isExpandedAt(indexOfGroupPosition)) {
                        adapter.collapseAt(indexOfGroupPosition);
                    } else {
                        adapter.expandAt(indexOfGroupPosition);
                    }
                    // Expanding or collapsing shifts rows, so sticky headers are recomputed
                    // without forcing.
                    updateStickyView(false);
                } else {
                    if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                        return;
                    }
                    if (!checkDevicePwdValidity(deviceBean, REQUEST_PREVIEW_IPC)) {
                        return;
                    }
                    startPreview(deviceBean, null);
                }
            }

            @Override
            public void onNvrClick(DeviceBean deviceBean) {
                if (!checkDevicePwdValidity(deviceBean, REQUEST_SETTINGS_FRAGMENT)) {
                    return;
                }
                onSettingClicked(deviceBean);
            }

            @Override
            public void onChannelClick(DeviceBean deviceBean, ChannelBean channelBean) {
                if (!checkDevicePwdValidity(deviceBean, channelBean, REQUEST_PREVIEW_CHANNEL)) {
                    return;
                }
                startPreview(deviceBean, channelBean);
            }

            @Override
            public void onDeviceDetailClick(DeviceBean deviceBean) {
                // The detail action in list mode leads to the delete confirmation.
                deleteDevice(deviceBean.getDeviceID(), deviceBean.getListType());
            }

            @Override
            public void onDeviceMenuClick(DeviceBean deviceBean) {
                if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                    return;
                }
                if (!checkDevicePwdValidity(deviceBean, REQUEST_GOTO_SDCARD)) {
                    return;
                }
                gotoSDCardSettingActivity(deviceBean);
            }

            @Override
            public void onUpgradeClick(DeviceBean deviceBean, ChannelBean channelBean) {
                if (!checkDevicePwdValidity(deviceBean, channelBean, REQUEST_FIRMWARE_UPGRADE_CHANNEL)) {
                    return;
                }
                // Uses the channel's own device ID and channel ID with the parent's list type.
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), DeviceListFragment.this,
                        channelBean.getDeviceId(), channelBean.getChannelID(), deviceBean.getListType(),
                        BaseModifyDeviceSettingInfoFragment.NEW_FIRMWARE_UPGRADE, null);
            }

            @Override
            public void onAlarmClick(DeviceBean deviceBean, ChannelBean channelBean) {
                if (!checkDevicePwdValidity(deviceBean, channelBean, REQUEST_ALARM_SWITCH_CHANNEL)) {
                    return;
                }
                // Sends the inverse of the channel's push state for the channel's related device;
                // handleSwitchChannelAlarmEvent applies the toggle on success.
                boolean isPushOn = channelBean.getChannelMessagePushStatus();
                mChannelBeanForSwitchAlarm = new WeakReference<>(channelBean);
                mSwitchChannelAlarmSessionID = mIPCAppContext.devReqSetMessagePush(channelBean.getRelatedDevice().getDeviceID(), !isPushOn,
                        deviceBean.getListType(), channelBean.getChannelID());
                if (mSwitchChannelAlarmSessionID > 0) {
                    showLoading("");
                } else {
                    showToast(mIPCAppContext.getErrorMessage(mSwitchChannelAlarmSessionID));
                }
            }

            @Override
            public void onLocalInfoClick(DeviceBean deviceBean) {
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceBean.getQRCode(), false, 1);
                RemoteBindingActivity.start(getActivity(), deviceBean.getDeviceID(), deviceBean, 1);
            }

            @Override
            public void onLoadingItemClick(DeviceBean deviceBean) {
                showToast(getString(R.string.setting_format_sdcard_dialog_title_formatting));
            }

            @Override
            public void onShareUserAlarmClick() {
                showToast(getString(R.string.device_share_no_permission_tip));
            }

            @Override
            public void onChannelItemClick(ChannelBean channelBean, int index) {

            }

            // Returning false reports no item as expandable to the adapter.
            @Override
            public boolean canExpand(DeviceBean deviceBean) {
                return false;
            }

        };
    }

    /**
     * Sets up the "new device found" tip: its add link opens the add-device entrance and hides the
     * tip, and the close icon only hides it.
     */
    private void initDiscover(View view) {
        mDiscoverTipLayout = view.findViewById(R.id.fragment_devicelist_discover_tip);
        mDiscoverTipAddTv = (TextView) view.findViewById(R.id.discover_tip_add_tv);
        String scanButtonName = getString(R.string.device_list_discover_add_now);
        int length = scanButtonName.length();
        SpannableString spannableString = new SpannableString(scanButtonName);
        // Underlines the whole label, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDiscoverTipAddTv.setText(spannableString);
        mDiscoverTipCloseIv = (ImageView) view.findViewById(R.id.discover_tip_close_iv);
        mDiscoverTipAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddLocalActivity();
                mDiscoverTipLayout.setVisibility(View.GONE);
            }
        });
        mDiscoverTipCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDiscoverTipLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds both adapters over mGroupList; when logged out the strip and pager are hidden and
     * none of the listeners are attached.
     */
    private void initGroupAndDeviceViewPager(View view) {
        mGroupRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_devicelist_group_recyclerview);
        mViewPager = (RtlViewPager) view.findViewById(R.id.fragment_devicelist_viewpager);

        mViewPagerAdapter = new DeviceListViewPagerAdapter(mGroupList, this);
        mGroupNameAdapter = new GroupNameAdapter(mGroupList);

        if (!mIPCAppContext.appIsLogin()) {
            mGroupRecyclerView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGroupRecyclerView.setLayoutManager(layoutManager);
        mGroupNameAdapter.setOnGroupSelectListener(new GroupNameAdapter.OnGroupSelectListener() {
            @Override
            public void onGroupSelected(int position, int oldPos) {
                mGroupRecyclerView.scrollToPosition(position);
                // Animates the page change only between neighbours: from 2 to 3 it slides, from 1
                // to 5 it jumps.
                mViewPager.setCurrentItem(position, Math.abs(position - oldPos) < 2);
            }
        });
        mGroupRecyclerView.setAdapter(mGroupNameAdapter);

        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(mViewPagerAdapter);
        mViewPagerAdapter.setPageSelectedListener(new DeviceListViewPagerAdapter.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                mGroupRecyclerView.smoothScrollToPosition(position);
                mGroupNameAdapter.setSelectedPosition(position);
                mCurrentGroupID = mGroupList.get(position).getId();
                mGroupAlarmMode = mGroupList.get(position).getActiveMode();
                mDeviceList.clear();
                mDeviceList.addAll(mViewPagerAdapter.getCurrentDeviceList());
            }
        });
        mViewPagerAdapter.setItemActionListener(mOnGridModeListClickListener);
        mViewPagerAdapter.setItemListener(mOnListModeListClickListener);
        mViewPagerAdapter.setTaskIdListener(new DeviceListViewPagerAdapter.TaskIdListener() {
            @Override
            public void onTaskIdReady(int taskId) {
                // A refresh started by the adapter replaces the tracked load ID, so
                // handleLoadListEvent accepts its result; a negative ID is an error, so the
                // spinner is stopped at once.
                mLoadListSessionID = taskId;
                if (mLoadListSessionID < 0) {
                    showToast(mIPCAppContext.getErrorMessage(mLoadListSessionID));
                    Logger.d(TAG, "setRefreshing(false) : mLoadListSessionID < 0");
                    mViewPagerAdapter.setRefreshing(false);
                }
            }
        });

    }

    /**
     * true shows the spinner and waits for the load event to fill the list; false rebuilds from
     * cached data now. The recent view is hidden while refreshing.
     */
    private void updateDeviceList(boolean autoRefresh) {
        Logger.d(TAG, "updateDeviceList : " + autoRefresh);
        setRecentViewVisible(!autoRefresh);
        if (autoRefresh) {
            Logger.d(TAG, "setRefreshing(true) : updateDeviceList");
            mViewPagerAdapter.setRefreshing(true);
        } else {
            updateDeviceListImmediately(true);
        }
    }

    /*
     * 列表加载任务结束后刷新界面，并重新开始定时扫描局域网设备
     */
    private void handleLoadListEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "loadListEvent : " + event);
        // param0 0 means success; otherwise param1 is the error code shown in a toast.
        if (event.param0 == 0) {
            updateDeviceList(false);
        } else {
            mViewPagerAdapter.setRefreshing(false);
            showToast(mIPCAppContext.getErrorMessage(event.param1));
            setRecentViewVisible(true);
        }
        // Any earlier timer and scan are stopped so only one timer runs after the restart below.
        if (!(mDiscoverDisposable == null || mDiscoverDisposable.isDisposed())) {
            mDiscoverDisposable.dispose();
            mDiscoverDisposable = null;
        }
        if (mAutoScanSessionID > 0) {
            mIPCAppContext.appCancelTask(mAutoScanSessionID);
            mAutoScanSessionID = -1;
        }
        if (!mIsInBackground) {
            // Scans at once and then every 30 seconds while the fragment is in the foreground; a
            // tick is skipped while a scan is still in flight.
            mDiscoverDisposable = Observable.
                    interval(0, DISCOVER_THOR, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (mAutoScanSessionID <= 0) {
                                mAutoScanSessionID = mIPCAppContext.devReqScan();
                            }
                        }
                    });
        }
    }

    private void handleUpdateAlarmConfigEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "updateAlarmConfigEvent : " + event);
        dismissLoading();
        // Rebuilds first so mGroupAlarmMode holds the group's new mode before the banner reads it.
        if (event.param0 == 0) {
            dismissLoading();
            updateDeviceListImmediately(true);
            onGroupAlarmConfigChanged();
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    private void handleSwitchAlarmEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "handleSwitchAlarmEvent : " + event);
        dismissLoading();
        if (event.param0 == 0) {
            // Toggles the bean kept when the request was sent.
            DeviceBean deviceBean = mDeviceBeanForAlarmSwitching.get();
            mViewPagerAdapter.togglePushForDevice(deviceBean);
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    private void handleUnbindDeviceEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // A successful removal rebuilds the list from cached data.
            updateDeviceList(false);
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    private void handleRemoveDeviceFromGroupEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "removeDeviceFromGroupEvent : " + event);
        dismissLoading();
        if (event.param0 == 0) {
            dismissLoading();
            updateDeviceListImmediately(true);
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    private void handleLoadSdcardAssistantInfoEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // Opens storage card settings for the device whose info was just loaded.
            gotoSDCardSettingActivity(mDeviceBeanForSetting.get());
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    private void handleGetQrcodeEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // Re-reads the bean from the app context with list type 0 and uses its QR code to
            // start smart config onboarding.
            DeviceBean deviceBean = mIPCAppContext.devGetDeviceBeanById(mDeviceBeanForReonboard.get().getDeviceID(), 0);
            mIPCAppContext.onboardSetQRCode(deviceBean.getQRCode(), false);
            AddDeviceBySmartConfigActivity.startForResultFromFragment(DeviceListFragment.this, 0, deviceBean.getDeviceID());
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    private void handleSwitchChannelAlarmEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "handleChannelSwitchAlarmEvent : " + event);
        dismissLoading();
        if (event.param0 == 0) {
            ChannelBean channelBean = mChannelBeanForSwitchAlarm.get();
            mViewPagerAdapter.toggleChannelPush(channelBean);
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    /**
     * lparam 1 means the ring alarm is enabled; the flag is passed to the settings screen, and
     * nothing opens if the bean has been collected.
     */
    private void handleGetRingAlarmEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            boolean isRingAlarmEnable = (event.lparam == 1);
            DeviceBean deviceBean = mDeviceBeanForSetting.get();
            if (deviceBean != null) {
                DeviceSettingActivity.startWithBellRing(getActivity(), deviceBean.getDeviceID(), deviceBean.getListType(), -1, isRingAlarmEnable);
            }
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    private void handleAddDeviceEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            TipsDialog.newInstance(getString(R.string.local_device_bind_success),
                    getString(R.string.local_device_bind_success_info), true, true)
                    .setButtonText(2, getString(R.string.common_known))
                    .show(requireFragmentManager(), TAG);

            // The list rebuild is posted to the handler's queue so it runs after the success
            // dialog has been shown.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateDeviceList(false);
                }
            });

        } else if (event.lparam == -20506L) {
            TipsDialog.newInstance(getString(R.string.local_device_binded_by_other),
                    getString(R.string.local_device_binded_by_other_info), true, true)
                    .setButtonText(2, getString(R.string.common_confirm))
                    .show(requireFragmentManager(), TAG);
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Merges scan results into the known-device map; if at least one scanned key was new, the
     * device is online and the user is logged in, the discover tip is shown.
     */
    private void handleScanDeviceEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            List<DeviceBeanFromOnvif> devices = mIPCAppContext.devGetScannedDeviceList();
            Iterator<DeviceBeanFromOnvif> devicesIter = devices.iterator();
            boolean needShow = false;
            while (devicesIter.hasNext()) {
                DeviceBeanFromOnvif deviceBeanFromOnvif = devicesIter.next();
                // Key format matches the one used for listed devices, for example MAC "ab12" with
                // ID 7 becomes "AB12_7"; a null alias becomes the text "null".
                String key = (deviceBeanFromOnvif.getMac() + "_" + deviceBeanFromOnvif.getId()).toUpperCase(Locale.US);
                String value = deviceBeanFromOnvif.getAlias() + "";
                if (!needShow && !mScanDeviceIDList.containsKey(key)) {
                    needShow = true;
                }
                mScanDeviceIDList.put(key, value);
            }
            if (needShow && mIsConnected) {
                if (mDiscoverTipLayout != null && mDiscoverTipLayout.getVisibility() != View.VISIBLE
                        && mIPCAppContext.appIsLogin()) {
                    mDiscoverTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Cleared for every result, including failures, so the next timer tick can start a new
        // scan.
        mAutoScanSessionID = -1;
    }

    private void handleHelloCloudEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "hello cloud event: " + event);
        // Results 0 and -1 both count as the cloud being reachable; anything else marks it
        // unreachable.
        if (event.param0 == 0 || event.param0 == -1) {
            mIsHello = true;
        } else {
            mIsHello = false;
        }
    }

    /**
     * Shows the recent view only when asked and a last preview list type was saved; 500 ms later,
     * if it is visible and its guide was never shown, shows the tip once and records that in
     * preferences.
     */
    private void setRecentViewVisible(boolean visible) {
        SharedPreferences prefs = getActivity().getSharedPreferences("last_list_type_sp", Context.MODE_PRIVATE);
        mLastPreviewListType = prefs.getInt("last_preview_list_type", -1);
        mRecentView.setVisibility(visible && mLastPreviewListType != -1 ? View.VISIBLE : View.GONE);
        mRecentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecentView.getVisibility() == View.VISIBLE && getActivity() != null
                        && !PreferenceUtils.getBoolean(getActivity(), "spk_devicelist_device_recent_view_guide", false)) {
                    PreferenceUtils.putBoolean(getActivity(), "spk_devicelist_device_recent_view_guide", true);
                    mRecentViewTipTv.setVisibility(View.VISIBLE);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        // The tip closes on the first touch outside it, using the activity's touch
                        // events.
                        setDismissWhenTouchOutside(mRecentViewTipTv, ((BaseActivity) activity).touchEventLiveData);
                    }
                }
            }
        }, 500);
    }

    /**
     * Observes without a lifecycle owner, so the observer stays until it removes itself: on a
     * down, up or cancel event outside the visible view it hides the view and removes itself, and
     * it also removes itself once the view is already hidden.
     */
    public void setDismissWhenTouchOutside(final View view, final LiveData<MotionEvent> liveData) {
        liveData.observeForever(new Observer<MotionEvent>() {
            @Override
            public void onChanged(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        || motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (view.getVisibility() == View.VISIBLE) {
                        if (!ViewUtils.isTouchInside(motionEvent, view)) {
                            view.setVisibility(View.GONE);
                            liveData.removeObserver(this);
                        }
                    } else {
                        liveData.removeObserver(this);
                    }
                }
            }
        });
    }

    /**
     * Shows the more-tools guide once, only when the current group has devices; the y offset is
     * the title bar height plus the status bar, for example 44 dp at density 3 gives 132 px plus
     * the status bar.
     */
    private void showMoreToolsPopupWindowGuide() {
        if (!(mDeviceList == null || mDeviceList.isEmpty())
                && !PreferenceUtils.getBoolean(getActivity(), "spk_devicelist_show_more_tools_guide", false)) {
            PreferenceUtils.putBoolean(getActivity(), "spk_devicelist_show_more_tools_guide", true);
            IpcCommonUtils.showMoreToolsGuide(getActivity(), getActivity().getWindow().getDecorView(), 0,
                    DeviceUtils.dpToPx(TITLE_BAR_HEIGHT_IN_DP, getActivity()) + DeviceUtils.getStatusBarHeightFromActivity(getActivity()));
        }
    }

    /**
     * Configures the title bar for the login state and restores the saved list mode and group from
     * the app config.
     */
    private void updateLoginMode(boolean isLogin) {
        Logger.d(TAG, "setRefreshing(false) : updateLoginMode");
        mTitleBar.setRightVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the cloud reachable the add button needs the camera permission before
                // opening the QR screen; without it, a connected device gets the "Wi-Fi without
                // internet" dialog and a disconnected one the network dialog.
                if (mIsHello) {
                    if (!PermissionUtils.hasFragmentPermissions(DeviceListFragment.this, Manifest.permission.CAMERA)) {
                        PermissionUtils.requestPermissionsWithRationale(DeviceListFragment.this,
                                R.string.permission_tip_apply_access_camera, DeviceListFragment.this, Manifest.permission.CAMERA);
                    } else {
                        startQrCodeActivity();
                    }
                } else {
                    if (!mIsHello && mIsConnected) {
                        showWifiNoInternetDialog();
                    } else {
                        showNetworkDisconnectedDialog();
                    }
                }
            }
        });

        mViewPagerAdapter.setRefreshing(false);
        ParamBean paramBean = mIPCAppContext.AppConfigGetGroupSetting();
        Logger.d(TAG, "AppConfigGroupSetting " + paramBean);
        // iParam0 1 restores grid mode; any other value gives list mode.
        switchListMode(paramBean.getIParam0() == 1 ? LIST_MODE_GRID : LIST_MODE_LIST);
        if (isLogin) {
            mTitleBar.setMoreToolVisible(true, mTitleBar.isExpanded(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup opens only while the icon is in its expand state; the icon
                    // switches to the fold state until onMenuDismissed restores it.
                    if (mTitleBar.isExpanded()) {
                        mTitleBar.setMoreToolExpanded(false);
                        new MoreToolPopup(v.getContext(), mOnMoreToolClickListener, mGroupAlarmMode, mListMode).showAnchoredTo(mTitleBar.getMoreToolIv());
                    }
                }
            });
            mTitleBar.setSearchVisible(false, null);
            // The saved group ID is restored before the rebuild, so the rebuild selects that
            // group.
            mCurrentGroupID = paramBean.getStrParam0();
            updateDeviceListImmediately(true);
            // On first use with an empty group the add-device guide appears, and the more-tools
            // guide follows when it closes; otherwise the more-tools guide is tried directly.
            if ((mDeviceList == null || mDeviceList.isEmpty())
                    && !PreferenceUtils.getBoolean(getActivity(), "spk_devicelist_device_add_guide", false)) {
                PreferenceUtils.putBoolean(getActivity(), "spk_devicelist_device_add_guide", true);
                IpcCommonUtils.showAddDeviceGuide(getActivity(), mTitleBar.getRightIv(), new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showMoreToolsPopupWindowGuide();
                    }
                });
            } else {
                showMoreToolsPopupWindowGuide();
            }
        } else {
            mTitleBar.setMoreToolVisible(false, mTitleBar.isExpanded(), null);
            mTitleBar.setSearchVisible(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceListSearchActivity.start(getActivity(), 0);
                }
            });
        }
    }

    private void updateNetworkStatus(boolean isConnected) {
        // Load-more in the pages is enabled only while connected.
        mViewPagerAdapter.setLoadMoreEnabled(isConnected);
    }

    private void updateStickyView(boolean forceUpdate) {
        mViewPagerAdapter.updateStickyHeaders(forceUpdate);
    }

    /**
     * Replays the action cached by checkDevicePwdValidity once the password or initialization
     * screen succeeded; it is skipped when a needed bean was collected, and the cache is always
     * reset afterwards so it runs at most once. The two alarm switch codes have no case and are
     * not replayed.
     */
    private void handleInterruptedOperation() {
        DeviceBean deviceBean = cacheDeviceBean.get();
        ChannelBean channelBean = cacheChannelBean.get();
        switch (interruptedOperationCode) {
            case -1:
                break;
            case REQUEST_SETTINGS_FRAGMENT:
                if (deviceBean != null) {
                    onSettingClicked(deviceBean);
                }
                break;
            case REQUEST_FIRMWARE_UPGRADE:
                if (deviceBean != null) {
                    DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), DeviceListFragment.this, deviceBean.getDeviceID(), deviceBean.getChannelID(),
                            deviceBean.getListType(), BaseModifyDeviceSettingInfoFragment.NEW_FIRMWARE_UPGRADE, null);
                }
                break;
            case REQUEST_PREVIEW_IPC:
                if (deviceBean != null) {
                    startPreview(deviceBean, null);
                }
                break;
            case REQUEST_PREVIEW_CHANNEL:
                if (deviceBean != null && channelBean != null) {
                    startPreview(deviceBean, channelBean);
                }
                break;
            case REQUEST_SDCARD_LOAD:
                if (deviceBean != null) {
                    mDeviceBeanForSetting = new WeakReference<>(deviceBean);
                    mGetSDInfoSessionID = mIPCAppContext.devReqLoadStorageAssistantInfo(deviceBean.getDeviceID(), deviceBean.getListType(), deviceBean.getChannelID());
                    if (mGetSDInfoSessionID > 0) {
                        showLoading("");
                    } else {
                        showToast(mIPCAppContext.getErrorMessage(mGetSDInfoSessionID));
                    }
                }
                break;
            case REQUEST_SYNC_PREVIEW:
                if (deviceBean != null) {
                    startSyncPreview(deviceBean);
                }
                break;
            case REQUEST_GOTO_SDCARD:
                if (deviceBean != null) {
                    gotoSDCardSettingActivity(deviceBean);
                }
                break;
            case REQUEST_SETTINGS_CHANNEL:
                if (deviceBean != null && channelBean != null) {
                    onChannelSettingClicked(deviceBean, channelBean);
                }
                break;
            case REQUEST_FIRMWARE_UPGRADE_CHANNEL:
                if (deviceBean != null && channelBean != null) {
                    DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), DeviceListFragment.this,
                            channelBean.getDeviceId(), channelBean.getChannelID(), deviceBean.getListType(),
                            BaseModifyDeviceSettingInfoFragment.NEW_FIRMWARE_UPGRADE, null);
                }
                break;
            default:
                break;
        }
        interruptedOperationCode = -1;
        cacheDeviceBean = new WeakReference<>(null);
        cacheChannelBean = new WeakReference<>(null);
    }

    /**
     * For online devices that are not "others" and support call records, the ring alarm config is
     * fetched first and settings open from handleGetRingAlarmEvent; other devices open settings at
     * once.
     */
    protected void onIPCSettingClicked(final DeviceBean deviceBean) {
        // 单设备打开子项设置时询问远程来电提醒项是否显示
        mDeviceBeanForSetting = new WeakReference<>(deviceBean);
        if (deviceBean.isOnline() && !deviceBean.isOthers() && deviceBean.isSupportCallRecord(deviceBean.getListType()) ) {
            reqGetRingAlarmConfig(deviceBean);
        } else {
            DeviceSettingActivity.startFromFragment(this, deviceBean.getDeviceID(), deviceBean.getListType(), deviceBean.getChannelID());
        }
    }

    /**
     * Opens synchronized multi-sensor preview locked to a single window; it does nothing for
     * devices without multi-sensor support or without a channel list.
     */
    private void startSyncPreview(DeviceBean deviceBean) {
        if (!deviceBean.isSupportMultiSensor()) return;
        List<ChannelBean> channelBeans = deviceBean.getChannelList();
        if (channelBeans == null) return;
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setLockInSinglePage(true);
        videoConfigureBean.setDefaultSingleWindow(true);
        videoConfigureBean.setSupportMultiSensor(true);

        PreviewSyncActivity.launchFromFragment(this, deviceBean.getDeviceID(), deviceBean.getListType(),
                0, videoConfigureBean);
    }

    /**
     * Previews the device whose QR code matches; it does nothing when none matches, when it is
     * offline and not local-only, or while it is loading.
     */
    public void gotoPreviewByQrcode(String qrcode) {
        if (mViewPagerAdapter != null) {
            DeviceBean deviceBean = mViewPagerAdapter.findDeviceByQRCode(qrcode);

            if (deviceBean == null) {
                return;
            }
            if (!deviceBean.isOnline() && !deviceBean.isLocalOnly()) {
                return;
            }
            if (deviceBean.isLoading()) {
                return;
            }
            if (!checkDevicePwdValidity(deviceBean, REQUEST_PREVIEW_IPC)) {
                return;
            }
            startPreview(deviceBean, null);
        }
    }

    /**
     * Solar devices open their detail screen instead of a preview; others preview one device on
     * the given channel, or on the device's own channel when no channel is given.
     */
    public void startPreview(final DeviceBean deviceBean, @Nullable ChannelBean channelBean) {
        if (deviceBean.isSolar()) {
            SolarDetailActivity.start(getActivity(), deviceBean.getDeviceID(), deviceBean.getChannelID(), deviceBean.getListType(), deviceBean.getAlias());
        } else {
            int channelID = channelBean == null ? deviceBean.getChannelID() : channelBean.getChannelID();

            VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
            // List type 1 turns off sharing in the preview.
            if (deviceBean.getListType() == 1) {
                videoConfigureBean.setSupportShare(false);
            }

            //如果是NVR的情况，处理通道无效,跳转进来的时候，进入单路模式
            if (channelBean != null) {
                boolean isActiveChannel = channelBean.isActive();
                if (!isActiveChannel) {
                    videoConfigureBean.setLockInSinglePage(true);
                    videoConfigureBean.setSupportSwitchWindowNum(false);
                    //非激活通道不更新缓存顺序
                    videoConfigureBean.setUpdateDatabase(false);
                }
            }
            // The list type is saved to preferences so setRecentViewVisible can offer the recent
            // preview on the next rebuild.
            mLastPreviewListType = deviceBean.getListType();
            SharedPreferences.Editor editor = getActivity().getSharedPreferences(
                    "last_list_type_sp", Context.MODE_PRIVATE).edit();
            editor.putInt("last_preview_list_type", mLastPreviewListType);
            editor.apply();
            PreviewActivity.startPreviewFromFragment(DeviceListFragment.this,
                    new long[]{deviceBean.getDeviceID()}, new int[]{channelID},
                    deviceBean.getListType(), 0, videoConfigureBean);
        }
    }

    /**
     * The positive button opens system settings; the negative one retries the cloud hello.
     */
    public void showNetworkDisconnectedDialog() {
        UniversalDialog.Builder builder =  new UniversalDialog.Builder()
                .setMessage(getString(R.string.device_list_wifi_no_internet))
                .setPositiveText(getString(R.string.common_settings))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(dialog -> {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                })
                .setNegativeListener(dialog -> {
                    helloCloud();
                });

        builder.build().show(requireFragmentManager(),"");
    }

    /**
     * The positive button opens system settings; the negative one continues to QR adding on the
     * current network. requireNonNull throws if the fragment is detached.
     */
    public void showWifiNoInternetDialog() {
        Context context = getContext();
        Objects.requireNonNull(context);
        UniversalExtDialog.Builder builder = new UniversalExtDialog.Builder()
                .setTitle(getString(R.string.device_list_wifi_no_internet))
                .setPositiveText(getString(R.string.common_settings))
                .setNegativeText(getString(R.string.continue_use_current_network))
                .setNegativeTextColor(ContextCompat.getColor(context, R.color.black))
                .setPositiveListener(dialog -> {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                })
                .setNegativeListener(dialog -> SelectAddingMethodActivity.startForQrCode(getActivity(), 0, false));
        builder.build().show(requireFragmentManager(),"");
    }

    /**
     * The result updates mIsHello through handleHelloCloudEvent; a failed send is only logged and
     * leaves mIsHello as it was.
     */
    private void helloCloud() {
        Logger.d(TAG, "check cloud");
        mHelloCloudSessionID = mIPCAppContext.cloud2ReqHelloCloud();
        if (mHelloCloudSessionID < 0) {
            Logger.d(TAG, "send hello failed");
        }
    }

    private GroupMorePopupWindow mDeviceListGroupMorePopupWindow;

    private @ListFragmentMarker
    int mListMode;
    private @ListFragmentInternalMarker
    int mGroupAlarmMode;

    private View mRecentView;

    /**
     * Shows the group at the given position: refills the device copy unless the group is still
     * loading, shows the recent view when a previous selection exists, takes the group's alarm
     * mode, stops the spinner, pushes the groups to the pager and jumps to the page without
     * animation.
     */
    private void onLoadGroupBeanSuccess(int groupListPosition) {
        Logger.d(TAG, "onLoadGroupBeanSuccess : mListMode:" + mListMode + ", groupIndex:" + groupListPosition);
        if (!mGroupList.get(groupListPosition).isLoading()) {
            mDeviceList.clear();
            mDeviceList.addAll(mDeviceListManager.devGetGroupDeviceListForMainActivity(mGroupList.get(groupListPosition).getId()));
        }
        setRecentViewVisible(mIPCAppContext.AppConfigGetPreviewWindowConfig(true).getValidSelectedDevicesSize() > 0);
        mGroupAlarmMode = mGroupList.get(groupListPosition).getActiveMode();
        Logger.d(TAG, "setRefreshing(false) : onLoadGroupBeanSuccess");
        mViewPagerAdapter.setRefreshing(false);
        mViewPagerAdapter.setGroups(mGroupList, mListMode);
        mViewPager.setCurrentItem(groupListPosition, false);
        updateStickyView(false);
    }

    /**
     * Shows the banner for the current alarm mode and schedules its hide after 2000 ms; cancelling
     * the pending hide first means repeated changes restart the timer. For ALARM_MODE_NONE the
     * banner keeps its previous text and color.
     */
    private void onGroupAlarmConfigChanged() {
        // 有修改后才显示
        if (mAlarmToastRunnable == null) {
            mAlarmToastRunnable = new Runnable() {
                @Override
                public void run() {
                    ViewUtils.startAnimations(mTopOutAnimation, mAlarmToast);
                    ViewUtils.setVisibilities(View.GONE, mAlarmToast);
                }
            };
        }
        mAlarmToast.removeCallbacks(mAlarmToastRunnable);
        if (mGroupAlarmMode == ALARM_MODE_HOME) {
            mAlarmToast.setBackgroundResource(R.color.device_list_open_home_mode);
            mAlarmToast.setText(R.string.devicelist_group_alarm_home_mode);
        } else if (mGroupAlarmMode == ALARM_MODE_OUT) {
            mAlarmToast.setBackgroundResource(R.color.device_list_open_out_mode);
            mAlarmToast.setText(R.string.devicelist_group_alarm_out_mode);
        }
        ViewUtils.startAnimations(mTopEnterAnimation, mAlarmToast);
        ViewUtils.setVisibilities(View.VISIBLE, mAlarmToast);
        mAlarmToast.postDelayed(mAlarmToastRunnable, MODE_CHANGE_TOAST_DURATION);
    }

    /**
     * Channel settings apply only to NVR or multi-sensor devices with a non-null channel, and use
     * the channel's device ID.
     */
    protected void onChannelSettingClicked(DeviceBean deviceBean, ChannelBean channelBean) {
        if (deviceBean == null || (!deviceBean.isNVR() && !deviceBean.isSupportMultiSensor())) {
            return;
        }
        if (channelBean == null) {
            return;
        }
        DeviceSettingActivity.startFromFragment(this,
                channelBean.getDeviceId(), deviceBean.getListType(), channelBean.getChannelID());
    }

    /**
     * NVR devices open the overview; with list type 0 the current group is passed, otherwise null.
     * Other devices go through onIPCSettingClicked.
     */
    protected void onSettingClicked(final DeviceBean deviceBean) {
        if (deviceBean.isNVR()) {
            if (deviceBean.getListType() == 0) {
                NVROverviewActivity.startForResultFromFragment(this, mCurrentGroupID,
                        deviceBean.getDeviceID(), deviceBean.getListType());
            } else {
                NVROverviewActivity.startForResultFromFragment(this, null,
                        deviceBean.getDeviceID(), deviceBean.getListType());
            }
        } else {
            onIPCSettingClicked(deviceBean);
        }
    }

    /**
     * The adapter is told only when the mode actually changes.
     */
    private void switchListMode(@ListFragmentMarker int listMode) {
        Logger.d(TAG, "switchListMode : " + listMode + "-" + mListMode);
        if (mListMode != listMode) {
            mListMode = listMode;
            mViewPagerAdapter.setViewType(listMode);
        }
    }

    /**
     * Logged out shows the placeholder group; logged in it adopts the ID of any load task already
     * running rather than starting one, showing the spinner if one runs and rebuilding at once if
     * not.
     */
    private void refreshDeviceList() {
        Logger.d(TAG, "refreshDeviceList");
        if (!mIPCAppContext.appIsLogin()) {
            updateDeviceListImmediately(false);
            return;
        }
        mLoadListSessionID = mIPCAppContext.devGetLoadRemoteAndLocalDeviceTaskID();
        updateDeviceList(mLoadListSessionID > 0);
    }

    private void scrollToTop() {
    }

    @Override
    protected void onLoginStatusChanged() {
        Logger.d(TAG, "onLoginStatusChanged");
        updateLoginMode(isLogin());
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.clearDeviceCache();
        }
        refreshDeviceList();
    }

    @Override
    protected void onMyPause() {
        super.onMyPause();
        mIsInBackground = true;
        if (mIPCAppContext.appIsLogin()) {
            Logger.d(TAG, "update GroupSetting listMode = " + (mListMode == LIST_MODE_GRID)
                    + " ,groupID = " + mCurrentGroupID);
            mIPCAppContext.AppConfigUpdateGroupSetting(mListMode == LIST_MODE_GRID, mCurrentGroupID);
        }
        if (mDeviceListGroupMorePopupWindow != null && mDeviceListGroupMorePopupWindow.isShowing()) {
            mDeviceListGroupMorePopupWindow.dismiss();
        }
        if (!(mDiscoverDisposable == null || mDiscoverDisposable.isDisposed())) {
            mDiscoverDisposable.dispose();
            mDiscoverDisposable = null;
        }
        if (mAutoScanSessionID > 0) {
            mIPCAppContext.appCancelTask(mAutoScanSessionID);
            mAutoScanSessionID = -1;
        }
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        mIsInBackground = false;
        Logger.d(TAG, "onMyResume mListMode : " + mListMode);
        if (mListMode == LIST_MODE_INVALID) {
            switchListMode(LIST_MODE_GRID);
        } else {
            updateStickyView(false);
        }
        if (!(mDiscoverDisposable == null || mDiscoverDisposable.isDisposed())) {
            mDiscoverDisposable.dispose();
            mDiscoverDisposable = null;
        }
        if (mAutoScanSessionID > 0) {
            mIPCAppContext.appCancelTask(mAutoScanSessionID);
            mAutoScanSessionID = -1;
        }
        // 列表加载任务未进行时才启动定时扫描
        if (mIPCAppContext.devGetLoadRemoteAndLocalDeviceTaskID() <= 0) {
            mDiscoverDisposable = Observable.
                    interval(0, DISCOVER_THOR, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (mAutoScanSessionID <= 0) {
                                mAutoScanSessionID = mIPCAppContext.devReqScan();
                            }
                        }
                    });
        }
        // Re-checks the cloud and rebuilds the list from cached data each time the screen returns.
        helloCloud();
        updateDeviceList(false);
    }

    @Override
    protected void onTriggerRefresh() {
        refreshDeviceList();
    }

    /**
     * Selects the group with this ID; when missing and useDefault is true it retries once with
     * "-1" and useDefault false, so the recursion stops after one retry.
     */
    public void switchGroup(String groupId, boolean useDefault) {
        for (int i = 0; i < mGroupList.size(); i++) {
            if (mGroupList.get(i).getId().equals(groupId)) {
                switchGroup(i);
                return;
            }
        }
        Logger.e(TAG, "Cannot find valid group ID : " + groupId);
        if (useDefault) {
            switchGroup("-1", false);
        }
    }

    public void refreshDeviceListImmediately() {
        updateDeviceListImmediately(true);
    }

    private void updateDeviceListImmediately(boolean useCurrentGroupID) {
        updateDeviceListImmediately(useCurrentGroupID, null);
    }

    /**
     * @param useCurrentGroupID 是否使用mCurrentGroupID标识需要切换的组
     */
    private void updateDeviceListImmediately(boolean useCurrentGroupID, List<Long> onlineLoadingIDs) {
        if (!mIPCAppContext.appIsLogin()) {
            switchGroup(-1);
            GroupBean dummy = new GroupBean("-1", getString(R.string.devicelist_no_login_default_group_name), 0, 0, true);
            mGroupNameAdapter.setGroups(Collections.singletonList(dummy));
            mViewPagerAdapter.setGroups(Collections.singletonList(dummy), 0);
            return;
        }
        Logger.d(TAG, "update device list reuseCurrentGroupID : " + useCurrentGroupID);
        mGroupList.clear();
        mGroupList.addAll(mDeviceListManager.devGetGroupList());

        if (onlineLoadingIDs != null && !onlineLoadingIDs.isEmpty()) {
            for (GroupBean bean : mGroupList) {
                bean.getLoadingItems().clear();
                bean.getLoadingItems().addAll(onlineLoadingIDs);
            }
        }
        mGroupNameAdapter.setGroups(mGroupList);

        int index = -1;
        if (useCurrentGroupID && mGroupList.size() != 0) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (mGroupList.get(i).getId().equals(mCurrentGroupID)) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            for (int i = 0; i < mGroupList.size(); i++) {
                // No break here, so if several groups have ID "-1" the last one wins; with none,
                // index stays -1 and switchGroup clears the selection.
                if (mGroupList.get(i).getId().equals("-1")) {
                    index = i;
                }
            }
        }
        switchGroup(index);
    }

    /**
     * pos -1 clears the current group and alarm mode and hides the recent view; any other position
     * must index mGroupList.
     */
    private void switchGroup(int pos) {
        if (pos == -1) {
            mCurrentGroupID = null;
            setRecentViewVisible(false);
            mGroupAlarmMode = ALARM_MODE_NONE;
            return;
        }

        mGroupNameAdapter.setSelectedPosition(pos);
        mGroupRecyclerView.smoothScrollToPosition(pos);
        GroupBean bean = mGroupList.get(pos);
        mCurrentGroupID = bean.getId();
        Logger.d(TAG, "switchGroup " + bean);
        if (mIPCAppContext.appIsLogin()) {
            // 登录
            onLoadGroupBeanSuccess(pos);
            // Listed devices are recorded as known so LAN scans do not announce them.
            for (final DeviceBean deviceBean : mDeviceList) {
                // 刷新扫描设备列表
                String key = (deviceBean.getMac() + "_" + deviceBean.getDeviceID()).toUpperCase(Locale.US);
                String value = deviceBean.getAlias() + "";
                mScanDeviceIDList.put(key, value);
            }
        } else {
            setRecentViewVisible(false);
            mGroupAlarmMode = ALARM_MODE_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is replaced by an empty one so the extras reads below need no null
        // checks.
        data = data != null ? data : new Intent();
        Logger.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        // Results for request codes 301 and 302 only refresh the current page.
        if (requestCode == 301 || requestCode == 302) {
            mViewPagerAdapter.refreshCurrentPage();
            return;
        }
        switch (requestCode) {
            // On OK for 1902, applies the factory reset to the returned device ID; with the cached
            // device still present it continues to initialization (directly when the device lacks
            // location support), otherwise it replays the cached operation.
            case 1902:
                if (resultCode == Activity.RESULT_OK) {
                    long deviceId = data.getLongExtra("extra_device_id", -1);
                    if (deviceId != -1) {
                        mViewPagerAdapter.resetFactoryDefault(deviceId);
                    }
                    DeviceBean deviceBean = cacheDeviceBean.get();
                    if (deviceBean != null) {
                        if (deviceBean.isSupportLocation()) {
                            checkDeviceNeedInitialized(deviceBean);
                        } else {
                            gotoNvrGeneralSettingActivity(deviceBean);
                        }
                    } else {
                        handleInterruptedOperation();
                    }
                    return;
                }
                break;
            case 1903:
                // On OK for 1903, a cached device that still needs initialization goes there
                // first; otherwise the cached operation is replayed.
                if (resultCode == Activity.RESULT_OK) {
                    DeviceBean deviceBean = cacheDeviceBean.get();
                    if (deviceBean != null) {
                        if (checkDeviceNeedInitialized(deviceBean)) {
                            return;
                        }
                    }
                    handleInterruptedOperation();
                    return;
                }
                break;
            case NVRGeneralSettingActivity.REQUEST_CODE_NVR_GENERAL_SETTING:
                if (resultCode == Activity.RESULT_OK) {
                    // Updates the NVR's region in the pager from the returned extras, then replays
                    // the cached operation.
                    long deviceId = data.getLongExtra("extra_device_id", -1);
                    String region = data.getStringExtra("extra_device_nvr_region_code");
                    if (deviceId != -1) {
                        mViewPagerAdapter.updateNvrRegion(deviceId, region);
                    }
                    handleInterruptedOperation();
                    return;
                }
                break;
            default:
                break;
        }
        // 501 is the code used by both add-device screens; after the rebuild, an auto refresh runs
        // unless a load task is already running.
        if (requestCode == 501) {
            updateDeviceList(false);
            if (mIPCAppContext.devGetLoadRemoteAndLocalDeviceTaskID() <= 0) {
                mViewPagerAdapter.autoRefresh();
            }
        } else {
            // Result code 1 with a refresh or delete flag also triggers an auto refresh; every
            // other result just rebuilds from cached data.
            if (resultCode == 1
                    && (data.getBooleanExtra("setting_need_refresh", false) ||
                    data.getBooleanExtra("setting_delete_success", false))) {
                updateDeviceList(false);
                if (mIPCAppContext.devGetLoadRemoteAndLocalDeviceTaskID() <= 0) {
                    mViewPagerAdapter.autoRefresh();
                }
            } else {
                updateDeviceList(false);
            }
        }
    }

    /**
     * Opens the device settings screen on its storage card page for the device's own channel.
     */
    private void gotoSDCardSettingActivity(DeviceBean deviceBean) {
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), DeviceListFragment.this, deviceBean.getDeviceID(), deviceBean.getChannelID(),
                deviceBean.getListType(), BaseModifyDeviceSettingInfoFragment.STORAGE_CARD_INFO, null);
    }

    private void reqGetRingAlarmConfig(DeviceBean deviceBean) {
        mReqGetRingAlarmConfigID = Integer.MIN_VALUE;
        String cloudDevID = deviceBean.getCloudDeviceID();
        // A negative channel ID is sent as 0.
        int channelID = deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID();
        mReqGetRingAlarmConfigID = mIPCAppContext.cloudReqGetRingAlarmConfig(cloudDevID, channelID);
        if (mReqGetRingAlarmConfigID <= 0) {
            mIPCAppContext.getErrorMessage(mReqGetRingAlarmConfigID);
        }
    }

    @Override
    protected void showSettingPermissionDialog(String permissionContent) {
        TipsDialog.newInstance(getString(R.string.permission_title), permissionContent, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.permission_go_setting))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 1:
                                onIgnoreSettingPermission();
                                break;
                            case 2:
                                onJumpToSystemSettingClicked();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .show(getParentFragmentManager(), TAG);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Rechecks the camera specifically, since the granted list may cover other permissions.
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.CAMERA)) {
            startQrCodeActivity();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean isUserPermanentlyReject) {
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera));
    }

    private void startQrCodeActivity() {
        Intent i = new Intent(getActivity(), DeviceAddByQrcodeActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the screen instead of stacking
        // another; its result returns under 501.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("extra_list_type", 0);
        startActivityForResult(i, 501);
    }

    private void startAddLocalActivity() {
        Intent i = new Intent(getActivity(), DeviceAddEntranceActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("extra_list_type", 0);
        // Opens the add entrance with auto refresh off; the list is refreshed from
        // onActivityResult under 501 instead.
        i.putExtra("extra_list_auto_refresh", false);
        startActivityForResult(i, 501);
    }

    /**
     * Holds the title bar views; expanded starts true and changes only through setMoreToolVisible,
     * while setMoreToolExpanded swaps just the icon.
     */
    public class DeviceListTitleBar {
        DeviceListTitleBar(View view) {
            centerLayout = (LinearLayout) view.findViewById(R.id.devicelist_title_bar_center_layout);
            centerTitleTv = (TextView) view.findViewById(R.id.devicelist_title_bar_center_tv);
            centerSubTitleTv = (TextView) view.findViewById(R.id.devicelist_title_bar_center_sub_tv);
            centerIv = (ImageView) view.findViewById(R.id.devicelist_title_bar_center_iv);
            rightIv = (ImageView) view.findViewById(R.id.devicelist_title_bar_right_iv);
            rightSearchIv = (ImageView) view.findViewById(R.id.devicelist_title_bar_right_search_iv);
            moreToolIv = (ImageView) view.findViewById(R.id.devicelist_title_bar_left_more_tool_iv);

            expanded = true;
        }

        ImageView getMoreToolIv() {
            return moreToolIv;
        }

        ImageView getRightIv() {
            return rightIv;
        }

        /**
         * Logged out shows only the title; logged in also shows the icon and the count in
         * parentheses, for example 5 gives "(5)".
         */
        void setCenterTitle(String title, int count, View.OnClickListener listener) {
            if (!mIPCAppContext.appIsLogin()) {
                ViewUtils.setVisibilities(View.GONE, centerIv, centerSubTitleTv);
                ViewUtils.setTextIfPresent(centerTitleTv, title);
            } else {
                ViewUtils.setVisibilities(View.VISIBLE, centerIv, centerSubTitleTv);
                ViewUtils.setTextIfPresent(centerTitleTv, title);
                String countTips = "(" + count + ")";
                ViewUtils.setTextIfPresent(centerSubTitleTv, countTips);
            }
            ViewUtils.setOnClickListeners(listener, centerLayout);
        }

        void setMoreToolExpanded(boolean expanded) {
            if (expanded) {
                moreToolIv.setImageResource(R.drawable.selector_device_list_more_tool_expand);
            } else {
                moreToolIv.setImageResource(R.drawable.selector_device_list_more_tool_fold);
            }
        }

        /**
         * Stores the expanded state, shows or hides the more-tools icon, and sets its click
         * listener even when hidden.
         */
        void setMoreToolVisible(boolean visible, boolean expanded,
                           View.OnClickListener listener) {
            this.expanded = expanded;
            if (visible) {
                ViewUtils.setVisibilities(View.VISIBLE, moreToolIv);
                setMoreToolExpanded(expanded);
            } else {
                ViewUtils.setVisibilities(View.GONE, moreToolIv);
            }
            ViewUtils.setOnClickListeners(listener, moreToolIv);
        }

        /**
         * Shows or hides the add button and sets its listener.
         */
        void setRightVisible(boolean visible,
                               View.OnClickListener listener) {
            if (visible) {
                ViewUtils.setVisibilities(View.VISIBLE, rightIv);
            } else {
                ViewUtils.setVisibilities(View.GONE, rightIv);
            }
            ViewUtils.setOnClickListeners(listener, rightIv);
        }

        /**
         * Shows or hides the search button and sets its listener; a null listener is passed when
         * hidden.
         */
        void setSearchVisible(boolean visible,
                              View.OnClickListener listener) {
            if (visible) {
                ViewUtils.setVisibilities(View.VISIBLE, rightSearchIv);
            } else {
                ViewUtils.setVisibilities(View.GONE, rightSearchIv);
            }
            ViewUtils.setOnClickListeners(listener, rightSearchIv);
        }

        boolean isExpanded() {
            return expanded;
        }

        private LinearLayout centerLayout;
        private TextView centerTitleTv;
        private TextView centerSubTitleTv;
        private ImageView centerIv;
        private ImageView rightIv;
        private ImageView rightSearchIv;
        private ImageView moreToolIv;

        private boolean expanded;
    }

    /**
     * Refreshes the pager adapter.
     */
    public void dismissMoreMenu() {
        mViewPagerAdapter.refreshAdapter();
    }
}
