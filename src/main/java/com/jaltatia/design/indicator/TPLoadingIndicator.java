/*
 * Builds a vertical icon-over-label layout in code and keeps the icon spinning only while the view
 * is attached and shown. Attach, detach, visibility changes and icon swaps all call updateSpinning
 * or stopSpinning, which choose by icon type. An Animatable icon, such as the default circular
 * progress drawable, is started and stopped. Any other icon gets a one-second rotation that
 * schedules the next round when it ends.
 */
package com.jaltatia.design.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * A spinning loading mark with an optional label under it. The spinner runs only while the view
 * is attached and visible. Without an icon of its own it shows a circular progress arc; a given
 * icon is turned one full round per second instead.
 */
public class TPLoadingIndicator extends LinearLayout {
    private final ImageView iconView;
    private final TextView labelView;
    /**
     * Kept so that clearing the icon, by null or resource 0, brings the progress arc back.
     */
    private final CircularProgressDrawable defaultIcon;

    public TPLoadingIndicator(Context context) {
        this(context, null);
    }

    public TPLoadingIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        defaultIcon = new CircularProgressDrawable(context);
        defaultIcon.setStyle(CircularProgressDrawable.DEFAULT);
        iconView.setImageDrawable(defaultIcon);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        // Hidden until a non-empty label is set.
        labelView.setVisibility(GONE);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingIcon(@DrawableRes int resId) {
        setLoadingIcon(resId == 0 ? null : AppCompatResources.getDrawable(getContext(), resId));
    }

    public void setLoadingIcon(@Nullable Drawable icon) {
        // Stops the outgoing icon first, so an Animatable icon being replaced does not keep
        // running.
        stopSpinning();
        iconView.setImageDrawable(icon == null ? defaultIcon : icon);
        updateSpinning();
    }

    public void setLoadingIconTint(@Nullable ColorStateList tint) {
        ImageViewCompat.setImageTintList(iconView, tint);
    }

    public void setLoadingIconTint(@ColorRes int resId) {
        setLoadingIconTint(resId == 0 ? null : AppCompatResources.getColorStateList(getContext(), resId));
    }

    public void setLoadingLabel(@Nullable CharSequence label) {
        labelView.setText(label);
        // Null and empty text both hide the label, so it takes no space under the icon.
        labelView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public void setLoadingLabel(int resId) {
        setLoadingLabel(getResources().getText(resId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // iconView is a final field that is still null if this runs before the constructor assigns
        // it.
        if (iconView != null) {
            updateSpinning();
        }
    }

    private void updateSpinning() {
        // isShown is true only when this view and all its ancestors are visible.
        if (isAttachedToWindow() && isShown()) {
            Drawable icon = iconView.getDrawable();
            if (icon instanceof Animatable) {
                ((Animatable) icon).start();
            } else if (iconView.getAnimation() == null) {
                iconView.animate().cancel();
                iconView.setRotation(0f);
                // Reset to 0 and turned 360 degrees linearly over 1000 ms. The end action calls
                // updateSpinning again, which loops while the view is attached and shown; a cancel
                // skips the end action and breaks the loop.
                iconView.animate().rotationBy(360f).setDuration(1000)
                        .setInterpolator(new android.view.animation.LinearInterpolator())
                        .withEndAction(this::updateSpinning).start();
            }
        } else {
            stopSpinning();
        }
    }

    private void stopSpinning() {
        Drawable icon = iconView.getDrawable();
        if (icon instanceof Animatable) {
            ((Animatable) icon).stop();
        }
        // Also cancels a rotation left over from a previous non-Animatable icon.
        iconView.animate().cancel();
    }
}
