/*
 * Shows an LTE help screen with a title, a numbered tip and a reset hint that, when clicked, opens
 * the wired check-status step in the onboarding activity. The ViewModel is scoped to this fragment
 * through ViewModelProvider(this) and holds no state for this screen. All setup happens in
 * onViewCreated, which runs initData and then initView after the base class has set up the view.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.databinding.FragmentWiredLteLongRecommendBinding;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.WiredCheckStatusFragment;
import com.jaltatia.vigi.R;

public class WiredLTELongRecommendFragment extends WiredOnBoardingFragment<FragmentWiredLteLongRecommendBinding, WiredLTELongRecommendViewModel> {

    private TextView resetHintTv;
    private TextView tipsTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_lte_long_recommend;
    }

    @Override
    public WiredLTELongRecommendViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredLTELongRecommendViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // The instanceof test also covers a detached fragment: getActivity() then returns null and
        // the click does nothing. A click is also ignored when the fragment sits in any other host
        // activity.
        if(v.getId() == R.id.onboarding_wireless_reset_hint_4_tv && getActivity() instanceof WiredOnboardingActivity){
            ((WiredOnboardingActivity) getActivity()).startFragment(WiredCheckStatusFragment.class, null);
        }
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        resetHintTv = findViewOf(R.id.onboarding_wireless_reset_hint_4_tv);
        tipsTv = findViewOf(R.id.tips4_method);
        ((TitleBar) findViewOf(R.id.titlebar)).setCenterTitle(getString(R.string.onboarding_lte_not_green));

        // Every '1' in the localized tip becomes '4', so a text such as 'Method 1' is shown as
        // 'Method 4 :'.
        tipsTv.setText(getString(R.string.device_add_offline_help_tip_start_1).replace("1","4") + " :");
        resetHintTv.setText(DeviceUtils.getColoredString(R.string.wireless_reset_hint_link, R.string.wireless_reset_hint_link, getActivity(), R.color.theme_highlight_on_bright_bg));
    }
}
