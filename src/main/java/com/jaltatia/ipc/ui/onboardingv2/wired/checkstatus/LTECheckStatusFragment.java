/*
 * Builds the first LTE onboarding step, where the user powers the LTE device and checks its status
 * before going on. onViewCreated uses the same view ids as the wired check-status step but fills
 * them with LTE texts, the LTE charge image and the LTE device label. Clicks go through
 * activityListener from the base class. The OK button opens the LTE router-connect step. The power
 * tip opens WiredLTERecommendFragment, not the wired power-up tips.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.databinding.FragmentLteCheckStatusBinding;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend.WiredLTERecommendFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.LTERouterConnectFragment;
import com.jaltatia.vigi.R;

public class LTECheckStatusFragment extends WiredOnBoardingFragment<FragmentLteCheckStatusBinding, LTECheckStatusViewModel> {

    private TextView guideContentTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lte_check_status;
    }

    @Override
    public LTECheckStatusViewModel createViewModel() {
        return new ViewModelProvider(this).get(LTECheckStatusViewModel.class);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.device_add_wired_step_one_ok_btn) {
            activityListener.startFragment(LTERouterConnectFragment.class, null);
        } else if (id == R.id.device_add_wired_step_one_powner_tip) {
            activityListener.startFragment(WiredLTERecommendFragment.class, null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideContentTv = findViewOf(R.id.device_add_wired_one_guide_content);
        guideContentTv.setText(DeviceUtils.getColoredString(R.string.device_add_wired_one_guide_content, R.string.device_add_smartconfig_one_time, getActivity(), R.color.theme_highlight_on_bright_bg));
        TextView tv = findViewOf(R.id.device_add_wired_step_one_powner_tip);
        String textString = getString(R.string.add_device_how_to_power_on_device);
        int len = textString.length();
        SpannableString text = new SpannableString(textString);
        UnderlineSpan span = new UnderlineSpan();
        // The span runs from 0 to the full length, so the whole string is underlined;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end outside the underline.
        text.setSpan(span, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);

        ImageView imageView = findViewOf(R.id.device_add_smartconfig_one_iv);
        imageView.setImageResource(R.drawable.ic_lte_charge);

        Button button = findViewOf(R.id.device_add_wired_step_one_ok_btn);
        button.setText(R.string.onboarding_check_status_next_btn);
        // This later setText replaces the underlined power-on text set above with the plain
        // check-status help string, which is what the tip finally shows.
        tv.setText(R.string.onboarding_check_status_help);

        TextView deviceType = findViewOf(R.id.device_add_wired_step_one_dev_tv);
        deviceType.setText(R.string.onboarding_select_lte_device);
        ImageView tinyIv = findViewOf(R.id.tiny_device_iv);
        // Here the tiny device image is made visible in every case, whereas the wired step hides
        // it for an NVR.
        tinyIv.setVisibility(View.VISIBLE);
    }
}
