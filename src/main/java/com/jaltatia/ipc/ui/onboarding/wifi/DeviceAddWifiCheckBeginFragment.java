/*
 * First screen of the Wi-Fi check. It inflates a layout with a begin button; a click asks the host
 * DeviceAddWifiCheckActivity to show the checking fragment, and the host runs its Wi-Fi
 * environment check before doing so.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddWifiCheckBeginFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = DeviceAddWifiCheckBeginFragment.class.getSimpleName();

    public DeviceAddWifiCheckBeginFragment() {
    }

    /**
     * The arguments bundle stays empty; nothing is read from it.
     */
    public static DeviceAddWifiCheckBeginFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddWifiCheckBeginFragment fragment = new DeviceAddWifiCheckBeginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        View beginButton = rootView.findViewById(R.id.device_add_wifi_check_begin_btn);
        beginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast fails under any other host. If the environment check fails, the host shows
            // a dialog and this fragment stays in place, so the button can be tapped again.
            case R.id.device_add_wifi_check_begin_btn:
                ((DeviceAddWifiCheckActivity) getActivity()).showCheckingFragment();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData is empty in this fragment, so this call only keeps the same lifecycle shape as
        // the other onboarding fragments.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_wifi_check_begin, container, false);
        // The click listener is bound as soon as the view is inflated, before the view is
        // returned.
        initView(root);
        return root;
    }
}
