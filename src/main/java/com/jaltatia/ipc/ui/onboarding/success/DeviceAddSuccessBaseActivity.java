/*
 * Base screen shown after a device is added. readIntent must run first: it reads the device id and
 * list type from the intent and looks up the device bean that later steps read.
 * playEntranceAnimations then sets the model text, posts two 300 ms fade-in animations, and sets
 * up the wireless, finish, right-finish and bottom controls in that order. Retry labels and the
 * bottom link depend on the static DeviceAddEntranceActivity.instance, read at setup time. The
 * finish button and the bottom link both reopen device adding for the same id and method.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.vigi.R;

public class DeviceAddSuccessBaseActivity extends DeviceAddBaseActivity implements OnboardingSuccessContract.View {
    private static final String EXTRA_SHOW_WIFI_SUCCESS = "show_wifi_success";
    /**
     * A QR code of exactly 23 characters carries a digit at index 19 that selects wired or
     * wireless wording.
     */
    private static final int QR_CODE_LENGTH = 23;
    private static final int WIFI_TYPE_INDEX = 19;
    protected static final String EXTRA_DEVICE_ID = "device_id";
    /**
     * -1 when the intent has no device id extra.
     */
    protected long deviceId;
    protected TextView finishBtn;
    protected DeviceBean deviceBean;
    protected TextView bindToCloudBtn;
    protected TextView connectWirelessBtn;
    protected TextView successTipTv;
    protected TextView finishBottomTv;
    protected OnboardingSuccessContract.Presenter presenter;
    protected TextView modelTv;

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void setLoading(boolean active) {
        // Both states only dismiss the dialog; showAdding is what opens it.
        dismissLoadingDialog();
    }

    @Override
    public void showResult(IPCAppEvent event) {

    }

    @Override
    public void showError(int errCode, IPCAppEvent.AppEvent event) {

    }

    @Override
    public void showAdding() {
        showLoadingDialog(null);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Returns true only when all of these hold: the QR-derived onboarding type is 0, 3 or 5, the
     * device is not yet Wi-Fi configured, it supports connection info, and that info exists with
     * network type 0. The first three queries all run before any test, even when the first test
     * already fails.
     */
    protected boolean isWifiConnectable(long deviceId, int devIdInListType, int listType) {
        IPCAppContext appContext = IPCApplication.INSTANCE.getAppContext();
        int onboardingType = appContext.onboardGetOnboardingTypeByQRCode();

        boolean wifiConnectable = onboardingType == 0 || onboardingType == 3 || onboardingType == 5;
        boolean isAlreadyWifiConfigured = appContext.devIsWifiConfigured(deviceId, devIdInListType, listType);
        boolean isSupportWifiConnectionInfo = appContext.devIsSupportWifiConnectionInfo(deviceId, devIdInListType, listType);


        if (!wifiConnectable || isAlreadyWifiConfigured) {
            return false;
        }

        if (!isSupportWifiConnectionInfo) {
            return false;
        }

        DeviceWifiConnectionInfo info = appContext.devGetWifiConnectionInfo(deviceId, listType);
        if (info == null || info.getNetworkType() != 0) {
            return false;
        }

        return true;
    }

    private void gotoWirelessOnboarding(View v) {
        WirelessOnBoardingActivity.startForWiredDevice(this);
        // Closing this screen after starting the wireless flow takes it off the back stack.
        finish();
    }

    /**
     * Reads deviceBean, so readIntent must have run.
     */
    private void setModelText() {
        int qrTypeBit = WIFI_TYPE_INDEX;
        // 获取modleTV控件
        modelTv = findViewById(R.id.device_add_model_tv);
        int textId = R.string.cloud_add_ipc_success;

        // 根据二维码长度 判断是否为 有线/无线 设备
        if (deviceBean.getQRCode().length() == QR_CODE_LENGTH) {
            final int wifiType = deviceBean.getQRCode().charAt(qrTypeBit) - '0';
            textId = wifiType == 1 ? R.string.cloud_add_wireless_ipc_success :
                    wifiType == 2 ? R.string.cloud_add_wired_ipc_success :
                            R.string.cloud_add_ipc_success;
        }

        // 根据设备返回的子类型进行配置
        switch (deviceBean.getSubType()) {
            case 4:
                textId = R.string.cloud_add_door_success;
                break;
            case 1:
                textId = R.string.cloud_add_nvr_success;
                break;
            case 3:
                textId = R.string.cloud_add_dp_success;
                break;
            default:
        }
        // The chosen string is formatted with the device model.
        modelTv.setText(getString(textId, deviceBean.getModel()));
    }

    protected void setupFinishBottom() {

        finishBottomTv = findViewById(R.id.device_add_finish_bottom_tv);
        String source = getString(R.string.device_already_added_continue_tip);


        int length = source.length();
        SpannableString spannableString = new SpannableString(source);
        UnderlineSpan underlineSpan = new UnderlineSpan();


        // The underline spans the whole text, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finishBottomTv.setText(spannableString);
        finishBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the entrance screen as prepared, when that instance still exists, before
                // reopening device adding.
                if (DeviceAddEntranceActivity.instance != null) {
                    DeviceAddEntranceActivity.instance.prepared = true;
                }
                openDeviceAdd(deviceId, addMethod);
            }
        });

        DeviceAddEntranceActivity deviceAddEntranceActivity = DeviceAddEntranceActivity.instance;

        // The link shows only when the entrance screen exists and has retried more than once or is
        // scanning. For example, retryCount 2 shows it, while 1 with no scan hides it.
        boolean showRightFinish = false;
        if (deviceAddEntranceActivity != null) {
            showRightFinish = deviceAddEntranceActivity.retryCount > 1 || deviceAddEntranceActivity.scanning;
        }

        finishBottomTv.setVisibility(showRightFinish ? View.VISIBLE : View.GONE);

    }

    protected void setupFinishButtons() {

        finishBtn = findViewById(R.id.device_add_finish_btn);
        finishBtn.setOnClickListener(this);
        finishBtn.setVisibility(View.VISIBLE);

        // The same rule switches the finish label to the bind-done text.
        boolean showRetry = false;
        DeviceAddEntranceActivity deviceAddEntranceActivity = DeviceAddEntranceActivity.instance;
        if (deviceAddEntranceActivity != null) {
            showRetry = deviceAddEntranceActivity.retryCount > 1 || deviceAddEntranceActivity.scanning;
        }
        finishBtn.setText(showRetry ? R.string.onboarding_bind_device_done : R.string.common_done);

        bindToCloudBtn = findViewById(R.id.device_bind_to_cloud);
        // The cloud bind button is hidden but still gets a click listener; onClick here acts only
        // on the finish button.
        bindToCloudBtn.setVisibility(View.GONE);
        bindToCloudBtn.setOnClickListener(this);
    }

    protected void setupWirelessButton() {
        // Passes -1 as the in-list id and addMethod as the list type.
        if (!isWifiConnectable(deviceId, -1, addMethod)) {
            return;
        }

        connectWirelessBtn = findViewById(R.id.device_connect_wireless);
        connectWirelessBtn.setVisibility(View.VISIBLE);
        connectWirelessBtn.setOnClickListener(v -> gotoWirelessOnboarding(v));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_add_finish_btn) {
            openDeviceAdd(deviceId, addMethod);
        }
    }

    protected void readIntent() {
        // addMethod comes from the list_type extra and is -1 if missing. Both it and deviceId feed
        // the bean lookup.
        addMethod = getIntent().getIntExtra("list_type", -1);
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
        deviceBean = appContext.devGetDeviceBeanById(deviceId, addMethod);
    }

    protected void hideRightFinish() {
        View rightFinishBtn = findViewById(R.id.right_finish_btn);
        rightFinishBtn.setVisibility(View.GONE);
    }

    protected void playEntranceAnimations() {
        final LinearLayout successTip = findViewById(R.id.device_add_cloud_service_success_layout);
        final ImageView cloudService = findViewById(R.id.cloud_service_backgroud_iv);
        successTipTv = findViewById(R.id.success_tip_tv);
        setModelText();
        // Posting defers each animation until the view has been laid out.
        successTip.post(new Runnable() {
            @Override
            public void run() {
                float moveY = -30;
                // Moves the tip up by 30 dp, converted to pixels, while fading it in from
                // transparent.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(successTip, "translationY", DeviceUtils.dpToPx((int) moveY, DeviceAddSuccessBaseActivity.this));
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(successTip, "Alpha", 0, 1);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, objectAnimator2);
                animatorSet.setDuration(300);
                animatorSet.start();
            }
        });
        cloudService.post(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                // Scales from 80 percent to full size, anchored at the horizontal center and
                // bottom edge of the image.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                animationSet.setDuration(300);

                cloudService.startAnimation(animationSet);
            }
        });

        // Runs after the animations are posted; each setup step finds its own views.
        setupWirelessButton();
        setupFinishButtons();
        hideRightFinish();
        setupFinishBottom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may never have been set, so it is detached only when present.
        if (presenter != null) {
            presenter.detach();
        }
    }

}
