/*
 * Gives the app's dialog fragments a shared setup. onCreateDialog removes the title, and
 * onCreateView takes the content from the createContentView hook chain. Each time the dialog
 * starts, onStart applies the subclass's cancel, dim and size choices to the window, ending with
 * onConfigWindow.
 */
package com.jaltatia.ipc.foundation.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: a title-less dialog on a transparent window whose content comes
 * from createContentView. Subclasses choose whether back and touches outside cancel it, may make
 * the window full screen, say whether the window dims what lies behind it (isDimEnabled or
 * isDimBackground) and may adjust the window further in onConfigWindow.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * The dialog's content. The dialogs name this hook in one of three ways; each name hands on to
     * the next, and a subclass overrides one of them.
     */
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return onCreateContentView(inflater, container);
    }

    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return onCreateDialogView(inflater, container);
    }

    /**
     * This is reached only when a subclass overrides none of the three hooks, so such a dialog
     * fails while its view is being created.
     */
    protected View onCreateDialogView(LayoutInflater inflater, @Nullable ViewGroup container) {
        throw new UnsupportedOperationException(getClass().getName() + " supplies no content view");
    }

    protected boolean isDialogCancelable() {
        return true;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected boolean isWindowFullScreen() {
        return false;
    }

    protected boolean isDimEnabled() {
        return true;
    }

    protected boolean isDimBackground() {
        // This defaults to isDimEnabled, so overriding either of the two decides the dim.
        return isDimEnabled();
    }

    protected void onConfigWindow(Dialog dialog) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, and the dialog
        // fragment sets the content later. That is why the request is made here on the new dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // There is no dialog when the fragment is shown as a plain embedded fragment, and then
        // none of the window settings apply.
        if (dialog == null) {
            return;
        }
        // setCancelable on the fragment covers back, while touches outside are a separate dialog
        // flag.
        setCancelable(isDialogCancelable());
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the content view's own background as the only
            // one visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (isDimBackground()) {
                // The flag is both added and cleared, so the result follows isDimBackground
                // whatever the window already had set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (isWindowFullScreen()) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // This is called last, so a subclass can override any of the settings above.
        onConfigWindow(dialog);
    }
}
