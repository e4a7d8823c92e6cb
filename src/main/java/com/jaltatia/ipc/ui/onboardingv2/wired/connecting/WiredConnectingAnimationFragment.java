/*
 * Base for the connecting screens, which draw the progress of adding a device and react to its
 * outcome. onCreate sets the animation length, and onViewCreated loads the step-three resources
 * and the device bean from BaseAddDeviceProducer before binding the views that read them.
 * onStartProgress starts a ValueAnimator whose values are mapped onto the progress bar along an
 * easing curve; the bar holds at 99 until onFinish or onFail ends the animator and swaps in the
 * success or failure icons and texts. The port dialog and the password-error path let the user
 * react to a failure, and the port dialog retries through viewModel.addDeviceWithPort. Subclasses
 * supply the binding, the view model and the actual progress events.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.connecting;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.click.ProgressListener;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.SelectAddingMethodActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Connecting fragment that animates the progress of adding a device.
 */
public abstract class WiredConnectingAnimationFragment<VDB extends ViewDataBinding, V extends OnBoardingFragmentViewModel>
        extends WiredOnBoardingFragment<VDB, V> implements ProgressListener {

    /**
     * Full scale of the progress bar; progress values run from 0 to this.
     */
    protected static final int PROGRESS_MAX = 100;

    /**
     * End value of the progress animator; onCreate also uses it as the animation length in
     * seconds, so the animated value advances about one unit per second.
     */
    protected static final int MAX_ANIMATION_VALUE = 10;

    /**
     * Divisor of the exponent in the progress curve; a larger value makes the bar fill more
     * slowly.
     */
    protected static final int ANIMATION_STEP = 2;

    private static final String TAG = WiredConnectingViewModel.class.getSimpleName();

    private LinearLayout connectWifiLayout;
    private RoundProgressBar connectWifiProgressBar;
    private ImageView connectWifiImage;
    private TextView connectWifiText;

    private LinearLayout addDeviceLayout;
    private RoundProgressBar addDeviceProgressBar;
    private ImageView addDeviceImage;
    private TextView addDeviceText;

    private TextView manualAddText;

    private TextView wifiSuccessAddErrorText;

    private TextView voiceErrorText;

    //导致配网失败状态显示布局
    private LinearLayout ledErrorLayout;
    private TextView ledFailText;
    private TextView connectWifiFailText;
    private TextView connectWifiOkText;

    private ValueAnimator progressAnimator;
    private BaseAddDeviceProducer.SmartConfigStepThreeResource stepThreeResource;
    protected BaseAddDeviceProducer.DeviceBeanForAddUI deviceBean;
    /**
     * Animation length in seconds; onStartProgress multiplies it by 1000 for the animator, which
     * works in milliseconds.
     */
    private int animationDuration;

    /**
     * set after the first password error, later ones show the password error tips
     */
    protected boolean passwordErrorShown = false;

    /**
     * Created with the looper of the thread that constructs the fragment; onDestroy clears every
     * callback posted to it.
     */
    protected Handler handler = new Handler();
    protected GifImageView gifImageView;
    protected ProgressBar progressBar;

    /**
     * Returns this fragment as its ProgressListener, so subclasses can pass it wherever progress
     * events are delivered.
     */
    protected final ProgressListener asProgressView() {
        return this;
    }

    @Override
    protected boolean isCloseButtonMode() {
        return true;
    }

    /**
     * Button 1 dismisses the dialog and opens the port dialog, while button 2 only dismisses it.
     */
    private void showAddErrorDialog() {
        TipsDialog.newInstance(getString(R.string.device_add_failure),
                        getString(R.string.device_add_smartconfig_add_error), false, false)
                .setButtonText(1, getString(R.string.device_add_smartconfig_enter_port))
                .setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                        if (buttonId == 1) {
                            showModifyPortDialog();
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), TAG);
    }

    private void initAddDeviceViews() {
        addDeviceLayout = findViewOf(R.id.device_adding_add_device_layout);
        addDeviceProgressBar = addDeviceLayout.findViewById(R.id.device_adding_loading_progress_bar);
        addDeviceImage = addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        addDeviceText = addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_tv);
        // The add-device row starts hidden; onStartProgress, onFinish and onFail make it visible.
        addDeviceLayout.setVisibility(View.GONE);
    }

    private void initWifiSuccessErrorView() {
        wifiSuccessAddErrorText = findViewOf(R.id.device_add_wifi_success_add_error);
        ViewUtils.setOnClickListeners(this, wifiSuccessAddErrorText);
        wifiSuccessAddErrorText.setVisibility(View.GONE);
    }

    private void initManualAddView() {
        manualAddText = findViewOf(R.id.device_add_manually);
        manualAddText.setOnClickListener(this);
        manualAddText.setVisibility(View.GONE);
    }

    private void initConnectWifiViews() {
        connectWifiLayout = findViewOf(R.id.device_adding_connect_wifi_layout);
        connectWifiProgressBar = connectWifiLayout.findViewById(R.id.device_adding_loading_progress_bar);
        connectWifiImage = connectWifiLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        connectWifiText = connectWifiLayout.findViewById(R.id.device_adding_connect_wifi_tv);
    }

    /**
     * Reads stepThreeResource, so initData must already have run.
     */
    private void initGuideTitle() {
        TextView guideTitleTv = findViewOf(R.id.device_adding_guide_title_tv);
        guideTitleTv.setText(stepThreeResource.guideTitle);
    }

    private void initAnimationView() {
        gifImageView = findViewOf(R.id.device_adding_three_wireless_iv);
        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.deviceAddDrawable);
    }

    private void initProgressBar() {
        progressBar = findViewOf(R.id.device_adding_progressbar);
    }

    private void initVoiceErrorView() {
        voiceErrorText = findViewOf(R.id.device_add_voice_error_tv);
        ViewUtils.setOnClickListeners(this, voiceErrorText);
        voiceErrorText.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewOf(R.id.title_bar);
        titleBar.setLeftImage(R.drawable.close, v -> {
            onCloseClick(v);
        });
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.add_device));
    }

    /**
     * Both values come from the BaseAddDeviceProducer singleton and must be loaded before
     * initView, since the title, animation and progress texts read stepThreeResource.
     */
    private void  initData() {
        stepThreeResource = BaseAddDeviceProducer.getInstance().getSmartConfigStepThreeResource();
        deviceBean = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();
    }

    /**
     * Views are looked up once here and the fields are reused by every progress callback; a
     * callback arriving before onViewCreated would find them null.
     */
    private void initView() {
        initTitleBar();
        initGuideTitle();
        initAnimationView();
        initProgressBar();
        initConnectWifiViews();
        initAddDeviceViews();
        initConnectWifiErrorViews();
        initVoiceErrorView();
        initWifiSuccessErrorView();
        initManualAddView();
    }

    private void initConnectWifiErrorViews() {
        ledErrorLayout = findViewOf(R.id.connect_wifi_error_led_layout);
        ledFailText = findViewOf(R.id.connect_wifi_fail_for_led_tv);
        connectWifiFailText = findViewOf(R.id.connect_wifi_fail_tv);
        connectWifiOkText = findViewOf(R.id.connect_wifi_ok_tv);

        // Clicks on both texts go to this fragment's onClick.
        ViewUtils.setOnClickListeners(this, connectWifiFailText, connectWifiOkText);
        ledErrorLayout.setVisibility(View.GONE);
    }

    private void showModifyPortDialog() {
        CommonWithPicEditTextDialog.newTitleTypeInstance(getString(R.string.device_add_offline_modify_local_port), true, false, 1)
                .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {
                        dialog.dismiss();
                        // Starts from the stored port, so the existing check below can fall back
                        // to it.
                        int devPort = deviceBean.devPort;
                        String portText = dialog.getValueEdit().getClearEditText().getText().toString();
                        // an empty input keeps the current port; text that is not a number changes
                        // nothing
                        if (!portText.equals("")) {
                            try {
                                devPort = Integer.valueOf(portText);
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                        // Writing the port back to deviceBean lets a later retry start from it;
                        // for example, entering 8080 stores 8080 and retries the add on that port
                        // with an empty second argument.
                        deviceBean.devPort = devPort;
                        viewModel.addDeviceWithPort(devPort, "", deviceBean.devType);
                    }
                }).show(getActivity().getSupportFragmentManager(), TAG);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onStartProgress() {
        // The animator runs from 0 to 10 with linear timing, so the easing comes only from the
        // mapping in onAnimationUpdate.
        progressAnimator = ValueAnimator.ofFloat(0, MAX_ANIMATION_VALUE);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // With animationDuration 10 this gives 10 * 1000 = 10000 ms.
        progressAnimator.setDuration(animationDuration * 1000);
        progressAnimator.addUpdateListener(a -> onAnimationUpdate(a));
        progressAnimator.start();

        // The connect-Wi-Fi row is shown with its spinner, icon and text hidden, but the check
        // icon and success text are loaded ahead of time; the add-device row shows only its
        // spinner.
        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiImage.setVisibility(View.GONE);
        connectWifiImage.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);

        addDeviceProgressBar.setVisibility(View.VISIBLE);
        addDeviceImage.setVisibility(View.GONE);
        // A device that is already bound gets the unbind text instead of the plain add text.
        if (viewModel.isDeviceBound()) {
            addDeviceText.setText(stepThreeResource.deviceUnbindTv);
        } else {
            addDeviceText.setText(stepThreeResource.deviceAddTv);
        }
    }
    /**
     * method in charge of handling setting the progress to the progress bar
     *
     * @param value progress in percent
     */
    @Override
    public void setProgress(int value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // NOTE: setProgress(int, boolean) requires API 24
            progressBar.setProgress(value, true);
        } else {
            progressBar.setProgress(value);
        }
    }

    /**
     * When addType is 0, any running SelectAddingMethodActivity is finished and a fresh one is
     * started with that type; in every case the host activity is finished.
     */
    private void finishToSelectMethod() {
        if (wiredViewModel.addType == 0) {
            if (SelectAddingMethodActivity.instance != null) {
                SelectAddingMethodActivity.instance.finish();
            }

            SelectAddingMethodActivity.start(getActivity(), wiredViewModel.addType);
        }

        getActivity().finish();
    }

    @Override
    public void onFinish() {
        // end() moves the animator to its final value of 10, so the last update sets the bar to
        // 100.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }

        // Same row setup as onStartProgress, except the add-device spinner is swapped for the
        // check icon and the text for the success text.
        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiImage.setVisibility(View.GONE);
        connectWifiImage.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);

        addDeviceProgressBar.setVisibility(View.GONE);
        addDeviceImage.setVisibility(View.VISIBLE);
        addDeviceImage.setImageResource(R.drawable.devicelist_grouplist_check);
        if (viewModel.isDeviceBound()) {
            addDeviceText.setText(stepThreeResource.deviceUnbindAndAddSuccessTv);
        } else {
            addDeviceText.setText(stepThreeResource.deviceAddSuccessTv);
        }
    }

    @Override
    public void onFail() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }

        // Swaps in the error progress drawable and the failure image, so the bar keeps its
        // position but is drawn in the error style.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.device_add_error_progree));
        BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.deviceAddFailDrawable);

        addDeviceLayout.setVisibility(View.VISIBLE);
        connectWifiLayout.setVisibility(View.VISIBLE);
        connectWifiProgressBar.setVisibility(View.GONE);
        connectWifiImage.setVisibility(View.GONE);
        connectWifiImage.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.GONE);
        connectWifiText.setText(stepThreeResource.connectWifiSuccessTv);

        addDeviceProgressBar.setVisibility(View.GONE);
        addDeviceImage.setVisibility(View.VISIBLE);
        addDeviceImage.setImageResource(R.drawable.device_add_smartconfig_three_error);
        addDeviceText.setText(stepThreeResource.deviceAddFailTv);
    }

    public void onPasswordError() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }

        // The first password error only sets the flag; the second and later ones show the loading
        // dialog with the password error tips, and only when the host is a BaseActivity.
        if (passwordErrorShown) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoadingDialog(getString(R.string.device_add_password_error_tips));
            }
        }


        passwordErrorShown = true;
    }

    /**
     * animation update callback, maps the animated value to the progress bar
     *
     * @param valueAnimator the running progress animator
     */
    private void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // A value of 10, reached only through end() in onFinish, onFail or onPasswordError, fills
        // the bar completely.
        if ((Float) valueAnimator.getAnimatedValue() >= MAX_ANIMATION_VALUE) {
            setProgress(PROGRESS_MAX);
            return;
        }

        // Near the end the bar is held at 99 and the animator is paused, so the bar never reports
        // completion on its own and waits for an outcome callback.
        if ((Float) valueAnimator.getAnimatedValue() >= 9.9) {
            setProgress(PROGRESS_MAX - 1);
            valueAnimator.pause();
            return;
        }

        // y = (e^(v/2) - 1) / (e^(v/2) + 1) rises quickly and then flattens. For example, v = 2
        // gives x = e ≈ 2.718 and y ≈ 0.462, so the bar shows 46; v = 4 gives x ≈ 7.389 and the
        // bar shows 76; v = 9.8 gives about 98.
        float x = (float) Math.pow(Math.E, (Float) valueAnimator.getAnimatedValue() / ANIMATION_STEP);
        float y = (x - 1) / (x + 1);

        setProgress(Math.round(y * PROGRESS_MAX));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than at declaration; it must run before onStartProgress, or the animator
        // would get a zero duration.
        animationDuration = MAX_ANIMATION_VALUE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending callback and message, so no posted work runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void onCloseClick(View v) {
        // The close button only reports ADD_STATE_CLOSE; it does not close the screen itself.
        wiredViewModel.postAddState(WiredOnBoardingViewModel.ADD_STATE_CLOSE);
    }


}
