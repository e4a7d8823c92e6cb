/*
 * Drives the third step of the add-device flow: a connecting-to-Wi-Fi phase followed by an adding
 * phase, each shown with one top progress bar, an animated image and a status row. The presenter
 * calls back through the view interface. updateVoiceTip starts the Wi-Fi phase, showAddingLayout
 * ends it and asks the presenter to connect, and resetAddingState starts the adding phase.
 * onDeviceAdded, onAddFailed or onConnectFailed then settle the outcome. loadStepThreeResource
 * must run before initViews and the screen-updating callbacks, because they read texts and
 * drawables from stepThreeResource. Both phases drive the shared bar with the same tanh easing.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 配置添加流程步骤三
 */
public class AddDeviceAddingActivity extends DeviceAddBaseActivity implements AddDeviceContracts.AddDeviceView, View.OnClickListener {

    private static final String TAG = "AddDeviceAddingActivity";

    /**
     * Length in seconds of the Wi-Fi phase animation; loadStepThreeResource copies it into
     * connectWifiDurationS.
     */
    protected static final int DEFAULT_CONNECT_WIFI_SECONDS = 90;
    protected static final int DEFAULT_ADD_TIMEOUT_S = 30;
    /**
     * Length in seconds of the adding phase animation, copied into addingDurationS.
     */
    protected static final int DEFAULT_ADDING_SECONDS = 10;
    protected static final int DEFAULT_SUCCESS_SECONDS = 10;
    /**
     * Full value of the progress bar, the target of the fill animation in showAddingLayout.
     */
    protected static final int MAX_PROGRESS = 100;
    protected static final int DEFAULT_WIFI_TIMEOUT_S = 60;

    protected AddDeviceContracts.AddDevicePresenter presenter;

    protected ProgressBar progressBar;

    protected LinearLayout connectWifiLayout;
    protected RoundProgressBar connectWifiProgressBar;
    protected ImageView connectWifiIcon;
    protected TextView connectWifiText;

    protected LinearLayout addDeviceLayout;
    protected RoundProgressBar addingProgressBar;
    protected ImageView addingIcon;
    protected TextView addingText;

    protected GifImageView gifImageView;

