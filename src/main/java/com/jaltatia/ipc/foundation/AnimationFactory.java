/*
 * Builds view Animations for fade, zoom, rotate, slide and edge enter/exit effects. The code-built
 * alpha, scale and rotate animations each funnel through one full-argument method, and the shorter
 * overloads fill in DEFAULT_DURATION and a null listener. The resource-based loaders inflate an
 * anim resource, replace its interpolator and set its start time to now. Their overloads that take
 * a duration only override it when it is greater than zero, so zero or a negative value keeps the
 * resource's own duration.
 */
package com.jaltatia.ipc.foundation;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.jaltatia.vigi.R;

public class AnimationFactory {

    /**
     * Milliseconds used by every overload that takes no duration.
     */
    public static final long DEFAULT_DURATION = 300L;

    /**
     * create an AlphaAnimation whose alpha is 0 -> 1,
     * and the duration is {@link AnimationFactory#DEFAULT_DURATION}.
     *
     * @return fade in animation
     */
    public static AlphaAnimation createFadeIn() {
        // Same as createAlpha(0, 1, DEFAULT_DURATION, null).
        return createAlpha(0, 1);
    }

    /**
     * create an AlphaAnimation whose alpha is 0 -> 1,
     * and the duration is {@link AnimationFactory#DEFAULT_DURATION}.
     *
     * @return fade in animation
     */
    public static AlphaAnimation createFadeIn(Animation.AnimationListener listener) {
        return createAlpha(0, 1, listener);
    }

    /**
     * Fade-in with a caller-chosen duration in milliseconds and no listener.
     */
    public static AlphaAnimation createFadeIn(long duration) {
        return createAlpha(0, 1, duration);
    }

    public static AlphaAnimation createFadeIn(long duration, Animation.AnimationListener listener) {
        return createAlpha(0, 1, duration, listener);
    }

    /**
     * create an AlphaAnimation whose alpha is 1 -> 0.
     * and the duration is {@link AnimationFactory#DEFAULT_DURATION}.
     *
     * @return fade out animation
     */
    public static AlphaAnimation createFadeOut() {
        // Delegates through the duration overloads, ending at createAlpha(1, 0, DEFAULT_DURATION,
        // null).
        return createFadeOut(DEFAULT_DURATION);
    }

    /**
     * create an AlphaAnimation whose alpha is 1 -> 0,
     * and the duration is {@link AnimationFactory#DEFAULT_DURATION}.
     *
     * @return fade out animation
     */
    public static AlphaAnimation createFadeOut(Animation.AnimationListener listener) {
        return createFadeOut(DEFAULT_DURATION, listener);
    }

    public static AlphaAnimation createFadeOut(long duration) {
        return createFadeOut(duration, null);
    }

    public static AlphaAnimation createFadeOut(long duration, Animation.AnimationListener listener) {
        return createAlpha(1, 0, duration, listener);
    }


    /**
     * create an AlphaAnimation whose alpha goes from {@code from} to {@code to},
     * and the duration is {@link #DEFAULT_DURATION}.
     *
     * @param from     the start alpha value
     * @param to       the end alpha value
     * @param listener specific {@link Animation.AnimationListener}
     * @return a AlphaAnimation with the default duration and the listener provided.
     */
    public static AlphaAnimation createAlpha(float from, float to,
                                             Animation.AnimationListener listener) {
        // Keeps the caller's alpha range but fixes the duration to DEFAULT_DURATION.
        return createAlpha(from, to, DEFAULT_DURATION, listener);
    }

    public static AlphaAnimation createAlpha(float from, float to,
                                             long duration) {
        return createAlpha(from, to, duration, null);
    }

    public static AlphaAnimation createAlpha(float from, float to) {
        return createAlpha(from, to, DEFAULT_DURATION, null);
    }

    /**
     * All alpha overloads end here; a null listener is not attached, so the animation runs without
     * callbacks.
     */
    public static AlphaAnimation createAlpha(float from, float to,
                                             long duration, Animation.AnimationListener listener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(duration);

        if (listener != null) {
            alphaAnimation.setAnimationListener(listener);
        }
        return alphaAnimation;
    }

    /**
     * Zoom-in with no listener; the duration is in milliseconds.
     */
    public static ScaleAnimation createZoomIn(long duration) {
        return createZoomIn(duration, null);
    }

    public static ScaleAnimation createZoomIn(Animation.AnimationListener listener) {
        return createZoomIn(DEFAULT_DURATION, listener);
    }

    public static ScaleAnimation createZoomIn(long duration, Animation.AnimationListener listener) {
        // Scales from zero to full size on both axes. The last two arguments are absolute pivot
        // coordinates in pixels, so growth starts from the point one pixel in from the view's
        // top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, 1, 1);
        scaleAnimation.setDuration(duration);
        // A null listener here leaves the animation without callbacks.
        scaleAnimation.setAnimationListener(listener);

        return scaleAnimation;
    }

