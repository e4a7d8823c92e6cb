/*
 * Discovers cameras on the local network through appContext, lists them, and adds the selected
 * ones one at a time. User actions such as pull-to-refresh, the refresh and add buttons, and
 * select-all send requests whose ids are kept in fields. mAppEventHandler routes each reply back
 * by event.id, and QueryStatusViewModel LiveData results feed the same flow. A bulk add walks
 * mDeviceListInBulk with mBulkIndex: addNextDevice takes the next device, its status query and
 * follow-up handlers mostly end in setBoundStatusInBulk, and that calls addNextDevice again until
 * the list runs out and a result, tip or password page opens. When the host activity has
 * wiredFailed or bindToAnotherId set, discovery shows a progress animation and picks one device by
 * QR code or IP instead of offering a list.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.event.Event;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddInBulkBoundOtherTipActivity;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddInBulkResultActivity;
import com.jaltatia.ipc.ui.onboarding.wired.DeviceAddNVRLocalTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceResetTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboardingv2.errorPage.DeviceHasNoNetworkActivity;
import com.jaltatia.ipc.ui.onboardingv2.errorPage.PhoneHasNoNetworkActivity;
import com.jaltatia.ipc.ui.onboardingv2.password.AutoDiscoverPwdActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.QueryStatusViewModel;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.ipc.ui.pwd.WiredDevicePwdSetInBulkActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Onboarding screen that discovers devices on the local network and adds them one by one or in
 * bulk. Replies from appContext arrive as events whose id is matched against the request ids kept
 * in the fields below.
 */
public class DeviceAddByAutomaticallyDiscoverFragment extends DeviceAddBaseFragment implements DeviceAddListAdapter.OnAddClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, DeviceAddEntranceActivity.HeightChangeListener, PermissionUtils.PermissionCallback, com.jaltatia.ipc.ui.onboarding.wired.DeviceAddListAdapter.DeviceActionListener {

    public static final String TAG = "DeviceAddByAutomaticallyDiscoverFragment";

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewInBulk;
    private com.jaltatia.ipc.ui.onboarding.wired.DeviceAddListAdapter mAdapterInBulk;
    private DeviceAddListAdapter mAdapter;
    private TextView mAddDeviceBtn;
    /**
     * Discovered devices. mAdapter and mAdapterInBulk are both built on this same list, so
     * clearing or refilling it changes what both show, and each change needs a notify call.
     */
    private ArrayList<DeviceBeanFromOnvif> mDevices;
    /**
     * Row in mDevices that onMyResume marks as added when the activity reports prepared. It is
     * reset to 0 in initData and on every pending rediscovery.
     */
    private int mListIndex;
    /**
     * True while a discover request is outstanding. startDiscover sends no new request while it is
     * set; handleDiscoverEvent or a failed request clears it.
     */
    private boolean mDiscovering;
    private LinearLayout mNoDeviceLayout;
    private ConstraintLayout mAnimationLayout;
    private LinearLayout mWifiAddingLayout;
    private GifImageView mGifImageView;
    private RoundProgressBar mRoundProgressBar;
    private TextView mConnectWifiTv;
    private ImageView mConnectWifiIv;
    private ProgressBar mProgressBar;

    /**
     * Selected devices keyed by IP, so two devices with the same IP collapse into one entry. Its
     * size drives the add button label, and select-all turns on when it equals mDevices.size().
     */
    private HashMap<String, DeviceBeanFromOnvif> mSelectedDevicesMap;

    /**
     * Each id holds the value returned by the matching appContext request. mAppEventHandler
     * compares an incoming event id against these fields in a fixed order, so only the first field
     * that matches handles the event.
     */
    private int mDiscoverRequestId;
    private int mAddDeviceRequestId;
    private int mHelloCloudRequestId;
    /**
     * Single-device test id. Its replies go to handlePwdEvent, while replies to the bulk id on the
     * next line go to handleRemoteAddEvent.
     */
    private int mTestFactoryDefaultSessionID;
    private int mTestFactoryDefaultSessionIDInBulk;
    private TextView mErrorTv;
    private ValueAnimator valueAnimator;
    /**
     * Length of the discovery animation in seconds. showDiscoverAnimation animates from 0 to
     * PROGRESS_SECONDS over PROGRESS_SECONDS * 1000 ms, which is 35000 ms by default.
     */
    protected static final int PROGRESS_SECONDS_DEFAULT = 35; // SEC
    protected static final int MAX_PROGRESS = 100;
    /**
     * Working copy of the animation length, reset to the default in initData and again on a
     * pending rediscovery in onMyResume.
     */
    protected int PROGRESS_SECONDS;
    protected static final int DEFAULT_LIST_TYPE = 4;
    /**
     * Taken from the extra_list_auto_refresh argument. When true, initView starts discovery at
     * once; when false, it shows the devices from the last scan.
     */
    private boolean mAutoRefresh = true;

    /**
     * Codes passed to setBoundStatusInBulk. Each one picks the status written on the current bulk
     * device and which mBoundBy flag, if any, is raised.
     */
    public static final int BULK_ACTION_1 = 1;
    public static final int BULK_ACTION_2 = 2;
    public static final int BULK_ACTION_3 = 3;
    public static final int BULK_ACTION_4 = 4;
    public static final int BULK_ACTION_5 = 5;
    public static final int BULK_ACTION_6 = 6;
    public static final int BULK_ACTION_7 = 7;
    public static final int BULK_ACTION_8 = 8;

    private ImageView mSelectAllIv;
    private TextView mSelectAllTv;
    private View lineView;
    private TitleBar mTitleBar;
    /**
     * Comes from the is_qrcode argument. It is only tested for null, in addNextDevice.
     */
    private String mQrcodeArg;
    private String mQrcodeFromActivity;
    private TextView mLocalGuideTitleTv;
    private TextView mLocalGuideContentTv;
    private TextView mGuideTv;
    private TextView mNoDeviceRefreshBtn;

    private boolean isAllSelected = false;

    /**
     * Index of the next device in mDeviceListInBulk to process. addNextDevice increments it before
     * querying, so every handler finds the device in progress at mBulkIndex - 1.
     */
    private int mBulkIndex;

    /**
     * Devices of the current add pass, filled from the selection on the add button or with one
     * matched device in addSingleDevice.
     */
    private ArrayList<DeviceBeanFromOnvif> mDeviceListInBulk;
    private String mQrcode;
    /**
     * Device now being added. It is set by addNextDevice or by the QR or IP match, and most
     * request and event handlers read it, so it must be set before they run.
     */
    private DeviceBeanFromOnvif currentOnline;

    /**
     * Set during one pass by setBoundStatusInBulk and reset before each pass. addNextDevice checks
     * them in the order other, NVR, remote to choose the page shown at the end.
     */
    private boolean mBoundByOther = false;
    private boolean mBoundByNvrInBulk = false;
    private boolean mBoundByRemote = false;
    private QueryStatusViewModel viewModel;
    /**
     * Cleared when the status query finds the device offline. While it or mPhoneNetworkOk is
     * false, onMyResume runs handleQrcodeDevice again.
     */
    private boolean mDeviceOnline = true;
    private boolean mPhoneNetworkOk = true;
    /**
     * Set in addNextDevice when a device bound by others is retried through a factory-default
     * test. It makes gotoDevicePassword and gotoLocalPwdSet use mDevices.get(0) instead of
     * currentOnline.
     */
    private boolean mBulkAdd = false;
    /**
     * Reset to true for each pass on the add button and overwritten by initOnboardDevice in
     * one-device passes. gotoBulkAutoDiscoverPwd reads it.
     */
    private boolean mOnboardResult = true;

