/*
 * Shows the LTE recommend screen. A link inside its reset hint opens the wired check-status step,
 * and its next button closes the whole onboarding activity. The resumed flag follows visibility
 * across that link: onResume sets it each time the screen returns, and jumpToCheckStatus clears it
 * just before moving on.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentWiredLteRecommendBinding;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.WiredCheckStatusFragment;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.vigi.R;

public class WiredLTERecommendFragment extends WiredOnBoardingFragment<FragmentWiredLteRecommendBinding, WiredLTERecommendViewModel> {

    /**
     * Whether this screen is the one shown.
     */
    private boolean resumed;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_lte_recommend;
    }

    @Override
    public WiredLTERecommendViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredLTERecommendViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // Finishing the activity ends the whole onboarding flow, not just this screen.
        if(v.getId() == R.id.onboarding_check_status_btn_next){
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as resumed on every return to it; jumpToCheckStatus clears it before
        // leaving.
        resumed = true;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Only the wireless_reset_hint_link substring inside the wireless_reset_hint text becomes
        // clickable, and a click on it runs jumpToCheckStatus.
        SpanUtils.applyLinkText(getContext(), binding.hint2Text, R.string.wireless_reset_hint, getString(R.string.wireless_reset_hint_link), new SpanUtils.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                jumpToCheckStatus();
            }
        });

    }

    private void jumpToCheckStatus() {
        // Cleared before the push so this screen is not reported as resumed while the next one is
        // shown.
        resumed = false;
        // resumed is already false here even when no screen is opened, which happens when the host
        // is not a WiredOnboardingActivity or the fragment is detached.
        if(getActivity() instanceof WiredOnboardingActivity){
            ((WiredOnboardingActivity) getActivity()).startFragment(WiredCheckStatusFragment.class, null);
        }
    }
}
