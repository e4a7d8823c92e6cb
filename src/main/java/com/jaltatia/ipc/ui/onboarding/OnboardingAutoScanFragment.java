/*
 * Scans from the phone for Wi-Fi networks that pass the VIGI_IPC_ prefix filter, lists them, and
 * joins the one the user taps before moving on. A single WifiConnectionManager listener handles
 * both scan results and connect results, each matched against the session id of the latest request
 * of that kind. When a connect reports success, the link is rechecked after 500 ms, with up to
 * three further connect attempts before the disconnect dialog is shown. A password, when needed,
 * is collected by showPasswordDialog and stored on selectedResult, which is also copied into
 * OnBoardingActivity.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Must be hosted by OnBoardingActivity, since the lifecycle, click and item handlers cast
 * getActivity() to it.
 */
public class OnboardingAutoScanFragment extends DeviceAddBaseFragment implements
        View.OnClickListener, OnBoardingDeviceAddListAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String LOG_TAG = OnboardingAutoScanFragment.class.getSimpleName();

    /**
     * Scan filter built on SsidPrefixMatcher with the VIGI_IPC_ prefix; matches defers to the
     * superclass unchanged. As a non-static inner class, each instance holds a reference to this
     * fragment.
     */
    public class IpcSsidScanFilter extends WifiConnectionManager.SsidPrefixMatcher {
        public IpcSsidScanFilter() {
            super("VIGI_IPC_");
        }

        @Override
        public boolean matches(TPWifiScanResult result) {
            return super.matches(result);
        }
    }

    private TitleBar titleBar;

    private RecyclerView recyclerView;
    private OnBoardingDeviceAddListAdapter deviceAddAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorTextView;

    /**
     * Shared with the adapter built in initView, and refilled in place by the scan branch of
     * discoverListener.
     */
    private ArrayList<TPWifiScanResult> scanResults;
    private WifiConnectionManager.WifiEventListener discoverListener;
    /**
     * True while a scan is pending. startDiscover ignores calls while it is set.
     */
    private boolean discovering;
    private int discoverSessionId;
    /**
     * Overwritten by every connect, including retries and the password path, so only the newest
     * attempt's result is acted on.
     */
    private int connectSessionId;
    /**
     * Tracks the loading dialog, so showLoadingIfNeeded and hideLoadingIfShown can be called
     * repeatedly across retries and error paths without stacking or double-dismissing it.
     */
    private boolean loadingShown;
    /**
     * Counts reconnects made after a connect reported success but the phone was not on the SSID.
     * It is reset at the limit and in onStop, not on success.
     */
    private int retryCount;

    private TextView guideTitleTextView;

    private LinearLayout emptyView;
    private ScrollView emptyScrollView;
    private TextView checkPermissionButton;
    private TextView helpButton;
    private TextView gpsCheckButton;
    private TextView deviceNotFoundTextView;

    /**
     * The network the user tapped. It is read later by the delayed connection check, the retries
     * and the password dialog.
     */
    TPWifiScanResult selectedResult;

    protected IPCAppContext appContext;

    private void hideLoadingIfShown() {
        if (loadingShown) {
            dismissLoading();
            loadingShown = false;
        }
    }

    private void showLoadingIfNeeded() {
        if (!loadingShown) {
            showLoading(null);
            loadingShown = true;
        }
    }

    /**
     * Leaves this screen once the phone is on selectedResult's network. OnBoardingActivity already
     * holds that result, which OnBoardingSelectWifiFragment reads through getWifiScanResult to
     * recheck the link.
     */
    private void onConnectedSuccess() {
        hideLoadingIfShown();
        ((OnBoardingActivity) getActivity()).showSelectWifiFragment();
    }

    public OnboardingAutoScanFragment() {
    }

    public static OnboardingAutoScanFragment newInstance() {
        Bundle args = new Bundle();

        OnboardingAutoScanFragment fragment = new OnboardingAutoScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_auto_scan, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment clears the reconnect count, so a later attempt gets the full three
        // retries.
        retryCount = 0;
    }

    @Override
    public void initData() {
        appContext = IPCApplication.instance.getAppContext();
        // One listener serves both request kinds. The session-id check inside each case drops
        // events from older requests.
        discoverListener = new WifiConnectionManager.WifiEventListener() {
            @Override
            public void onEventMainThread(WifiConnectionManager.WifiEvent event) {
                Logger.log(LOG_TAG, event.toString());
                Logger.log(LOG_TAG, "here");
                // msgId 1: connection finished, 0: scan finished
                switch (event.msgId) {
                    case 1:
                        Logger.log(LOG_TAG, "wifi connect finish");
                        if (event.requestId == connectSessionId) {
                            if (event.errorCode == 0) {
                                // A success code alone is not trusted: after 500 ms the SSID is
                                // checked again. For example, if the check fails every time,
                                // retryCount goes 1, 2, 3 with a new connect each time, and the
                                // fourth failed check resets it to 0 and shows the disconnect
                                // dialog.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delay can outlast the fragment's attachment, so the
                                        // check is skipped once there is no activity.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        if (WifiConnectionManager.getInstance(getActivity().getApplicationContext())
                                                .isConnectedWifi(selectedResult.getSsid())) {
                                            onConnectedSuccess();
                                        } else {
                                            if (retryCount < 3) {
                                                retryCount++;
                                                connectSessionId = WifiConnectionManager.getInstance(
                                                        getActivity().getApplicationContext()).connect(selectedResult, true);
                                            } else {
                                                retryCount = 0;
                                                hideLoadingIfShown();
                                                IpcCommonUtils.showDisconnectWifiDialog(getActivity(), LOG_TAG, BaseAddDeviceProducer.getInstance().getDeviceType());
                                            }
                                        }
                                    }
                                }, 500L);
                            } else if (event.errorCode == -3) {
                                // -3 asks for the password again
                                hideLoadingIfShown();
                                showPasswordDialog();
                            } else {
                                // Any other error code hides loading and shows the disconnect
                                // dialog without retrying.
                                hideLoadingIfShown();
                                IpcCommonUtils.showDisconnectWifiDialog(getActivity(), LOG_TAG, BaseAddDeviceProducer.getInstance().getDeviceType());
                            }
                        }
                        break;
                    case 0:
                        if (event.requestId == discoverSessionId) {
                            // Clearing discovering lets the next refresh start another scan.
                            discovering = false;
                            refreshLayout.setRefreshing(false);
                            if (errorTextView != null) {
                                // setEmptyViewVisible below sets this view again, so it ends up
                                // visible after a successful scan and gone after a failed one.
                                errorTextView.setVisibility(View.VISIBLE);
                            }
                            scanResults.clear();
                            if (event.errorCode == 0) {
                                // The results travel in event.data, cast to a list of
                                // TPWifiScanResult. A successful scan with no matches still hides
                                // the empty view, leaving an empty list on screen.
                                ArrayList<TPWifiScanResult> scanResultList = (ArrayList<TPWifiScanResult>) event.data;
                                scanResults.addAll(scanResultList);
                                setEmptyViewVisible(false);
                            } else {
                                setEmptyViewVisible(true);
                            }
                            deviceAddAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
        WifiConnectionManager.getInstance(getActivity().getApplicationContext()).registerListener(discoverListener);
        // A first scan is requested as soon as the listener is registered. discovering stays
        // false, so the scan posted from initView goes through startDiscover and sets
        // discoverSessionId again.
        discoverSessionId = WifiConnectionManager.getInstance(getActivity().getApplicationContext())
                .startScan(new IpcSsidScanFilter(), null);
        scanResults = new ArrayList<>();
        discovering = false;
        loadingShown = false;
        selectedResult = null;
        retryCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initData. The delayed check guards separately with
        // getActivity().
        WifiConnectionManager.getInstance(getActivity().getApplicationContext()).unregisterListener(discoverListener);
    }

    @Override
    public void initView(View view) {
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);

        guideTitleTextView = (TextView) view.findViewById(R.id.onboarding_device_add_auto_scan_guide_title_tv);
        guideTitleTextView.setText(getString(BaseAddDeviceProducer.getInstance().getAutoScanTitle()));

        errorTextView = (TextView) view.findViewById(R.id.fragment_onboarding_auto_scan_error_tv);
        String errorStr = getString(R.string.device_add_auto_discover_error_tip);
        int length = errorStr.length();
        SpannableString spannableString = new SpannableString(errorStr);
        // Underlines the whole tip, from 0 to its length. Taps on it reach onClick and open the
        // reset-device screen.
        spannableString.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTextView.setText(spannableString);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_onboarding_auto_scan_recyclerview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_onboarding_auto_scan_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);


        errorTextView.setOnClickListener(this);

        deviceAddAdapter = new OnBoardingDeviceAddListAdapter(getActivity(), scanResults, this);
        recyclerView.setAdapter(deviceAddAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        // Posting defers the first scan until the layout is attached. The error tip is made
        // INVISIBLE, keeping its space, until the scan ends.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.INVISIBLE);
                }
                startDiscover();
            }
        });

        emptyScrollView = (ScrollView) view.findViewById(R.id.scan_empty_scrollView);
        emptyView = (LinearLayout) view.findViewById(R.id.device_add_empty_view);
        checkPermissionButton = (TextView) view.findViewById(R.id.scan_empty_check_system_permission_btn);
        checkPermissionButton.setOnClickListener(this);
        helpButton = (TextView) view.findViewById(R.id.scan_empty_view_help_btn);
        helpButton.setOnClickListener(this);
        gpsCheckButton = (TextView) view.findViewById(R.id.scan_empty_GPS_check_btn);
        gpsCheckButton.setOnClickListener(this);

        deviceNotFoundTextView = (TextView) view.findViewById(R.id.scan_empty_device_not_found_tv);
        deviceNotFoundTextView.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(getActivity(), R.string.scan_empty_device_not_found));

        if (emptyScrollView != null) {
            emptyScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // While the empty view is showing, pull-to-refresh is enabled only at scroll
                    // position 0, so scrolling that view upward does not start a rescan.
                    if (refreshLayout != null && emptyScrollView.getVisibility() == View.VISIBLE) {
                        refreshLayout.setEnabled(emptyScrollView.getScrollY() == 0);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                // Back finishes the whole activity, unlike the Wi-Fi selection screen, which pops
                // its fragment.
                getActivity().finish();
                break;
            // The underlined tip and the empty view's help button both lead to the reset-device
            // screen.
            case R.id.fragment_onboarding_auto_scan_error_tv:
                ((OnBoardingActivity) getActivity()).showResetDeviceFragment();
                break;
            case R.id.scan_empty_check_system_permission_btn:
                DeviceUtils.openAppSettings(getActivity());
                break;
            case R.id.scan_empty_GPS_check_btn:
                DeviceUtils.startLocationSettings(getActivity());
                break;
            case R.id.scan_empty_view_help_btn:
                ((OnBoardingActivity) getActivity()).showResetDeviceFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        Logger.log(LOG_TAG, "onRefresh");
        if (errorTextView != null) {
            errorTextView.setVisibility(View.INVISIBLE);
        }
        startDiscover();
    }

    @Override
    public void onItemClick(final int position) {
        // The tapped entry is kept both here and in OnBoardingActivity before any connect.
        selectedResult = scanResults.get(position);
        ((OnBoardingActivity) getActivity()).setWifiScanResult(scanResults.get(position));
        // If the phone is already on that network, connecting is skipped and the flow moves
        // straight on.
        if (WifiConnectionManager.getInstance(getActivity().getApplicationContext()).isConnectedWifi(scanResults.get(position).getSsid())) {
            onConnectedSuccess();
        } else {
            // auth 0 connects at once and shows the loading dialog. Any other value asks for the
            // password first.
            if (selectedResult.getAuth() == 0) {
                connectSessionId = WifiConnectionManager.getInstance(getActivity().getApplicationContext()).connect(scanResults.get(position), true);
                showLoadingIfNeeded();
            } else {
                showPasswordDialog();
            }
        }
    }

    /**
     * Also reached when a connect ends with -3. On confirm, the typed password is stored on
     * selectedResult, the activity's copy is refreshed, and a new connect replaces
     * connectSessionId.
     */
    private void showPasswordDialog() {
        CommonWithPicEditTextDialog dialog = CommonWithPicEditTextDialog.newTitleTypeInstance(
                getString(R.string.onboarding_device_enter_password_dialog), true, false, 2);
        Logger.log(LOG_TAG, "null? " + Boolean.toString(dialog.getValueEdit() == null));
        dialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                dialog.dismiss();
                selectedResult.setPassword(dialog.getValueEdit().getClearEditText().getText().toString());
                ((OnBoardingActivity) getActivity()).setWifiScanResult(selectedResult);
                connectSessionId = WifiConnectionManager.getInstance(getActivity().getApplicationContext()).connect(selectedResult, true);
                showLoadingIfNeeded();
            }
        }).show(requireFragmentManager(), LOG_TAG);
    }

    /**
     * Skipped while a scan is pending. A negative id is treated as a failed request: discovering
     * is cleared, and the empty view, with its permission, location and help buttons, replaces the
     * list.
     */
    private void startDiscover() {
        Logger.log(LOG_TAG, "startDiscover");
        if (!discovering) {
            setEmptyViewVisible(false);
            discovering = true;
            discoverSessionId = WifiConnectionManager.getInstance(getActivity().getApplicationContext())
                    .startScan(new IpcSsidScanFilter(), null);
            if (discoverSessionId < 0) {
                discovering = false;
                refreshLayout.setRefreshing(false);
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.VISIBLE);
                }
                setEmptyViewVisible(true);
            }
        }
    }

    /**
     * Switches between the list and the empty view. errorTextView follows the list: shown with it
     * and gone with the empty view.
     */
    private void setEmptyViewVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        errorTextView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
