/*
 * Shows the LTE camera step of wired onboarding: a fixed step image and a guide text with part of
 * it drawn in the theme highlight colour. A click either posts a DeviceAddEvent on RxBus and
 * finishes the activity, or pushes the long LTE recommendation page through activityListener. The
 * page uses WiredRouterConnectViewModel as its per-page ViewModel type.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.databinding.FragmentWiredLteRouterConnectBinding;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend.WiredLTELongRecommendFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.vigi.R;

import rxevent.DeviceAddEvent;

public class LTERouterConnectFragment extends WiredOnBoardingFragment<FragmentWiredLteRouterConnectBinding, WiredRouterConnectViewModel> {

    private ImageView methodOneImage;
    private Button okButton;
    private TextView guideContent;

    private void initView() {
        methodOneImage = findViewOf(R.id.device_add_wired_two_normal_method_one);
        methodOneImage.setImageResource(R.drawable.device_add_lte_ipc_s2);
        guideContent = findViewOf(R.id.device_add_wired_two_guide_content);
        // getColoredString receives the full instruction string, a second string resource and a
        // colour resource, with the activity as the context for resolving them.
        guideContent.setText(DeviceUtils.getColoredString(R.string.onboarding_add_device_lte_insert_sim_card_content,R.string.onboarding_add_device_lte_insert_sim_card_content_30s,getActivity(),R.color.theme_highlight_on_bright_bg));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_lte_router_connect;
    }

    @Override
    public WiredRouterConnectViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredRouterConnectViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // A green light means the camera is on the cloud: these pages close, and the scanner under
        // them, told by the event, asks for the camera's status again and goes on to add it. Any
        // other state goes on to the long LTE recommendation page.
        switch (v.getId()) {
            case R.id.device_add_wired_step_two_ok_btn:
                RxBus.get().post(new DeviceAddEvent());
                // The event is posted before finish(), while the activity is still alive.
                getActivity().finish();
                break;
            case R.id.device_add_wired_lte_is_not_green:
                // No arguments go to the next page, so it depends on no state from this one.
                activityListener.startFragment(WiredLTELongRecommendFragment.class, null);
                break;
        }
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs only after super.onViewCreated, once the view whose children it looks up
        // by id is in place.
        initView();
        okButton = findViewOf(R.id.device_add_wired_step_two_ok_btn);
    }
}
