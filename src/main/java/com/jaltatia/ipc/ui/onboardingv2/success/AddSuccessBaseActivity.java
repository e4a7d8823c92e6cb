/*
 * Builds the shared success screen shown after a device is added, which subclasses fill in from
 * their own onCreate. readIntentExtras must run before initViews because the model text, the
 * wireless check and the button handlers read deviceId, addMethod and deviceBean set there.
 * initViews plays the entry animations, picks the model line from the QR code and device subtype,
 * then sets up the optional connect-wireless button, the finish and bind-to-cloud buttons and a
 * bottom link. That link reads the static DeviceAddEntranceActivity.instance and
 * DeviceAddByQrcodeActivity.currentInstance to choose where to go next.
 */
package com.jaltatia.ipc.ui.onboardingv2.success;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.vigi.R;

public class AddSuccessBaseActivity extends DeviceAddBaseActivity {
    private static final String TAG = AddSuccessBaseActivity.class.getSimpleName();
    protected static final String DEVICE_ID_EXTRA = "device_id";
    private static final String SHOW_WIFI_SUCCESS_EXTRA = "show_wifi_success";

    /**
     * Position of the device-type digit within a QR code of QRCODE_LENGTH characters.
     */
    private static final int QRCODE_TYPE_INDEX = 19;
    private static final int QRCODE_LENGTH = 23;
    protected TextView successTipTv;
    protected TextView modelTv;
    protected TextView connectWirelessBtn;
    protected TextView bindToCloudBtn;
    protected TextView finishBtn;
    protected TextView finishBottomTv;
    protected TextView localTipsTv;
    protected long deviceId;

    protected DeviceBean deviceBean;
    protected boolean showWirelessBtn;

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * The default string is replaced first by a QR-derived one and then by a subtype-derived one,
     * so the subtype wins when both match; for example, a 23-character code with digit 1 and
     * subtype 1 shows the nvr text. The chosen string is formatted with the model.
     */
    private void updateModelText() {
        modelTv = findViewById(R.id.device_add_model_tv);
        int textResId = R.string.cloud_add_ipc_success;
        if (!TextUtils.isEmpty(deviceBean.getQRCode()) && deviceBean.getQRCode().length() == QRCODE_LENGTH) {
            //23位ID时走此逻辑
            switch (deviceBean.getQRCode().charAt(QRCODE_TYPE_INDEX) - '0') {
                case 1:
                    textResId = R.string.cloud_add_wireless_ipc_success;
                    break;
                case 2:
                    textResId = R.string.cloud_add_wired_ipc_success;
                    break;
                default:
                    textResId = R.string.cloud_add_ipc_success;
                    break;
            }
        }
        switch (deviceBean.getSubType()) {
            default:
                break;
            case 3:
                textResId = R.string.cloud_add_dp_success;
                break;
            case 4:
                textResId = R.string.cloud_add_door_success;
                break;
            case 1:
                textResId = R.string.cloud_add_nvr_success;
                break;
        }
        modelTv.setText(getString(textResId, deviceBean.getModel()));
    }

    /**
     * Returns true only when the onboarding type is 3 or 5, Wi-Fi is not yet configured, the
     * device reports connection info, and that info exists with network type 0; every other case,
     * including null info, returns false.
     */
    protected boolean shouldShowConnectWireless(long deviceId, int channelId, int listType) {
        IPCAppContext appContext = IPCApplication.instance.getAppContext();
        int onboardingType = appContext.onboardGetOnboardingTypeByQRCode();
        boolean isDeviceSupportDualFrequency = onboardingType == 3
                || onboardingType == 5;
        // 双频优先的设备已经配过网就不显示连接网络的选项
        boolean configed = appContext.devIsWifiConfigured(deviceId, channelId, listType);

        boolean isSupportConnectInfo = appContext.devIsSupportWifiConnectionInfo(deviceId, channelId, listType);
        if (isDeviceSupportDualFrequency && !configed && isSupportConnectInfo) {
            DeviceWifiConnectionInfo info = appContext.devGetWifiConnectionInfo(deviceId, listType);
            if (info == null) {
                return false;
            }
            return info.getNetworkType() == 0;
        } else {
            return false;
        }
    }

