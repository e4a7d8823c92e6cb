/*
 * Shows the power-up tips for a device being added by wire. Once the view exists, the three tip
 * layouts are looked up and the wireless one is hidden. Either the solar layout or the wired
 * layout is then shown, based on the device type of the bean that BaseAddDeviceProducer holds for
 * the add. Two images are loaded into GifImageViews through the same producer. The acknowledge
 * button leaves the page through the activity's back press.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.poweruptips;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentWiredPowerupTipsBinding;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public class WiredPowerUpTipsFragment extends WiredOnBoardingFragment<FragmentWiredPowerupTipsBinding, WiredPowerUpTipsViewModel> {

    private BaseAddDeviceProducer.DrawableResource gifResource;
    private BaseAddDeviceProducer.DrawableResource chargeResource;
    private LinearLayout wirelessLayout;
    private LinearLayout wireLayout;
    private LinearLayout solarLayout;

    private void loadDrawableResources() {
        int deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        // Both resources are built with inner-class syntax on the producer singleton, so each
        // DrawableResource belongs to that instance.
        gifResource = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_by_smartconfig_step2_wire_gif, 1);
        chargeResource = BaseAddDeviceProducer.getInstance().new DrawableResource( R.drawable.device_add_tips_wired_charge, 0);
    }
    private void updateView() {
        wirelessLayout.setVisibility(View.GONE);
        int deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        // 5: solar-powered device
        if (deviceType == 5) {
            // Device type 5 shows only the solar layout; every other value, including unknown
            // ones, falls to the wired layout.
            solarLayout.setVisibility(View.VISIBLE);
            wireLayout.setVisibility(View.GONE);
        } else {
            wireLayout.setVisibility(View.VISIBLE);
            solarLayout.setVisibility(View.GONE);
        }

        // The resources are loaded before the two showDrawableRes calls, which would otherwise
        // receive null fields on first display.
        loadDrawableResources();
        // Each cast assumes the layout declares this id as a GifImageView; any other view type
        // throws ClassCastException here.
        BaseAddDeviceProducer.getInstance().showDrawableRes((GifImageView) findViewOf(R.id.need_light_wired_dev_iv), chargeResource);
        BaseAddDeviceProducer.getInstance().showDrawableRes((GifImageView) findViewOf(R.id.device_add_wire_tip_iv), gifResource);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_powerup_tips;
    }

    @Override
    public WiredPowerUpTipsViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredPowerUpTipsViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_add_tip_know_btn) {
            getActivity().onBackPressed();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wirelessLayout = findViewOf(R.id.device_add_tips_wireless_layout);
        wireLayout = findViewOf(R.id.device_add_tips_wire_layout);
        solarLayout = findViewOf(R.id.device_add_tips_solar_layout);
        // updateView runs last because it uses the three layout fields set just above.
        updateView();
    }
}
