/*
 * Draws a toggle switch from two images: a background that swaps between on and off drawables and
 * a circle that slides along translationX with an ObjectAnimator. The constructors inflate the
 * layout from getInflateID into this view and look up both images, so a subclass overriding that
 * method must supply a layout with the same two ids. animateToState changes the look at once,
 * setCheckedDelayed does it 200 ms later, and setAnimationParams sets the distance and duration
 * used by later animations.
 */
package com.jaltatia.ipc.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

public class AnimationSwitch extends RelativeLayout {
    /**
     * Slide distance in dp, converted to pixels only when an animation starts.
     */
    private static final int DEFAULT_DP = 22;
    private static final int DEFAULT_DURATION = 200;

    private View rootView;
    private ImageView bgImageView;
    private ImageView circleImageView;
    private int translationDp = DEFAULT_DP;
    private int animDuration = DEFAULT_DURATION;

    public AnimationSwitch(Context context) {
        this(context, null);
    }

    public AnimationSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(getInflateID(), this, true);
        bgImageView = rootView.findViewById(R.id.animation_switch_bg_iv);
        circleImageView = rootView.findViewById(R.id.animation_switch_circle_iv);
    }

    /**
     * Direction comes from the configuration locale, not from this view's own layout direction.
     */
    private boolean isLayoutRtl(Context context) {
        return TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale)
                == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The 200 ms delay is fixed and separate from animDuration; each call posts its own runnable,
     * so rapid calls all run, in the order posted.
     */
    public void setCheckedDelayed(final boolean checked) {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateToState(checked);
            }
        }, 200L);
    }

    public void setAnimationParams(int translationDp, int duration) {
        this.translationDp = translationDp;
        this.animDuration = duration;
    }

    public void animateToState(boolean toState) {
        ObjectAnimator circlePosAnimator;
        if (toState) {
            float translation = DeviceUtils.dpToPx(translationDp, IPCApplication.instance);
            // Negated under RTL so the circle slides left; e.g. if dpToPx gives 44, the target
            // becomes -44.
            translation = isLayoutRtl(this.getContext()) ? -translation : translation;
            circlePosAnimator = ObjectAnimator.ofFloat(circleImageView, "translationX", translation);
            bgImageView.setImageResource(R.drawable.switch_bg_on);
        } else {
            // Off always returns the circle to its laid-out position, whichever way it slid.
            circlePosAnimator = ObjectAnimator.ofFloat(circleImageView, "translationX", 0);
            bgImageView.setImageResource(R.drawable.switch_bg_off);
        }
        circleImageView.setImageResource(R.drawable.switch_circle_on);

        circlePosAnimator.setDuration(animDuration);
        circlePosAnimator.start();

    }

    protected int getInflateID() {
        return R.layout.view_animation_switch;
    }
}
