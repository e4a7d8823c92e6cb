/*
 * Shows the device reset help screen inside the onboarding flow. It inflates its layout, fills two
 * numbered tip rows, and wires the host activity's title bar back button to pop the fragment back
 * stack. onCreateView calls initView itself, so the view is configured before onViewCreated in the
 * base class sets up the status bar.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class OnboardingResetDeviceFragment extends DeviceAddBaseFragment implements View.OnClickListener{

    public static final String TAG = "OnboardingResetDeviceFragment";

    public static OnboardingResetDeviceFragment newInstance(){
        Bundle args = new Bundle();

        OnboardingResetDeviceFragment fragment = new OnboardingResetDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        // The cast requires the fragment to be hosted by OnBoardingActivity; any other host throws
        // ClassCastException here.
        TitleBar titleBar = ((OnBoardingActivity)getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);

        // Both tip rows reuse one included layout, so each lookup is scoped to its row to find
        // that row's own number and text views.
        View layout1 = view.findViewById(R.id.softap_1_layout);
        TextView indexTv1 = layout1.findViewById(R.id.number_index_tv);
        indexTv1.setText(String.valueOf(1));
        TextView indexTitleTv1 = layout1.findViewById(R.id.device_add_offline_help_tv);
        indexTitleTv1.setText(R.string.device_add_softap_no_dev_tip1_tv);

        View layout2 = view.findViewById(R.id.softap_2_layout);
        TextView indexTv2 = layout2.findViewById(R.id.number_index_tv);
        indexTv2.setText(String.valueOf(2));
        TextView indexTitleTv2 = layout2.findViewById(R.id.device_add_offline_help_tv);
        indexTitleTv2.setText(R.string.device_add_softap_no_dev_tip2_tv);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_left_back_iv) {
            // Returns to the previous fragment rather than finishing the activity.
            this.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_device_reset,container,false);
        initView(view);
        return view;
    }
}
