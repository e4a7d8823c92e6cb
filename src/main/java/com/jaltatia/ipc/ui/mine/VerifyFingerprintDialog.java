/*
 * Shows a fixed-size dialog that waits for a fingerprint and tells the hosting activity when the
 * user backs out, if that activity implements FingerprintCancelListener. The cancel button and
 * onDestroy both report through that one listener. showRetryHint changes the hint text once the
 * view exists.
 */
package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomDialogCallback;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.ViewHelper;
import com.jaltatia.vigi.R;

/**
 * Fingerprint verify dialog.
 */
public class VerifyFingerprintDialog extends CustomLayoutDialog {
    /**
     * Width 280 and height 160 go to CustomLayoutDialog, and both cancel flags are cleared.
     */
    public static VerifyFingerprintDialog newInstance() {
        VerifyFingerprintDialog fragment = new VerifyFingerprintDialog();
        fragment.setWidth(280);
        fragment.setHeight(160);
        fragment.setLayoutResId(R.layout.dialog_verify_fingerprint);
        fragment.setCancelable(false);
        fragment.setCancelable2(false);
        return fragment;
    }

    public interface FingerprintCancelListener {
        void onVerifyCancelled();
    }

    private FingerprintCancelListener listener;

    /**
     * Does nothing while getView() is null, before the view is created or after it is destroyed.
     */
    public void showRetryHint() {
        if (this.getView() != null) {
            TextView tv = this.getView().findViewById(R.id.dialog_fingerprint_verify_hint_tv);
            tv.setText(R.string.mine_fingerprint_verify_fingerprint_retry);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is taken from the host activity at creation; a host that does not implement
        // the interface gets no callbacks.
        if (getActivity() instanceof FingerprintCancelListener) {
            listener = (FingerprintCancelListener)getActivity();
        }
        setViewListener(new CustomDialogCallback() {
            @Override
            public void bindView(ViewHelper viewHelper, BaseCustomLayoutDialog dialog) {
                viewHelper.setViewOnClickListener(R.id.dialog_fingerprint_cancel_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onVerifyCancelled();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dismissed dialog has already been answered (a cancel tap reports it above); only one
        // destroyed with its screen reports a cancel here.
        if (listener != null && !isRemoving()) {
            listener.onVerifyCancelled();
        }
    }
}
