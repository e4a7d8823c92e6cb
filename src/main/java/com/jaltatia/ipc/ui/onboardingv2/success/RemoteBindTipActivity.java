/*
 * Shows the success screen for devices on a non-zero list type and offers binding the device to a
 * cloud account. It reuses the base layout, hides the wireless button and shows the local tips and
 * bind button, which restyles the finish button to the outlined look. Back presses are ignored, so
 * the user leaves through finish or bind.
 */
package com.jaltatia.ipc.ui.onboardingv2.success;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.binding.RemoteBindingActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.vigi.R;

/**
 *  异地设备绑定云账号的提示Activity，不可回退
 */
public class RemoteBindTipActivity extends AddSuccessBaseActivity {

    /**
     * 封装好相应的Activity跳转参数
     *
     * @param activity   托管当前Activity
     * @param deviceId   设备ID
     * @param entryType     列表类型
     */
    public static void start(Activity activity, long deviceId, int entryType) {
        Intent intent = new Intent(activity, RemoteBindTipActivity.class);
        intent.putExtra(DEVICE_ID_EXTRA, deviceId);
        intent.putExtra("list_type", entryType);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The base leaves this field null when the wireless option is not offered, so it is looked
        // up again here before it is hidden.
        connectWirelessBtn = findViewById(R.id.device_connect_wireless);
        connectWirelessBtn.setVisibility(View.GONE);
        successTipTv.setText(R.string.common_success);
        modelTv.setText(deviceBean.getAlias());
        localTipsTv.setVisibility(View.VISIBLE);
        bindToCloudBtn.setVisibility(View.VISIBLE);
        // Since bindToCloudBtn was just made visible, this condition holds and the finish button
        // gets the outlined style.
        if (bindToCloudBtn != null && bindToCloudBtn.getVisibility() == View.VISIBLE ||
                (connectWirelessBtn != null && connectWirelessBtn.getVisibility() == View.VISIBLE)) {
            finishBtn.setBackground(ContextCompat.getDrawable(this,
                    R.drawable.selector_common_long_btn_white_stroke));
            finishBtn.setTextColor(ContextCompat.getColor(this,
                    R.color.common_long_btn_normal_normal));
        }
    }

    private void finishToEntrance() {
        openDeviceAdd(deviceId, addMethod);
    }

    /**
     * The empty body swallows back, keeping the user on this screen until a button is pressed.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_add_finish_btn:
                DeviceAddEntranceActivity activity =
                        DeviceAddEntranceActivity.instance;
                if (activity != null) {
                    // Cleared before returning to the add flow, the opposite of the base bottom
                    // link, which sets it to true.
                    activity.prepared = false;
                }
                finishToEntrance();
                break;
            case R.id.device_bind_to_cloud:
                // Stages the device's QR code on the shared producer before RemoteBindingActivity
                // starts; this screen then finishes so it is not returned to.
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceBean.getQRCode(), false, addMethod);
                RemoteBindingActivity.start(this, deviceId, deviceBean, addMethod);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_device_add_success);
        initViews();
    }
}
