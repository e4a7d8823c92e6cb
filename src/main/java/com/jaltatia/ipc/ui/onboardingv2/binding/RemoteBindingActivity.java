/*
 * Plugs the bind-remote step into the wireless onboarding host. The host is given the fragment
 * class returned by getFirstStep, and start supplies the device id, bean and bind type as extras.
 */
package com.jaltatia.ipc.ui.onboardingv2.binding;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.bind.OnboardingBindRemoteFragment;

/**
 * Binds an added device to the cloud account. The device to bind is set up with
 * BaseAddDeviceProducer.setDeviceBeanForAdd before this starts.
 */
public class RemoteBindingActivity extends WirelessOnBoardingActivity {

    @Override
    protected Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> getFirstStep() {
        // Changing this class changes the page the binding flow opens on.
        return OnboardingBindRemoteFragment.class;
    }

    public static void start(Activity activity, long deviceId, DeviceBean deviceBean, int bindType) {
        // The bean goes under the host's EXTRA_DEVICE key, while the id and bind type use plain
        // string keys.
        activity.startActivity(new Intent(activity, RemoteBindingActivity.class)
                .putExtra("extra_device_id", deviceId)
                .putExtra(EXTRA_DEVICE, deviceBean)
                .putExtra("extra_bind_type", bindType));
    }
}
