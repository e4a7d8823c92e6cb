/*
 * Dialog base that inflates a layout chosen by the subclass, lets the subclass bind its views, and
 * sizes, positions and animates the window. Chained setters store the dim, size, gravity, cancel
 * and animation settings in fields. onSaveInstanceState writes these fields to the Bundle and
 * onCreate reads them back, so they survive the fragment being recreated. They are applied to the
 * window in onStart, once the dialog exists, so setters called after the dialog has started take
 * effect only at the next onStart. A lazily created WarningToast shows messages over the dialog
 * and is dismissed in onDestroy.
 */
package com.jaltatia.ipc.ui.common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.foundation.dialog.WarningToast;
import com.jaltatia.vigi.R;

/**
 * Base dialog that inflates a custom layout and applies window size, gravity and animation settings.
 */
public abstract class BaseCustomLayoutDialog extends DialogFragment {

    /**
     * Layout to inflate in onCreateView. It is set from getLayoutResId() in onCreate and then
     * overwritten by the saved value when state is restored.
     */
    protected
    @LayoutRes
    int layoutResId;

    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean cancelable = true;
    private int width;
    private int height;
    private int margin;
    @StyleRes
    private int animStyle;
    private WarningToast dialogHelper;

    public BaseCustomLayoutDialog() {
    }

    public BaseCustomLayoutDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseCustomLayoutDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseCustomLayoutDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseCustomLayoutDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * Named apart from DialogFragment.setCancelable(boolean), which returns void and so can't be
     * chained. The stored value is passed to setCancelable in applyWindowParams.
     */
    public BaseCustomLayoutDialog setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseCustomLayoutDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseCustomLayoutDialog setWidth(int width) {
        this.width = width;
        return this;
    }


    /**
     * Called from onStart. A width or height of 0 means MATCH_PARENT or WRAP_CONTENT; any other
     * value is treated as dp, so setWidth(300) gives DeviceUtils.dpToPx(300, context) pixels. A
     * bottom-gravity dialog with no animation falls back to SharePopDialogAnimation, and that
     * fallback is written into animStyle, so it is saved with the rest of the state.
     */
    private void applyWindowParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                if (animStyle == 0) {
                    animStyle = R.style.SharePopDialogAnimation;
                }
            }

            if (width == 0) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.width = DeviceUtils.dpToPx(width, getContext());
            }

            if (height == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DeviceUtils.dpToPx(height, getContext());
            }

            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }

        setCancelable(cancelable);
    }

    /**
     * Each call uses the current time in milliseconds as the fragment tag, so the dialog can't
     * later be found under a fixed tag.
     */
    public BaseCustomLayoutDialog showDialog(FragmentManager manager) {
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because DialogFragment reads the style when it builds the dialog, which happens
        // after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.ShareDialog);
        layoutResId = getLayoutResId();
        // Restored values take priority over the setters' values, because a fragment recreated by
        // the system is built through the empty constructor and carries no settings of its own.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(KEY_MARGIN);
            width = savedInstanceState.getInt(KEY_WIDTH);
            height = savedInstanceState.getInt(KEY_HEIGHT);
            dimAmount = savedInstanceState.getFloat(KEY_DIM_AMOUNT);
            showBottom = savedInstanceState.getBoolean(KEY_SHOW_BOTTOM);
            cancelable = savedInstanceState.getBoolean(KEY_OUT_CANCEL);
            animStyle = savedInstanceState.getInt(KEY_ANIM_STYLE);
            layoutResId = savedInstanceState.getInt(KEY_LAYOUT_ID);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated against the container but not attached to it; the subclass then fills the view
        // through ViewHelper.
        View view = inflater.inflate(layoutResId, container, false);
        bindView(ViewHelper.from(view), this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the toast that showToast created, if any.
        if (dialogHelper != null) {
            dialogHelper.dismiss();
        }
    }

    public abstract void bindView(ViewHelper helper, BaseCustomLayoutDialog dialog);

    public abstract int getLayoutResId();

    private static final String KEY_MARGIN = "margin";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "mHeight";
    private static final String KEY_DIM_AMOUNT = "dim_amount";
    private static final String KEY_SHOW_BOTTOM = "show_bottom";
    private static final String KEY_OUT_CANCEL = "out_cancel";
    private static final String KEY_ANIM_STYLE = "anim_style";
    private static final String KEY_LAYOUT_ID = "layout_id";


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MARGIN, margin);
        outState.putInt(KEY_WIDTH, width);
        outState.putInt(KEY_HEIGHT, height);
        outState.putFloat(KEY_DIM_AMOUNT, dimAmount);
        outState.putBoolean(KEY_SHOW_BOTTOM, showBottom);
        outState.putBoolean(KEY_OUT_CANCEL, cancelable);
        outState.putInt(KEY_ANIM_STYLE, animStyle);
        outState.putInt(KEY_LAYOUT_ID, layoutResId);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    /**
     * Creates one WarningToast on first use and reuses it after that. It is given the dialog's
     * root view, which exists only after onCreateView.
     */
    public void showToast(String message) {
        if (dialogHelper == null) {
            dialogHelper = new WarningToast(getActivity(), false);
        }

        dialogHelper.show(message, 2000, getView());
    }
}
