/*
 * Shows the wired router-connect guide and moves the add flow on when a device status result
 * arrives. onViewCreated fills the guide for solar or non-solar devices, styles the OK button,
 * then observes deviceStatusLiveData on the wired ViewModel. Each status is consumed through its
 * Event wrapper and, after the loading dialog closes, picks the next screen: the already-added
 * page, the no-network page or the connecting fragment. The OK button opens the device-add
 * entrance in its wired-failed mode.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.event.Event;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.databinding.FragmentWiredRouterConnectBinding;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.errorPage.DeviceHasNoNetworkActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.connecting.WiredConnectingFragment;
import com.jaltatia.vigi.R;

public class WiredRouterConnectFragment extends WiredOnBoardingFragment<FragmentWiredRouterConnectBinding, WiredRouterConnectViewModel> {

    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private Button okButton;

    private void observeConnectResult() {
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so a recreated view adds one fresh observer instead of stacking them.
        wiredViewModel.deviceStatusLiveData.observe(getViewLifecycleOwner(), new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> event) {
                if (event == null) return;
                Integer result = event.getContentIfNotHandled();
                // A null event, or null content from getContentIfNotHandled, ends the handler
                // before the loading dialog is touched.
                if (result == null) return;

                ((BaseActivity) getActivity()).dismissLoadingDialog();

                // The dialog is dismissed for every non-null result; a value outside 0 to 3
                // matches no branch and leaves the page as it is, while 2 and 3 share the
                // no-network route.
                if (result == 0) {
                    DeviceAddAlreadyActivity.startWithListType(getActivity(), wiredViewModel.addSource);
                } else if (result == 3 || result == 2) {
                    // The add-times count is raised before the no-network page starts, once for
                    // each delivered 2 or 3.
                    OnboardingDeviceDataManager.INSTANCE.plusAddTimes();
                    DeviceHasNoNetworkActivity.start(getActivity(),false);
                } else if (result == 1) {
                    activityListener.startFragment(WiredConnectingFragment.class, null);
                }
            }
        });
    }

    private void initView() {
        imageOne = findViewOf(R.id.device_add_wired_two_normal_method_one);
        imageTwo = findViewOf(R.id.device_add_wired_two_normal_method_two);
        imageThree = findViewOf(R.id.device_add_wired_two_normal_method_three);
        TextView guideTitle = findViewOf(R.id.device_add_wired_two_guide_title);
        TextView guideContent1 = findViewOf(R.id.device_add_wired_two_guide_content);
        TextView guideContent2 = findViewOf(R.id.device_add_wired_two_guide_content_2);
        TextView guideContent3 = findViewOf(R.id.device_add_wired_two_guide_content_3);
        // Each guide string is a format string whose placeholder is filled with a help-tip string;
        // both are built before the branch because both branches use them.
        String content1 = getString(R.string.device_add_wired_ipc_guide_content_1,getString(R.string.device_add_offline_help_tip_start_1) );
        String content2 = getString(R.string.device_add_wired_ipc_guide_content_2,getString(R.string.device_add_offline_help_tip_start_2) );

        // 5: solar-powered device
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType != 5) {
            // Any device type other than 5 gets the wired images and all three guide texts
            // visible; imageThree keeps whatever visibility the layout gives it.
            imageOne.setImageResource(R.drawable.device_add_wired_ipc_s1);
            imageTwo.setVisibility(View.VISIBLE);
            imageTwo.setImageResource(R.drawable.device_add_wired_ipc_s2);
            guideContent2.setVisibility(View.VISIBLE);
            guideContent3.setVisibility(View.VISIBLE);
            guideTitle.setText(R.string.device_add_wired_ipc_guide_title);
            guideContent1.setText(content1);
            guideContent2.setText(content2);
        } else {
            imageOne.setImageResource(R.drawable.device_add_wired_solar_s1);
            imageTwo.setVisibility(View.VISIBLE);
            imageTwo.setImageResource(R.drawable.device_add_wired_solar_s2);
            // The solar branch hides the third image and leaves guideContent3's visibility to the
            // layout.
            imageThree.setVisibility(View.GONE);
            guideContent2.setVisibility(View.VISIBLE);
            guideTitle.setText(R.string.device_add_wired_ipc_guide_title);
            guideContent1.setText(content1);
            guideContent2.setText(content2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_router_connect;
    }

    @Override
    public WiredRouterConnectViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredRouterConnectViewModel.class);
    }

    /**
     * okButton must already be assigned, so this is called only after the lookup in onViewCreated.
     */
    public void setupOkButton() {
        okButton.setTextColor(getResources().getColor(R.color.white));
        okButton.setBackground(getResources().getDrawable(R.drawable.selector_common_long_btn_normal));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_add_wired_step_two_ok_btn) {
            // The entrance screen receives getStrParam0 of the onboarding QR code held by the app
            // context, the flag false and the ViewModel's add source.
            DeviceAddEntranceActivity.startForWiredFailed(getActivity(), wiredViewModel.getAppContext().onboardGetQRCode().getStrParam0(), false, wiredViewModel.addSource);
        }
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        okButton = findViewOf(R.id.device_add_wired_step_two_ok_btn);
        setupOkButton();
        // getViewLifecycleOwner is only available once the view exists, so observation starts from
        // here.
        observeConnectResult();
    }
}