    /**
     * The ViewModel is created before initData because initData writes viewModel.deviceIndex.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(QueryStatusViewModel.class);
        initData();
    }

    /**
     * initData reads these arguments back. extra_list_type becomes deviceId, and
     * extra_list_auto_refresh decides in initView whether discovery starts at once.
     */
    public static DeviceAddByAutomaticallyDiscoverFragment newInstance(int listType, boolean autoRefresh) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_list_type", listType);
        bundle.putBoolean("extra_list_auto_refresh", autoRefresh);
        DeviceAddByAutomaticallyDiscoverFragment deviceAddByAutomaticallyDiscoverFragment = new DeviceAddByAutomaticallyDiscoverFragment();
        deviceAddByAutomaticallyDiscoverFragment.setArguments(bundle);
        return deviceAddByAutomaticallyDiscoverFragment;
    }

    /**
     * Same as newInstance, plus is_qrcode, which ends up in mQrcodeArg. A non-null value makes a
     * bound-by-others result start a factory-default test instead of opening the tip page.
     */
    public static DeviceAddByAutomaticallyDiscoverFragment newInstanceWithQrcode(int listType, boolean autoRefresh, String qrcode) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_list_type", listType);
        bundle.putBoolean("extra_list_auto_refresh", autoRefresh);
        bundle.putString("is_qrcode", qrcode);
        DeviceAddByAutomaticallyDiscoverFragment deviceAddByAutomaticallyDiscoverFragment = new DeviceAddByAutomaticallyDiscoverFragment();
        deviceAddByAutomaticallyDiscoverFragment.setArguments(bundle);
        return deviceAddByAutomaticallyDiscoverFragment;
    }

    @Override
    protected boolean needsFullScreenBar() {
        return true;
    }

    /**
     * The host activity calls this through HeightChangeListener. The value goes to devReqAddDevice
     * as its second argument, with user admin and an empty password. It is passed to
     * setStatusBarHeight only when the returned id is positive, and the loading dialog then stays
     * until handleDeviceAddEvent dismisses it.
     */
    @Override
    public void onHeightChanged(int height) {
        mAddDeviceRequestId = appContext.devReqAddDevice(currentOnline.getIp(), height, currentOnline.getHttpsVersion(), "admin", "",
                currentOnline.getId(), currentOnline.getType(), deviceId, false, 0);
        if (mAddDeviceRequestId > 0) {
            ((DeviceAddEntranceActivity) getActivity()).setStatusBarHeight(height);
            showLoading(null);
        }
    }

    /**
     * Runs from onCreate, so the host must already be a DeviceAddEntranceActivity and a factory
     * method must have set the arguments, since getArguments() is dereferenced directly.
     */
    @Override
    public void initData() {
        deviceId = getArguments().getInt("extra_list_type");
        viewModel.deviceIndex = deviceId;
        mAutoRefresh = getArguments().getBoolean("extra_list_auto_refresh", true);
        appContext = IPCApplication.instance.getAppContext();
        mDevices = new ArrayList<>();
        // Registered for the fragment's whole lifetime, paired with the unregister call in
        // onDestroy.
        appContext.registerEventListener(mAppEventHandler);
        appContext.postEvent(new IPCAppEvent.AppMsgEvent(1));
        mQrcodeArg = getArguments().getString("is_qrcode");
        mListIndex = 0;
        mDiscovering = false;
        ((DeviceAddEntranceActivity) getActivity()).setHeightListener(this);
        PROGRESS_SECONDS = PROGRESS_SECONDS_DEFAULT;
        mSelectedDevicesMap = new HashMap<>();
        mDeviceListInBulk = new ArrayList<>();
        mBulkIndex = 0;
    }

    /**
     * Also called from onMyResume on a pending rediscovery. It therefore rebuilds both adapters
     * and sets every listener again each time it runs.
     */
    @Override
    public void initView(View view) {

        initTitleBar();

        mLocalGuideTitleTv = view.findViewById(R.id.device_add_local_auto_discover_guide_title);
        mLocalGuideTitleTv.setText(getString(R.string.device_add_devices));
        mLocalGuideContentTv = view.findViewById(R.id.device_add_local_auto_discover_guide_content);
        mLocalGuideContentTv.setVisibility(View.GONE);
        mGuideTv = view.findViewById(R.id.device_add_auto_discover_guide_content);
        mNoDeviceLayout = view.findViewById(R.id.device_add_discover_no_dev_layout);
        mNoDeviceRefreshBtn = view.findViewById(R.id.device_add_discover_refresh_btn);
        mNoDeviceRefreshBtn.setOnClickListener(this);
        if (mDevices.size() != 0) {
            mGuideTv.setVisibility(View.GONE);
            mNoDeviceLayout.setVisibility(View.GONE);
            mLocalGuideContentTv.setText(getString(R.string.onboarding_pull_down_to_refresh_cameras_found, mDevices.size()));
            mLocalGuideContentTv.setVisibility(View.VISIBLE);
        }
        mRecyclerView = view.findViewById(R.id.fragment_device_auto_discover_recyclerview);
        mRecyclerViewInBulk = view.findViewById(R.id.display_discover_dev_recyclerview);
        mSelectAllIv = view.findViewById(R.id.iv_device_all_select);
        mSelectAllTv = view.findViewById(R.id.tv_device_all_select);
        lineView = view.findViewById(R.id.line_view);
        mSelectAllIv.setOnClickListener(this);
        mRefreshLayout = view.findViewById(R.id.fragment_device_add_auto_discover_swiperefreshlayout_inbulk);
        mRefreshLayout.setVisibility(View.GONE);
        mRefreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        mAdapter = new DeviceAddListAdapter(getActivity(), mDevices, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Discovery results are reported to this adapter. mAdapter only gets a notify call in
        // onMyResume, although it wraps the same list.
        mAdapterInBulk = new com.jaltatia.ipc.ui.onboarding.wired.DeviceAddListAdapter(getActivity(), mDevices, this);
        mRecyclerViewInBulk.setAdapter(mAdapterInBulk);
        mRecyclerViewInBulk.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAddDeviceButton(view);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnabled(true);
        mErrorTv = view.findViewById(R.id.device_add_auto_discover_error_tv);
        mErrorTv.setText(createUnderlinedText(getString(R.string.device_add_auto_discover_error_tip)));
        mErrorTv.setOnClickListener(this);
        mAnimationLayout = view.findViewById(R.id.auto_search_animation2);

        mGifImageView = view.findViewById(R.id.result_iv);
        mWifiAddingLayout = view.findViewById(R.id.device_adding_add_device_layout);
        mRoundProgressBar = mWifiAddingLayout.findViewById(R.id.device_adding_loading_progress_bar);
        mConnectWifiTv = mWifiAddingLayout.findViewById(R.id.device_adding_connect_wifi_tv);
        mConnectWifiIv = mWifiAddingLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        mProgressBar = view.findViewById(R.id.progressbar);
        // Posting defers the refresh start until the view has been attached and laid out.
        // Discovery then begins, and the add button stays hidden until results arrive.
        if (mAutoRefresh) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    if (mErrorTv != null) {
                        mErrorTv.setVisibility(View.INVISIBLE);
                    }

                    startDiscover();
                    updateAddButtonVisibility(false, false);
                }
            });
        } else {
            mDiscovering = false;
            mRefreshLayout.setRefreshing(false);
            if (mErrorTv != null) {
                mErrorTv.setVisibility(View.VISIBLE);
            }
            // Without auto refresh, the list is filled from the previous scan results instead of a
            // new request.
            mDevices.addAll(getScannedNewDevices());
            if (DeviceAddEntranceActivity.instance != null) {
                // retryCount holds the device total that the add button label shows after the
                // selected count.
                DeviceAddEntranceActivity.instance.retryCount = mDevices.size();
            }
            if (mDevices.size() == 0) {
                resetDeviceList();
            } else {
                mGuideTv.setVisibility(View.GONE);
                mNoDeviceLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnabled(true);
                mLocalGuideContentTv.setText(getString(R.string.onboarding_pull_down_to_refresh_cameras_found, mDevices.size()));
                addDeviceVisibility(true, true, true);
                mLocalGuideContentTv.setVisibility(View.VISIBLE);
            }
            mAdapterInBulk.notifyDataSetChanged();
        }
    }


    /**
     * Casts the host to DeviceAddEntranceActivity and returns early if there is no activity. List
     * types 0 and 1 both get the same back icon with this fragment as listener; other values leave
     * the left image as it was.
     */
    private void initTitleBar() {
        DeviceAddBaseActivity activity = (DeviceAddEntranceActivity) getActivity();
        if (activity == null) {
            return;
        }

        if (mTitleBar == null) {
            mTitleBar = activity.getTitleBar();
        }

        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
            activity.setupTitleBar(mTitleBar);
            if (deviceId == 1) {
                mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
            } else if (deviceId == 0) {
                mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
            }
        }
    }

    /**
     * Handles only a RESULT_OK with data for request 2106. The returned mac picks the first device
     * in mDevices with that MAC, and its IP and port are replaced. A missing or non-numeric port
     * extra makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != 2106) {
            return;
        }

        String changedMac = data.getStringExtra("mac");
        String changedIp = data.getStringExtra("ip");
        String changedHttpPort = data.getStringExtra("port");
        int size = mDevices.size();
        for (int i = 0; i < size; i++) {
            DeviceBeanFromOnvif deviceBeanFromOnvif = mDevices.get(i);
            if (TextUtils.equals(deviceBeanFromOnvif.getMac(), changedMac)) {
                deviceBeanFromOnvif.setIp(changedIp);
                deviceBeanFromOnvif.setPort(Integer.valueOf(changedHttpPort));
                mAdapterInBulk.notifyItemChanged(i);
                showToast(getString(R.string.common_save_success));
                return;
            }
        }
    }

    /**
     * The title bar belongs to the activity, so it is set up again each time this fragment becomes
     * visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitleBar();
        }
    }

    @Override
    public void onAdd(int position) {
    }

    /**
     * Keyed by IP, so selecting a second device with an IP already in the map replaces that entry
     * and the count stays the same.
     */
    @Override
    public void onSelect(int position) {
        mSelectedDevicesMap.put(mDevices.get(position).getIp(), mDevices.get(position));
        if (mSelectedDevicesMap.size() == mDevices.size()) {
            mSelectAllIv.setImageResource(R.drawable.checkbox_normal);
            isAllSelected = true;
        }
        updateAddDeviceButton();
    }

    /**
     * Any deselection clears the select-all state and its checkbox image.
     */
    @Override
    public void onDeselect(int position) {
        mSelectedDevicesMap.remove(mDevices.get(position).getIp());
        mSelectAllIv.setImageResource(R.drawable.checkbox_share_unselect_channel);
        isAllSelected = false;
        updateAddDeviceButton();
    }


    public void handleBulkAddSuccess() {
        handleAddDeviceStatus();
    }

    /**
     * Select-all checks every row in the adapter, but only devices whose IP lies in the phone's
     * Wi-Fi subnet go into the map. For example, with 5 rows and 2 on another subnet, all 5 look
     * checked while the button counts 3. Deselecting all empties the map completely.
     */
    public void onSelectAllClick() {
        if (isAllSelected) {
            mAdapterInBulk.selectAll(false);
            mSelectAllIv.setImageResource(R.drawable.checkbox_share_unselect_channel);
            isAllSelected = false;
            mSelectedDevicesMap.clear();
        } else {
            mAdapterInBulk.selectAll(true);
            mSelectAllIv.setImageResource(R.drawable.checkbox_normal);
            isAllSelected = true;
            for (DeviceBeanFromOnvif device : mDevices) {
                if (DeviceUtils.isIpInSubnet(DeviceUtils.getSubnetMask(), device.getIp(), DeviceUtils.getWifiIpAddress(getContext()))) {
                    mSelectedDevicesMap.put(device.getIp(), device);
                }
            }
        }
        updateAddDeviceButton();
    }

    /**
     * Clearing mPhoneNetworkOk makes onMyResume retry handleQrcodeDevice when the user comes back
     * to this screen.
     */
    public void gotoPhoneNoNetwork() {
        mPhoneNetworkOk = false;
        PhoneHasNoNetworkActivity.start(getActivity());
    }

    /**
     * Called after a successful remote status query. It restores the network flag and decides the
     * single-device path from the stored status.
     */
    public void onRemotePwdSuccess() {
        mPhoneNetworkOk = true;
        handleOnlineStatus();
    }

    /**
     * Fallback when the bulk status query fails. It runs a bulk factory-default test on
     * currentOnline, and the reply goes to handleRemoteAddEvent, which advances the pass.
     */
    public void onCloudRequestFailed() {
        Logger.d(TAG, "云请求失败，本地添加");
        Logger.d(TAG, "local add");
        startBulkFactoryDefaultTest(currentOnline.getIp(), currentOnline.getPort(), currentOnline.getHttpsVersion(), currentOnline.getType());
    }

    /**
     * The reply is routed to handlePwdEvent. Unlike the bulk variant, this shows no loading dialog
     * and no toast for a negative id.
     */
    public void startFactoryDefaultTest(String ip, int port, int httpsVersion, int type) {
        mTestFactoryDefaultSessionID = appContext.onboardReqTestFactoryDefault(ip, port, httpsVersion, type);
        Logger.d(TAG, "mTestFactoryDefaultSessionID = " + mTestFactoryDefaultSessionID);
    }

    /**
     * A negative id is shown as an error toast. No reply is routed then, and the pass moves on
     * only when a reply reaches handleRemoteAddEvent.
     */
    public void startBulkFactoryDefaultTest(String ip, int port, int httpsVersion, int type) {
        mTestFactoryDefaultSessionIDInBulk = appContext.onboardReqTestFactoryDefault(ip, port, httpsVersion, type);
        if (mTestFactoryDefaultSessionIDInBulk >= 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(mTestFactoryDefaultSessionIDInBulk));
        }
        Logger.d(TAG, "mTestFactoryDefaultSessionIDInBulk = " + mTestFactoryDefaultSessionIDInBulk);
    }

    /**
     * Events whose id matches none of the stored ids are ignored. Ids from earlier requests stay
     * in their fields, so any later event carrying such an id is still dispatched.
     */
    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (mDiscoverRequestId == event.id) {
                handleDiscoverEvent(event);
            } else if (mAddDeviceRequestId == event.id) {
                handleDeviceAddEvent(event);
            } else if (mHelloCloudRequestId == event.id) {
                handleHelloCloudEvent(event);
            } else if (mTestFactoryDefaultSessionID == event.id) {
                handlePwdEvent(event);
            } else if (mTestFactoryDefaultSessionIDInBulk == event.id) {
                handleRemoteAddEvent(event);
            }
        }
    };

    /**
     * A param0 of 0 means success. If the device reported no port (port <= 0), the port falls back
     * by HTTPS version: httpsVersion 1 gives 443 and anything else gives 80. Setting prepared lets
     * onMyResume mark the row added and lower retryCount when the user returns.
     */
    private void handleDeviceAddEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            int port = currentOnline.getPort();
            if (port <= 0) {
                if (currentOnline.getHttpsVersion() == 1) {
                    port = 443;
                } else {
                    port = 80;
                }
            }
            DeviceAddEntranceActivity.instance.setStatusBarHeight(port);
            ((DeviceAddEntranceActivity) getActivity()).setDeviceAdded(true);
            deviceBean = appContext.devGetDeviceBeanById(currentOnline.getId(), deviceId);
            ((DeviceAddEntranceActivity) getActivity()).prepared = true;
            // Authentication is recorded as completed only when the stored password is non-null
            // and non-empty.
            if (deviceBean.getPassword() != null && !deviceBean.getPassword().equals("")) {
                appContext.AppConfigUpdateIsAuthenticationCompleted(true, deviceBean.getDeviceID());
            }
            AddSuccessNavigator.openGeneralSetting(getActivity(), false, deviceBean.getDeviceID(), deviceBean.getIP(), deviceBean.getHttpPort(),
                    deviceBean.getHttpsVersion(), deviceBean.getUserName(), deviceBean.getPassword(), deviceId);
        } else if (IpcCommonUtils.isAccountErrorEvent(event)) {
            gotoDevicePassword();
        } else {
            // Failure codes are checked in this order. -2 and -15 show the failure dialog only for
            // list type 1, and -125 only for list type 0; for other list types those codes fall
            // through to the lparam checks and finally the generic toast.
            if (deviceId == 1 && (event.param0 == -2 || event.param0 == -15)) {
                ((DeviceAddEntranceActivity) getActivity()).showAddFailureDialog(currentOnline);
            } else if (event.lparam == -40405L) { //未设置密码
                Logger.d(TAG, "进入密码设置页前的mListype" + deviceId);
                // Type 1 devices pass 0 as the fourth argument and all others pass 1, the same
                // choice gotoLocalPwdSet makes.
                if (currentOnline.getType() == 1) {
                    Logger.d(TAG, "nvr remote");
                    LocalDevicePwdSetActivity.startWithOnvifQrCode(getActivity(), true, currentOnline, 0, true);
                } else {
                    Logger.d(TAG, "ipc local");
                    LocalDevicePwdSetActivity.startWithOnvifQrCode(getActivity(), true, currentOnline, 1, true);
                }
            } else if (event.param0 == -14) {
                // The dialog text comes from param1, and its single button only dismisses it.
                String text = IPCApplication.instance.getAppContext().getErrorMessage(event.param1);
                TipsDialog.newInstance(getString(R.string.device_add_failure), text,
                        false, false).setButtonText(2, getString(R.string.device_add_failure_not_care)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                    }
                }).show(requireFragmentManager(), TAG);
            } else if (deviceId == 0 && event.param0 == -125) {
                ((DeviceAddEntranceActivity) getActivity()).showAddFailureDialog(currentOnline);
            } else if (event.lparam == -40404L) {
                showToast(getString(R.string.device_add_dev_lock));
            } else {
                int error = event.param1;
                showToast(appContext.getErrorMessage(error));
            }
        }
    }

    /**
     * Merges two scan sources. The scanned devices come first, then each onboard-scanned device
     * whose id is not already present. For example, scan results A, B and onboard results B, C
     * give A, B, C.
     */
    private void handleDiscoverEvent(IPCAppEvent.AppEvent event) {
        mDiscovering = false;
        mRefreshLayout.setRefreshing(false);
        mErrorTv.setVisibility(View.VISIBLE);
        if (event.param0 == 0) {
            int oldNum = mDevices.size();
            mDevices.clear();
            mDevices.addAll(getScannedNewDevices());
            for (DeviceBeanFromOnvif onboardDevice : getOnboardScannedNewDevices()) {
                boolean added = false;
                for (DeviceBeanFromOnvif onvifDevice : mDevices) {
                    if (onboardDevice.getId() == onvifDevice.getId()) {
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    mDevices.add(onboardDevice);
                }
            }
            if (DeviceAddEntranceActivity.instance != null) {
                DeviceAddEntranceActivity.instance.retryCount = mDevices.size();
            }
            mAdapterInBulk.notifyItemRangeInserted(oldNum, mDevices.size() - oldNum);
            if (mDevices.size() == 0) {
                resetDeviceList();
            } else {
                mGuideTv.setVisibility(View.GONE);
                mNoDeviceLayout.setVisibility(View.GONE);
                mRefreshLayout.setEnabled(true);
                mLocalGuideContentTv.setText(getString(R.string.onboarding_pull_down_to_refresh_cameras_found, mDevices.size()));
                addDeviceVisibility(true, true, true);
                mLocalGuideContentTv.setVisibility(View.VISIBLE);
            }
            mAdapterInBulk.notifyDataSetChanged();
            // With an onvifDevice in bind-to-another mode, the device is matched by IP. Otherwise
            // it is matched by the activity's wired QR code, which does nothing when that code is
            // null.
            if (((DeviceAddEntranceActivity) getActivity()).onvifDevice != null && ((DeviceAddEntranceActivity) getActivity()).bindToAnotherId) {
                matchDeviceByIp();
            } else {
                matchDeviceByQrcode();
            }
        } else {
            // Any nonzero result clears the list and shows the empty layout.
            resetDeviceList();
        }
    }

    /**
     * Shows the no-device state. It clears devices and selection, hides the select-all bar and the
     * add button, and ends the animator, which jumps it to its final value.
     */
    private void resetDeviceList() {
        mGuideTv.setVisibility(View.GONE);
        mNoDeviceLayout.setVisibility(View.VISIBLE);
        mDevices.clear();
        mSelectedDevicesMap.clear();
        mAdapterInBulk.notifyDataSetChanged();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mAnimationLayout.setVisibility(View.GONE);
        mWifiAddingLayout.setVisibility(View.GONE);
        addDeviceVisibility(false, false, false);
        mLocalGuideContentTv.setText(getString(R.string.onboarding_pull_down_to_refresh));
        mLocalGuideContentTv.setVisibility(View.VISIBLE);
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    /**
     * needsRefresh is only set here, never cleared, so an earlier success still passes true after
     * a later failure.
     */
    private void handleHelloCloudEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "hello cloud event: " + event);
        dismissLoading();
        if (event.param0 == 0) {
            needsRefresh = true;
        }
        AutoDiscoverPwdActivity.startForDeviceWithForget(getActivity(), currentOnline, deviceId, 9, needsRefresh);
    }


    /**
     * The final flag is true only for a one-device pass in which initOnboardDevice returned true.
     */
    private void gotoBulkAutoDiscoverPwd() {
        AutoDiscoverPwdActivity.startForDeviceListWithForget(getActivity(), mDeviceListInBulk, deviceId, 9, (mDeviceListInBulk.size() == 1) && mOnboardResult);
    }

    /**
     * Maps the bulk factory-default reply onto a bound status. lparam -40405, or param0 0 for a
     * type 5 device, gives BULK_ACTION_4; the next three lparam codes give BULK_ACTION_6; anything
     * else gives BULK_ACTION_1. Each of these advances the pass.
     */
    private void handleRemoteAddEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, event.toString());
        if (event.lparam == -40405L || (currentOnline.getType() == 5 && event.param0 == 0)) {
            setBoundStatusInBulk(BULK_ACTION_4);
        } else if (event.lparam == -40407L || event.lparam == -40401L || event.lparam == -51281L) {
            setBoundStatusInBulk(BULK_ACTION_6);
        } else {
            setBoundStatusInBulk(BULK_ACTION_1);
        }
    }

    /**
     * In bulk mode this always uses mDevices.get(0). A type 1 device opens the password page
     * directly; other types first send hello-cloud, whose reply in handleHelloCloudEvent dismisses
     * the loading dialog and opens the page.
     */
    private void gotoDevicePassword() {
        if (mBulkAdd) {
            AutoDiscoverPwdActivity.startForDeviceWithUnbind(getActivity(), mDevices.get(0), deviceId, 9, false, true);
        } else if (currentOnline.getType() == 1) { //nvr type
            AutoDiscoverPwdActivity.startForDevice(getActivity(), currentOnline, deviceId, 9);
        }  else {
            Logger.d(TAG, "hello cloud");
            helloCloud();
            showLoading("");
        }
    }

    private void gotoLocalPwdSet() {
        if (mBulkAdd) {
            LocalDevicePwdSetActivity.startFromUnbind(getActivity(), true, mDevices.get(0), 1, true, true);
        } else {
            if (currentOnline.getType() == 1) {
                Logger.d(TAG, "nvr remote");
                LocalDevicePwdSetActivity.startWithOnvifQrCode(getActivity(), true, currentOnline, 0, true);
            } else {
                Logger.d(TAG, "ipc local");
                LocalDevicePwdSetActivity.startWithOnvifQrCode(getActivity(), true, currentOnline, 1, true);
            }
        }
    }

    private void gotoBulkPwdSet() {
        WiredDevicePwdSetInBulkActivity.launch(getActivity(), true, mDeviceListInBulk, 0, mBoundByRemote);
    }

    /**
     * Reply to the single-device factory-default test. lparam -40405 leads to local password
     * setup, -40407 or -40401 to password entry, and anything else to a toast built from param1.
     */
    private void handlePwdEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, event.toString());

        if (event.lparam == -40405L) {
            gotoLocalPwdSet();
        } else if (event.lparam == -40407L
                || event.lparam == -40401L) {
            gotoDevicePassword();
        } else {
            int error = event.param1;
            showToast(appContext.getErrorMessage(error));
        }
    }

    /**
     * Reads DeviceAddEntranceActivity.instance directly, so that instance must exist when the view
     * is built.
     */
    private void initAddDeviceButton(View view) {
        mAddDeviceBtn = view.findViewById(R.id.add_device_btn);
        mAddDeviceBtn.setText(getString(R.string.nvr_add_camera_with_num, 0, DeviceAddEntranceActivity.instance.retryCount));
        mAddDeviceBtn.setOnClickListener(this);
    }

    /**
     * The label shows the selected count and retryCount; for example, 2 selected of 5 found
     * formats nvr_add_camera_with_num with 2 and 5. The button is disabled while nothing is
     * selected.
     */
    private void updateAddDeviceButton() {
        int checkedDeviceNum = mSelectedDevicesMap.size();
        mAddDeviceBtn.setText(getString(R.string.nvr_add_camera_with_num, checkedDeviceNum, DeviceAddEntranceActivity.instance.retryCount));
        mAddDeviceBtn.setEnabled(checkedDeviceNum != 0);
    }

    /**
     * Animates linearly from 0 to PROGRESS_SECONDS. Each frame goes through onProgressAnimated,
     * which turns elapsed seconds into a percentage for the bar.
     */
    private void showDiscoverAnimation() {
        mAnimationLayout.setVisibility(View.VISIBLE);
        mWifiAddingLayout.setVisibility(View.VISIBLE);
        valueAnimator = ValueAnimator.ofFloat(0, PROGRESS_SECONDS);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(PROGRESS_SECONDS * 1000);
        valueAnimator.addUpdateListener(animation -> onProgressAnimated(animation));
        valueAnimator.start();
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_onboard_background));
        mRoundProgressBar.setVisibility(View.VISIBLE);
        mGifImageView.setVisibility(View.GONE);
    }

    private void onProgressAnimated(ValueAnimator animation) {
        // Progress rises quickly at first and slows as it approaches 100
        float animatedValue = (float) animation.getAnimatedValue();
        // The result equals tanh(v / 8) * 100. v = 0 gives 0, v = 4 gives e^1 = 2.718 and 1.718 /
        // 3.718 = 46, v = 8 gives 6.389 / 8.389 = 76, and the default end v = 35 rounds to 100.
        float realProgress = (float) Math.pow(Math.E, animatedValue / 4.0F);
        setProgress(Math.round((realProgress - 1) / (realProgress + 1) * 100));
    }

    /**
     * Writes a status on the device at mBulkIndex - 1, so it must follow an addNextDevice that
     * advanced the index; with mBulkIndex at 0, get(-1) throws. Every case, including default,
     * ends by calling addNextDevice, which chains the pass from one asynchronous reply to the
     * next.
     */
    private void setBoundStatusInBulk(int boundStatus) {
        switch (boundStatus) {
            case BULK_ACTION_1:
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(1);
                break;
            case BULK_ACTION_2:
                mDeviceListInBulk.get(mBulkIndex - 1).setAdded(true);
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(1);
                break;
            case BULK_ACTION_3:
                if (!mBoundByOther) {
                    mBoundByOther = true;
                }
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(4096);
                break;
            case BULK_ACTION_4:
                if (!mBoundByNvrInBulk) {
                    mBoundByNvrInBulk = true;
                }
                // NVR devices get list type 0 and all others 1 before the status is written.
                mDeviceListInBulk.get(mBulkIndex - 1).setListType(currentOnline.isNVR() ? 0 : 1);
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(4098);
                break;
            case BULK_ACTION_5:
                if (!mBoundByNvrInBulk) {
                    mBoundByNvrInBulk = true;
                }
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(4097);
                break;
            case BULK_ACTION_6:
                if (!mBoundByRemote) {
                    mBoundByRemote = true;
                }
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(4100);
                break;
            case BULK_ACTION_7:
                if (!mBoundByRemote) {
                    mBoundByRemote = true;
                }
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(4099);
                break;
            case BULK_ACTION_8:
                mDeviceListInBulk.get(mBulkIndex - 1).setBoundStatus(2);
                break;
            default:
                Logger.d(TAG, "wrong : setBoundStatusInBulk->default");
                break;
        }
        addNextDevice();
    }

    private void addDeviceVisibility(boolean haveListData , boolean haveAddDeviceButton,  boolean isBindLimitOrHasNetwork) {
        setBottomViewsVisible(haveListData);
        updateAddButtonVisibility(haveAddDeviceButton, isBindLimitOrHasNetwork);
    }

    /**
     * The first flag shows the button unless the activity is in wiredFailed or bindToAnotherId
     * mode. The second flag chooses between the counted label from updateAddDeviceButton and the
     * try-again text, which leaves the button enabled.
     */
    private void updateAddButtonVisibility(boolean isBindLimit, boolean isBindLimitOrHasNetwork) {
        if (isBindLimit) {
            mAddDeviceBtn.setVisibility(((DeviceAddEntranceActivity) getActivity()).wiredFailed
                    || ((DeviceAddEntranceActivity) getActivity()).bindToAnotherId ? View.GONE : View.VISIBLE);
            if (isBindLimitOrHasNetwork) {
                mAddDeviceBtn.setText(getString(R.string.nvr_add_camera_with_num, 0, DeviceAddEntranceActivity.instance.retryCount));
                updateAddDeviceButton();
            } else {
                mAddDeviceBtn.setText(getString(R.string.onboarding_wireless_device_not_found_try_again));
                mAddDeviceBtn.setEnabled(true);
            }
        } else {
            mAddDeviceBtn.setVisibility(View.GONE);
        }
    }

    private void setBottomViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mSelectAllIv.setVisibility(visibility);
        mSelectAllTv.setVisibility(visibility);
        lineView.setVisibility(visibility);
    }

    private void setProgress(int progress) {
        // The animated setProgress overload exists only from API 24 (N); older versions set the
        // value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(progress, true);
        } else {
            mProgressBar.setProgress(progress);
        }
    }

    private void showDeviceFound() {
        mProgressBar.setProgress(mProgressBar.getMax());
        mGifImageView.setVisibility(View.VISIBLE);
        // DrawableResource is an inner class, so it is created through the producer instance.
        BaseAddDeviceProducer.DrawableResource deviceFound = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.onboarding_wireless_connect_success, 1);
        BaseAddDeviceProducer.getInstance().showDrawableRes(mGifImageView, deviceFound);
        mConnectWifiTv.setText(R.string.onboarding_wireless_device_found);
        mConnectWifiIv.setImageResource(R.drawable.devicelist_grouplist_check);
        mRoundProgressBar.setVisibility(View.GONE);
    }

    /**
     * A device matches if its QR code equals the activity's code, or, when the device code has at
     * least 19 characters, if the activity's code contains characters 3 to 18 of it (substring(3,
     * 19), 16 characters). Because && binds tighter than ||, the length check guards only the
     * substring test. The first match wins; if none matches, the empty state is shown.
     */
    private void matchDeviceByQrcode() {
        Logger.d(TAG, "device list size " + mDevices.size());
        String qrcode = ((DeviceAddEntranceActivity) getActivity()).wiredQrcode;
        Logger.d(TAG, "qrcode " + qrcode);
        if (qrcode != null) {
            boolean matched = false;
            for (DeviceBeanFromOnvif device : mDevices) {
                Logger.d(TAG, "device qrcode " + device.getQrCode());
                if (qrcode.equals(device.getQrCode())
                        || device.getQrCode().length() >= 19 && qrcode.contains(device.getQrCode().substring(3, 19))) {
                    stopProgressAndShowResult();
                    currentOnline = device;
                    // In wiredFailed mode the match goes down the QR status path; in
                    // bindToAnotherId mode the list is cut to this device, which is then added on
                    // its own.
                    if (((DeviceAddEntranceActivity) getActivity()).wiredFailed) {
                        handleQrcodeDevice(currentOnline);
                    } else if (((DeviceAddEntranceActivity) getActivity()).bindToAnotherId) {
                        mDevices.clear();
                        mDevices.add(device);
                        addSingleDevice();
                    }
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                resetDeviceList();
            }
        }
    }

    /**
     * Same flow as matchDeviceByQrcode but by exact IP, and a match is always added on its own. A
     * null IP from the activity's onvifDevice does nothing.
     */
    private void matchDeviceByIp() {
        String ip = ((DeviceAddEntranceActivity) getActivity()).onvifDevice.getIp();
        if (ip != null) {
            boolean matched = false;
            for (DeviceBeanFromOnvif device : mDevices) {
                Logger.d(TAG, "device qrcode " + device.getQrCode());
                if (ip.equals(device.getIp())) {
                    stopProgressAndShowResult();
                    currentOnline = device;
                    mDevices.clear();
                    mDevices.add(device);
                    addSingleDevice();
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                resetDeviceList();
            }
        }
    }

    /**
     * Does anything only when mDevices holds exactly one device. It turns that device into a fresh
     * one-device pass with auto-unbind set and starts it.
     */
    private void addSingleDevice() {
        if (mDevices.size() == 1) {
            mDevices.get(0).setBoundStatus(0);
            mDevices.get(0).setListType(0);
            mDevices.get(0).setAutoUnbind(true);
            mDeviceListInBulk.clear();
            mDeviceListInBulk.add(mDevices.get(0));
            mBulkIndex = 0;
            mBoundByOther = false;
            mBoundByNvrInBulk = false;
            mBoundByRemote = false;
            addNextDevice();
        }
    }

    /**
     * Every path first stores the QR code as the device to add. onboardCheckQRCode result 1
     * validates the code and then queries, 2 queries the status for list type 0 or opens the NVR
     * local tip page otherwise, and any other value runs a single-device factory-default test.
     */
    private void handleQrcodeDevice(DeviceBeanFromOnvif deviceBean) {
        mQrcode = deviceBean.getQrCode();
        Logger.d(TAG, "qrcode " + mQrcode);
        int codeType = appContext.onboardCheckQRCode(mQrcode);
        switch (codeType) {
            case 1:
                Log.d(TAG, "new qrcode");
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(mQrcode, false, deviceId);
                handleNewQrcode(mQrcode);
                break;
            case 2:
                Log.d(TAG, "old qrcode");
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(mQrcode, false, deviceId);
                if (deviceId == 0) {
                    viewModel.queryDeviceStatus();
                } else {
                    DeviceAddNVRLocalTipActivity.launch(getActivity());
                }
                break;
            default:
                Log.d(TAG, "nothing");
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(mQrcode, false, deviceId);
                startFactoryDefaultTest(deviceBean.getIp(), deviceBean.getPort(), deviceBean.getHttpsVersion(), deviceBean.getType());
                break;
        }
    }

    /**
     * Continues only if onboardSetQRCode returns 0 and the device type read from the code is
     * supported; otherwise nothing further happens. List type 1 tests the factory default and the
     * others query status through the ViewModel.
     */
    private void handleNewQrcode(String qrcode) {
        int queryGuidState = appContext.onboardSetQRCode(qrcode, false);
        int deviceType = appContext.onboardGetDeviceTypeByQRCode();
        if ((queryGuidState == 0) && BaseAddDeviceProducer.getInstance().supportDeviceType(deviceType)) {
            Log.d(TAG, "begin query");
            if (deviceId == 1) {
                startFactoryDefaultTest(currentOnline.getIp(), currentOnline.getPort(), currentOnline.getHttpsVersion(), currentOnline.getType());
            } else {
                viewModel.queryDeviceStatus();
            }
        }
    }

    /**
     * Bulk counterpart of handleQrcodeDevice for currentOnline. Results come back through
     * bulkStatusResult into onQueryStatusResult, or through the bulk factory-default reply. With
     * code 2 and a list type other than 0, the device is marked BULK_ACTION_1 at once.
     */
    private void queryDeviceStatus() {
        mQrcode = currentOnline.getQrCode();
        Logger.d(TAG, "qrcode " + mQrcode);
        int codeType = appContext.onboardCheckQRCode(mQrcode);
        switch (codeType) {
            case 1:
                Log.d(TAG, "new qrcode");
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(mQrcode, false, deviceId);
                queryNewQrcodeStatus(mQrcode);
                break;
            case 2:
                Log.d(TAG, "old qrcode");
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(mQrcode, false, deviceId);
                if (deviceId == 0) {
                    viewModel.reqQueryStatusInBulk();
                } else {
                    setBoundStatusInBulk(BULK_ACTION_1);
                }
                break;
            default:
                Log.d(TAG, "nothing");
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(mQrcode, false, deviceId);
                startBulkFactoryDefaultTest(currentOnline.getIp(), currentOnline.getPort(), currentOnline.getHttpsVersion(), currentOnline.getType());
                break;
        }
    }

    /**
     * If the code fails validation or its type is unsupported, no request is sent and nothing
     * calls addNextDevice for this device.
     */
    private void queryNewQrcodeStatus(String qrcode) {
        int queryGuidState = appContext.onboardSetQRCode(qrcode, false);
        int deviceType = appContext.onboardGetDeviceTypeByQRCode();
        if ((queryGuidState == 0) && BaseAddDeviceProducer.getInstance().supportDeviceType(deviceType)) {
            Log.d(TAG, "begin query");
            viewModel.reqQueryStatusInBulk();
        }
    }

    private ArrayList<DeviceBeanFromOnvif> getScannedNewDevices() {
        return appContext.devGetScannedNewDevicesWithFilter(-1, false);
    }

    private ArrayList<DeviceBeanFromOnvif> getOnboardScannedNewDevices() {
        return appContext.devGetOnboardScannedNewDevicesWithFilter(-1, false);
    }


    /**
     * end() first pushes the animator's final value through onProgressAnimated, which sets the bar
     * to about 100. The ObjectAnimator then moves the bar from its current value to MAX_PROGRESS
     * over one second before showing the found state; without a running animator, the found state
     * shows at once.
     */
    private void stopProgressAndShowResult() {
        mLocalGuideContentTv.setVisibility(View.GONE);
        mErrorTv.setVisibility(View.INVISIBLE);
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress(), MAX_PROGRESS);
            progressAnimator.setDuration(1000);
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showDeviceFound();
                }
            });
            progressAnimator.start();
        } else {
            showDeviceFound();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In wiredFailed or bindToAnotherId mode, the animation starts right away. When the
        // activity's QR code parses to device type 1, the animation views are hidden and the list
        // stays; otherwise the list is hidden.
        if (((DeviceAddEntranceActivity) getActivity()).wiredFailed
                || ((DeviceAddEntranceActivity) getActivity()).bindToAnotherId) {
            showDiscoverAnimation();
            mLocalGuideTitleTv.setText(getString(R.string.auto_search));
            mGuideTv.setVisibility(View.GONE);
            mQrcodeFromActivity = ((DeviceAddEntranceActivity) getActivity()).wiredQrcode;
            Logger.d(TAG, "qrcode " + mQrcodeFromActivity);
            Logger.d(TAG, "device type by qrcode " + IpcCommonUtils.parseDeviceTypeCode(mQrcodeFromActivity));
            if (IpcCommonUtils.parseDeviceTypeCode(mQrcodeFromActivity) == 1) {
                Logger.d(TAG, "NVR");
                mAnimationLayout.setVisibility(View.INVISIBLE);
                mWifiAddingLayout.setVisibility(View.INVISIBLE);
            } else {
                mRefreshLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Observers use the view lifecycle owner, so they are registered again for each new view.
        observeViewModel();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs here, before onViewCreated, so the views it finds exist when onViewCreated
        // and observeViewModel use them.
        View view = inflater.inflate(R.layout.fragment_device_add_automatically_discover, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onRefresh() {
        if (mErrorTv != null) {
            mErrorTv.setVisibility(View.INVISIBLE);
        }
        startDiscover();
    }

    /**
     * Sets the visible mode on every call, but sends a request only when none is outstanding. The
     * returned id routes the reply to handleDiscoverEvent, and a negative id shows the empty state
     * at once.
     */
    private void startDiscover() {
        if (((DeviceAddEntranceActivity) getActivity()).wiredFailed
                || ((DeviceAddEntranceActivity) getActivity()).bindToAnotherId) {
            mRefreshLayout.setVisibility(View.INVISIBLE);
            mAnimationLayout.setVisibility(View.VISIBLE);
            mWifiAddingLayout.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mAnimationLayout.setVisibility(View.INVISIBLE);
            mWifiAddingLayout.setVisibility(View.INVISIBLE);
        }

        if (!mDiscovering) {
            mDevices.clear();
            mSelectedDevicesMap.clear();
            mGuideTv.setText(getString(R.string.device_add_auto_discover_loading));
            if (((DeviceAddEntranceActivity) getActivity()).wiredFailed
                    || ((DeviceAddEntranceActivity) getActivity()).bindToAnotherId) {
                mGuideTv.setVisibility(View.GONE);
            } else {
                mGuideTv.setVisibility(View.VISIBLE);
            }
            mLocalGuideContentTv.setVisibility(View.INVISIBLE);
            mNoDeviceLayout.setVisibility(View.GONE);
            addDeviceVisibility(false, false, false);
            mDiscovering = true;
            mDiscoverRequestId = appContext.devReqDiscover();
            if (mDiscoverRequestId < 0) {
                mDiscovering = false;
                mRefreshLayout.setRefreshing(false);
                if (mErrorTv != null) {
                    mErrorTv.setVisibility(View.VISIBLE);
                }
                resetDeviceList();
            }
        }
    }


    /**
     * Covers three cases. A pending rediscovery set by the activity resets all state, rebuilds the
     * view and discovers again, then returns. A prepared single add marks the row at mListIndex
     * added and lowers retryCount. An empty-list screen starts another discovery.
     */
    @Override
    protected void onMyResume() {
        super.onMyResume();
        ((DeviceAddEntranceActivity) getActivity()).setFragmentState(2);
        if (((DeviceAddEntranceActivity) getActivity()).pendingAutoDiscover) {
            Logger.d(TAG, "mAddSuccessInBulk:" + ((DeviceAddEntranceActivity) getActivity()).pendingAutoDiscover);
            ((DeviceAddEntranceActivity) getActivity()).pendingAutoDiscover = false;
            mDevices.clear();
            mListIndex = 0;
            mDiscovering = false;
            PROGRESS_SECONDS = PROGRESS_SECONDS_DEFAULT;
            mSelectedDevicesMap.clear();
            mDeviceListInBulk.clear();
            mBulkIndex = 0;
            initView(getView());
            isAllSelected = false;
            mSelectAllIv.setImageResource(R.drawable.checkbox_share_unselect_channel);
            mRefreshLayout.setRefreshing(true);
            mRefreshLayout.setEnabled(true);
            if (mErrorTv != null) {
                mErrorTv.setVisibility(View.INVISIBLE);
            }
            startDiscover();
            return;
        } else {
            if (((DeviceAddEntranceActivity) getActivity()).prepared) {
                ((DeviceAddEntranceActivity) getActivity()).prepared = false;
                // mDevices must hold at least mListIndex + 1 entries here; otherwise get() throws.
                mDevices.get(mListIndex).setAdded(true);
                mAdapter.notifyItemChanged(mListIndex);
                ((DeviceAddEntranceActivity) getActivity()).retryCount--;
            }

            if (mNoDeviceLayout != null && mNoDeviceLayout.getVisibility() == View.VISIBLE) {
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.setEnabled(true);
                if (mErrorTv != null) {
                    mErrorTv.setVisibility(View.INVISIBLE);
                }

                startDiscover();
            }
        }


        // Retries the QR path after the user returns from the device-offline or phone-no-network
        // pages.
        if (!mPhoneNetworkOk || !mDeviceOnline) {
            handleQrcodeDevice(currentOnline);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().finish();
                break;
            case R.id.device_add_auto_discover_error_tv:
                ((DeviceAddEntranceActivity) getActivity()).showAutoDiscoverError(deviceId);
                break;
            case R.id.title_bar_right_iv:
                ((DeviceAddEntranceActivity) getActivity()).showDetailInput(1);
                break;
            case R.id.title_bar_second_right_iv:
                // Without camera permission, the request's result comes back through
                // onPermissionGranted or onPermissionDenied.
                if (!PermissionUtils.hasFragmentPermissions(this, Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissionsWithRationale(this, R.string.permission_tip_apply_access_camera, this, Manifest.permission.CAMERA);
                } else {
                    DeviceAddByQrcodeActivity.launchFromActivity(getActivity(), deviceId);
                }
                break;
            case R.id.iv_device_all_select:
                onSelectAllClick();
                break;
            case R.id.add_device_btn:
                // Copies the selection in HashMap iteration order, which is not the list order.
                // Each device's added flag, status and list type are reset before the pass starts.
                // With an empty selection, addNextDevice goes straight to the result page.
                mDeviceListInBulk.clear();
                for (DeviceBeanFromOnvif device: mSelectedDevicesMap.values()) {
                    device.setAdded(false);
                    device.setBoundStatus(0);
                    device.setListType(deviceId);
                    mDeviceListInBulk.add(device);
                }
                mBulkIndex = 0;
                mBoundByOther = false;
                mBoundByNvrInBulk = false;
                mBoundByRemote = false;
                mOnboardResult = true;
                addNextDevice();
                break;
            case R.id.device_add_discover_refresh_btn:
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.setEnabled(true);
                if (mErrorTv != null) {
                    mErrorTv.setVisibility(View.INVISIBLE);
                }
                showDiscoverAnimation();
                startDiscover();
                break;
            default:
                break;
        }
    }

    private void helloCloud() {
        Logger.d(TAG, "check cloud");
        // A negative id is only logged; no reply is routed to handleHelloCloudEvent then.
        mHelloCloudRequestId = appContext.cloud2ReqHelloCloud();
        if (mHelloCloudRequestId < 0) {
            Logger.d(TAG, "send hello failed");
        }
    }

    private void observeViewModel() {
        viewModel.requestSuccess.observe(getViewLifecycleOwner(), result -> onRemotePwdState(result));
        viewModel.statusResult.observe(getViewLifecycleOwner(), result -> onRemoteStatusResult(result));
        viewModel.bulkStatusResult.observe(getViewLifecycleOwner(), result -> onQueryStatusResult(result));
        viewModel.addDeviceStatus.observe(getViewLifecycleOwner(), new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> result) {
                if (result == null)
                    return;
                // A null content is skipped, so the action runs only when getContentIfNotHandled
                // returns a value.
                Integer addState = result.getContentIfNotHandled();
                if (addState == null)
                    return;
                // Maps the add state to a bound status. States 0 and 1 also copy
                // viewModel.lastDeviceId onto the current bulk device. Any state not listed leaves
                // the pass without a call to addNextDevice.
                if (addState == 0) {
                    Logger.d(TAG, "remote pwd set");
                    mDeviceListInBulk.get(mBulkIndex - 1).setId(viewModel.lastDeviceId);
                    setBoundStatusInBulk(BULK_ACTION_5);
                } else if (addState == 1) {
                    Logger.d(TAG, "add success remote");
                    mDeviceListInBulk.get(mBulkIndex - 1).setId(viewModel.lastDeviceId);
                    setBoundStatusInBulk(BULK_ACTION_2);
                } else if (addState == 3) {
                    Logger.d(TAG, "remote pwd enter");
                    setBoundStatusInBulk(BULK_ACTION_7);
                } else if (addState == 4) {
                    Logger.d(TAG, "local pwd set");
                    setBoundStatusInBulk(BULK_ACTION_4);
                } else if (addState == 6) {
                    setBoundStatusInBulk(BULK_ACTION_1);
                } else if (addState == 2) {
                    setBoundStatusInBulk(BULK_ACTION_8);
                }
            }
        });
    }

    private void onQueryStatusResult(Event<Integer> result) {
        Integer addSuccess = result.getContentIfNotHandled();
        if (addSuccess == null)
            return;
        // 0 continues with handleAddDeviceStatus. 2 shows a network toast and does not advance the
        // pass. Any other value falls back to a bulk factory-default test.
        if (addSuccess == 0) {
            Logger.d(TAG, "状态获取成功");
            handleBulkAddSuccess();
        } else if (addSuccess == 2) {
            dismissLoading();
            showToast(getString(R.string.common_network_disconnected));
        } else {
            Logger.d(TAG, "状态获取失败");
            onCloudRequestFailed();
        }
    }

    /**
     * Reads the state the producer stored after the status query. An offline device opens the
     * no-network page and clears mDeviceOnline so onMyResume retries. An unbound online device
     * gets region and server URL and is added by QR code; the result comes back on
     * addDeviceStatus. For a one-device pass, initOnboardDevice runs first and its result goes
     * into mOnboardResult.
     */
    private void handleAddDeviceStatus() {
        OnboardingDeviceDataManager.INSTANCE.plusAddTimes();
        int boundStatus = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineStatus = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        int onboardState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        Logger.d(TAG, "查询设备在线情况" + onlineStatus);
        if (onlineStatus == 0) {
            Logger.d(TAG, "未绑定离线");
            BaseAddDeviceProducer.getInstance().setOnboardingState(onboardState);
            mDeviceOnline = false;
            DeviceHasNoNetworkActivity.start(getActivity(), false);
        } else {
            switch (boundStatus) {
                case 0:
                    mDeviceListInBulk.get(mBulkIndex - 1).setIsSameRegion(appContext.onboardGetIsSameRegion());
                    mDeviceListInBulk.get(mBulkIndex - 1).setAppServerUrl(appContext.onboardGetAppServerUrl());
                    TrackerRegistry.getAddTracker(deviceId).start();
                    if (mDeviceListInBulk.size() == 1) {
                        mOnboardResult = appContext.initOnboardDevice(currentOnline.getIp(), currentOnline.getPort(), currentOnline.getHttpsVersion(), currentOnline.getType());
                    }
                    viewModel.addDeviceByQrCode(currentOnline.getPort(), "", currentOnline.getType());
                    break;
                case -1:
                    Logger.d(TAG, "设备被他人绑定");
                    setBoundStatusInBulk(BULK_ACTION_3);
                    break;
                case 1:
                    Logger.d(TAG, "设备被自己绑定");
                    setBoundStatusInBulk(BULK_ACTION_2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Single-device counterpart of handleAddDeviceStatus. bindState 0 sets directAdd and opens
     * wired onboarding. -1 and 1 open the already-added page unless it is already open, in which
     * case an open reset tip page is finished. Other bind states do nothing.
     */
    private void handleOnlineStatus() {
        int boundStatus = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineStatus = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        int deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        int onboardState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        Logger.d(TAG, "查询设备在线情况" + onlineStatus);
        if (onlineStatus == 0) {
            Logger.d(TAG, "未绑定离线");
            mDeviceOnline = false;
            DeviceHasNoNetworkActivity.start(getActivity(), false);
        } else {
            mDeviceOnline = true;
            switch (boundStatus) {
                case 0:
                    Logger.d(TAG, "未绑定且在线，直接添加设备");
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                    TrackerRegistry.getAddTracker(deviceId).start();
                    WiredOnboardingActivity.startOnline(getActivity(), deviceId);
                    break;
                case -1:
                case 1:
                    Logger.d(TAG, "已被绑定");
                    if (DeviceAddAlreadyActivity.instance == null) {
                        DeviceAddAlreadyActivity.startWithListType(getActivity(), deviceId);
                    } else if (DeviceResetTipActivity.instance != null) {
                        DeviceResetTipActivity.instance.finish();
                    }
                    break;
            }
        }
    }

    private void onRemotePwdState(Event<Boolean> result) {
        Boolean requestRemotePwd = result.getContentIfNotHandled();
        if (requestRemotePwd == null) return;
        if (requestRemotePwd) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * true restores the network flag and continues in handleOnlineStatus; false opens the
     * phone-no-network page and clears mPhoneNetworkOk.
     */
    private void onRemoteStatusResult(Event<Boolean> result) {
        Boolean addSuccess = result.getContentIfNotHandled();
        if (addSuccess == null)
            return;
        if (addSuccess) {
            Logger.d(TAG, "状态获取成功");
            onRemotePwdSuccess();
        } else {
            Logger.d(TAG, "状态获取失败");
            gotoPhoneNoNetwork();
        }
    }

    /**
     * Underlines the whole text, from index 0 to its length.
     */
    private SpannableString createUnderlinedText(String text) {
        int length = text.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.unregisterEventHandler();
        // Pairs with the registration in initData, so no replies reach this fragment after it is
        // destroyed.
        appContext.unregisterEventListener(mAppEventHandler);
    }

    @Override
    public void onPermissionGranted(List<String> perms) {
        // Checks again that the camera permission is held before opening the QR scanner.
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.CAMERA))
            DeviceAddByQrcodeActivity.launchFromActivity(getActivity(), deviceId);
    }

    @Override
    public void onPermissionDenied(List<String> perms, boolean doNotAskAgain) {
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera));
    }

    /**
     * While devices remain, it takes the next one as currentOnline, increments mBulkIndex and
     * queries its status. After the last device, the flags pick one page in priority order: bound
     * by others, then NVR password set, then remote password entry, else the result page. For
     * example, if the second of three devices got BULK_ACTION_6, then after the third
     * mBoundByRemote is true and gotoBulkAutoDiscoverPwd runs.
     */
    private void addNextDevice() {
        if (mBulkIndex < mDeviceListInBulk.size()) {
            currentOnline = mDeviceListInBulk.get(mBulkIndex);
            mBulkIndex += 1;
            queryDeviceStatus();
        } else {
            dismissLoading();
            if (mBoundByOther) {
                boolean nvrAuto = (mQrcodeArg != null);
                boolean nvrAuto2 = (((DeviceAddEntranceActivity) getActivity()).onvifDevice != null);
                // A QR argument or an activity onvifDevice retries the first device of mDevices
                // with a single-device factory-default test, with mBulkAdd set. Otherwise the
                // bound-by-others tip page opens with the NVR and remote flags.
                if (nvrAuto || nvrAuto2) {
                    mBulkAdd = true;
                    startFactoryDefaultTest(mDevices.get(0).getIp(), mDevices.get(0).getPort(), mDevices.get(0).getHttpsVersion(), mDevices.get(0).getType());
                } else {
                    DeviceAddInBulkBoundOtherTipActivity.startForBoundTip(getActivity(), mDeviceListInBulk, mBoundByNvrInBulk, mBoundByRemote);
                }
            } else if (mBoundByNvrInBulk) {
                gotoBulkPwdSet();
            } else if (mBoundByRemote) {
                gotoBulkAutoDiscoverPwd();
            } else {
                DeviceAddInBulkResultActivity.startResultPage(getActivity(), mDeviceListInBulk);
            }
        }
    }

}