    /**
     * Clicking closes this screen and marks the entrance activity prepared. Because that flag is
     * then true, the entrance is chosen whenever that instance exists without a wired QR code;
     * otherwise the QR-code add screen is chosen if one is alive, else openDeviceAdd.
     */
    protected void initFinishBottomBar() {
        finishBottomTv = findViewById(R.id.device_add_finish_bottom_tv);
        String tipText = getString(R.string.device_already_added_continue_tip);
        tipText.length();
        SpannableString spannableString = new SpannableString(tipText);
        finishBottomTv.setText(spannableString);
        finishBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                DeviceAddEntranceActivity activity = DeviceAddEntranceActivity.instance;
                if (activity != null) {
                    activity.prepared = true;
                }
                if (activity != null && activity.prepared && activity.wiredQrcode == null) {
                    navigateToEntrance();
                } else if (DeviceAddByQrcodeActivity.currentInstance != null) {
                    navigateToQrcodeAdd();
                } else {
                    openDeviceAdd(deviceId, addMethod);
                }
            }
        });

        DeviceAddEntranceActivity activity;
        // Example: retryCount 2 or an active scan makes this true, while retryCount 1 with no scan
        // leaves it false.
        boolean deviceDisconnected = (activity = DeviceAddEntranceActivity.instance) != null && (activity.retryCount > 1 || activity.scanning);
        // Outside the plain entrance flow, meaning no entrance instance or a wired QR code, the
        // link is shown regardless of the disconnect state.
        if (activity != null  && activity.wiredQrcode == null) {
            finishBottomTv.setVisibility(deviceDisconnected ? View.VISIBLE : View.GONE);
        } else  {
            finishBottomTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bind-to-cloud button starts hidden and shares this activity's click listener, so
     * subclasses can reveal it and handle its id.
     */
    protected void initFinishButtons() {
        finishBtn = findViewById(R.id.device_add_finish_btn);
        finishBtn.setOnClickListener(this);
        finishBtn.setVisibility(View.VISIBLE);
        finishBtn.setText(R.string.common_done);

        bindToCloudBtn = findViewById(R.id.device_bind_to_cloud);
        bindToCloudBtn.setVisibility(View.GONE);
        bindToCloudBtn.setOnClickListener(this);
    }


    /**
     * The button is looked up only when it should show, so connectWirelessBtn stays null otherwise
     * and later code checks it before use.
     */
    protected void initConnectWireless() {
        if (!shouldShowConnectWireless(deviceId, -1, addMethod)) {
            return;
        }
        connectWirelessBtn = findViewById(R.id.device_connect_wireless);
        connectWirelessBtn.setVisibility(View.VISIBLE);
        connectWirelessBtn.setOnClickListener(this::onConnectWirelessClick);
    }

    /**
     * Hands the device's QR code to wireless onboarding and closes this screen so back does not
     * return here.
     */
    private void onConnectWirelessClick(View view) {
        Logger.debug(TAG, "device qrcode " + deviceBean.getQRCode());
        WirelessOnBoardingActivity.startForWiredDeviceQrcode(this, deviceBean.getQRCode());
        finish();
    }

    //导航到添加设备入口
    private void navigateToEntrance() {
        Intent intent = new Intent(this, DeviceAddEntranceActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and removes activities
        // above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", 0);
        startActivityForResult(intent, 501);
    }

    //导航到直接扫码添加
    private void navigateToQrcodeAdd() {
        Intent intent = new Intent(this, DeviceAddByQrcodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", 0);
        startActivityForResult(intent, 501);
    }

    protected void readIntentExtras() {
        // Missing extras give addMethod -1, deviceId -1 and showWirelessBtn true, and the bean is
        // then looked up with these values.
        addMethod = getIntent().getIntExtra("list_type", -1);
        showWirelessBtn = getIntent().getBooleanExtra("extra_show_wireless_btn", true);
        deviceId = getIntent().getLongExtra(DEVICE_ID_EXTRA, -1L);
        deviceBean = appContext.devGetDeviceBeanById(deviceId, addMethod);
    }

    protected void hideRightFinish() {
        View rightFinishBtn = findViewById(R.id.right_finish_btn);
        rightFinishBtn.setVisibility(View.GONE);
    }

    protected void initViews() {
        LinearLayout successLayout = findViewById(R.id.device_add_cloud_service_success_layout);
        ImageView backgroudImg = findViewById(R.id.cloud_service_backgroud_iv);
        successTipTv = findViewById(R.id.success_tip_tv);
        localTipsTv = findViewById(R.id.local_tips_tv);

            updateModelText();

        // Posting defers the animation until the view is laid out; the layout slides to -30 dp
        // while fading in over 300 ms.
        successLayout.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator translation = ObjectAnimator.ofFloat(successLayout, "translationY",
                        new float[]{DeviceUtils.dpToPx(-30, AddSuccessBaseActivity.this)});
                ObjectAnimator alphas = ObjectAnimator.ofFloat(successLayout, "Alpha", 0f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();  //组合动画
                animatorSet.playTogether(translation, alphas);
                animatorSet.setDuration(300);
                animatorSet.start();
            }
        });
        backgroudImg.post(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                // Scales from 80% to full size around the horizontal centre of the bottom edge,
                // together with a fade-in.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(alphaAnimation);
                set.addAnimation(scaleAnimation);
                set.setDuration(300);
                backgroudImg.startAnimation(set);
            }
        });

        // These run after the animations are queued; initConnectWireless comes first, so
        // subclasses that override initViews find connectWirelessBtn either set or null.
        initConnectWireless();
        initFinishButtons();
        hideRightFinish();
        initFinishBottomBar();
    }

    /**
     * The base finish button returns to the add flow through openDeviceAdd; other ids, including
     * bind-to-cloud, are left to subclasses.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_add_finish_btn: {
                openDeviceAdd(deviceId, addMethod);
                break;
            }
            default:
                break;
        }
    }
}