    public static ScaleAnimation createZoomOut(long duration) {
        return createZoomOut(duration, null);
    }

    public static ScaleAnimation createZoomOut(long duration, Animation.AnimationListener listener) {
        // Mirror of createZoomIn: shrinks from full size to zero around the same pixel pivot.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, 1, 1);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setAnimationListener(listener);

        return scaleAnimation;
    }

    public static ScaleAnimation createZoomOut(Animation.AnimationListener listener) {
        return createZoomOut(DEFAULT_DURATION, listener);
    }

    /**
     * One turn in DEFAULT_DURATION with no listener; the repeat count is left at the Animation
     * default, so it turns once.
     */
    public static RotateAnimation createRotate() {
        return createRotate(DEFAULT_DURATION);
    }

    public static RotateAnimation createRotate(long duration) {
        return createRotate(duration, null);
    }

    public static RotateAnimation createRotate(Animation.AnimationListener listener) {
        return createRotate(DEFAULT_DURATION, listener);
    }

    /**
     * Turns from 0 to 359 degrees around the view's centre, with the pivot at half its own width
     * and height.
     */
    public static RotateAnimation createRotate(long duration, Animation.AnimationListener listener) {
        return createRotate(0f, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                duration, listener);
    }

    /**
     * Full-argument rotate builder. Pivot types are Animation constants such as RELATIVE_TO_SELF,
     * and each pivot value is read as a fraction or in pixels according to its type.
     */
    public static RotateAnimation createRotate(float fromDegrees, float toDegrees,
                                               int pivotXType, float pivotXValue,
                                               int pivotYType, float pivotYValue,
                                               long duration,
                                               Animation.AnimationListener listener) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                pivotXType, pivotXValue,
                pivotYType, pivotYValue);
        rotateAnimation.setDuration(duration);

        if (listener != null) {
            rotateAnimation.setAnimationListener(listener);
        }

        return rotateAnimation;
    }

    /**
     * Example: a duration of 0 leaves the view_top_in resource's duration in place, while 500
     * replaces it.
     */
    public static Animation loadTopIn(Context context, long duration) {
        Animation animation = loadTopIn(context);

        if (duration > 0) {
            animation.setDuration(duration);
        }

        return animation;
    }

    /**
     * Loads the bottom-in resource; the duration overload further down wraps this.
     */
    public static Animation loadBottomIn(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_bottom_in);
        // The accelerate interpolator replaces whatever the resource declared. The start time is
        // set from the current animation clock so the animation counts from now.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        return animation;
    }

    public static Animation loadBottomOut(Context context, long duration) {
        Animation animation = loadBottomOut(context);

        if (duration > 0) {
            animation.setDuration(duration);
        }

        return animation;
    }

    /**
     * Same positive-only duration override as loadTopIn, applied to the bottom-in animation.
     */
    public static Animation loadBottomIn(Context context, long duration) {
        Animation animation = loadBottomIn(context);

        if (duration > 0) {
            animation.setDuration(duration);
        }

        return animation;
    }

    public static Animation loadBottomOut(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_bottom_out);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        return animation;
    }

    public static Animation loadTopIn(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_top_in);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        return animation;
    }

    public static Animation loadTopOut(Context context, long duration) {
        Animation animation = loadTopOut(context);

        if (duration > 0) {
            animation.setDuration(duration);
        }

        return animation;
    }

    /**
     * Same setup as the other edge loaders, for the top-out resource.
     */
    public static Animation loadTopOut(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_top_out);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        return animation;
    }

    /**
     * The flag only picks which resource to load; slide-ins use a decelerate interpolator, unlike
     * the other loaders.
     */
    public static Animation loadSlideIn(Context context, boolean left) {
        Animation animation;
        if (left) {
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.view_slide_left_in);
        } else {
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.view_slide_right_in);
        }

        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());

        return animation;
    }

    /**
     * The duration override works as in the other loaders: only positive values replace the
     * resource's duration.
     */
    public static Animation loadSlideIn(Context context, boolean left, long duration) {
        Animation animation = loadSlideIn(context, left);

        if (duration > 0) {
            animation.setDuration(duration);
        }

        return animation;
    }

    /**
     * Slide-outs go back to an accelerate interpolator; the flag selects between the two slide-out
     * resources.
     */
    public static Animation loadSlideOut(Context context, boolean left) {
        Animation animation;

        if (left) {
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.view_slide_right_out);
        } else {
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.view_slide_left_out);
        }
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());

        return animation;
    }

    public static Animation loadSlideOut(Context context, boolean left, long duration) {
        Animation animation = loadSlideOut(context, left);

        if (duration > 0) {
            animation.setDuration(duration);
        }

        return animation;
    }

}
