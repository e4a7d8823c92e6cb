/*
 * Picker for open or WPA security for a network entered by hand. initData reads the current kind
 * from the choose fragment, found in the fragment manager by its TAG, and initView shows the
 * matching checkmark. Row taps change only the local choice and the checkmarks. The title bar's
 * back button writes the choice back through applySecurityAndBack and pops the back stack. Both
 * lookups require the choose fragment to be registered under its TAG.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboarding.OnBoardingActivity;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class OnBoardingWifiSecurityFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = OnBoardingWifiSecurityFragment.class.getSimpleName();

    public final static int SECURITY_NONE = 0;
    public final static int SECURITY_WPA = 1;

    private TitleBar titleBar;
    private RelativeLayout noneLayout;
    private RelativeLayout wpaLayout;
    private ImageView noneCheckIcon;
    private ImageView wpaCheckIcon;

    /**
     * Local copy of the choice; it reaches the choose fragment only in applySecurityAndBack.
     */
    private int securityType;


    public OnBoardingWifiSecurityFragment() {
    }

    public static OnBoardingWifiSecurityFragment newInstance() {
        OnBoardingWifiSecurityFragment fragment = new OnBoardingWifiSecurityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the choice into the choose fragment before popping, so that fragment's initView uses
     * it the next time its view is built.
     */
    public void applySecurityAndBack() {
        OnBoardingWifiSecurityChooseFragment chooseFragment = (OnBoardingWifiSecurityChooseFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(OnBoardingWifiSecurityChooseFragment.TAG);
        chooseFragment.setSecurityType(securityType);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void initData() {
        OnBoardingWifiSecurityChooseFragment chooseFragment = (OnBoardingWifiSecurityChooseFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(OnBoardingWifiSecurityChooseFragment.TAG);
        // Starts from the choose fragment's current value, so the checkmark reflects an earlier
        // choice.
        securityType = chooseFragment.getSecurityType();
    }

    @Override
    public void initView(View v) {
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);

        noneLayout = v.findViewById(R.id.wifi_security_none_layout);
        wpaLayout = v.findViewById(R.id.wifi_security_wap_layout);
        noneCheckIcon = v.findViewById(R.id.device_add_wifi_security_none_iv);
        wpaCheckIcon = v.findViewById(R.id.device_add_wifi_security_wpa_iv);

        noneLayout.setOnClickListener(this);
        wpaLayout.setOnClickListener(this);

        // Compares with 0, the value of SECURITY_NONE; any other value shows the WPA checkmark.
        if (securityType == 0) {
            noneCheckIcon.setVisibility(View.VISIBLE);
            wpaCheckIcon.setVisibility(View.GONE);
        } else {
            noneCheckIcon.setVisibility(View.GONE);
            wpaCheckIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                applySecurityAndBack();
                break;
            case R.id.wifi_security_none_layout:
                // Row taps only change local state; nothing is sent back until the back button is
                // pressed.
                securityType = SECURITY_NONE;
                noneCheckIcon.setVisibility(View.VISIBLE);
                wpaCheckIcon.setVisibility(View.GONE);
                break;
            case R.id.wifi_security_wap_layout:
                securityType = SECURITY_WPA;
                Logger.log("Relativelayout", "WPA");
                noneCheckIcon.setVisibility(View.GONE);
                wpaCheckIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_security, container, false);
        initData();
        initView(view);
        return view;
    }

}
