/*
 * Dialog fragment that shows a given QR code bitmap in a centered, title-less, wrap-content
 * window. newInstance stores the bitmap in the arguments bundle, and onCreate reads it back.
 * onCreateView inflates the layout and puts the bitmap into the image view. onStart styles the
 * dialog window once it exists, and onDestroy clears the image view's bitmap.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.vigi.R;

public class SettingPublicAccountQrCodeDialogFragment extends DialogFragment {

    public static final String TAG = "SettingPublicAccountQrCodeDialogFragment";

    private static final String ARG_BITMAP = "bitmap";

    private ImageView qrImageView;
    private Bitmap qrBitmap;

    /**
     * Must be used instead of the default constructor, because onCreate reads the arguments
     * without a null check. Arguments survive when the system recreates the fragment, so the
     * bitmap comes back with it.
     */
    public static SettingPublicAccountQrCodeDialogFragment newInstance(Bitmap qrBitmap) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_BITMAP, qrBitmap);
        SettingPublicAccountQrCodeDialogFragment fragment = new SettingPublicAccountQrCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrBitmap = getArguments().getParcelable(ARG_BITMAP);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_public_account_qrcode, container, false);
        // requestWindowFeature only works before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        return view;
    }

    /**
     * Runs from onStart, after the dialog has been shown and has a window. A dim of 0.3 keeps the
     * screen behind partly visible, and the transparent window background leaves only the layout's
     * own drawing.
     */
    private void applyDialogWindowParams() {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.3f;
            dialogWindow.setWindowAnimations(R.style.SharePopDialogAnimation);
            dialogWindow.setAttributes(params);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView(View view) {
        qrImageView = view.findViewById(R.id.public_account_qrcode_iv);
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // qrImageView is assigned in onCreateView, so this relies on the view having been created.
        qrImageView.setImageBitmap(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogWindowParams();
    }
}
