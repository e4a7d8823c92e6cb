/*
 * Runs one Wi-Fi strength check and shows its live readings until the result arrives. onCreate
 * reads the SSID, registers an app-event handler, starts a cloud check request and keeps its id,
 * then listens for connectivity broadcasts. onDestroy removes both registrations and cancels a
 * request that is still pending. Events carrying the stored id either update the delay and speed
 * labels or end the check by asking DeviceAddWifiCheckActivity for the success or failure screen.
 * A change of the connected SSID ends the check with failure reason 1.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

import java.text.DecimalFormat;

public class DeviceAddWifiCheckingFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckingFragment.class.getSimpleName();

    /**
     * Id of the pending check, where -1 means none. It is reset to -1 once a final or failed
     * result arrives, so later events no longer match and onDestroy does not cancel a finished
     * request.
     */
    private int requestId = -1;
    private IPCAppContext appContext;
    private String ssid;

    private TextView delayTV;
    private TextView speedTV;

    /**
     * Receives app events and skips any whose id is not the pending request's.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (requestId != event.id) {
                return;
            }

            // A negative param0 is treated as failure and shows the failure screen with reason 0.
            if (event.param0 < 0) {
                requestId = -1;
                com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();
                activity.showFailureFragment(0);
            } else if (event.param1 < 0) {
                // a negative param1 is an intermediate result carrying the negated delay
                String delayStr = "" + (event.param1 != Integer.MIN_VALUE ? -event.param1 : 0);
                float speed = bytesToMbps(event.lparam);

                delayTV.setText(delayStr);

                DecimalFormat df = new DecimalFormat("#.##");
                speedTV.setText(df.format(speed));
            } else {
                requestId = -1;
                com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();

                // A final non-negative param1 is the delay, with Integer.MAX_VALUE shown as 0.
                // lparam goes through bytesToMbps to give the speed.
                int delay = event.param1 != Integer.MAX_VALUE ? event.param1 : 0;
                float speed = bytesToMbps(event.lparam);
                activity.showSuccessFragment(delay, speed);
            }
        }
    };

    private BroadcastReceiver wifiChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast compares the current SSID with the one the check
            // started on. Any different value, including null, ends the check with reason 1.
            String wifiSsid = DeviceUtils.getWifiSsid(getActivity());
            if (!ssid.equals(wifiSsid)) {
                com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();
                activity.showFailureFragment(1);
            }
        }
    };

    /**
     * Divides by 1024 twice and rounds to two decimals. 1,572,864 gives 1.5. 1,000,000 gives
     * 95.367 after scaling by 100, which rounds to 95 and returns 0.95.
     */
    private float bytesToMbps(long bytes) {
        return (float) Math.round( bytes / 1024f / 1024f * 100 ) / 100;
    }

    public static com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckingFragment newInstance(String ssid) {
        Bundle bundle = new Bundle();
        bundle.putString("wifi_check_ssid", ssid);

        com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckingFragment deviceAddWifiCheckingFragment = new com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckingFragment();
        deviceAddWifiCheckingFragment.setArguments(bundle);

        return deviceAddWifiCheckingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_wifi_checking, container, false);
        initView(root);
        return root;
    }

    @Override
    public void initData() {
        ssid = getArguments().getString("wifi_check_ssid");

        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        // The same value 30 is shown in the time hint in initView.
        requestId = IPCApplication.instance.getAppContext().cloudReqCheckWifiStrength(30);
        // A negative id means the request could not be issued, so the failure screen with reason 0
        // is shown at once.
        if (requestId < 0) {
            com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();
            activity.showFailureFragment(0);
        }
    }

    @Override
    public void initView(View root) {
        TextView timeHintTV = (TextView) root.findViewById(R.id.wifi_checking_time_hint_tv);
        timeHintTV.setText(getString(R.string.device_add_wifi_checking_time_hint, 30));

        delayTV = (TextView) root.findViewById(R.id.wifi_checking_delay);
        speedTV = (TextView) root.findViewById(R.id.wifi_checking_speed);
        delayTV.setText("0");
        speedTV.setText("0");

        RoundProgressBar progressBar = root.findViewById(R.id.wifi_checking_progress_bar);
        // Set once to 100 with its text animation; it does not follow the event readings.
        progressBar.setProgressWithTextAnimation(100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        IntentFilter intentFilter;
        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(wifiChangeReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        getActivity().unregisterReceiver(wifiChangeReceiver);
        // A request that already finished has requestId -1 and is not cancelled.
        if (requestId > 0) {
            IPCApplication.instance.getAppContext().cloudCancelCheckWifiStrength(requestId);
        }
    }
}
