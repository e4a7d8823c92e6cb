/*
 * Shows the success screen for devices added on list type 0, opened through start or
 * startWithWireless. onCreate reads the extras, which also captures the model name and starts
 * probation tracking, before it inflates the layout and builds the views. Pressing the finish
 * button clears the entrance activity's prepared flag, reports the add tracker and returns to the
 * add flow.
 */
package com.jaltatia.ipc.ui.onboardingv2.success;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.vigi.R;

public class AddSuccessCloudTipActivity extends AddSuccessBaseActivity {

    private String modelName;

    /**
     * Reports the tracker for this add method and records the model name captured in
     * readIntentExtras before calling openDeviceAdd.
     */
    private void bindCloudAndFinish() {
        TrackerRegistry.getAddTracker(addMethod).report();
        TrackerRegistry.getAddTracker(addMethod).setDeviceModel(modelName);
        openDeviceAdd(deviceId, addMethod);
    }

    /**
     * 封装好相应的Activity跳转参数
     *
     * @param activity   托管当前Activity
     * @param deviceId   设备ID
     * @param entryType  列表类型
     */
    public static void start(Activity activity, long deviceId, int entryType) {
        // This variant omits the wireless extra, so readIntentExtras sees its default of true.
        Intent intent = new Intent(activity, AddSuccessCloudTipActivity.class);
        intent.putExtra(DEVICE_ID_EXTRA, deviceId);
        intent.putExtra("list_type", entryType);
        activity.startActivity(intent);
    }

    /**
     * 封装好相应的Activity跳转参数
     *
     * @param activity   托管当前Activity
     * @param deviceId   设备ID
     * @param entryType  列表类型
     * @param showWirelessBtn  是否展示配网互联网的按钮
     */
    public static void startWithWireless(Activity activity, long deviceId, int entryType, boolean showWirelessBtn) {
        Intent intent = new Intent(activity, AddSuccessCloudTipActivity.class);
        intent.putExtra(DEVICE_ID_EXTRA, deviceId);
        intent.putExtra("list_type", entryType);
        intent.putExtra("extra_show_wireless_btn", showWirelessBtn);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Reads deviceBean, so the base lookup must have produced a bean for this id and list
        // type.
        modelName = deviceBean.getModel();
        TrackerRegistry.getAddTracker(addMethod).markProbationStart();
        TrackerRegistry.stepName = "AddSuccess";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The wireless button is hidden when the entrance activity is still alive or the caller
        // asked for no button; it stays null if the base decided not to show it.
        if (connectWirelessBtn != null && (DeviceAddEntranceActivity.instance != null || !showWirelessBtn)) {
            connectWirelessBtn.setVisibility(View.GONE);
        }
        // Overrides the base model text with the device alias.
        modelTv.setText(deviceBean.getAlias());
        // Operator precedence groups this as bind visible or wireless visible; when either extra
        // action is shown, the finish button switches to the outlined style.
        if (bindToCloudBtn != null && bindToCloudBtn.getVisibility() == View.VISIBLE ||
                (connectWirelessBtn != null && connectWirelessBtn.getVisibility() == View.VISIBLE)) {
                finishBtn.setBackground(ContextCompat.getDrawable(this,
                        R.drawable.selector_common_long_btn_white_stroke));
                finishBtn.setTextColor(ContextCompat.getColor(this,
                        R.color.common_long_btn_normal_normal));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_add_finish_btn: {
                DeviceAddEntranceActivity activity =
                        DeviceAddEntranceActivity.instance;
                if (activity != null) {
                    // Cleared here, whereas the base bottom link sets it to true.
                    activity.prepared = false;
                }
                bindCloudAndFinish();
                break;
            }
            default:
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
