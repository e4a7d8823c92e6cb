/*
 * A dialog showing a title, a progress bar and an optional status line; when it starts, it is
 * given a fixed 270 dp width and centred. Callers update it through the setters. setTitle may be
 * called before the view exists, because the value is kept and applied when the views are bound.
 * The progress setters need the view to have been created first, since they use the bound views
 * directly.
 */
package com.jaltatia.ipc.common;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.dialog.BaseDialog;
import com.jaltatia.vigi.R;

public class FormatSDCardProgressDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mProgressTv;
    private ProgressBar mProgressBar;

    /**
     * Holds a title set before the view was inflated; bindViews applies it.
     */
    private String mTitle = null;

    @Override
    protected View onCreateDialogView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_format_sdcard_progress, container, false);
        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        mTitleTv = view.findViewById(R.id.dialog_format_sdcard_progress_title_tv);
        // A null or empty pending title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }

        mProgressTv = view.findViewById(R.id.progress_tv);

        mProgressBar = view.findViewById(R.id.dialog_format_sdcard_progressbar);
    }

    public static FormatSDCardProgressDialog newInstance() {
        return new FormatSDCardProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = DeviceUtils.dpToPx(270, IPCApplication.instance);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // When isDimEnabled from BaseDialog returns false, the background behind the dialog is not
        // darkened.
        if (!isDimEnabled()) {
            windowParams.dimAmount = 0f;
        }
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgressBar.setProgressDrawable(drawable);
    }

    /**
     * A null or empty status hides the text line rather than showing a blank one. The progress
     * value goes straight to the ProgressBar, so its range is the bar's own maximum.
     */
    public void setProgressWithText(@Nullable String status, int progress) {
        mProgressBar.setProgress(progress);
        if (TextUtils.isEmpty(status)) {
            mProgressTv.setVisibility(View.GONE);
        } else {
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressTv.setText(status);
        }
    }

    /**
     * Works like setProgressWithText but also replaces the title; the views must already be bound.
     */
    public void setTitleAndProgress(String title, @Nullable String status, int progress) {
        mTitleTv.setText(title);
        mProgressBar.setProgress(progress);
        if (TextUtils.isEmpty(status)) {
            mProgressTv.setVisibility(View.GONE);
        } else {
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressTv.setText(status);
        }
    }

    public void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        } else {
            mTitle = title;
        }
    }
}
