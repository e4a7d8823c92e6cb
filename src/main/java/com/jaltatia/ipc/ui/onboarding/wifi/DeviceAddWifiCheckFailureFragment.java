/*
 * Shows the result screen after a failed Wi-Fi check. The failure reason given to newInstance is
 * kept in the fragment arguments and read in onCreate. When the view is built, that reason picks
 * one of two hint texts. The two buttons hand control back to the hosting
 * DeviceAddWifiCheckActivity, either to run the check again or to leave the screen.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddWifiCheckFailureFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckFailureFragment.class.getSimpleName();

    /**
     * Set in initData from the arguments. onCreate runs before onCreateView, so the value is ready
     * when initView reads it.
     */
    private int failureReason;

    /**
     * Stores the reason in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckFailureFragment newInstance(int reason) {
        Bundle bundle = new Bundle();
        bundle.putInt("wifi_check_failure_reason", reason);

        com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckFailureFragment deviceAddWifiCheckFailureFragment = new com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckFailureFragment();
        deviceAddWifiCheckFailureFragment.setArguments(bundle);

        return deviceAddWifiCheckFailureFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_wifi_check_failure, container, false);
        initView(root);
        return root;
    }

    @Override
    public void initData() {
        // A missing key makes Bundle.getInt return 0, which leads to the generic hint below.
        failureReason = getArguments().getInt("wifi_check_failure_reason");
    }

    @Override
    public void initView(View root) {
        ViewUtils.setOnClickListeners(this, root.findViewById(R.id.device_add_wifi_check_failure_recheck_btn),
                root.findViewById(R.id.wifi_check_failure_complete_tv));

        TextView errorReasonTV = root.findViewById(R.id.wifi_check_failure_error_reason_tv);
        // reason 1: the phone switched to another wifi during the check
        if (failureReason != 1) {
            errorReasonTV.setText(R.string.device_add_wifi_check_failure_hint);
        } else {
            errorReasonTV.setText(R.string.device_add_wifi_check_failure_wifi_change_hint);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both branches cast the host to DeviceAddWifiCheckActivity, so this fragment must be
        // placed in that activity. Re-check swaps in the checking screen, and the complete link
        // acts like the back key.
        if (id == R.id.device_add_wifi_check_failure_recheck_btn) {
            com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();
            activity.showCheckingFragment();
        } else if (id == R.id.wifi_check_failure_complete_tv) {
            com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();
            activity.onBackPressed();
        }
    }
}
