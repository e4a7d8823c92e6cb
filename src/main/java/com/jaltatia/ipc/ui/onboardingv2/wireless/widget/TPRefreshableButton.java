/*
 * Turns a click into a loading state before the click listener runs, and ignores further clicks
 * until stopLoading is called. The spinner is one lazily built drawable kept for the button's life
 * and shown as its left compound drawable. The loading flag and the enabled state always change
 * together.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Button that turns into a spinner while the action it started runs: a click starts the loading
 * state (spinner shown, button disabled) and the page ends it with stopLoading.
 */
public class TPRefreshableButton extends AppCompatButton {

    private CircularProgressDrawable progressDrawable;
    private boolean loading;

    public TPRefreshableButton(Context context) {
        super(context);
    }

    public TPRefreshableButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // A click while loading returns false without reaching the listener, so the action cannot
        // start twice.
        if (loading) {
            return false;
        }
        // Loading starts before super.performClick, so the listener already sees isLoading() true
        // and may call stopLoading itself.
        startLoading();
        return super.performClick();
    }

    public void startLoading() {
        loading = true;
        setEnabled(false);
        if (progressDrawable == null) {
            progressDrawable = new CircularProgressDrawable(getContext());
            progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
            // Colour and size are taken at the first load only; later changes to text colour or
            // size do not reach the spinner.
            progressDrawable.setColorSchemeColors(getCurrentTextColor());
            int size = (int) getTextSize();
            // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws with the drawable's own bounds; the spinner is a square as tall as
            // the text size.
            progressDrawable.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(progressDrawable, null, null, null);
        progressDrawable.start();
    }

    public void stopLoading() {
        loading = false;
        setEnabled(true);
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
        // Clears all four compound drawables, not only the spinner.
        setCompoundDrawables(null, null, null, null);
    }

    public boolean isLoading() {
        return loading;
    }
}
