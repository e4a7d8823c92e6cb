/*
 * A DialogFragment whose chained setters store window settings that take effect later in its
 * lifecycle. onCreateDialog applies the chosen theme with no title bar. onActivityCreated then
 * sets the window's size, gravity, animation, soft-input mode and, if asked, a transparent,
 * undimmed background. onDismiss calls an optional listener after the usual dismiss handling.
 * Settings must be set before the dialog is created or before onActivityCreated runs, or this
 * dialog will not use them.
 */
package com.jaltatia.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.vigi.R;

public class TPLinkDialogFragment extends DialogFragment {

    /**
     * A wrap flag overrides any explicit height or width set for that side.
     */
    protected boolean wrapHeight = true, wrapWidth = false;

    /**
     * When the side is not wrapped, 0 means MATCH_PARENT and any other value is used as the size
     * in pixels.
     */
    protected int height, width;

    protected int theme = R.style.DefaultDialog;

    protected int softInputMode = 0;

    protected boolean backgroundEnabled = true;

    protected int gravity = Gravity.CENTER;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * -1 keeps the animation picked by the gravity check; any other value replaces it.
     */
    protected int windowAnimations = -1;

    public TPLinkDialogFragment setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public TPLinkDialogFragment setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        return this;
    }

    public TPLinkDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public TPLinkDialogFragment setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    public TPLinkDialogFragment setHeight(int height) {
        this.height = height;
        return this;
    }

    public TPLinkDialogFragment setWidth(int width) {
        this.width = width;
        return this;
    }

    public TPLinkDialogFragment setSoftInputMode(int softInputMode) {
        this.softInputMode = softInputMode;
        return this;
    }

    public TPLinkDialogFragment setWrapHeight(boolean wrapHeight) {
        this.wrapHeight = wrapHeight;
        return this;
    }

    public TPLinkDialogFragment setWrapWidth(boolean wrapWidth) {
        this.wrapWidth = wrapWidth;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        super.onActivityCreated(savedInstanceState);
        Window window = dialog == null ? null : dialog.getWindow();
        FragmentActivity context = getActivity();
        if (window == null || context == null) return;
        // Example: with wrapHeight false and height 0 the height is MATCH_PARENT; with height 600
        // it is 600; with wrapHeight true it is WRAP_CONTENT whatever the height.
        int h = wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        int w = wrapWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
        try {
            window.setLayout(w, h);
            window.setGravity(gravity);
            // Mask 0x07 keeps the horizontal gravity bits and 0x70 the vertical ones, so only full
            // centering keeps the theme's pop-up animation. For example, BOTTOM has vertical bits
            // 0x50, not CENTER_VERTICAL, so the animation is cleared.
            if ((gravity & 0x07) != Gravity.CENTER_HORIZONTAL ||
                    (gravity & 0x70) != Gravity.CENTER_VERTICAL) { //None center gravity
                window.setWindowAnimations(0); //remove popup animation
            }

            // This runs after the gravity check, so an explicit animation wins even for dialogs
            // that are not centered.
            if (windowAnimations != -1)
                window.setWindowAnimations(windowAnimations);

            window.setSoftInputMode(softInputMode);
            if (!backgroundEnabled) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, so that the theme
        // and the no-title style apply to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }


}
