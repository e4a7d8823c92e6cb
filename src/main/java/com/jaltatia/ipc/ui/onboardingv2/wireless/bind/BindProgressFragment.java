/*
 * Shows the bind progress screen for the local and remote bind fragments. onCreate sets
 * timeoutSeconds to DEFAULT_TIMEOUT_SECONDS, and onViewCreated looks up the progress bar. A
 * subclass then calls startProgressAnimation, which runs a linear ValueAnimator from zero to
 * timeoutSeconds. Each frame's elapsed-seconds value goes through the curve in
 * updateProgressFromAnimator and on to setProgress. startProgressAnimation must come after
 * onViewCreated, because progressBar is null until initView runs.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.databinding.FragmentOnboardingBindAnimationBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.vigi.R;

abstract class BindProgressFragment<V extends OnBoardingFragmentViewModel> extends OnBoardingFragment<FragmentOnboardingBindAnimationBinding, V> {
    private ProgressBar progressBar;
    private ValueAnimator progressAnimator;
    /**
     * Used by startProgressAnimation as both the animator's end value and its length in seconds; a
     * subclass may change it after onCreate and before starting the animation.
     */
    protected int timeoutSeconds;

    protected static final int DEFAULT_TIMEOUT_SECONDS = 35;
    protected static final int MAX_PERCENT = 100;

    /**
     * With a divisor of 4 the curve equals tanh(t/8): the bar shows about 46 after 4 s, 76 after 8
     * s and 91 after 12 s.
     */
    protected static final int PROGRESS_CURVE_DIVISOR = 4;

    // Maps elapsed seconds onto a saturating curve, so the bar slows down as it nears full
    private void updateProgressFromAnimator(ValueAnimator animation) {
        float val = (float)Math.pow(Math.E, ((Float) animation.getAnimatedValue()) / PROGRESS_CURVE_DIVISOR);
        // Worked example: at t = 35 s, val = e^8.75 ≈ 6310, so (6309 / 6311) * 100 ≈ 99.97, which
        // rounds to 100; at t = 0, val is 1 and the result is 0.
        float rawProgress = (val - 1) / (val + 1) * MAX_PERCENT;
        int progress = Math.round(rawProgress);
        setProgress(progress);
    }

    private void initView(){
        progressBar = (ProgressBar) this.findViewOf(R.id.progressbar);
    }

    /**
     * @return The layout reference.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_onboarding_bind_animation;
    }

    protected void startProgressAnimation()
    {
        progressAnimator = ValueAnimator.ofFloat(0,timeoutSeconds);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // The duration in milliseconds matches the end value in seconds, so with the linear
        // interpolator the animated value is the elapsed time in seconds.
        progressAnimator.setDuration(timeoutSeconds*1000);
        progressAnimator.addUpdateListener(this::updateProgressFromAnimator);
        progressAnimator.start();
        progressBar.setProgressDrawable(getDrawableCompat(R.drawable.progress_onboard_background));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void setProgress(int progress) {
        // The animated setProgress overload exists only from API 24; older versions jump straight
        // to the new value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        }else {
            progressBar.setProgress(progress);
        }
    }
}
