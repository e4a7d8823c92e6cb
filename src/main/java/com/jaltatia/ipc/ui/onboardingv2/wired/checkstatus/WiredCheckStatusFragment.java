/*
 * Builds the first wired onboarding step, where the user powers the device and checks its status
 * before connecting it to the router. onViewCreated picks texts and images from two inputs.
 * wiredViewModel.isNvr chooses the guide text and whether the tiny device image shows. The devType
 * of the device being added, read from the BaseAddDeviceProducer singleton, switches between the
 * two-row camera-and-NVR layout and the single solar layout. The OK button opens the wired
 * router-connect step, and the underlined power tip opens the power-up tips screen.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.databinding.FragmentWiredCheckStatusBinding;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.poweruptips.WiredPowerUpTipsFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.WiredRouterConnectFragment;
import com.jaltatia.vigi.R;

public class WiredCheckStatusFragment extends WiredOnBoardingFragment<FragmentWiredCheckStatusBinding, WiredCheckStatusViewModel> {

    private TextView guideContentTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_check_status;
    }

    @Override
    public WiredCheckStatusViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredCheckStatusViewModel.class);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.device_add_wired_step_one_ok_btn) {
            activityListener.startFragment(WiredRouterConnectFragment.class, null);
        } else if (id == R.id.device_add_wired_step_one_powner_tip) {
            activityListener.startFragment(WiredPowerUpTipsFragment.class, null);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideContentTv = findViewOf(R.id.device_add_wired_one_guide_content);
        // isNvr picks between the NVR and wired guide strings; both get
        // device_add_smartconfig_one_time as the second argument.
        guideContentTv.setText(DeviceUtils.getColoredString(wiredViewModel.isNvr ? R.string.device_add_NVR_one_guide_content : R.string.device_add_wired_one_guide_content, R.string.device_add_smartconfig_one_time, getActivity(), R.color.theme_highlight_on_bright_bg));
        TextView tv = findViewOf(R.id.device_add_wired_step_one_powner_tip);
        String textString = getString(R.string.add_device_how_to_power_on_device);
        int len = textString.length();
        SpannableString text = new SpannableString(textString);
        UnderlineSpan span = new UnderlineSpan();
        text.setSpan(span, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);

        ImageView imageView = findViewOf(R.id.device_add_smartconfig_one_iv);
        // device type 5 is the solar camera
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType != 5) {
            imageView.setImageResource(R.drawable.device_add_by_smartconfig_step1_wireless_none);
            ImageView imageTwo = findViewOf(R.id.device_add_smartconfig_two_iv);
            imageTwo.setVisibility(View.VISIBLE);
            imageTwo.setImageResource(R.drawable.ic_nvr_connect_charge);
        } else {
            // The plain solar power-up text replaces the guide set above, so isNvr does not change
            // the guide a solar device sees.
            guideContentTv.setText(R.string.onboarding_solor_power_up_content);
            imageView.setImageResource(R.drawable.ic_solar_connect_install);
        }

        TextView deviceType = findViewOf(R.id.device_add_wired_step_one_dev_tv);
        // This repeats the devType test above, and the two must stay the same so that the second
        // row's label appears together with its image.
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType != 5) {
            deviceType.setText(R.string.device_add_type_wired_ipc);
            TextView deviceTypeCon = findViewOf(R.id.device_add_wired_step_two_dev_tv);
            // Only this branch shows the second row's container, which carries the wired NVR label
            // below the wired IPC label.
            findViewOf(R.id.device_add_smartconfig_two_li).setVisibility(View.VISIBLE);
            deviceTypeCon.setText(R.string.device_add_type_wired_nvr);
        } else {
            deviceType.setText(R.string.device_add_type_solar);
        }
        ImageView tinyIv = findViewOf(R.id.tiny_device_iv);
        // The tiny device image is hidden for an NVR and shown in every other case, solar
        // included.
        tinyIv.setVisibility(wiredViewModel.isNvr ? View.GONE : View.VISIBLE);
    }
}
