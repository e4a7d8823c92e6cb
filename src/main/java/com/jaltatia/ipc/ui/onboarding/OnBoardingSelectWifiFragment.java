/*
 * Lists the Wi-Fi networks returned by the onboarding scan in IPCAppContext, so the user can pick
 * one. initData opens the onboarding session and registers a handler. startScan sends a scan
 * request and keeps its session id, and the handler acts only on the event carrying that id. Each
 * finished scan refills the shared list and appends an others entry at its end. onItemClick treats
 * the last row as that entry; for any other row it launches SoftApAddingActivity, first asking for
 * a password when the network's auth is not 0.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboarding.base.SoftApAddingActivity;
import com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiListAdapter;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Serves as its own click, list-item and pull-to-refresh listener. It must be hosted by
 * OnBoardingActivity, because initData, initView, onDestroy and the item handlers all cast
 * getActivity() to it.
 */
public class OnBoardingSelectWifiFragment extends DeviceAddBaseFragment implements
        View.OnClickListener, DeviceAddWifiListAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = OnBoardingSelectWifiFragment.class.getSimpleName();
    private TitleBar titleBar;

    private RecyclerView recyclerView;
    private DeviceAddWifiListAdapter wifiListAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout retryLayout;
    private TextView othersTextView;

    /**
     * The same list object is handed to the adapter in initView, so it is only cleared and
     * refilled in place, each time followed by notifyDataSetChanged. Assigning a new list would
     * leave the adapter showing the old one.
     */
    private ArrayList<TPWifiScanResult> wifiScanResults;
    /**
     * Trailing entry added after every finished or abandoned scan, so it ends up as the last row.
     * onItemClick recognises it by position only.
     */
    private TPWifiScanResult othersWifiItem;

    private IPCAppContext appContext;
    /**
     * Id of the latest onboardReqScanWifi request. Events with any other id are ignored by
     * appEventHandler.
     */
    private int scanSessionId;
    /**
     * True while a scan request is pending. startScan does nothing while it is set, so refresh and
     * retry cannot overlap requests.
     */
    private boolean scanning;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(LOG_TAG, "mAppEventHandler : " + event.id + " " + event.param0 + " " + event.param1 + " " + event.lparam);
            // Only the event for the current scan session is handled; any other event reaching
            // this handler is ignored.
            if (event.id == scanSessionId) {
                // Clearing the flag first lets the next refresh or retry start a new request,
                // whatever the outcome.
                scanning = false;

                refreshLayout.setRefreshing(false);
                wifiScanResults.clear();
                // A param0 of 0 is the success case. The list is then read from
                // onboardGetScannedWifiList rather than from the event itself.
                if (event.param0 == 0) {
                    wifiScanResults.addAll(appContext.onboardGetScannedWifiList());
                } else {
                    retryLayout.setVisibility(View.VISIBLE);
                    // On failure, if the phone is no longer on the network stored in
                    // OnBoardingActivity, the scan is abandoned with the disconnect dialog. The
                    // early return matters: resetScanState has already appended othersWifiItem, so
                    // falling through to the add below would list it twice.
                    if (!WifiConnectionManager.getInstance(getActivity().getApplicationContext()).isConnectedWifi(((OnBoardingActivity) getActivity()).getWifiScanResult().getSsid())) {
                        resetScanState();
                        IpcCommonUtils.showDisconnectWifiDialog(getActivity(), LOG_TAG, BaseAddDeviceProducer.getInstance().getDeviceType());
                        return;
                    }
                    // Otherwise the list holds nothing but the others entry, and the error text
                    // for param1 is shown.
                    showToast(appContext.getErrorMessage(event.param1));
                }

                // Appended after the real results on both the success and error paths, which keeps
                // it the last row for onItemClick.
                wifiScanResults.add(othersWifiItem);
                wifiListAdapter.notifyDataSetChanged();
            }
        }
    };

    public OnBoardingSelectWifiFragment() {
    }

    public static OnBoardingSelectWifiFragment newInstance() {
        Bundle args = new Bundle();

        OnBoardingSelectWifiFragment fragment = new OnBoardingSelectWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs in onCreate, before onCreateView, so wifiScanResults and othersWifiItem
        // exist when initView builds the adapter.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_select_wifi, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void initData() {
        wifiScanResults = new ArrayList<>();
        // Built from a string resource, so it needs the fragment attached, which holds in
        // onCreate.
        othersWifiItem = new TPWifiScanResult(getString(R.string.device_add_others), "", 0, 0, 0);
        ((OnBoardingActivity) getActivity()).setPermissionPending(true);

        appContext = IPCApplication.instance.getAppContext();
        // Opens the onboarding session against the phone's current gateway address and the
        // producer's onboard port. This runs before any onboardReqScanWifi call from startScan.
        appContext.onboardInit(WifiConnectionManager.getInstance(getActivity().getApplicationContext()).getGatewayIp(), BaseAddDeviceProducer.getInstance().getOnboardPort(), 0);
        // Registered here and removed in onDestroy, so scan results are delivered for the whole
        // fragment lifetime.
        appContext.registerEventListener(appEventHandler);
        scanning = false;
        listType = ((OnBoardingActivity) getActivity()).getAddMethod();
        Logger.log(LOG_TAG, "initdate" + scanSessionId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((OnBoardingActivity) getActivity()).setPermissionPending(false);
        // Removes the handler added in initData, so the app context stops delivering events to
        // this fragment.
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }

    @Override
    public void initView(View view) {
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        // Back taps reach onClick, which handles them under title_bar_left_back_iv.
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);

        othersTextView = (TextView) view.findViewById(R.id.wifi_select_others_tv);
        othersTextView.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_onboarding_select_wifi_recyclerview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_onboarding_select_wifi_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);

        wifiListAdapter = new DeviceAddWifiListAdapter(getActivity(), wifiScanResults, this);
        recyclerView.setAdapter(wifiListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        // Posting defers the first scan until the layout is attached, so the refresh spinner is
        // set on a laid-out view and shows while the request runs.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                startScan();
            }
        });

        retryLayout = (LinearLayout) view.findViewById(R.id.device_add_wifi_retry_layout);
        retryLayout.setOnClickListener(this);
        // Retry stays hidden until a scan is abandoned or fails.
        retryLayout.setVisibility(View.GONE);

        ((EditText) view.findViewById(R.id.onboarding_device_add_select_wifi_guide_content_tv)).setText(getGuideContentResId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry hides itself and starts a fresh scan with the spinner on.
            case R.id.device_add_wifi_retry_layout:
                retryLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(true);
                startScan();
                break;
            case R.id.title_bar_left_back_iv:
                // Back pops this fragment off the activity's back stack rather than finishing the
                // activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the list before requesting, so stale networks vanish while scanning. The phone must
     * still be on the network stored in OnBoardingActivity; otherwise no request is sent and the
     * scan is abandoned with the disconnect dialog.
     */
    private void startScan() {
        if (!scanning) {
            wifiScanResults.clear();
            wifiListAdapter.notifyDataSetChanged();
            scanning = true;
            if (!WifiConnectionManager.getInstance(getActivity().getApplicationContext()).isConnectedWifi(((OnBoardingActivity) getActivity()).getWifiScanResult().getSsid())) {
                resetScanState();
                IpcCommonUtils.showDisconnectWifiDialog(getActivity(), LOG_TAG, BaseAddDeviceProducer.getInstance().getDeviceType());
                return;
            } else {
                scanSessionId = appContext.onboardReqScanWifi();
            }
            retryLayout.setVisibility(View.GONE);
            Logger.log(LOG_TAG, "mScanWifiSessionID: " + scanSessionId);
            // A negative id is treated as a failed request. The flag and spinner are reset and
            // retry shows, leaving only the others row.
            if (scanSessionId < 0) {
                resetScanState();
            }
        }
    }

    @Override
    public void onRefresh() {
        // While a scan is pending, startScan returns at once and the spinner keeps running until
        // the pending result arrives.
        startScan();
    }

    /**
     * Ends a scan without results. Both callers clear the list beforehand, so it ends up holding
     * just othersWifiItem, and retryLayout is offered.
     */
    private void resetScanState() {
        scanning = false;

        refreshLayout.setRefreshing(false);
        retryLayout.setVisibility(View.VISIBLE);
        wifiScanResults.add(othersWifiItem);
        wifiListAdapter.notifyDataSetChanged();
    }

    // Guide text depends on the type of the device being added
    private int getGuideContentResId() {
        // For example, a devType of 3 selects the camera-display guide, while 1 or 5 fall through
        // to the generic text.
        switch (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType) {
            case 4:
                return R.string.onboarding_doorbell_add_select_wifi_guide_content;
            case 3:
                return R.string.onboarding_camera_display_add_select_wifi_guide_content;
            default:
                return R.string.onboarding_device_add_select_wifi_guide_content;
        }
    }

    @Override
    public void onItemClick(final int position) {
        // The last row is othersWifiItem, so it goes to showWifiSecurityChooseFragment instead of
        // a scanned network.
        if (position == wifiListAdapter.getItemCount() - 1) {
            ((OnBoardingActivity) getActivity()).showWifiSecurityChooseFragment();
        } else {
            // auth 0 launches SoftApAddingActivity straight away with the chosen network and the
            // network stored in OnBoardingActivity. Any other value first asks for a password.
            if (wifiScanResults.get(position).getAuth() == 0) {
                SoftApAddingActivity.launchWithWifi(getActivity(), listType, wifiScanResults.get(position),
                        ((OnBoardingActivity) getActivity()).getWifiScanResult());
            } else {
                CommonWithPicEditTextDialog.newTitleTypeInstance(
                        getString(R.string.onboarding_device_enter_password_dialog), true, false, 2)
                        .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                                dialog.dismiss();
                                // The password is written into the list entry itself, and that
                                // same entry is passed to launchWithWifi on the next line.
                                wifiScanResults.get(position).setPassword(dialog.getValueEdit().getClearEditText().getText().toString());
                                SoftApAddingActivity.launchWithWifi(getActivity(), listType, wifiScanResults.get(position),
                                        ((OnBoardingActivity) getActivity()).getWifiScanResult());
                            }
                        }).show(requireFragmentManager(), LOG_TAG);
            }
        }
    }
}
