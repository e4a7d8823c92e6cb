/*
 * Shows a non-cancelable loading dialog holding either a progress bar or an icon, with optional
 * text. The factories store text and icon in the fragment arguments, and createContentView reads
 * them back when the view is built. The update methods change the views directly once the dialog
 * is added, and otherwise write into the arguments so the next createContentView applies the
 * value.
 */
package com.jaltatia.ipc.foundation.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class LoadingDialog extends BaseDialog {

    public static final String TAG = "LoadingDialog";

    private static final String KEY_TEXT = "loading_tv";
    private static final String KEY_ICON = "loading_iv";

    public static boolean sShowing;

    public static LoadingDialog newInstanceWithText(@Nullable String text) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static LoadingDialog newInstanceWithTextAndIcon(@Nullable String text, int iconResId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putInt(KEY_ICON, iconResId);
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private RoundProgressBar progressBar;
    private TextView loadingText;
    private ImageView loadingIcon;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        loadingText = view.findViewById(R.id.dialog_loading_tv);
        progressBar = view.findViewById(R.id.dialog_loading_progress_bar);
        loadingIcon = view.findViewById(R.id.dialog_loading_iv);

        // No arguments gives null and a missing key gives an empty string; both hide the text
        // view.
        updateText(getArguments() != null ? getArguments().getString(KEY_TEXT, "") : null);
        // A value of 0, the default when no icon was given, shows the progress bar instead of an
        // image.
        updateIcon(getArguments() != null ? getArguments().getInt(KEY_ICON, 0) : 0);

        return view;
    }

    public void dismissDelayed() {
        // wait for the progress bar animation before dismissing
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Allowing state loss lets the dismissal go through even if the state was saved
                // during the delay.
                dismissAllowingStateLoss();
            }
        }, progressBar.getAnimationDuration());
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Touching outside the dialog does not close it.
        return false;
    }

    public void updateIcon(int iconResId) {
        if (isAdded()) {
            // Example: 0 shows the bar and hides the icon, while any other resource id hides the
            // bar and shows that image.
            if (iconResId == 0) {
                progressBar.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon.setImageResource(iconResId);
            }
        } else {
            // Saved for createContentView to apply later; the arguments exist when the dialog is
            // built through either factory.
            getArguments().putInt(KEY_ICON, iconResId);
        }
    }

    public void updateText(String text) {
        // Until createContentView has set loadingText, the value goes to the arguments branch
        // instead.
        if (isAdded() && loadingText != null) {
            // Null or empty text hides the view rather than showing a blank line.
            if (TextUtils.isEmpty(text)) {
                loadingText.setVisibility(View.GONE);
            } else {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(text);
            }
        } else {
            getArguments().putString(KEY_TEXT, text);
        }
    }
}
