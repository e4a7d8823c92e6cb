/*
 * Shows Wi-Fi QR code tips inside DeviceAddGenerateWiFiQRCodeActivity. While shown it hides the
 * activity's shared title bar. It slides in from below and out downwards, and its OK button asks
 * the activity to put the config fragment back.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddWiFiQRCodeTipFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = DeviceAddWiFiQRCodeTipFragment.class.getSimpleName();

    // view
    private TextView okButton;
    private TitleBar titleBar;

    public DeviceAddWiFiQRCodeTipFragment() {
    }

    public static DeviceAddWiFiQRCodeTipFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddWiFiQRCodeTipFragment fragment = new DeviceAddWiFiQRCodeTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing to load: this fragment keeps no data beyond its views.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        // The bar is shared with the config fragment, whose initView makes it visible again when
        // that fragment's view is rebuilt.
        titleBar = ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).getTitleBar();
        ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setVisibility(View.GONE);

        okButton = rootView.findViewById(R.id.device_add_wifi_config_tip_ok_btn);
        okButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // showConfigFragment replaces this fragment without popping the back-stack entry it
            // was added with. Back then still reaches the activity's check, which finishes when
            // the config fragment is visible.
            case R.id.device_add_wifi_config_tip_ok_btn:
                ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).showConfigFragment();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_qrcode_config_tip, container, false);

        initView(root);

        return root;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator = null;
        if (enter) {
            // Slides from the offset getScreenSize(...)[1] up to 0 over 300 ms. The exit branch
            // runs the same distance in reverse.
            animator = ObjectAnimator.ofFloat(this, "translationY", DeviceUtils.getScreenSize(getActivity())[1], 0).setDuration(300);
        } else {
            animator = ObjectAnimator.ofFloat(this, "translationY", 0, DeviceUtils.getScreenSize(getActivity())[1]).setDuration(300);
        }
        return animator;
    }
}
