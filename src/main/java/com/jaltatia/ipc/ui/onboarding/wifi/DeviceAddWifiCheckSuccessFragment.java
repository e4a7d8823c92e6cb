/*
 * Shows the outcome of a successful Wi-Fi check. The measured delay and speed arrive through the
 * arguments and are read in onCreate. They are reduced to one of three strength levels, and that
 * level decides every text and icon set when the view is built. The level drives a strength line
 * with a formatted hint and a suggestion line whose icon marks the network as usable or not; only
 * the weak level gets the negative suggestion. The buttons return control to
 * DeviceAddWifiCheckActivity to close the screen or rerun the check.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

import java.text.DecimalFormat;

public class DeviceAddWifiCheckSuccessFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.class.getSimpleName();
    /**
     * Strength levels, matched by the switch in initView.
     */
    private static final int STRENGTH_WEAK = 0;
    private static final int STRENGTH_MEDIUM = 1;
    private static final int STRENGTH_STRONG = 2;
    /**
     * Speed bounds between the levels. A speed of exactly 0.8 is still weak, and exactly 2.0 is
     * still medium.
     */
    private static final float SPEED_MEDIUM_THRESHOLD = 0.8f;
    private static final float SPEED_STRONG_THRESHOLD = 2.0f;
    /**
     * A delay of this value or more forces the weak level, whatever the speed.
     */
    private static final int DELAY_THRESHOLD = 1800;

    private int delay;
    private float speed;
    /**
     * Derived once in initData from delay and speed. initView reads it, so initData must run
     * first.
     */
    private int strengthLevel;

    /**
     * Classifies the reading. With delay 500, speed 1.5 gives medium, 2.5 gives strong and 0.5
     * gives weak. With a delay of 1800 or more, such as 2000 with speed 5.0, the outer test fails
     * and the last line sets weak. A NaN speed matches none of the inner tests, so the field keeps
     * its prior value, which is 0 (weak) on a new instance.
     */
    private void updateStrengthLevel() {
        if (delay < DELAY_THRESHOLD) {
            if (speed <= SPEED_MEDIUM_THRESHOLD) {
                strengthLevel = com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.STRENGTH_WEAK;
                return;
            } else if (speed > SPEED_MEDIUM_THRESHOLD && speed <= SPEED_STRONG_THRESHOLD) {
                strengthLevel = com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.STRENGTH_MEDIUM;
                return;
            } else if (speed > SPEED_STRONG_THRESHOLD) {
                strengthLevel = com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.STRENGTH_STRONG;
            }
            return;
        }
        strengthLevel = com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.STRENGTH_WEAK;
    }

    /**
     * Both readings travel in the arguments bundle under the keys that initData reads back.
     */
    public static com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment newInstance(int delay, float speed) {
        Bundle bundle = new Bundle();
        bundle.putInt("wifi_check_delay", delay);
        bundle.putFloat("wifi_check_speed", speed);

        com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment wifiCheckSuccessFragment = new com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment();
        wifiCheckSuccessFragment.setArguments(bundle);

        return wifiCheckSuccessFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_wifi_check_success, container, false);
        initView(root);
        return root;
    }

    @Override
    public void initData() {
        // Missing keys come back as 0 and 0f, which classify as weak.
        delay = getArguments().getInt("wifi_check_delay");
        speed = getArguments().getFloat("wifi_check_speed");
        updateStrengthLevel();
    }

    @Override
    public void initView(View root) {
        root.findViewById(R.id.device_add_wifi_check_success_complete_btn).setOnClickListener(this);
        root.findViewById(R.id.wifi_check_success_recheck_tv).setOnClickListener(this);
        TextView strengthTV = root.findViewById(R.id.device_add_wifi_check_success_strength_tv);
        TextView strengthHintTV = root.findViewById(R.id.device_add_wifi_check_success_strength_hint_tv);
        ImageView strengthIV = root.findViewById(R.id.device_add_wifi_check_success_strength_iv);
        TextView suggestTV = root.findViewById(R.id.device_add_wifi_check_success_suggest_tv);
        TextView suggestHintTV = root.findViewById(R.id.device_add_wifi_check_success_suggest_hint_tv);
        ImageView suggestIV = root.findViewById(R.id.device_add_wifi_check_success_suggest_iv);

        // Speed is shown with at most two decimals and no trailing zeros: 1.5 prints as 1.5, 2.0
        // as 2, and 0.956 as 0.96.
        DecimalFormat df = new DecimalFormat("#.##");
        String speedStr = df.format(speed);
        // These empty defaults stay on screen only if strengthLevel holds a value outside the
        // three cases.
        String strengthStr = "";
        String strengthHintStr = "";
        String suggestStr = "";
        String suggestHintStr = "";
        switch (strengthLevel) {
            case com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.STRENGTH_STRONG:
                strengthStr = getString(R.string.device_add_wifi_check_success_strength)
                        + getString(R.string.device_add_wifi_check_success_strength_strong);
                // The shared hint format gets three arguments in this order: the delay as an int,
                // the formatted speed string and a level-specific word. The string resource's
                // placeholders must match them.
                strengthHintStr = getString(R.string.device_add_wifi_check_success_strength_hint,
                        delay, speedStr, getString(R.string.device_add_wifi_check_success_strength_hint_strong));
                suggestStr = getString(R.string.device_add_wifi_check_success_suggest_positive);
                suggestHintStr = getString(R.string.device_add_wifi_check_success_suggest_hint_strong);
                // Each case sets its two icons directly, while the four texts are assigned after
                // the switch.
                strengthIV.setImageResource(R.drawable.wifi_strong);
                suggestIV.setImageResource(R.drawable.ipcwifi_able);
                break;
            case com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.STRENGTH_MEDIUM:
                strengthStr = getString(R.string.device_add_wifi_check_success_strength)
                        + getString(R.string.device_add_wifi_check_success_strength_medium);
                strengthHintStr = getString(R.string.device_add_wifi_check_success_strength_hint,
                        delay, speedStr, getString(R.string.device_add_wifi_check_success_strength_medium));
                suggestStr = getString(R.string.device_add_wifi_check_success_suggest_positive);
                suggestHintStr = getString(R.string.device_add_wifi_check_success_suggest_hint_medium);
                strengthIV.setImageResource(R.drawable.wifi_medium);
                suggestIV.setImageResource(R.drawable.ipcwifi_able);
                break;
            case com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckSuccessFragment.STRENGTH_WEAK:
                strengthStr = getString(R.string.device_add_wifi_check_success_strength)
                        + getString(R.string.device_add_wifi_check_success_strength_weak);
                strengthHintStr = getString(R.string.device_add_wifi_check_success_strength_hint,
                        delay, speedStr, getString(R.string.device_add_wifi_check_success_strength_hint_weak));
                suggestStr = getString(R.string.device_add_wifi_check_success_suggest_negative);
                suggestHintStr = getString(R.string.device_add_wifi_check_success_suggest_hint_weak);
                strengthIV.setImageResource(R.drawable.wifi_weak);
                suggestIV.setImageResource(R.drawable.ipcwifi_disable);
                break;
        }

        strengthTV.setText(strengthStr);
        strengthHintTV.setText(strengthHintStr);
        suggestTV.setText(suggestStr);
        suggestHintTV.setText(suggestHintStr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The host is cast to DeviceAddWifiCheckActivity. Complete behaves like the back key, and
        // re-check asks the activity to show the checking screen again.
        if (id == R.id.device_add_wifi_check_success_complete_btn) {
            com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();
            activity.onBackPressed();
        } else if (id == R.id.wifi_check_success_recheck_tv) {
            com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity activity = (com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity) getActivity();
            activity.showCheckingFragment();
        }
    }
}
