/*
 * Lets the user choose between wired and wireless onboarding. Each choice reports an add-tracker
 * event for the host's add method, sets the wired flag on the shared device bean, and asks the
 * host AddDeviceBySmartConfigActivity to open the matching flow. The back icon in the host's title
 * bar leaves through the activity's back handling.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddChooseNetworkFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    private static final String TAG = DeviceAddChooseNetworkFragment.class.getSimpleName();
    private TitleBar titleBar;
    private AddDeviceBySmartConfigActivity smartConfigActivity;
    private int addMode;

    public static DeviceAddChooseNetworkFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddChooseNetworkFragment fragment = new DeviceAddChooseNetworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Runs from onCreate, so the host must already be an AddDeviceBySmartConfigActivity, or
        // the cast throws.
        smartConfigActivity = (AddDeviceBySmartConfigActivity)getActivity();
        addMode = smartConfigActivity.getAddMethod();
    }

    @Override
    public void initView(View rootView){
        titleBar = smartConfigActivity.getTitleBar();
        smartConfigActivity.setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        rootView.findViewById(R.id.wired_layout).setOnClickListener(this);
        rootView.findViewById(R.id.wireless_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.wired_layout:
                TrackerRegistry.getAddTracker(addMode).report();
                // The flag lives on the producer's shared bean, so later onboarding steps read the
                // choice from there, not from this fragment.
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wired = true;
                smartConfigActivity.openWiredOnboarding();
                break;
            case R.id.wireless_layout:
                TrackerRegistry.getAddTracker(addMode).report();
                smartConfigActivity.openWirelessOnboarding();
                // This branch stores false, so a bean left wired by an earlier wired choice is
                // reset.
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wired = false;
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_choose_network, container, false);
        initView(root);
        return root;
    }

    /**
     * Each resume records the step name on the shared tracker registry.
     */
    @Override
    protected void onMyResume() {
        super.onMyResume();
        TrackerRegistry.stepName = "SelectNetType";
    }
}
