/*
 * Shows the wired-device screen, whose OK button finishes the activity with result code 1.
 * initData does nothing here, and initView only binds that button.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class OnboardingConnectWiredDeviceFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private Button resetOkButton;

    public OnboardingConnectWiredDeviceFragment() {

    }

    public static OnboardingConnectWiredDeviceFragment newInstance() {
        Bundle args = new Bundle();
        OnboardingConnectWiredDeviceFragment fragment = new OnboardingConnectWiredDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_connect_wired_device, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        resetOkButton = (Button) view.findViewById(R.id.device_reset_ok_btn);
        resetOkButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, so any view given this listener has the same effect; only
        // the OK button is given it here. Result code 1 is set before finish so it reaches
        // whatever started the activity.
        getActivity().setResult(1);
        getActivity().finish();
    }
}
