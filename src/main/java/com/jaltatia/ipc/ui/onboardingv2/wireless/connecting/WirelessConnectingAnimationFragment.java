/*
 * Shows the camera-search progress of a wireless onboarding screen and implements
 * ConnectingProgressController for its subclasses. startSearchAnimation runs a linear value
 * animator for durationSeconds (35 by default). Each update is mapped onto a saturating curve and
 * passed to the progress bar through setProgress. completeAnimation fills the bar and switches the
 * layout to the device-found state. The view fields are only resolved in onViewCreated, so every
 * controller call needs the view to exist first.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.connecting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class WirelessConnectingAnimationFragment<VDB extends ViewDataBinding, V extends OnBoardingFragmentViewModel>
        extends OnBoardingFragment<VDB, V> implements ConnectingProgressController {

    /**
     * Animated value, in seconds, at or above which the bar is set straight to 100 instead of
     * following the curve.
     */
    protected static final int ANIMATION_LIMIT = 35;
    /**
     * Divisor of the animated value in the exponent; a larger value makes the curve rise more
     * slowly.
     */
    protected static final int ANIMATION_TIME_CONSTANT = 6;
    protected static final int PROGRESS_MAX = 100;

    private GifImageView resultGifView;
    private Group connectingGroup;
    private ProgressBar progressBar;
    private LinearLayout loadingLayout;
    private RoundProgressBar loadingProgressBar;
    private ImageView connectWifiIcon;
    private TextView connectWifiText;
    /**
     * Length of the search animation in seconds and also its end value. It is set to 35 in
     * onCreate, so a subclass that changes it must do so after super.onCreate and before
     * startSearchAnimation.
     */
    protected int durationSeconds;
    private ViewStub deviceNotFoundStub;
    /**
     * Kept so completeAnimation can tell whether the search animation is still running and end it.
     */
    private ValueAnimator progressAnimator;


    /**
     * Caches the views that the controller methods change; the loading subviews are looked up
     * inside loadingLayout, so that layout must contain them.
     */
    private void initView() {
        resultGifView = findViewOf(R.id.result_iv);
        connectingGroup = findViewOf(R.id.connecting_girf_group);
        progressBar = findViewOf(R.id.progressbar);
        loadingLayout = findViewOf(R.id.loading_layout);
        loadingProgressBar = loadingLayout.findViewById(R.id.device_adding_loading_progress_bar);
        connectWifiIcon = loadingLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        connectWifiText = loadingLayout.findViewById(R.id.device_adding_connect_wifi_tv);
        deviceNotFoundStub = findViewOf(R.id.onboarding_wireless_connecting_device_not_found_vs);
    }

    /**
     * 根据动画进度更新进度条
     */
    private void updateProgressFromAnimator(ValueAnimator animation) {
        // Once the value reaches the limit, which is the final frame of a 35 s run, the curve is
        // skipped and the bar is set to full.
        if (((float) animation.getAnimatedValue() >= ANIMATION_LIMIT)) {
            setProgress(PROGRESS_MAX);
            return;
        }
        // (e^(t/6) - 1) / (e^(t/6) + 1) equals tanh(t/12), so progress = round(tanh(t/12) * 100).
        // For t = 6, z ≈ 2.718 gives 46; t = 12 gives 76; t = 30 gives 99. The curve never reaches
        // 100 by itself, which is why the limit check above sets it.
        float z = (float) Math.pow(Math.E, (float) animation.getAnimatedValue() / ANIMATION_TIME_CONSTANT);
        int progress = Math.round((z - 1) / (z + 1) * PROGRESS_MAX);
        setProgress(progress);
    }

    /**
     * Switches to the found state: the bar is filled to its own maximum, the searching group is
     * hidden, the success drawable is shown, and the spinner is replaced by a check icon with the
     * found text.
     */
    private void showDeviceFound() {
        progressBar.setProgress(progressBar.getMax());
        connectingGroup.setVisibility(View.GONE);
        resultGifView.setVisibility(View.VISIBLE);
        BaseAddDeviceProducer.DrawableResource infoEighth = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.onboarding_wireless_connect_success, 1);
        BaseAddDeviceProducer.getInstance().showDrawableRes(resultGifView, infoEighth);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        connectWifiIcon.setVisibility(View.VISIBLE);
        connectWifiIcon.setImageResource(R.drawable.devicelist_grouplist_check);
        connectWifiText.setVisibility(View.VISIBLE);
        connectWifiText.setText(R.string.onboarding_wireless_device_found);
    }

    @Override
    public void onSearchFailed() {

    }

    @Override
    public void startSearchAnimation() {
        // With a linear interpolator and a duration of durationSeconds * 1000 ms, the animated
        // value equals the elapsed seconds and runs from 0 to durationSeconds.
        progressAnimator = ValueAnimator.ofFloat(0f, durationSeconds);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(durationSeconds * 1000);
        progressAnimator.addUpdateListener(this::updateProgressFromAnimator);
        progressAnimator.start();

        // Resets the layout to the searching state, so a retry after a found or not-found display
        // shows the spinner and the searching text again.
        connectingGroup.setVisibility(View.VISIBLE);
        resultGifView.setVisibility(View.GONE);
        progressBar.setProgressDrawable(getDrawableCompat(R.drawable.progress_onboard_background));
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiText.setText(R.string.onboarding_hint_looking_for_camera);
        deviceNotFoundStub.setVisibility(View.GONE);
    }

    /**
     * Returns this fragment as its own controller, so subclasses drive the animation only through
     * the interface methods.
     */
    protected final ConnectingProgressController getProgressController() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        durationSeconds = 35;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setProgress(int progress) {
        // setProgress(int, boolean) with animation exists from API 24; on older versions the value
        // is set without animation.
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * If the search animation is still running, it is ended and the bar is animated to 100 over 1
     * s before the found state is shown. If it never started or has already finished its run, the
     * found state is shown at once.
     */
    @Override
    public void completeAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();

            // Drives the ProgressBar "progress" property through setProgress(int), from the
            // current value up to 100.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), PROGRESS_MAX);
            objectAnimator.setDuration(1000);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showDeviceFound();
                }
            });
            objectAnimator.start();

        } else {
            showDeviceFound();
        }
    }
}
