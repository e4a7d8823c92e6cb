/*
 * Dialog showing the camera-display bind success layout, with a preview button and a close button
 * that forward to a `BindSuccessListener`. The listener is set through the chainable `setListener`
 * and must be present before either button is tapped, since `onClick` calls it directly.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.vigi.R;

public class CameraDisplayBindSuccessDialog extends CustomLayoutDialog implements View.OnClickListener {
    private BindSuccessListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass inflates the layout named by `getLayoutResId`, so the button ids looked
        // up here come from that layout.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ViewUtils.setOnClickListeners(this, root.findViewById(R.id.to_preview_btn), root.findViewById(R.id.close_btn));
        return root;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_camera_display_bind_success;
    }

    /**
     * Returns this so the caller can chain configuration before showing the dialog.
     */
    public CameraDisplayBindSuccessDialog setListener(BindSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.to_preview_btn:
                listener.onPreviewClick();
                break;
            case R.id.close_btn:
                listener.onCloseClick();
                break;
        }
    }

    /**
     * Implemented by the host to react to the two buttons.
     */
    public interface BindSuccessListener {
        void onPreviewClick();
        void onCloseClick();
    }
}
