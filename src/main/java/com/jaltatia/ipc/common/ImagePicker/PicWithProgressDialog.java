/*
 * Dialog fragment that shows an upload title, a progress bar and a preview picture. newInstance
 * stores total, current and a source path in the arguments bundle. createContentView inflates the
 * layout, binds the inherited title, picture and cancel views plus its own progress bar, and then
 * replays those arguments through updateProgress. updateProgress can be called again later to
 * refresh the title, percentage and picture, and it does nothing while the fragment is not added.
 * Tapping cancel is forwarded to the inherited confirm listener.
 */
package com.jaltatia.ipc.common.ImagePicker;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.vigi.R;

/**
 * 图片进度框
 *
 */
public class PicWithProgressDialog extends CommonWithPicEditTextDialog {

    /**
     * Argument keys written by newInstance and read back in createContentView.
     */
    protected static final String KEY_TOTAL = "bundle_total";
    protected static final String KEY_CURRENT = "bundle_current";
    protected static final String KEY_SRC = "bundle_src";

    /**
     * Maximum of the progress bar; updateProgress scales current/total onto this range.
     */
    protected static final int MAX_PROGRESS = 100;

    private ProgressBar progressBar;

    public static PicWithProgressDialog newInstance(int total, int current, String srcPath) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TOTAL, total);
        bundle.putInt(KEY_CURRENT, current);
        bundle.putString(KEY_SRC, srcPath);
        PicWithProgressDialog frag = new PicWithProgressDialog();
        frag.setArguments(bundle);
        return frag;
    }

    @SuppressWarnings("deprecation")
    private void setProgressValue(int progress) {
        if (progressBar == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    public void updateProgress(int current, int total, String srcPath) {
        if (!isAdded()) {
            return;
        }
        String title;
        // A total of exactly 1 shows the plain title. Any other total, including 0, shows the
        // current-of-total format.
        if (total != 1) {
            title = getString(R.string.camera_display_upload_progress, current, total);
        } else {
            title = getString(R.string.camera_display_upload_title);
        }
        titleText.setText(title);

        int progress = 0;
        if (total != 0) {
            // Multiplying before dividing keeps integer precision: current 3 of total 4 gives
            // 3*100/4 = 75. A total of 0 leaves progress at 0 and avoids dividing by zero.
            progress = current * MAX_PROGRESS / total;
        }
        setProgressValue(progress);

        if (srcPath != null) {
            // The path is treated as a local file and loaded into the picture view by Glide. A
            // null path leaves the current picture as it is.
            Uri uri = Uri.parse("file://" + srcPath);
            Glide.with(getActivity()).load(uri)
                    .into(picImage);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_with_pic_and_progress, container, false);
        Bundle bundle = getArguments();

        titleText = contentView.findViewById(R.id.progress_tv);
        picImage = contentView.findViewById(R.id.progress_iv);
        cancelText = contentView.findViewById(R.id.cancel_tv);
        progressBar = contentView.findViewById(R.id.progress_bar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_onboard_background));
        progressBar.setMax(MAX_PROGRESS);


        cancelText.setOnClickListener(this);

        // Arguments are absent when the fragment was not built through newInstance; the views then
        // keep their layout defaults.
        if (bundle != null) {
            int total = bundle.getInt(KEY_TOTAL);
            int current = bundle.getInt(KEY_CURRENT);
            String src = bundle.getString(KEY_SRC);
            updateProgress(current, total, src);
        }
        return contentView;
    }
    @Override
    public void onClick(View v) {
        // Only the cancel view is handled. It reports to confirmListener with this dialog, and
        // does nothing when no listener is set.
        if (v.getId() == R.id.cancel_tv) {
            if (confirmListener != null) {
                confirmListener.onConfirm(this);
            }
        }
    }
}
