/*
 * Lets the user pick a new Wi-Fi network for a device by first requesting the device's current
 * connection, then scanning, then listing the results through the adapter. Each request call
 * returns an id, and handleAppEvent routes incoming events by comparing event.id with the stored
 * connection-info, scan and send-config ids. The scanning flag and setScanningState block a second
 * refresh while that chain runs and swap the progress and result views. An open network is sent
 * straight to the device after a warning, while a secured network or the extra row opens the
 * onboarding activity for a result.
 */
package com.jaltatia.ipc.ui.deviceSetting.wifiConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SettingWifiConfigFragment extends BaseModifyDeviceSettingInfoFragment
        implements DeviceConfigWifiListAdapter.WifiItemClickListener {

    private static final int TOAST_DURATION = 3000;
    private static final long FINISH_DELAY_MS = 2000;

    /**
     * True from a sent connection-info request until the scan reply arrives; requestConnectionInfo
     * checks it.
     */
    private boolean scanning;

    /**
     * A positive id means the request was sent; the id is kept so its reply event can be
     * recognised.
     */
    private int scanRequestId;
    private int sendConfigRequestId;
    private int connectionInfoRequestId;

    private RecyclerView wifiRecyclerView;
    private DeviceConfigWifiListAdapter wifiListAdapter;
    private LinearLayout scanningLayout;
    private LinearLayout scanResultLayout;
    private TextView connectedSsidText;
    private ImageView connectedTypeIcon;
    private ImageView connectedSignalIcon;

    /**
     * The same list object the adapter holds, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<TPWifiScanResult> scanResults;
    private DeviceWifiConnectionInfo connectedWifiInfo;

    /**
     * Registered in onCreateView before the first request and unregistered in onDestroy.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    /**
     * Runs the delayed finish after a successful config; its callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_wifi_network));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Refresh restarts the whole chain, beginning with the connection info.
        titleBar.setRightImage(R.drawable.wifi_config_scan_wifi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConnectionInfo();
            }
        });
        // Hidden until setScanningState(false) shows it after a request ends.
        titleBar.getRightImage().setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for the Wi-Fi config request closes the host activity; other results
        // leave the list on screen.
        if (resultCode == 1 && requestCode == WirelessOnBoardingActivity.REQUEST_WIFI_CONFIG) {
            activity.finish();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_wifi_config_scan, container, false);
        appContext.registerEventListener(appEventHandler);
        // initData must run first because initView reads deviceBean and listType, and the request
        // needs the adapter and layouts from initView.
        initData();
        initView(rootView);
        requestConnectionInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        // Drops the pending finish so it cannot run after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        scanning = false;
        scanResults = new ArrayList<>();
        // Onboarding is initialised with the gateway IP and the producer's onboard port before any
        // request is sent.
        appContext.onboardInit(WifiConnectionManager.getInstance(getActivity().getApplicationContext()).getGatewayIp(), BaseAddDeviceProducer.getInstance().getOnboardPort(), 0);
    }

    private void initView(View rootView) {
        wifiRecyclerView = rootView.findViewById(R.id.fragment_setting_wifi_config_select_wifi_recyclerview);
        scanningLayout = rootView.findViewById(R.id.wifi_config_scanning);
        scanResultLayout = rootView.findViewById(R.id.wifi_config_scan_result);
        connectedSsidText = rootView.findViewById(R.id.config_wifi_ssid_tv);
        connectedTypeIcon = rootView.findViewById(R.id.config_wifi_type_iv);
        connectedSignalIcon = rootView.findViewById(R.id.config_wifi_signal_iv);
        // The adapter gets scanResults itself, not a copy, so later edits reach the rows after a
        // notify.
        wifiListAdapter = new DeviceConfigWifiListAdapter(getActivity(), scanResults, SettingWifiConfigFragment.this);
        wifiRecyclerView.setAdapter(wifiListAdapter);
        wifiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rootView.findViewById(R.id.config_wifi_layout).setBackground(getResources().getDrawable(R.drawable.shape_white_bg_with_8dp_corner));
        // Shows whatever connection info is already cached before the request reply arrives.
        updateConnectedWifiInfo();
    }

    private void updateConnectedWifiInfo() {
        connectedWifiInfo = appContext.devGetWifiConnectionInfo(deviceBean.getDeviceID(), listType);
        // A null info or an empty SSID is treated as unconnected.
        if (connectedWifiInfo != null && !connectedWifiInfo.getSsid().isEmpty()) {
            connectedSsidText.setText(connectedWifiInfo.getSsid());
            connectedSsidText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_iot_dark_black));
            // Levels outside 0 to 4 fall back to 0, so a reported 5 shows the level-0 icon.
            connectedSignalIcon.setImageResource(getSignalIconResId(connectedWifiInfo.getRssi() >= 0 && connectedWifiInfo.getRssi() <= 4 ? connectedWifiInfo.getRssi() : 0));
            connectedSignalIcon.setVisibility(View.VISIBLE);
        } else {//unconnected
            connectedSsidText.setText(getContext().getString(R.string.setting_wifi_config_connected_network_unconnected));
            connectedSsidText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
            connectedSignalIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void sendWifiConfig(TPWifiScanResult scanResult, UniversalDialog dialog) {
        // A non-positive id is an error code, which getErrorMessage turns into the toast text.
        sendConfigRequestId = appContext.devReqWifiReConfigSendWifiInfo(deviceBean.getDeviceID(), deviceBean.getListType(), scanResult);
        if (sendConfigRequestId > 0) {
            // The loading view stays until the event with this id is handled.
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(sendConfigRequestId));
        }

    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // The header refreshes only on success, but the scan starts either way.
        if (event.id == connectionInfoRequestId) {
            if (event.param0 == 0) {
                updateConnectedWifiInfo();
            }
            startWifiScan();
        } else if (event.id == scanRequestId) {
            // The scan reply ends the chain whatever its result, so refresh works again.
            scanning = false;
            setScanningState(false);
            if (event.param0 == 0) {
                scanResults.clear();
                scanResults.addAll(appContext.onboardGetScannedWifiList());
                if (scanResults != null && scanResults.size() > 0) {
                    if (connectedWifiInfo != null && !TextUtils.isEmpty(connectedWifiInfo.getSsid())) {
                        // The connected network is shown above the list, so it is taken out of the results.
                        Iterator<TPWifiScanResult> iterator = scanResults.iterator();
                        while (iterator.hasNext()) {
                            TPWifiScanResult result = iterator.next();
                            if (result != null && !TextUtils.isEmpty(result.getSsid())
                                    && result.getSsid().equals(connectedWifiInfo.getSsid())) {
                                // Every entry whose SSID matches the connected one is removed, and
                                // the header icons take that entry's level and auth; with
                                // duplicates the last match wins.
                                connectedSignalIcon.setImageResource(getSignalIconResId(result.getRssi() >= 0 && result.getRssi() <= 4 ? result.getRssi() : 0));
                                connectedTypeIcon.setVisibility(result.getAuth() == 0 ? (View.GONE) : (View.VISIBLE));
                                iterator.remove();
                            }
                        }
                    }
                }
                // Without this the adapter would keep the old row count.
                wifiListAdapter.notifyDataSetChanged();
            } else {
                scanResults.clear();
                wifiListAdapter.notifyDataSetChanged();
                // The error code comes from param1, while param0 carries the success flag.
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == sendConfigRequestId) {
            // Loading is dismissed whichever way the send ends.
            dismissLoading();
            if (event.param0 == 0) {
                onConfigSuccess();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void onConfigSuccess() {
        showToast(getString(R.string.setting_wifi_config_complete), TOAST_DURATION);
        // The host activity closes 2000 ms after the toast appears, unless onDestroy removes the
        // callback first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, FINISH_DELAY_MS);
    }

    private void startWifiScan() {
        // Old rows are cleared before the request, so nothing stale shows while scanning.
        scanResults.clear();
        wifiListAdapter.notifyDataSetChanged();
        scanRequestId = appContext.devReqWifiReConfigScanWifi(deviceBean.getDeviceID(), deviceBean.getListType());

        // When the request was not sent, the state is reset so the refresh button returns.
        if (scanRequestId > 0) {
            setScanningState(true);
            scanning = true;
        }else {
            scanning = false;
            setScanningState(false);
        }
    }

    private void requestConnectionInfo() {
        // Taps made while a chain is running are ignored, which prevents overlapping requests.
        if (!scanning) {
            connectionInfoRequestId = appContext.devReqGetWifiConnectionInfo(deviceBean.getDeviceID(), listType);
            if (connectionInfoRequestId > 0) {
                setScanningState(true);
                scanning = true;
            } else {
                scanning = false;
                setScanningState(false);
            }
        }
    }

    private void setScanningState(boolean scanning) {
        // The progress bar replaces the refresh image, and the scanning layout replaces the
        // results while a request runs.
        titleBar.getRightProgressBar().setVisibility(scanning ? View.VISIBLE : View.GONE);
        titleBar.getRightImage().setVisibility(scanning ? View.GONE : View.VISIBLE);
        scanResultLayout.setVisibility(scanning ? View.GONE : View.VISIBLE);
        scanningLayout.setVisibility(scanning ? View.VISIBLE : View.GONE);
    }

    // Signal icons are looked up by name: prefix followed by the signal level.
    private int getSignalIconResId(int rssi) {
        String resIdPrefix = getContext().getString(R.string.setting_wifi_config_select_icon_pre_string);
        return getContext().getResources().getIdentifier(resIdPrefix + rssi,
                getContext().getString(R.string.onboarding_device_add_select_icon_place),
                getContext().getPackageName());
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes scanResults directly because the adapter shares that list, so pos is a
        // network only below its size.
        if (wifiListAdapter.isExtraItem(pos)) {
            openOnboarding();
        } else if (scanResults.get(pos).getAuth() == 0) {
            showUnsecuredWarning(scanResults.get(pos));
        } else {
            openOnboardingWithResult(scanResults.get(pos));
        }
    }

    private void showUnsecuredWarning(final TPWifiScanResult wifiScanResult) {
        // getString and the child fragment manager need an attached fragment, so a detached one
        // shows nothing.
        if (!isAdded()) {
            return;
        }
        UniversalDialog.newBuilder()
                .setMessage(getString(R.string.onboarding_network_unsecured_tip))
                .setPositiveText(getString(R.string.common_continue))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(
                        cancel -> sendWifiConfig(wifiScanResult, cancel))
                .build()
                .show(getChildFragmentManager(), "");
    }

    private void openOnboardingWithResult(TPWifiScanResult result) {
        // Started for a result, so onActivityResult sees the code this activity returns.
        WirelessOnBoardingActivity.startWifiConfigForResult(this, getActivity(), result, deviceBean);
    }

    private void openOnboarding() {
        // The extra row opens the manual-password flow, also for a result.
        WirelessOnBoardingActivity.startManualPwdForResult(this, getActivity(), deviceBean);
    }
}