    /**
     * Texts and drawables for this step, loaded from the producer singleton; null until
     * loadStepThreeResource runs.
     */
    protected BaseAddDeviceProducer.SmartConfigStepThreeResource stepThreeResource;
    /**
     * Animator for the Wi-Fi phase; null until updateVoiceTip creates it, so each callback that
     * ends it checks for null first.
     */
    protected ValueAnimator connectWifiAnimator;
    protected ValueAnimator addingAnimator;
    protected int connectWifiDurationS;
    protected int addingDurationS;
    protected boolean isLoading = false;

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * The add-device row starts hidden and is shown only once the flow reaches the adding phase or
     * a result.
     */
    private void initAddDeviceLayout() {
        addDeviceLayout = (LinearLayout) findViewById(R.id.device_adding_add_device_layout);
        // Both status rows share one included layout, so lookups are scoped to the row to get its
        // own spinner, icon and text.
        addingProgressBar = addDeviceLayout.findViewById(R.id.device_adding_loading_progress_bar);
        addingIcon = addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        addingText = addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_tv);
        addDeviceLayout.setVisibility(View.GONE);
    }

    private void initConnectWifiLayout() {
        connectWifiLayout = (LinearLayout) findViewById(R.id.device_adding_connect_wifi_layout);
        connectWifiProgressBar = connectWifiLayout.findViewById(R.id.device_adding_loading_progress_bar);
        connectWifiIcon = connectWifiLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        connectWifiText = connectWifiLayout.findViewById(R.id.device_adding_connect_wifi_tv);
    }

    private void setGuideTitle() {
        ((TextView) findViewById(R.id.device_adding_guide_title_tv)).setText(stepThreeResource.guideTitle);
    }

    private void initGifImage() {
        gifImageView = (GifImageView) findViewById(R.id.device_adding_three_wireless_iv);
        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.deviceAddDrawable);
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.device_adding_progressbar);
    }

    /**
     * Returns null because initTitleBar sets the center title directly from a string resource.
     */
    @Override
    public String getTitleText() {
        return null;
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.add_device));
    }

    @Override
    public void onAddFinished() {
        // Moves to the success page, passing addMethod so that page reports to the matching
        // tracker.
        DeviceAddAlreadyActivity.launch(this, addMethod);
    }

    /**
     * Fills the resource and duration fields that initViews and the screen-updating callbacks
     * read, so it must be called first.
     */
    protected void loadStepThreeResource() {
        stepThreeResource = BaseAddDeviceProducer.getInstance().getSmartConfigStepThreeResource();
        connectWifiDurationS = DEFAULT_CONNECT_WIFI_SECONDS;
        addingDurationS = DEFAULT_ADDING_SECONDS;
    }

    @Override
    public void onAddStarted() {
        // nothing
    }

    protected void initViews() {
        initTitleBar();
        setGuideTitle();

        initGifImage();
        initProgressBar();

        initConnectWifiLayout();
        initAddDeviceLayout();
    }

    @Override
    public void onPasswordError(int errorCode) {
        // nothing
    }

    @Override
    public void onAddFailed(String errorMsg) {
        // Ending the adding animator jumps it to its final value, so with the default 10 seconds
        // the bar stops near 46 before the error drawable is applied.
        if (addingAnimator != null && addingAnimator.isRunning()) {
            addingAnimator.end();
        }
        // Swaps the bar's drawable for the error style while keeping its current progress.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_add_error_progree));
        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.deviceAddFailDrawable);
        addDeviceLayout.setVisibility(View.VISIBLE);

        // The Wi-Fi row is set to its success text and check icon because that phase already
        // finished; only the adding row shows the error.
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);

        addingProgressBar.setVisibility(View.GONE);
        addingIcon.setVisibility(View.VISIBLE);
        addingIcon.setImageResource(R.drawable.device_add_smartconfig_three_error);
        addingText.setText(stepThreeResource.deviceAddFailTv);
    }

    @Override
    public void onStartAdd() {
        // Ends any running adding animation and puts the screen in the same state as onAddFailed.
        if (addingAnimator != null && addingAnimator.isRunning()) {
            addingAnimator.end();
        }
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_add_error_progree));
        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.deviceAddFailDrawable);
        addDeviceLayout.setVisibility(View.VISIBLE);

        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);

        addingProgressBar.setVisibility(View.GONE);
        addingIcon.setVisibility(View.VISIBLE);
        addingIcon.setImageResource(R.drawable.device_add_smartconfig_three_error);
        addingText.setText(stepThreeResource.deviceAddFailTv);
    }

    @Override
    public void onConnectFailed(int errorCode) {
        // end() is called whenever the animator exists, running or not, which pushes the bar to
        // the phase's end value before the error drawable is applied.
        if (connectWifiAnimator != null) {
            connectWifiAnimator.end();
        }
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_add_error_progree));
        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.connectWifiFailDrawable);
        // The adding row is hidden since the flow never reached that phase.
        addDeviceLayout.setVisibility(View.GONE);

        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiIcon.setImageResource(R.drawable.device_add_smartconfig_three_error);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiFailTv);
    }

    @Override
    public void showAddingLayout() {
        // The bar gets a short fill animation only while the Wi-Fi animation is still running;
        // otherwise the success state is shown at once.
        if (connectWifiAnimator != null && connectWifiAnimator.isRunning()) {
            // end() jumps the bar to the Wi-Fi animator's final value, about 100 for the default
            // 90 seconds, so the fill below starts from there.
            connectWifiAnimator.end();
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), MAX_PROGRESS);
            // 10 * 100 = 1000 ms, so the fill to MAX_PROGRESS takes one second before the end
            // listener calls showConnectWifiSuccess.
            animator.setDuration(DEFAULT_SUCCESS_SECONDS * 100);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showConnectWifiSuccess();
                }
            });
            animator.start();
        } else {
            showConnectWifiSuccess();
        }
    }

    /**
     * Marks the Wi-Fi phase done, shows the adding row with its spinner, and asks the presenter to
     * connect to the device.
     */
    private void showConnectWifiSuccess() {
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);

        addDeviceLayout.setVisibility(View.VISIBLE);
        addingProgressBar.setVisibility(View.VISIBLE);
        addingIcon.setVisibility(View.GONE);
        addingText.setText(stepThreeResource.deviceAddTv);

        // Port 80 and type 0 are used when the producer holds no device bean; otherwise the bean's
        // port and type are passed.
        int dPort = 80;
        int type = 0;
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd() != null) {
            dPort = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devPort;
            type = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        }
        // presenter must be non-null here; the second argument is passed as an empty string.
        presenter.connectDevice(dPort, "", type);
    }

    @Override
    public void onDeviceInfoReceived(long deviceId, int type, int fwType, int sysMode) {
        // Hands off to remote password setup with the device's id, type and firmware type; sysMode
        // is not forwarded.
        RemoteDevicePwdSetActivity.launchWithExitTip(this, true, deviceId, type, fwType);

    }

    @Override
    public void onOnvifDeviceFound(DeviceBeanFromOnvif deviceBeanFromOnvif) {
        LocalDevicePwdSetActivity.startWithOnvifQrCode(this, true, deviceBeanFromOnvif, addMethod, true);
        // Releases the presenter once the flow has moved to local password setup.
        presenter.release();
    }

    /**
     * Uses the animated setProgress overload from API 24 (Android N) on; older versions set the
     * value without animation.
     */
    private void setProgressValue(int value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(value, true);
        } else {
            progressBar.setProgress(value);
        }
    }

    @Override
    public void resetAddingState() {
        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.deviceAddDrawable);
        // Restores the normal bar drawable after an error and restarts progress from zero.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_onboard_background));
        setProgressValue(0);
        // Animates a value v from 0 to addingDurationS over addingDurationS * 1000 ms, for example
        // 0 to 10 over 10000 ms with the default.
        addingAnimator = ValueAnimator.ofFloat(0, (float) addingDurationS);
        addingAnimator.setDuration(addingDurationS * 1000);
        addingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // tanh-like easing: approaches 100 asymptotically
                float fraction = (float) Math.pow(Math.E, (float) animation.getAnimatedValue() / 10.0F);
                // (e^x - 1)/(e^x + 1) with x = v/10 equals tanh(v/20), which rises from 0 and
                // never passes 1. At v = 10, e^1 = 2.718 gives 1.718/3.718 ≈ 0.46, so progress 46.
                // At v = 30 it is about 0.91, so progress 91.
                fraction = (fraction - 1) / (fraction + 1);
                // Rounding the 0..1 fraction times 100 keeps progress between 0 and 100.
                int progress = Math.round(fraction * 100);
                setProgressValue(progress);
            }
        });
        addingAnimator.start();

        // Shows the Wi-Fi row as finished and the adding row with its spinner, matching
        // showConnectWifiSuccess but without calling the presenter.
        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);
        addingProgressBar.setVisibility(View.VISIBLE);
        addingIcon.setVisibility(View.GONE);
        addingText.setText(stepThreeResource.deviceAddTv);
    }

    @Override
    public void updateVoiceTip() {
        // Animates 0 to connectWifiDurationS over that many seconds, 90 by default. With the same
        // easing the bar reads 91 at 30 s and rounds to 100 from about 60 s, since tanh(3) ≈
        // 0.995.
        connectWifiAnimator = ValueAnimator.ofFloat(0, (float) connectWifiDurationS);
        connectWifiAnimator.setDuration(connectWifiDurationS * 1000);
        connectWifiAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // tanh-like easing: approaches 100 asymptotically
                float fraction = (float) Math.pow(Math.E, (float) animation.getAnimatedValue() / 10.0F);
                // Same tanh(v/20) easing as the adding phase.
                fraction = (fraction - 1) / (fraction + 1);
                int progress = Math.round(fraction * 100);
                setProgressValue(progress);
            }
        });
        connectWifiAnimator.start();

        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.connectWifidrawable);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_onboard_background));

        // Hides the adding row and shows only the Wi-Fi spinner and its text while connecting.
        addDeviceLayout.setVisibility(View.GONE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.VISIBLE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiTv);
    }

    @Override
    public void onDeviceAdded(long deviceId) {
        // Ending the adding animator first stops its updates from overwriting the final state; the
        // bar stays at the animator's end value.
        if (addingAnimator != null && addingAnimator.isRunning()) {
            addingAnimator.end();
        }
        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);
        addingProgressBar.setVisibility(View.GONE);
        addingIcon.setVisibility(View.VISIBLE);
        // Both rows now show the check icon, with the success text on the adding row.
        addingIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        addingText.setText(stepThreeResource.deviceAddSuccessTv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            // The title bar back button behaves like the system back key.
            onBackPressed();
        }
    }
}
