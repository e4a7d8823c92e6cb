/*
 * Guides the user to reset the device when its connection method changes. The list type and device
 * type come from the device bean held by BaseAddDeviceProducer, and the guide text gets a
 * highlighted part. The OK button restarts onboarding through OnBoardingActivity with the stored
 * list type.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.OnBoardingActivity;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddWifiConnectionChangeFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = "DeviceAddWifiConnectionChangeFragment";

    private Button okButton;
    private TextView guideText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_wifi_connection_change, container, false);
        initView(root);
        return root;
    }

    @Override
    public void initData() {
        // Read in onCreate, before the view exists, so it is set before any click can reach
        // onClick.
        listType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType;
    }

    @Override
    public void initView(View root) {
        guideText = root.findViewById(R.id.switch_connect_type_guide_content_tv);
        // The guide text is built by DeviceUtils.getColoredString from the content string, the
        // highlight string and a highlight color.
        guideText.setText(DeviceUtils.getColoredString(R.string.connection_method_change_guide_contect_text,
                R.string.connection_method_change_guide_high_light_text, getActivity(), R.color.theme_highlight_on_bright_bg));

        okButton = root.findViewById(R.id.device_add_wifi_connection_change_ok_btn);
        okButton.setOnClickListener(this);

        updateResetImage((ImageView)(root.findViewById(R.id.switch_connect_type_iv)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.device_add_wifi_connection_change_ok_btn) {
            // Passes the list type read in initData along with offline reason 3.
            OnBoardingActivity.startWithOfflineReason(getActivity(), listType, 3);
        }
    }

    /**
     * Device type 4 gets the reset_dooripc drawable, and every other type gets device_reset_again.
     */
    private void updateResetImage(ImageView resetImageView) {
        int devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        if (devType != 4) {
            resetImageView.setImageResource(R.drawable.device_reset_again);
        } else {
            resetImageView.setImageResource(R.drawable.reset_dooripc);
        }
    }
}
