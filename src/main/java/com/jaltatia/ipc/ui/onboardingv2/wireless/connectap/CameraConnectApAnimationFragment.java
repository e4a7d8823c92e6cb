/*
 * Base page for the connect step. It shows a loading panel and a linear progress bar driven by a
 * ValueAnimator, and it serves as its own ConnectingProgressController. onCreate sets the duration
 * and onViewCreated looks up the views, so startSearchAnimation must run after onViewCreated;
 * before that the view fields are still null. The animator feeds each frame's value into
 * setProgress and is cancelled in onDestroyView.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.connectap;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.ConnectingProgressController;
import com.jaltatia.vigi.R;

public abstract class CameraConnectApAnimationFragment<VDB extends ViewDataBinding, V extends OnBoardingFragmentViewModel> extends OnBoardingFragment<VDB, V> implements ConnectingProgressController {
    /**
     * Measured in seconds. It is used both as the animator duration (times 1000 for milliseconds)
     * and as the bar's maximum.
     */
    protected static final int DEFAULT_DURATION = 30;
    protected static final int TICK_INTERVAL = 10;

    private ProgressBar progressBar;

    private LinearLayout loadingLayout;
    private RoundProgressBar roundProgressBar;
    private ImageView wifiIcon;
    private TextView wifiText;

    /**
     * Set to DEFAULT_DURATION in onCreate. Subclasses may change it before startSearchAnimation
     * reads it.
     */
    protected int durationSeconds;

    private ValueAnimator searchAnimator;

    private void initView() {
        progressBar = findViewOf(R.id.progressbar);
        loadingLayout = findViewOf(R.id.loading_layout);
        // These three views live inside loadingLayout, so they are looked up from it rather than
        // from the page root.
        roundProgressBar = (RoundProgressBar) loadingLayout.findViewById(R.id.device_adding_loading_progress_bar);
        wifiIcon = (ImageView) loadingLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        wifiText = (TextView) loadingLayout.findViewById(R.id.device_adding_connect_wifi_tv);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because the animator is built with ValueAnimator.ofInt.
        setProgress((Integer) animation.getAnimatedValue());
    }

    private void resetProgress() {
    }

    @Override
    public void onSearchFailed() {
    }

    /**
     * Lets subclasses drive the animation through the controller interface; the controller they
     * get back is this same fragment.
     */
    protected final ConnectingProgressController getProgressCallback() {
        return this;
    }

    @Override
    public void startSearchAnimation() {
        // Animates only to 90% of the duration. With 30 s the value runs from 0 to (int) 27.0 = 27
        // against a maximum of 30, so the bar ends at 27 of 30 rather than full.
        searchAnimator = ValueAnimator.ofInt(0, ((int)(durationSeconds * 0.9)));
        searchAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        searchAnimator.setDuration(1000 * durationSeconds);
        searchAnimator.addUpdateListener(this::onAnimationUpdate);
        searchAnimator.start();
        progressBar.setMax(durationSeconds);
        progressBar.setProgressDrawable(getDrawableCompat(R.drawable.progress_onboard_background));

        // Shows the spinner and the connecting text, and hides the Wi-Fi icon.
        loadingLayout.setVisibility(View.VISIBLE);
        roundProgressBar.setVisibility(View.VISIBLE);
        wifiIcon.setVisibility(View.GONE);
        wifiText.setText(R.string.connecting_to_your_network);
    }

    @Override
    public void completeAnimation() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        durationSeconds = DEFAULT_DURATION;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /** The bar's animation ends with the page, so it no longer runs under the page that follows. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchAnimator != null) {
            searchAnimator.cancel();
        }
    }

    @Override
    public void setProgress(int progress) {
        // The animated setProgress overload exists only from API 24; on older versions the bar
        // jumps straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }
}
